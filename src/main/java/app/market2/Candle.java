package app.market2;

import java.util.Date;

/**
 * One chart bar, giving open, high, low, close and volume at a timestamp.
 */
public abstract class Candle {

    /* METHOD DEFINITION */
    public abstract Date getTimestamp();

    /** Closing rate */
    public abstract double getClose();

    /** Highest rate */
    public abstract double getHigh();

    /** Lowest rate */
    public abstract double getLow();

    /** Opening rate */
    public abstract double getOpen();

    public abstract double getVolume();
}
