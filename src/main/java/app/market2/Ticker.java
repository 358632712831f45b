package app.market2;

/**
 * Current price snapshot: the last trade, the best ask and the best bid.
 */
public abstract class Ticker {

    /* METHOD DEFINITION */
    /** Last traded price */
    public abstract double getLast();

    public abstract double getAsk();

    public abstract double getBid();
}
