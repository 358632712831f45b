package app.wallet;

/**
 * Only symbol is checked for null; address and displayName may be null.
 */
public final class WalletBalance extends Wallet {

    /* PROPERTY DECLARATIONS */
    public final String symbol;
    public final double available;
    public final double pending;
    public final String address;
    public final boolean isEnabled;
    public final String displayName;


    /* INITIALIZER SECTION */
    public WalletBalance(final String symbol,
                         final double available,
                         final double pending,
                         final String address,
                         final boolean isEnabled,
                         final boolean isEnabled0,
                         final String displayName) {
        // The isEnabled0 parameter is accepted and not stored.
        if (symbol == null) throw new IllegalArgumentException("symbol");

        /* PROPERTY INITIALIZATION */
        this.symbol = symbol;
        this.available = available;
        // The repository passes the wallet's total amount in this slot, which is also its balance.
        this.balance = available;
        this.pending = pending;
        this.address = address;
        this.isEnabled = isEnabled;
        this.displayName = displayName;
    }
}
