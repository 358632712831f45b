package unnamed;

import android.view.View;

import com.nexus.trader.ui.market.MarketActivity;

public final class MarketRefreshClickListener implements View.OnClickListener {
    // Selects which of the bundled click actions this listener performs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Kinds 0 and 1 both switch the order book between quantities and totals; any other kind throws.
        if (kind != 0) {
            if (kind != 1) {
                // Throwing null raises a NullPointerException for an unknown kind.
                throw null;
            }
            MarketActivity.getMarketViewModel((MarketActivity) target).toggleTotalsShown();
            return;
        }
        MarketActivity.getMarketViewModel((MarketActivity) target).toggleTotalsShown();
    }

    public MarketRefreshClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
