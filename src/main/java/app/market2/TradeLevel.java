/*
 * One trade level, read through an abstract rate and quantity.
 */
package app.market2;

public abstract class TradeLevel {

    /* METHOD DEFINITION */
    public abstract double getRate();

    public abstract double getQuantity();
}
