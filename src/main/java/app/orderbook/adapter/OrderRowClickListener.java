package app.orderbook.adapter;

import android.view.View;

import app.market2.Order;

/**
 * Holds one row's order so a click reports that exact order. The holder is kept to reach its
 * adapter's listener at click time.
 */
public final class OrderRowClickListener implements View.OnClickListener {
    public final MyOrdersAdapter.MyOrderViewHolder holder;
    public final Order item;

    public OrderRowClickListener(MyOrdersAdapter.MyOrderViewHolder holder, Order item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the clicked order to the listener of the adapter that owns the holder
        this.holder.adapter.listener.onOrderClick(this.item);
    }
}
