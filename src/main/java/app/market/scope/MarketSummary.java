package app.market.scope;

/**
 * Summary of one market; only symbol and currencyName are checked for null.
 */
public final class MarketSummary extends Market {

    /* PROPERTY DECLARATION */
    public final String symbol;
    public final String currencyName;
    public final String logoUrl;
    public final String notice;
    public final double price;
    public final double baseVolume;
    public final double minTradeSize;
    public final double change;
    public final boolean isActive;
    public final boolean isRestricted;


    /* INITIALIZER SECTION */
    public MarketSummary(final String symbol,
                         final String currencyName,
                         final double price,
                         final double baseVolume,
                         final double minTradeSize,
                         final double change,
                         final boolean isActive,
                         final boolean isRestricted,
                         final String logoUrl,
                         final String notice) {
        // logoUrl and notice may be null, since only these two are checked.
        if (symbol == null) throw new IllegalArgumentException("symbol");
        if (currencyName == null) throw new IllegalArgumentException("currencyName");

        /* PROPERTY INITIALIZATION */
        this.symbol = symbol;
        this.currencyName = currencyName;
        // price, baseVolume, minTradeSize and change are stored without any range check, so a
        // negative value or NaN is kept as given.
        this.price = price;
        this.baseVolume = baseVolume;
        this.minTradeSize = minTradeSize;
        this.change = change;
        this.isActive = isActive;
        this.isRestricted = isRestricted;
        this.logoUrl = logoUrl;
        this.notice = notice;
    }
}
