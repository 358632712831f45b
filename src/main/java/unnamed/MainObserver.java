/*
 * Routes LiveData updates for the main screen into MainActivity's views and adapters. The int
 * mode, fixed at construction, picks one of twelve branches: net-worth text, the
 * hide-empty-balances flag, toast and snackbar messages, screen rendering, the markets list, the
 * orders list, the wallets list, visibility by auth level, market clicks, single-order updates,
 * and clearing both adapters. Each instance is tied to one owner, stored as Object and cast to
 * MainActivity on every call. Mode and owner are the only state, and neither changes after
 * construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;
import app.auth.AuthLevel;
import app.auth.MainScreen;
import app.market.scope.ExchangeMarkets;
import app.market.scope.Market;
import app.market2.Order;
import app.wallet.BaseCurrency;
import app.markets.adapter.MarketsAdapter;
import app.ui.market.sorting.OrdersAdapter;
import app.ui.util.NumberFormatter;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import androidx.lifecycle.Observer;

/** Observer for the main screen; {@code mode} selects which update it handles. */
public final class MainObserver<T> implements Observer<T> {
    /**
     * Fixed at construction; selects one of the branches 0..11 in onChanged(). Values outside that range
     * make every call throw.
     */
    public final int mode;
    /**
     * Every branch casts this to MainActivity, so an owner of any other type fails with
     * ClassCastException on the first update.
     */
    public final Object owner;


