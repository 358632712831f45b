/*
 * Click handler that sends a tap to the held MarketActivity's onBackPressed, so the view acts like
 * the back button.
 */
package app.market;

import android.view.View;

import com.nexus.trader.ui.market.MarketActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MarketActivity activity;

    public BackClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
