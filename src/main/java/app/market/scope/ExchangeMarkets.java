/*
 * Groups exchange settings with their market scopes and markets, and rejects null for any of the
 * three.
 */
package app.market.scope;

import java.util.List;

public final class ExchangeMarkets {

    /* PROPERTY DECLARATION */
    public final ExchangeSettings exchange;
    public final List<MarketScope> marketScopes;
    public final List<Market> markets;


    /* INITIALIZER SECTION */
    public ExchangeMarkets(final ExchangeSettings exchange, final List<MarketScope> marketScopes, final List<? extends Market> markets) {
        if (exchange == null) throw new IllegalArgumentException("exchange");
        if (marketScopes == null) throw new IllegalArgumentException("marketScopes");
        if (markets == null) throw new IllegalArgumentException("markets");

        /* PROPERTY INITIALIZATION */
        this.exchange = exchange;
        this.marketScopes = marketScopes;
        // This is an unchecked cast with no runtime check; the caller's list is kept, not copied,
        // so later changes to it show here.
        this.markets = (List<Market>) markets;
    }
}
