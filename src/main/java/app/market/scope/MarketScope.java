/*
 * Names a base market and gives it a readable label; selectedIndex starts at -1 and is the only
 * mutable field.
 */
package app.market.scope;

public final class MarketScope {

    /* PROPERTY DECLARATION */
    public final String market;
    public int selectedIndex = -1;


    /* INITIALIZER SECTION */
    public MarketScope(final String market) {
        if(market == null) throw new IllegalArgumentException("market");

        this.market = market;
    }


    /* METHOD SECTION */
    @Override
    public String toString() {
        // Four symbols get fixed labels, and any other symbol is given a suffix, so "EUR" becomes
        // "EUR markets".
        switch (market) {
            case "BTC":  return "Bitcoin markets";
            case "ETH":  return "Ether markets";
            case "USD":  return "USD markets";
            case "USDT": return "USDT markets";
            default:     return new StringBuilder().append(market).append(" markets").toString();
        }
    }
}
