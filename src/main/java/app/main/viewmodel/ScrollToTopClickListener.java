/*
 * On click, reads the view model's current screen and smoothly scrolls that screen's list back to
 * its first row.
 */
package app.main.viewmodel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;
import app.auth.MainScreen;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScrollToTopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainScreen screen = MainActivity.getViewModel(activity).getScreen().getValue();
        int listId;
        // Only the markets and orders screens map to a list id. A null screen value fails both
        // instanceof checks, so it returns without scrolling.
        if (screen instanceof MainScreen.MarketsScreen) {
            listId = ResourceIds.rvMarkets;
        } else if (screen instanceof MainScreen.OrdersScreen) {
            listId = ResourceIds.rvOrders;
        } else {
            // Alerts, wallets and any other screen have no list to scroll
            return;
        }
        ((RecyclerView) activity.findCachedView(listId)).smoothScrollToPosition(0);
    }
}
