/*
 * Handles pull-to-refresh by calling reload on the main activity's view model from onRefresh.
 */
package app.main.viewmodel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nexus.trader.ui.main.MainActivity;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public SwipeRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MainActivity.getViewModel(activity).reload();
    }
}
