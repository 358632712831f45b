package app.wallet;

/**
 * An account's holding of one currency: the total and the part not held by open orders.
 */
public abstract class Balance {

    /**
     * The currency code the amounts are counted in.
     */
    public abstract String getSymbol();

    public abstract double getTotal();

    public abstract double getAvailable();
}
