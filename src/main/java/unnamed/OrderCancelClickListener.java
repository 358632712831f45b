/*
 * Handles clicks on an OrdersAdapter order row. Kind 0 marks the order as cancelling, reports the
 * cancel to the adapter's delegate and flips the row's switcher to its second child. Kind 1 only
 * reports a click on the order to the delegate.
 */
package unnamed;

import android.view.View;
import android.widget.ViewSwitcher;

import app.market2.Order;
import app.ui.market.sorting.OrdersAdapter;

public final class OrderCancelClickListener implements View.OnClickListener {
    // 0 cancels the order, 1 reports a click on it
    public final int kind;
    public final Object holder;
    public final Object order;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            ((OrdersAdapter.OrderHolder) holder).adapter.delegate.onOrderClicked((Order) order);
            return;
        }
        ((Order) order).setCancelling(true);
        ((OrdersAdapter.OrderHolder) holder).adapter.delegate.onOrderCancelled((Order) order);
        ViewSwitcher switcher = ((OrdersAdapter.OrderHolder) holder).cancelSwitcher;
        // Child index 1 is the switcher's second view, shown once the cancel has been requested.
        switcher.setDisplayedChild(1);
    }

    public OrderCancelClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.order = obj2;
    }
}
