package app.market2;

/**
 * A completed trade, with its rate, quantity, taker side and time.
 */
public abstract class Trade {

    /* METHOD DEFINITION */
    public abstract double getRate();

    public abstract double getQuantity();

    // If true then taker bought. Otherwise -- he sold.
    public abstract boolean isTakerBuy();

    /** Time when this trade has been completed. */
    public abstract long getTimestamp();
}
