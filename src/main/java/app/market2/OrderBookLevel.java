/*
 * One order book level, exposing a rate and a quantity.
 */
package app.market2;

public abstract class OrderBookLevel {

    /* METHOD DEFINITION */
    public abstract double getRate();

    public abstract double getQuantity();
}
