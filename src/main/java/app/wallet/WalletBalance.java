package app.wallet;

/**
 * Only symbol is checked for null; currencyName and notice may be null.
 */
public final class WalletBalance extends Wallet {

    /* PROPERTY DECLARATIONS */
    public final String symbol;
    public final double total;
    public final double available;
    public final String currencyName;
    public final boolean isEnabled;
    public final String notice;


    /* INITIALIZER SECTION */
    public WalletBalance(final String symbol,
                         final double total,
                         final double available,
                         final String currencyName,
                         final boolean isEnabled,
                         final boolean isRestricted,
                         final String notice) {
        // The isRestricted parameter is accepted and not stored.
        if (symbol == null) throw new IllegalArgumentException("symbol");

        /* PROPERTY INITIALIZATION */
        this.symbol = symbol;
        this.total = total;
        // The total amount is also the wallet's balance.
        this.balance = total;
        this.available = available;
        this.currencyName = currencyName;
        this.isEnabled = isEnabled;
        this.notice = notice;
    }
}
