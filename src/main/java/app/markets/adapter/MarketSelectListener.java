/*
 * Forwards a click on a market row to the adapter's callbacks, passing the market this listener
 * was built with; the view holder is the route to the adapter that owns those callbacks.
 */
package app.markets.adapter;

import android.view.View;

import app.market.scope.Market;

public final class MarketSelectListener implements View.OnClickListener {

    public final MarketsAdapter.MarketViewHolder owner;
    public final Market market;

    public MarketSelectListener(MarketsAdapter.MarketViewHolder owner, Market market) {
        this.owner = owner;
        this.market = market;
    }

    @Override
    public final void onClick(View view) {
        owner.adapter.callbacks.onMarketSelected(market);
    }
}
