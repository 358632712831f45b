/*
 * Fills a two-column order book list for a RecyclerView. Each entry pairs a bid-side level with an
 * ask-side level. Binding writes each side's price and amount, or blanks that side when its level
 * is null. A price turns buy or sell colored when the user's own order list holds an order of that
 * side at exactly the same rate. Row views come first from a stack filled by ten background
 * inflations started in the constructor, and fall back to synchronous inflation once the stack is
 * empty.
 */
package app.orderbook.adapter;

import android.content.Context;
import android.graphics.Color;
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

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.ui.util.UiExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

public final class OrderBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only by the constructor, to start the background row inflations.
     */
    public final AsyncLayoutInflater inflater;

    /**
     * Rows in display order: getItemCount is its size, and onBindViewHolder reads the pair at the
     * bound position, where the first element fills the bid columns and the second the ask
     * columns; either may be null.
     */
    public final List<kotlin.Pair<TradeLevel, OrderBookLevel>> entries = new ArrayList();

    /**
     * When true the amount columns show quantity times rate instead of quantity, e.g. quantity 2
     * at rate 0.5 shows 1.
     */
    public boolean showTotals;

    /**
     * The user's own orders, scanned on every bind; a null list leaves every price and amount in
     * the primary text color.
     */
    public List<? extends Order> items;

    /**
     * A row the user picked; nothing picks one yet, and losing the right to trade clears it.
     */
    public kotlin.Pair<TradeLevel, OrderBookLevel> selection;

    /**
     * Views inflated ahead of time; the constructor's callbacks push onto it and
     * onCreateViewHolder pops from it, so each pre-inflated view goes to one holder.
     */
    public final Stack<View> recycledViews = new Stack();

    /**
     * Fill for odd-positioned rows, so rows alternate with transparent ones.
     */
    public final int backgroundColor;
    public final int primaryTextColor;
    public final int buyColor;
    public final int sellColor;

    /**
     * Resolves the four colors once from the context; a null context fails before any inflation
     * starts.
     */
    public OrderBookAdapter(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.inflater = new AsyncLayoutInflater(context);
        this.backgroundColor = context.getColor(R.color.background_elevated_2dp);
        this.primaryTextColor = context.getColor(R.color.primary_text);
        this.buyColor = context.getColor(R.color.green_600);
        this.sellColor = context.getColor(R.color.red_600);
        // Pre-inflate row views in the background so the first rows bind quickly
        for (int i = 0; i < 10; i++) {
            this.inflater.inflate(R.layout.item_order_book, null, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public final void onInflateFinished(View view, int resId, ViewGroup viewGroup) {
                    if (view == null) {
                        Intrinsics.checkNotNullParameter(null, "view");
                        throw null;
                    }
                    // A view inflated with no parent has no layout params, so full width and
                    // content height are set here to match a normal row.
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    recycledViews.push(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on onCreateViewHolder, which returns an OrderBookHolder for every view
        // type.
        OrderBookHolder holder = (OrderBookHolder) viewHolder;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        kotlin.Pair<TradeLevel, OrderBookLevel> item = this.entries.get(position);
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        LinearLayout entryLayout = holder.entryLayout;
        int hasAskOrder = 0;
        // Stripes by adapter position: 0, 2, 4 stay transparent while 1, 3, 5 get backgroundColor.
        entryLayout.setBackgroundColor(holder.getAdapterPosition() % 2 == 0 ? Color.TRANSPARENT : backgroundColor);
        TradeLevel tradeLevel = item.getFirst();
        if (tradeLevel != null) {
            TextView bidPrice = holder.bidPrice;
            Intrinsics.checkNotNullExpressionValue(bidPrice, "tvBid");
            // Prices always show eight decimal places.
            bidPrice.setText(NumberFormatter.INSTANCE.formatFixed(tradeLevel.getRate(), 8));
            TextView bidQuantity = holder.bidQuantity;
            Intrinsics.checkNotNullExpressionValue(bidQuantity, "tvBidQuantity");
            NumberFormatter formatter = NumberFormatter.INSTANCE;
            // Amount follows showTotals: quantity 3 at rate 0.2 shows 0.6 when totals are on, and
            // 3 otherwise.
            bidQuantity.setText(formatter.formatCompact(isShowTotals() ? tradeLevel.getQuantity() * tradeLevel.getRate() : tradeLevel.getQuantity()));
            // Linear scan for the first BUY order at this level's rate; with no match, or no list,
            // both bid texts use the primary color.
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
                    // areEqual compares the two rates as objects, so only an exact value match
                    // counts; 0.1 and 0.10000001 differ.
                    if (candidate.getDirection() == OrderSide.BUY && Intrinsics.areEqual(candidate.getRate(), tradeLevel.getRate())) {
                        bidOrder = candidate;
                        break;
                    }
                }
            }
            boolean hasBidOrder = bidOrder != null;
            TextView bidPriceLabel = holder.bidPrice;
            Intrinsics.checkNotNullExpressionValue(bidPriceLabel, "tvBid");
            bidPriceLabel.setTextColor(hasBidOrder ? buyColorOf(this) : primaryTextColor);
            TextView bidQuantityLabel = holder.bidQuantity;
            Intrinsics.checkNotNullExpressionValue(bidQuantityLabel, "tvBidQuantity");
            bidQuantityLabel.setTextColor(hasBidOrder ? buyColorOf(this) : primaryTextColor);
        } else {
            // A missing bid level clears both bid texts, so a reused view shows no stale numbers.
            TextView emptyBidPrice = holder.bidPrice;
            Intrinsics.checkNotNullExpressionValue(emptyBidPrice, "tvBid");
            emptyBidPrice.setText((CharSequence) null);
            TextView emptyBidQuantity = holder.bidQuantity;
            Intrinsics.checkNotNullExpressionValue(emptyBidQuantity, "tvBidQuantity");
            emptyBidQuantity.setText((CharSequence) null);
        }
        // The ask side repeats the same steps with SELL orders and the sell color.
        OrderBookLevel orderBookLevel = item.getSecond();
        if (orderBookLevel != null) {
            TextView askPrice = holder.askPrice;
            Intrinsics.checkNotNullExpressionValue(askPrice, "tvAsk");
            askPrice.setText(NumberFormatter.INSTANCE.formatFixed(orderBookLevel.getRate(), 8));
            TextView askQuantity = holder.askQuantity;
            Intrinsics.checkNotNullExpressionValue(askQuantity, "tvAskQuantity");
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
                    if (candidate.getDirection() == OrderSide.SELL && Intrinsics.areEqual(candidate.getRate(), orderBookLevel.getRate())) {
                        askOrder = candidate;
                        break;
                    }
                }
            }
            // hasAskOrder stays 0 unless a SELL order matched, and it is read only inside this
            // branch.
            if (askOrder != null) {
                hasAskOrder = 1;
            }
            TextView askPriceLabel = holder.askPrice;
            Intrinsics.checkNotNullExpressionValue(askPriceLabel, "tvAsk");
            askPriceLabel.setTextColor(hasAskOrder != 0 ? sellColorOf(this) : primaryTextColor);
            TextView askQuantityLabel = holder.askQuantity;
            Intrinsics.checkNotNullExpressionValue(askQuantityLabel, "tvAskQuantity");
            askQuantityLabel.setTextColor(hasAskOrder != 0 ? sellColorOf(this) : primaryTextColor);
            // Returns here so the blanking below runs only when the ask level is null.
            return;
        }
        TextView emptyAskPrice = holder.askPrice;
        Intrinsics.checkNotNullExpressionValue(emptyAskPrice, "tvAsk");
        emptyAskPrice.setText((CharSequence) null);
        TextView emptyAskQuantity = holder.askQuantity;
        Intrinsics.checkNotNullExpressionValue(emptyAskQuantity, "tvAskQuantity");
        emptyAskQuantity.setText((CharSequence) null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        View view;
        // Pre-inflated views are used first; once the stack is empty, or before the background
        // inflations have finished, a row is inflated synchronously against the parent without
        // attaching.
        if (this.recycledViews.isEmpty()) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            view = UiExtensionsKt.inflate(context, R.layout.item_order_book, parent, false);
        } else {
            view = this.recycledViews.pop();
        }
        Intrinsics.checkNotNullExpressionValue(view, "if (views.isEmpty()) {\n \u2026    views.pop()\n        }");
        return new OrderBookHolder(view);
    }

    public final boolean isShowTotals() {
        return this.showTotals;
    }

    /**
     * Exposes items as a plain Order list for the two binding scans.
     */
    public final List<Order> getItems() {
        return (List) this.items;
    }

    /**
     * Looks up the row layout and the four text views once per view, so binding never searches the
     * view tree again.
     */
    public final class OrderBookHolder extends RecyclerView.ViewHolder {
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
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    /**
     * Static accessors let the binding code read the resolved colors through an adapter argument.
     */
    public static final int buyColorOf(OrderBookAdapter orderBookAdapter) {
        return orderBookAdapter.buyColor;
    }

    public static final int sellColorOf(OrderBookAdapter orderBookAdapter) {
        return orderBookAdapter.sellColor;
    }
}
