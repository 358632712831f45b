/*
 * Shows the withdrawals list each time the observed value changes. The first call connects the
 * withdrawals RecyclerView to the activity's shared withdrawals adapter and adds a linear layout
 * manager and a touch listener. Each call then gives the adapter the new items, notifies it, and
 * shows or hides the empty-state view. The value is cast to a List, so only data that holds a list
 * or null may be observed.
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

public final class WithdrawalsObserver<T> implements Observer<T> {
    public final MainActivity activity;

    @Override
    public final void onChanged(T value) {
        List items = (List) value;

        RecyclerView withdrawalsList = MainActivity.getWalletActionsAdapter(activity).withdrawalsList;
        View withdrawalsEmptyView = MainActivity.getWalletActionsAdapter(activity).withdrawalsNoData;
        // An adapter that is still null marks the first delivery. The setup runs once, and later
        // updates only replace the items.
        if (withdrawalsList.getAdapter() == null) {
            withdrawalsList.setLayoutManager(new LinearLayoutManager(activity));
            WalletActionAdapter adapterWithdrawals = activity.adapterWithdrawals;
            withdrawalsList.setAdapter(adapterWithdrawals);
            withdrawalsList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    // Keep pull-to-refresh off while a gesture on the list is in progress
                    int action = event.getAction();
                    // Down and move events disable the refresh layout, and ACTION_UP,
                    // ACTION_CANCEL and ACTION_POINTER_UP enable it again. Returning false leaves
                    // the event to the list so it keeps scrolling.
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

        WalletActionAdapter adapterWithdrawals = activity.adapterWithdrawals;
        adapterWithdrawals.setItems(items);
        adapterWithdrawals.notifyDataSetChanged();
        // At least one item hides the empty view with View.GONE (8). A null or empty list shows it
        // with View.VISIBLE (0).
        withdrawalsEmptyView.setVisibility(items != null && !items.isEmpty() ? 8 : 0);
    }

    public WithdrawalsObserver(MainActivity activity) {
        this.activity = activity;
    }
}
