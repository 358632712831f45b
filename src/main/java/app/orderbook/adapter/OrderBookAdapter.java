package app.orderbook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nexus.trader.R;

import app.resources.ResourceIds;
import app.market2.Order;
import app.market2.OrderBookLevel;
import app.market2.OrderSide;
import app.market2.TradeLevel;
import app.ui.util.NumberFormatter;

import r.w.z_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import u.u.c.g;

/**
 * Each entry pairs a bid-side TradeLevel with an ask-side OrderBookLevel. Either side may be null,
 * and that row's side is shown blank.
 */
public final class OrderBookAdapter extends RecyclerView.g<RecyclerView.d0> {

    public final r.d.a.a inflater;

    /**
     * One entry per row. Its size is the item count reported to the RecyclerView.
     */
    public final List<u.i<TradeLevel, OrderBookLevel>> entries = new ArrayList();

    /**
     * When true, quantity cells show quantity times rate instead of raw quantity.
     */
    public boolean showTotals;

    /**
     * The user's own orders. A level whose rate matches a BUY or SELL order here is coloured; when
     * null, no level is coloured.
     */
    public List<? extends Order> items;

    /**
     * Views pre-inflated in the constructor. Holder creation takes from here first and inflates
     * synchronously only once it is empty.
     */
    public final Stack<View> recycledViews = new Stack();

    public final int backgroundColor;
    public final int primaryTextColor;
    public final int buyColor;
    public final int sellColor;

    public OrderBookAdapter(Context context) {
        if (context == null) {
            g.a("context");
            throw null;
        }
        this.inflater = new r.d.a.a(context);
        this.backgroundColor = context.getColor(R.color.background_elevated_2dp);
        this.primaryTextColor = context.getColor(R.color.primary_text);
        this.buyColor = context.getColor(R.color.green_600);
        this.sellColor = context.getColor(R.color.red_600);
        // Pre-inflate row views in the background so the first rows bind quickly
        for (int i = 0; i < 10; i++) {
            this.inflater.a(R.layout.item_order_book, (ViewGroup) null, (r.d.a.a.e_2) new r.d.a.a.e_2() {
                @Override
                public final void a(View view, int resId, ViewGroup viewGroup) {
                    if (view == null) {
                        g.a("view");
                        throw null;
                    }
                    // No parent is given at inflation, so layout params are set here to fill the
                    // row's width.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    recycledViews.push(view);
                }
            });
        }
    }

    @Override
    public int a() {
        return this.entries.size();
    }

