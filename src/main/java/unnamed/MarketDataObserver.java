/*
 * Applies LiveData updates for the market screen to MarketActivity, with the int mode picking the
 * branch. The auth level enables or dims trading views and shows or hides order views, the
 * restricted label and the login button. Numbers are written into the quantity and total fields
 * with eight decimals. Other branches show messages and progress, hand the ticker, orders,
 * balances and chart data to static MarketActivity methods, or replace the order-book and
 * trade-history adapter contents in place.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.nexus.trader.ui.market.MarketActivity;

import app.resources.ResourceIds;
import app.auth.AuthLevel;
import app.market2.Ticker;
import app.orderbook.adapter.OrderBookAdapter;
import app.orderbook.adapter.TradeHistoryAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Pair;

import androidx.lifecycle.Observer;
import app.widget.EditTextHelper;

/** Observer for the market screen; {@code mode} selects which update it handles. */
public final class MarketDataObserver<T> implements Observer<T> {
    /**
     * Fixed at construction; selects one of the branches 0..13 in onChanged(). Values outside that range
     * make every call throw.
     */
    public final int mode;
    /**
     * The owner is cast to MarketActivity in every branch, so an owner of another type throws
     * ClassCastException.
     */
    public final Object owner;


    @Override
    public final void onChanged(T t) {
        int i = this.mode;
        if (i == 0) {
            AuthLevel authLevel = (AuthLevel) t;
            // Each Lazy is resolved through getValue into an array of views. Trading views are
            // enabled only for AUTHORIZED; otherwise they are disabled and drawn at 0.18 alpha.
            Lazy tradingViews = ((MarketActivity) this.owner).tradingViews;
            for (View view : (View[]) tradingViews.getValue()) {
                view.setEnabled(authLevel == AuthLevel.AUTHORIZED);
                view.setAlpha(authLevel == AuthLevel.AUTHORIZED ? 1.0f : 0.18f);
            }
            Lazy myOrdersViews = ((MarketActivity) this.owner).myOrdersViews;
            // Open-order and closed-order views are VISIBLE only for AUTHORIZED and GONE for every
            // other level.
            for (View view2 : (View[]) myOrdersViews.getValue()) {
                view2.setVisibility(authLevel == AuthLevel.AUTHORIZED ? 0 : 8);
            }
            Lazy myClosedOrdersViews = ((MarketActivity) this.owner).myClosedOrdersViews;
            for (View view3 : (View[]) myClosedOrdersViews.getValue()) {
                view3.setVisibility(authLevel == AuthLevel.AUTHORIZED ? 0 : 8);
            }
            TextView tvMarketRestricted = (TextView) ((MarketActivity) this.owner)._$_findCachedViewById(ResourceIds.tvMarketRestricted);
            // The restricted label shows only for RESTRICTED and the login button only for
            // UNAUTHORIZED, so AUTHORIZED shows neither.
            tvMarketRestricted.setVisibility(authLevel == AuthLevel.RESTRICTED ? 0 : 8);
            MaterialButton btnMarketLogin = (MaterialButton) ((MarketActivity) this.owner)._$_findCachedViewById(ResourceIds.btnMarketLogin);
            btnMarketLogin.setVisibility(authLevel == AuthLevel.UNAUTHORIZED ? 0 : 8);
            if (authLevel != AuthLevel.AUTHORIZED) {
                // Drop any order book selection once trading is no longer allowed
                OrderBookAdapter orderBookAdapter = ((MarketActivity) this.owner).adapterOrderBook;
                // The adapter is redrawn only when a selection actually existed, so a repeated
                // non-authorized update causes no rebind.
                if (orderBookAdapter.selection != null) {
                    orderBookAdapter.selection = null;
                    orderBookAdapter.notifyDataSetChanged();
                }
            }
        } else if (i == 1) {
            double doubleValue = ((Number) t).doubleValue();
            TextInputEditText etMarketQuantity = (TextInputEditText) ((MarketActivity) this.owner)._$_findCachedViewById(ResourceIds.etMarketQuantity);
            // The built pattern is "%.8f" and Locale.US fixes the decimal separator as a dot. For
            // example, 0.5 becomes "0.50000000" and 1234.5 becomes "1234.50000000".
            Locale locale = Locale.US;
            StringBuilder sb = new StringBuilder();
            sb.append("%.");
            sb.append(8);
            sb.append('f');
            String pattern = sb.toString();
            Object[] args = {doubleValue};
            String format = String.format(locale, pattern, Arrays.copyOf(args, args.length));
            EditTextHelper.setText(etMarketQuantity, format);
        } else if (i == 2) {
            double doubleValue = ((Number) t).doubleValue();
            // The total field gets the same eight-decimal US formatting as the quantity field in
            // branch 1.
            TextInputEditText etMarketTotal = (TextInputEditText) ((MarketActivity) this.owner)._$_findCachedViewById(ResourceIds.etMarketTotal);
            Locale locale = Locale.US;
            StringBuilder sb = new StringBuilder();
            sb.append("%.");
            sb.append(8);
            sb.append('f');
            String pattern = sb.toString();
            Object[] args = {doubleValue};
            String format = String.format(locale, pattern, Arrays.copyOf(args, args.length));
            EditTextHelper.setText(etMarketTotal, format);
        } else if (i == 3) {
            String str = (String) t;
            Toast toast = Toast.makeText((MarketActivity) this.owner, str, Toast.LENGTH_SHORT);
            toast.show();
        } else if (i == 4) {
            String str = (String) t;
            View findViewById = ((MarketActivity) this.owner).findViewById(android.R.id.content);
            if (!(findViewById instanceof ViewGroup)) {
                findViewById = null;
            }
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
            // Unlike the snackbar code on the other screens, a missing root child here throws
            // NullPointerException instead of dropping the message.
            if (childAt == null) {
                throw new NullPointerException();
            }
            Snackbar.make(childAt, str, Snackbar.LENGTH_LONG).show();
        } else if (i == 5) {
            boolean booleanValue = ((Boolean) t).booleanValue();
            View pbMarket = ((MarketActivity) this.owner)._$_findCachedViewById(ResourceIds.pbMarket);
            // The progress bar is VISIBLE for true and GONE for false, and a null value throws
            // when it is unboxed.
            pbMarket.setVisibility(booleanValue ? 0 : 8);
        } else if (i == 6) {
            Ticker ticker = (Ticker) t;
            MarketActivity.showTicker((MarketActivity) this.owner, ticker);
        } else if (i == 7) {
            MarketActivity.showOpenOrders((MarketActivity) this.owner, (List) t);
        } else if (i == 8) {
            Pair pair = (Pair) t;
            MarketActivity.showBalances((MarketActivity) this.owner, pair);
        } else if (i == 9) {
            List list = (List) t;
            OrderBookAdapter orderBookAdapter = ((MarketActivity) this.owner).adapterOrderBook;
            // The existing entries list is cleared and refilled, so the adapter keeps the same
            // list instance. A null t throws at addAll after the clear, which leaves the book
            // empty.
            orderBookAdapter.entries.clear();
            orderBookAdapter.entries.addAll(list);
            orderBookAdapter.notifyDataSetChanged();
        } else if (i == 11) {
            List list = (List) t;
            TradeHistoryAdapter tradeHistoryAdapter = ((MarketActivity) this.owner).adapterTradeHistory;
            // The trade history uses the same clear-and-refill as the order book, so a null list
            // leaves the items empty and throws.
            tradeHistoryAdapter.items.clear();
            tradeHistoryAdapter.items.addAll(list);
            tradeHistoryAdapter.notifyDataSetChanged();
        } else if (i == 12) {
            MarketActivity.showClosedOrders((MarketActivity) this.owner, (List) t);
        } else if (i == 13) {
            MarketActivity.showChartData((MarketActivity) this.owner, (List) t);
        } else {
            // throw null raises NullPointerException for any mode without a branch.
            throw null;
        }
    }

    /**
     * Neither argument is checked here, so a wrong mode or owner appears only when onChanged runs.
     */
    public MarketDataObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