    /**
     * t is cast to the type that the selected branch expects. A value of another type throws
     * ClassCastException. A null t throws NullPointerException in branches that unbox it or read
     * it directly: 1, 5, 8 and 10.
     */
    @Override
    public final void onChanged(T t) {
        int i = this.mode;
        if (i == 0) {
            BaseCurrency baseCurrency = (BaseCurrency) t;
            // A null BaseCurrency passes null to setText instead of skipping the update.
            TextView tvWalletsNetWorth = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvWalletsNetWorth);
            tvWalletsNetWorth.setText(baseCurrency != null ? baseCurrency.getNetWorth() : null);
        } else if (i == 1) {
            boolean booleanValue = ((Boolean) t).booleanValue();
            // The Boolean is unboxed before the call, so a null value throws before the adapter is
            // touched.
            MainActivity.getWalletsAdapter((MainActivity) this.owner).hideEmptyBalances(booleanValue);
        } else if (i == 2) {
            String str = (String) t;
            // The owner activity is the toast's context, and the toast uses the short duration.
            Toast toast = Toast.makeText((MainActivity) this.owner, str, Toast.LENGTH_SHORT);
            toast.show();
        } else if (i == 3) {
            String str = (String) t;
            // The snackbar is anchored to the first child of the content frame. If
            // android.R.id.content is not a ViewGroup or has no children, the message is dropped
            // without an error.
            View findViewById = ((MainActivity) this.owner).findViewById(android.R.id.content);
            if (!(findViewById instanceof ViewGroup)) {
                findViewById = null;
            }
            ViewGroup viewGroup = (ViewGroup) findViewById;
            View childAt = viewGroup != null ? viewGroup.getChildAt(0) : null;
            if (childAt != null) {
                Snackbar.make(childAt, str, Snackbar.LENGTH_LONG).show();
            }
        } else if (i == 4) {
            MainScreen mainScreen = (MainScreen) t;
            MainActivity.renderScreen((MainActivity) this.owner, mainScreen);
        } else if (i == 5) {
            // t is a Pair of a Boolean flag and an ExchangeMarkets value, and either part may be
            // read as null only through the exchange.
            Pair pair = (Pair) t;
            boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
            ExchangeMarkets exchange = (ExchangeMarkets) pair.getSecond();
            TextView tvMarketsNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvMarketsNoData);
            // The no-data label depends only on the exchange (0 is VISIBLE, 8 is GONE), whatever
            // the flag says. For example, (false, markets) hides the label but leaves the volume
            // text and the market list as they were.
            tvMarketsNoData.setVisibility(exchange == null ? 0 : 8);
            if (booleanValue && exchange != null) {
                TextView tvExchangeVolume = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvExchangeVolume);
                // The text is "Vol: " followed by the exchange total, formatted by NumberFormatter
                // with a suffix and the "USD" unit.
                tvExchangeVolume.setText("Vol: " + NumberFormatter.INSTANCE.formatWithSuffix(exchange.exchange.getTotalValue(), "USD"));
                MarketsAdapter marketsAdapter = ((MainActivity) this.owner).adapterMarkets;
                marketsAdapter.updateMarkets(exchange.exchange, exchange.marketScopes, exchange.markets);
            }
        } else if (i == 6) {
            Pair pair = (Pair) t;
            TextView tvOrdersNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvOrdersNoData);
            // The label is hidden while the view model is not loaded, or when either list in the
            // pair has items. It shows only when the model is loaded and the pair is null or both
            // lists are empty. For example, loaded with ([], [o1]) keeps it hidden.
            boolean hideNoData = !((MainActivity) this.owner).getViewModel().isLoaded()
                    || (pair != null && (!((List) pair.getFirst()).isEmpty() || !((List) pair.getSecond()).isEmpty()));
            tvOrdersNoData.setVisibility(hideNoData ? 8 : 0);
            // The adapter receives the current value of the prices LiveData, which may be null,
            // before the orders are set.
            MainActivity.getOrdersAdapter((MainActivity) this.owner).setPrices(((MainActivity) this.owner).getViewModel().getPrices().getValue());
            OrdersAdapter ordersAdapter = MainActivity.getOrdersAdapter((MainActivity) this.owner);
            // A null pair or a null list becomes EmptyList, so setOrders always gets two non-null
            // lists.
            List openOrders = pair != null ? (List) pair.getFirst() : null;
            if (openOrders == null) {
                openOrders = EmptyList.INSTANCE;
            }
            List closedOrders = pair != null ? (List) pair.getSecond() : null;
            if (closedOrders == null) {
                closedOrders = EmptyList.INSTANCE;
            }
            ordersAdapter.setOrders(openOrders, closedOrders);
        } else if (i == 7) {
            List list = (List) t;
            boolean noData = false;
            // noData is true only after loading has finished and the list is null or empty. Before
            // loading, the wallet views stay visible even with no data.
            if (MainActivity.getViewModel((MainActivity) this.owner).isLoaded() && (list == null || list.isEmpty())) {
                noData = true;
            }
            TextView tvWalletsNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvWalletsNoData);
            tvWalletsNoData.setVisibility(noData ? 0 : 8);
            FrameLayout layoutWalletsData = (FrameLayout) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.layoutWalletsData);
            // These three views use INVISIBLE (4) rather than GONE, so they keep their layout
            // space while the no-data label shows.
            layoutWalletsData.setVisibility(noData ? 4 : 0);
            TextView tvWalletsHeader = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvWalletsHeader);
            tvWalletsHeader.setVisibility(noData ? 4 : 0);
            CheckBox cbWalletsHideZero = (CheckBox) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.cbWalletsHideZero);
            cbWalletsHideZero.setVisibility(noData ? 4 : 0);
            // A null list is replaced by EmptyList, so the adapter never receives null.
            MainActivity.getWalletsAdapter((MainActivity) this.owner).updateWallets(list == null ? EmptyList.INSTANCE : list);
        } else if (i == 8) {
            AuthLevel authLevel = (AuthLevel) t;
            // A null AuthLevel throws here. UNAUTHORIZED and RESTRICTED break to the shared step
            // below, which hides the wallets layout. AUTHORIZED returns after showing it. Any
            // other value returns without changes.
            switch (authLevel) {
                case UNAUTHORIZED: {
                    // With no login, both no-data labels and the orders list are hidden, and a
                    // login button shows in each section.
                    TextView tvOrdersNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvOrdersNoData);
                    tvOrdersNoData.setVisibility(8);
                    MaterialButton btnOrdersLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnOrdersLogin);
                    btnOrdersLogin.setVisibility(0);
                    RecyclerView rvOrders = (RecyclerView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.rvOrders);
                    rvOrders.setVisibility(8);
                    TextView tvWalletsNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvWalletsNoData);
                    tvWalletsNoData.setVisibility(8);
                    MaterialButton btnWalletsLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnWalletsLogin);
                    btnWalletsLogin.setVisibility(0);
                    break;
                }
                // With restricted access, the login buttons, no-data labels and orders list are
                // all hidden.
                case RESTRICTED: {
                    TextView tvOrdersNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvOrdersNoData);
                    tvOrdersNoData.setVisibility(8);
                    MaterialButton btnOrdersLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnOrdersLogin);
                    btnOrdersLogin.setVisibility(8);
                    RecyclerView rvOrders = (RecyclerView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.rvOrders);
                    rvOrders.setVisibility(8);
                    TextView tvWalletsNoData = (TextView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.tvWalletsNoData);
                    tvWalletsNoData.setVisibility(8);
                    MaterialButton btnWalletsLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnWalletsLogin);
                    btnWalletsLogin.setVisibility(8);
                    break;
                }
                case AUTHORIZED: {
                    // The no-data labels are left as they are here; branches 6 and 7 set their
                    // visibility.
                    MaterialButton btnOrdersLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnOrdersLogin);
                    btnOrdersLogin.setVisibility(8);
                    RecyclerView rvOrders = (RecyclerView) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.rvOrders);
                    rvOrders.setVisibility(0);
                    MaterialButton btnWalletsLogin = (MaterialButton) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.btnWalletsLogin);
                    btnWalletsLogin.setVisibility(8);
                    ConstraintLayout layoutWallets = (ConstraintLayout) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.layoutWallets);
                    layoutWallets.setVisibility(0);
                    return;
                }
                default:
                    return;
            }
            // Not authorized: the wallets section is hidden entirely
            ConstraintLayout layoutWallets = (ConstraintLayout) ((MainActivity) this.owner)._$_findCachedViewById(ResourceIds.layoutWallets);
            layoutWallets.setVisibility(8);
        } else if (i == 9) {
            Market market = (Market) t;
            ((MainActivity) this.owner).onMarketClick(market);
        } else if (i == 10) {
            Pair pair = (Pair) t;
            // t is a Pair of an Order and a Boolean, and the flag is passed to updateOrder
            // unchanged.
            Order order = (Order) pair.getFirst();
            boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
            MainActivity.getOrdersAdapter((MainActivity) this.owner).updateOrder(order, booleanValue);
        } else if (i == 11) {
            // Only the data of both adapters is cleared; no view visibility changes here.
            MainActivity.getOrdersAdapter((MainActivity) this.owner).clear();
            MainActivity.getWalletsAdapter((MainActivity) this.owner).clear();
        } else {
            // throw null raises NullPointerException for any mode outside 0..11.
            throw null;
        }
    }

    /**
     * The mode is not checked here, so an invalid value shows up only on the first onChanged call.
     */
    public MainObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
