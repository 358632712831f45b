/*
 * Click handler that moves the activity's chart ViewSwitcher to its next child on each tap.
 * ViewSwitcher wraps from the last child back to the first, so repeated taps cycle through the
 * charts.
 */
package app.market;

import android.view.View;
import android.widget.ViewSwitcher;

import app.resources.ResourceIds;

import com.nexus.trader.ui.market.MarketActivity;

public final class ChartSwitchClickListener implements View.OnClickListener {
    public final MarketActivity activity;

    public ChartSwitchClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((ViewSwitcher) this.activity.findCachedView(ResourceIds.vsCharts)).showNext();
    }
}
