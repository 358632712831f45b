/*
 * Focus listener that sets the activity's rateInitialized flag once the watched view gains focus.
 * Losing focus leaves the flag as it is, so this listener never clears it.
 */
package app.market;

import android.view.View;

import com.nexus.trader.ui.market.MarketActivity;

public final class MarketFocusListener implements View.OnFocusChangeListener {
    public final MarketActivity activity;

    public MarketFocusListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        if (z) {
            this.activity.rateInitialized = true;
        }
    }
}
