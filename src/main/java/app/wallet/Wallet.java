package app.wallet;

/**
 * A wallet's amount and its values, which the repository fills in from the market prices.
 */
public abstract class Wallet {

    /* PROPERTY DECLARATIONS */
    public double balance;
    public double btcValue;
    public double usdValue;
    // 24 h change of the USD price, as a fraction
    public double usdRate;


    /* PROPERTY REFERENCE SECTION */
    public final double getValue() {
        // The USD value, not the amount held in balance.
        return usdValue;
    }

    public final double getChange() {
        // A fraction, so 0.05 is a 5% rise.
        return usdRate;
    }
}
