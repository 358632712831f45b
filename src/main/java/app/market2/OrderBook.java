package app.market2;

import java.util.List;

/**
 * Bids use TradeLevel and asks use OrderBookLevel, so the two lists have different element types.
 */
public abstract class OrderBook {

    /* METHOD DEFINITION */
    // Current bids.
    public abstract List<? extends TradeLevel> getBids();

    // Current asks.
    public abstract List<? extends OrderBookLevel> getAsks();
}
