/*
 * Shows the deposits list each time the observed value changes. On the first call it connects the
 * deposits RecyclerView to the activity's shared deposits adapter and adds a linear layout manager
 * and a touch listener. Every call then hands the new items to that adapter and shows or hides the
 * empty-state view. The value is cast to a List, so this observer must only watch data that holds
 * a list or null.
 */
package app.main.viewmodel;

import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;
import app.ui.wallet.WalletActionAdapter;

import java.util.List;

public final class DepositsObserver<T> implements Observer<T> {
    public final MainActivity activity;

    @Override
    public final void onChanged(T value) {
        List items = (List) value;

        RecyclerView depositsList = MainActivity.getWalletActionsAdapter(activity).depositsList;
        View depositsEmptyView = MainActivity.getWalletActionsAdapter(activity).depositsNoData;
        // A null adapter marks the first delivery, so the setup runs once and later updates only
        // refresh the items.
        if (depositsList.getAdapter() == null) {
            depositsList.setLayoutManager(new LinearLayoutManager(activity));
            WalletActionAdapter adapterDeposits = activity.adapterDeposits;
            depositsList.setAdapter(adapterDeposits);
            depositsList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    // Keep pull-to-refresh off while a gesture on the list is in progress
                    int action = event.getAction();
                    // ACTION_DOWN and ACTION_MOVE turn refresh off, and ACTION_UP, ACTION_CANCEL
                    // and ACTION_POINTER_UP turn it back on. Returning false never consumes the
                    // event, so the list still scrolls.
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
                        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
                        layout.setEnabled(false);
                    } else {
                        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
                        layout.setEnabled(true);
                    }
                    return false;
                }
            });
        }

        WalletActionAdapter adapterDeposits = activity.adapterDeposits;
        adapterDeposits.setItems(items);
        adapterDeposits.notifyDataSetChanged();
        // View.GONE (8) hides the empty view when there is at least one item. A null or empty list
        // shows it with View.VISIBLE (0).
        depositsEmptyView.setVisibility(items != null && !items.isEmpty() ? 8 : 0);
    }

    public DepositsObserver(MainActivity activity) {
        this.activity = activity;
    }
}
