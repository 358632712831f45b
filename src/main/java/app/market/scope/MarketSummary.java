package app.market.scope;

/**
 * Summary of one market; only symbol and currencyName are checked for null.
 */
public final class MarketSummary extends Market {

    /* PROPERTY DECLARATION */
    public final String symbol;
    public final String currencyName;
    public final String baseCurrency;
    public final String displayName;
    public final double price;
    public final double high;
    public final double low;
    public final double volume;
    public final boolean isActive;
    public final boolean isFavorite;


    /* INITIALIZER SECTION */
    public MarketSummary(final String symbol,
                         final String currencyName,
                         final double price,
                         final double high,
                         final double low,
                         final double volume,
                         final boolean isActive,
                         final boolean isFavorite,
                         final String baseCurrency,
                         final String displayName) {
        // baseCurrency and displayName may be null, since only these two are checked.
        if (symbol == null) throw new IllegalArgumentException("symbol");
        if (currencyName == null) throw new IllegalArgumentException("currencyName");

        /* PROPERTY INITIALIZATION */
        this.symbol = symbol;
        this.currencyName = currencyName;
        // price, high, low and volume are stored without any range check, so a negative value or
        // NaN is kept as given.
        this.price = price;
        this.high = high;
        this.low = low;
        this.volume = volume;
        this.isActive = isActive;
        this.isFavorite = isFavorite;
        this.baseCurrency = baseCurrency;
        this.displayName = displayName;
    }
}