    @Override
    public void b(RecyclerView.d0 viewHolder, int position) {
        OrderBookHolder holder = (OrderBookHolder) viewHolder;
        if (holder == null) {
            g.a("holder");
            throw null;
        }
        u.i<TradeLevel, OrderBookLevel> item = this.entries.get(position);
        if (item == null) {
            g.a("item");
            throw null;
        }
        LinearLayout entryLayout = holder.entryLayout;
        int hasAskOrder = 0;
        // Even adapter positions get no background and odd ones the elevated colour, giving
        // striped rows. This is recomputed on every bind because views are reused.
        entryLayout.setBackgroundColor(holder.c() % 2 == 0 ? 0 : backgroundColor);
        TradeLevel tradeLevel = (TradeLevel) item.e;
        if (tradeLevel != null) {
            TextView bidPrice = holder.bidPrice;
            g.a((Object) bidPrice, "tvBid");
            bidPrice.setText(NumberFormatter.INSTANCE.formatFixed(tradeLevel.getRate(), 8));
            TextView bidQuantity = holder.bidQuantity;
            g.a((Object) bidQuantity, "tvBidQuantity");
            NumberFormatter formatter = NumberFormatter.INSTANCE;
            // Example: quantity 2.5 at rate 0.04 shows 0.1 when totals are on, and 2.5 otherwise.
            bidQuantity.setText(formatter.formatCompact(isShowTotals() ? tradeLevel.getQuantity() * tradeLevel.getRate() : tradeLevel.getQuantity()));
            Iterable<Order> items = getItems();
            Order bidOrder = null;
            if (items != null) {
                Iterator it = items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    Order candidate = (Order) next;
                    // Only the first BUY order at exactly this rate is needed. Its presence is
                    // what matters, not the order itself.
                    if (candidate.getDirection() == OrderSide.BUY && g.a(candidate.getRate(), tradeLevel.getRate())) {
                        bidOrder = candidate;
                        break;
                    }
                }
            }
            boolean hasBidOrder = bidOrder != null;
            TextView bidPriceLabel = holder.bidPrice;
            g.a((Object) bidPriceLabel, "tvBid");
            bidPriceLabel.setTextColor(hasBidOrder ? buyColorOf(this) : primaryTextColor);
            TextView bidQuantityLabel = holder.bidQuantity;
            g.a((Object) bidQuantityLabel, "tvBidQuantity");
            bidQuantityLabel.setTextColor(hasBidOrder ? buyColorOf(this) : primaryTextColor);
        } else {
            TextView emptyBidPrice = holder.bidPrice;
            g.a((Object) emptyBidPrice, "tvBid");
            emptyBidPrice.setText((CharSequence) null);
            TextView emptyBidQuantity = holder.bidQuantity;
            g.a((Object) emptyBidQuantity, "tvBidQuantity");
            emptyBidQuantity.setText((CharSequence) null);
        }
        OrderBookLevel orderBookLevel = (OrderBookLevel) item.f;
        if (orderBookLevel != null) {
            TextView askPrice = holder.askPrice;
            g.a((Object) askPrice, "tvAsk");
            askPrice.setText(NumberFormatter.INSTANCE.formatFixed(orderBookLevel.getRate(), 8));
            TextView askQuantity = holder.askQuantity;
            g.a((Object) askQuantity, "tvAskQuantity");
            NumberFormatter askFormatter = NumberFormatter.INSTANCE;
            askQuantity.setText(askFormatter.formatCompact(isShowTotals() ? orderBookLevel.getQuantity() * orderBookLevel.getRate() : orderBookLevel.getQuantity()));
            Iterable<Order> askItems = getItems();
            Order askOrder = null;
            if (askItems != null) {
                Iterator askIterator = askItems.iterator();
                while (true) {
                    if (!askIterator.hasNext()) {
                        break;
                    }
                    Object next = askIterator.next();
                    Order candidate = (Order) next;
                    // Ask levels match only SELL orders, just as bid levels match only BUY orders.
                    if (candidate.getDirection() == OrderSide.SELL && g.a(candidate.getRate(), orderBookLevel.getRate())) {
                        askOrder = candidate;
                        break;
                    }
                }
            }
            if (askOrder != null) {
                hasAskOrder = 1;
            }
            TextView askPriceLabel = holder.askPrice;
            g.a((Object) askPriceLabel, "tvAsk");
            askPriceLabel.setTextColor(hasAskOrder != 0 ? sellColorOf(this) : primaryTextColor);
            TextView askQuantityLabel = holder.askQuantity;
            g.a((Object) askQuantityLabel, "tvAskQuantity");
            askQuantityLabel.setTextColor(hasAskOrder != 0 ? sellColorOf(this) : primaryTextColor);
            // The early return skips the blanking code below, which runs only when the ask side is
            // null.
            return;
        }
        TextView emptyAskPrice = holder.askPrice;
        g.a((Object) emptyAskPrice, "tvAsk");
        emptyAskPrice.setText((CharSequence) null);
        TextView emptyAskQuantity = holder.askQuantity;
        g.a((Object) emptyAskQuantity, "tvAskQuantity");
        emptyAskQuantity.setText((CharSequence) null);
    }

    @Override
    public RecyclerView.d0 b(ViewGroup parent, int viewType) {
        if (parent == null) {
            g.a("parent");
            throw null;
        }
        View view;
        // Reuses a pre-inflated view while any remain. A popped view is never pushed back, so each
        // one serves a single holder.
        if (this.recycledViews.isEmpty()) {
            Context context = parent.getContext();
            g.a((Object) context, "parent.context");
            view = z_2.a(context, R.layout.item_order_book, parent, false, 4);
        } else {
            view = this.recycledViews.pop();
        }
        g.a((Object) view, "if (views.isEmpty()) {\n \u2026    views.pop()\n        }");
        return new OrderBookHolder(view);
    }

    public final boolean isShowTotals() {
        return this.showTotals;
    }

    public final List<Order> getItems() {
        return (List) this.items;
    }

    /**
     * Caches the five row views once per holder so binding does no view lookups.
     */
    public final class OrderBookHolder extends RecyclerView.d0 {
        public final LinearLayout entryLayout;
        public final TextView askPrice;
        public final TextView askQuantity;
        public final TextView bidPrice;
        public final TextView bidQuantity;

        public OrderBookHolder(View view) {
            super(view);
            if (view != null) {
                this.entryLayout = (LinearLayout) view.findViewById(ResourceIds.layoutOrderBookEntry);
                this.bidPrice = (TextView) view.findViewById(ResourceIds.tvOrderBid);
                this.bidQuantity = (TextView) view.findViewById(ResourceIds.tvOrderBidQuantity);
                this.askPrice = (TextView) view.findViewById(ResourceIds.tvOrderAsk);
                this.askQuantity = (TextView) view.findViewById(ResourceIds.tvOrderAskQuantity);
                return;
            }
            g.a("view");
            throw null;
        }
    }

    public static final int buyColorOf(OrderBookAdapter orderBookAdapter) {
        return orderBookAdapter.buyColor;
    }

    public static final int sellColorOf(OrderBookAdapter orderBookAdapter) {
        return orderBookAdapter.sellColor;
    }
}
