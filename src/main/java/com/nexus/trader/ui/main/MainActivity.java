/*
 * Runs the app's main screen: a ViewFlipper switches between the markets, orders, alerts and
 * wallets pages, with a sort popup, a search field, pull-to-refresh and bottom navigation.
 * onViewReady calls initViews, which builds the adapters and the sort popup, attaches listeners
 * and subscribes observers to the LiveData of a lazily resolved MainViewModel. The static
 * renderScreen applies one MainScreen state to the flippers, the sort controls, the matching
 * adapter, the search bar and the refresh indicator. The adapter fields and layoutSort stay null
 * until initViews runs, and renderScreen and the static accessors throw if used before that. The
 * delegate callbacks the class implements null-check their argument and forward the work to the
 * view model.
 */
package com.nexus.trader.ui.main;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.nexus.trader.data.model.local.sorting.SortingModel;
import com.nexus.trader.data.model.local.sorting.SortingType;
import com.nexus.trader.ui.market.MarketActivity;
import com.nexus.trader.util.helpers.CheckableImageView;

import app.resources.ResourceIds;
import app.listener.Transformer;
import app.data.local.prefs.PreferencesHelper;
import app.auth.MainScreen;
import app.market.scope.ExchangeSettings;
import app.market.scope.Market;
import app.market.scope.MarketSummary;
import app.market2.Order;
import app.wallet.TransactionType;
import app.ui.base.BaseActivity;
import app.main.viewmodel.BottomNavListener;
import app.main.viewmodel.CheckedChangeListener;
import app.main.viewmodel.DepositsObserver;
import app.main.viewmodel.LoginClickListener;
import app.main.viewmodel.MainViewModel;
import app.main.viewmodel.NoOpItemSelectedListener;
import app.main.viewmodel.OpenLoginListener;
import app.main.viewmodel.PageChangeListener;
import app.main.viewmodel.PieChartObserver;
import app.main.viewmodel.ScrollToTopClickListener;
import app.ui.main.SearchClickListener;
import app.ui.main.SearchTextWatcher;
import app.main.viewmodel.SearchToggleObserver;
import app.main.viewmodel.SwipeRefreshListener;
import app.main.viewmodel.SwipeTouchListener;
import app.main.viewmodel.WithdrawalsObserver;
import app.exchange.spinner.ExchangeSpinnerAdapter;
import app.markets.adapter.MarketsAdapter;
import app.markets.adapter.SwipeCallback;
import app.ui.market.sorting.OrdersAdapter;
import app.ui.wallet.WalletActionAdapter;
import app.ui.wallet.WalletPagerAdapter;
import app.ui.wallet.WalletsAdapter;
import app.ui.util.CenterSnapHelper;
import app.ui.util.HeaderSpacingDecoration;
import app.ui.util.TopSpacingDecoration;
import app.util.AppUtils;
import app.exchange.bittrex.repository.ExchangeType;
import app.navigation.ActivityStarter;
import app.ui.util.UiExtensionsKt;

import java.util.Collections;
import java.util.HashMap;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import unnamed.MainClickListener;
import unnamed.MainObserver;
import unnamed.SortCheckedListener;

/**
 * Acts as the swipe, currency-logo, market-click, order and wallet delegate for its own adapters,
 * which receive this activity in their constructors in initViews. Each delegate method rejects a
 * null argument through the Kotlin intrinsics check before it does anything else.
 */
public final class MainActivity extends BaseActivity implements SwipeCallback.SwipeListener, Transformer,
        MarketsAdapter.OnMarketClickListener, OrdersAdapter.OrderDelegate, WalletsAdapter.WalletsDelegate {
    /**
     * Kotlin property references for the two delegated properties, viewModel at index 0 and
     * typeface at index 1, filled once in the static initializer.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Withdrawal list adapter, created in initViews with the wallets sorting model and an empty
     * query.
     */
    public WalletActionAdapter adapterWithdrawals;
    /**
     * Pager adapter for the wallets ViewPager, read from outside the class through
     * accessAdapterWalletActions, which throws while it is still null.
     */
    public WalletPagerAdapter adapterWalletActions;
    /**
     * Root view of the inflated sort popup; renderScreen reads both the sort flipper and the radio
     * buttons from it, so it must be set before the first render.
     */
    public View layoutSort;
    /**
     * Map from view id to the View that findViewById returned, created on the first
     * findCachedViewById call.
     */
    public HashMap viewCache;
    /**
     * Markets list adapter; renderScreen pushes sorting and the search query into it when a
     * MarketsScreen is rendered.
     */
    public MarketsAdapter adapterMarkets;
    public OrdersAdapter adapterOrders;
    public WalletsAdapter adapterWallets;
    public WalletActionAdapter adapterDeposits;
    /**
     * Resolved on the first getViewModel call by MainViewModelProvider, which is given this
     * activity as owner and no qualifier or parameters.
     */
    public final Lazy viewModel = LazyKt.lazy(new MainViewModelProvider(this, null, null));
    /**
     * Assigned in the constructor; the font is loaded only on first access, and a missing font
     * raises IllegalStateException at that point.
     */
    public final Lazy typefaceLazy;

    static {
        // Two slots, one for each lazily delegated property listed below.
        KProperty[] properties = new KProperty[2];
        PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "viewModel", "getViewModel()Lcom/nexus/trader/ui/main/MainViewModel;");
        Reflection.property1(viewModelProperty);
        properties[0] = viewModelProperty;
        PropertyReference1Impl typefaceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class), "typeface", "getTypeface()Landroid/graphics/Typeface;");
        Reflection.property1(typefaceProperty);
        properties[1] = typefaceProperty;
        delegatedProperties = properties;
    }

    /**
     * Needs initViews to have run, because every layoutSort and adapter read throws
     * UninitializedPropertyAccessException while the field is null. One index from
     * screen.getIndex() selects the child of both vfMain and the popup's vfSort, so the two
     * flippers must keep their children in the same order. For example, a screen whose index is 2
     * shows the third page and the third sort panel.
     */
    public static final void renderScreen(MainActivity activity, MainScreen screen) {
        ViewFlipper vfMain = (ViewFlipper) activity.findCachedViewById(ResourceIds.vfMain);
        Intrinsics.checkNotNullExpressionValue(vfMain, "vfMain");
        // The flipper is changed only when it shows a different child, so an unchanged screen
        // leaves the displayed page alone.
        if (vfMain.getDisplayedChild() != screen.getIndex()) {
            ViewFlipper vfMain2 = (ViewFlipper) activity.findCachedViewById(ResourceIds.vfMain);
            Intrinsics.checkNotNullExpressionValue(vfMain2, "vfMain");
            vfMain2.setDisplayedChild(screen.getIndex());
        }
        View view = activity.layoutSort;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
            throw null;
        }
        ViewFlipper vfSort = (ViewFlipper) view.findViewById(ResourceIds.vfSort);
        Intrinsics.checkNotNullExpressionValue(vfSort, "layoutSort.vfSort");
        if (vfSort.getDisplayedChild() != screen.getIndex()) {
            View view2 = activity.layoutSort;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                throw null;
            }
            ViewFlipper vfSort2 = (ViewFlipper) view2.findViewById(ResourceIds.vfSort);
            Intrinsics.checkNotNullExpressionValue(vfSort2, "layoutSort.vfSort");
            vfSort2.setDisplayedChild(screen.getIndex());
        }
        // The same sorting model drives the arrow icons, the adapter and the radio button chosen
        // below.
        SortingModel sortingModel = screen.getSortingModel();
        View view3 = activity.layoutSort;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
            throw null;
        }
        CheckableImageView ascending = (CheckableImageView) view3.findViewById(ResourceIds.ivSortAscending);
        Intrinsics.checkNotNullExpressionValue(ascending, "layoutSort.ivSortAscending");
        // Ascending and descending are set to opposite values, so exactly one arrow is checked
        // after each render.
        ascending.setChecked(sortingModel.isAscending());
        View view4 = activity.layoutSort;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
            throw null;
        }
        CheckableImageView descending = (CheckableImageView) view4.findViewById(ResourceIds.ivSortDescending);
        Intrinsics.checkNotNullExpressionValue(descending, "layoutSort.ivSortDescending");
        descending.setChecked(!sortingModel.isAscending());
        if (screen instanceof MainScreen.MarketsScreen) {
            MarketsAdapter marketsAdapter = activity.adapterMarkets;
            if (marketsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterMarkets");
                throw null;
            }
            // The adapter receives the sort type, the direction and the current query before the
            // radio button is synced.
            marketsAdapter.updateSorting(sortingModel.getType(), sortingModel.isAscending());
            MarketsAdapter marketsAdapter2 = activity.adapterMarkets;
            if (marketsAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterMarkets");
                throw null;
            }
            marketsAdapter2.updateSearchQuery(screen.getQuery());
            SortingType type = sortingModel.getType();
            RadioButton radioButton;
            String str;
            // Only the four market sort types map to a radio button; any other type reaches
            // default and throws. For example, a MarketsScreen carrying a DATE sorting model
            // throws IllegalStateException.
            switch (type) {
                case VOLUME:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbMarketsSortVolume);
                        str = "layoutSort.rbMarketsSortVolume";
                        break;
                    }
                case NAME:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbMarketsSortName);
                        str = "layoutSort.rbMarketsSortName";
                        break;
                    }
                case RATE:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbMarketsSortRate);
                        str = "layoutSort.rbMarketsSortRate";
                        break;
                    }
                case CHANGE:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbMarketsSortChange);
                        str = "layoutSort.rbMarketsSortChange";
                        break;
                    }
                default:
                    throw new IllegalStateException();
            }
            Intrinsics.checkNotNullExpressionValue(radioButton, str);
            // If the button was not already checked, its RadioGroup unchecks the other buttons and
            // reports the change to the SortCheckedListener attached in initViews.
            radioButton.setChecked(true);
        } else if (screen instanceof MainScreen.OrdersScreen) {
            OrdersAdapter ordersAdapter = activity.adapterOrders;
            if (ordersAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterOrders");
                throw null;
            }
            ordersAdapter.updateSorting(sortingModel.getType(), sortingModel.isAscending());
            OrdersAdapter ordersAdapter2 = activity.adapterOrders;
            if (ordersAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterOrders");
                throw null;
            }
            ordersAdapter2.updateSearchQuery(screen.getQuery());
            SortingType type = sortingModel.getType();
            RadioButton radioButton;
            String str;
            // Orders accept DATE, NAME, TOTAL, QUANTITY and FILLED; any other type throws
            // IllegalStateException.
            switch (type) {
                case DATE:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbOrdersSortDate);
                        str = "layoutSort.rbOrdersSortDate";
                        break;
                    }
                case NAME:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbOrdersSortName);
                        str = "layoutSort.rbOrdersSortName";
                        break;
                    }
                case TOTAL:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbOrdersSortTotal);
                        str = "layoutSort.rbOrdersSortTotal";
                        break;
                    }
                case QUANTITY:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbOrdersSortQuantity);
                        str = "layoutSort.rbOrdersSortQuantity";
                        break;
                    }
                case FILLED:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbOrdersSortFilled);
                        str = "layoutSort.rbOrdersSortFilled";
                        break;
                    }
                default:
                    throw new IllegalStateException();
            }
            Intrinsics.checkNotNullExpressionValue(radioButton, str);
            radioButton.setChecked(true);
        } else if (screen instanceof MainScreen.AlertsScreen) {
            // No adapter or radio button is touched for alerts; the switch only accepts VOLUME,
            // NAME and RATE and throws for any other type.
            SortingType type = sortingModel.getType();
            switch (type) {
                case VOLUME:
                case NAME:
                case RATE:
                    break;
                default:
                    throw new IllegalStateException();
            }
        } else if (screen instanceof MainScreen.WalletsScreen) {
            WalletsAdapter walletsAdapter = activity.adapterWallets;
            if (walletsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterWallets");
                throw null;
            }
            walletsAdapter.updateSorting(sortingModel.getType(), sortingModel.isAscending());
            WalletsAdapter walletsAdapter2 = activity.adapterWallets;
            if (walletsAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapterWallets");
                throw null;
            }
            walletsAdapter2.updateSearchQuery(screen.getQuery());
            SortingType type = sortingModel.getType();
            RadioButton radioButton;
            String str;
            // Wallets accept VALUE, QUANTITY, CHANGE and NAME; this branch updates only the
            // wallets adapter, not the deposit or withdrawal adapters.
            switch (type) {
                case VALUE:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbWalletsSortValue);
                        str = "layoutSort.rbWalletsSortValue";
                        break;
                    }
                case QUANTITY:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbWalletsSortQuantity);
                        str = "layoutSort.rbWalletsSortQuantity";
                        break;
                    }
                case CHANGE:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbWalletsSortChange);
                        str = "layoutSort.rbWalletsSortChange";
                        break;
                    }
                case NAME:
                    {
                        View sortView = activity.layoutSort;
                        if (sortView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
                            throw null;
                        }
                        radioButton = (RadioButton) sortView.findViewById(ResourceIds.rbWalletsSortName);
                        str = "layoutSort.rbWalletsSortName";
                        break;
                    }
                default:
                    throw new IllegalStateException();
            }
            Intrinsics.checkNotNullExpressionValue(radioButton, str);
            radioButton.setChecked(true);
        }
        // Toggle the search bar when its visibility no longer matches the query
        if (Intrinsics.areEqual(activity.getViewModel().getSearchVisible().getValue(), Boolean.TRUE) && screen.getQuery().length() == 0
                || !Intrinsics.areEqual(activity.getViewModel().getSearchVisible().getValue(), Boolean.TRUE) && screen.getQuery().length() > 0) {
            // A visible bar with an empty query is hidden, and a hidden bar (false or no value
            // yet) with the query "btc" is shown; in both cases one toggleSearch call is made.
            activity.getViewModel().toggleSearch();
        }
        EditText etSearch = (EditText) activity.findCachedViewById(ResourceIds.etSearch);
        Intrinsics.checkNotNullExpressionValue(etSearch, "etSearch");
        // setText notifies the SearchTextWatcher added in initViews, so text equal to the query is
        // left alone and only a changed query is written, with the caret then moved to the end.
        if (!Intrinsics.areEqual(etSearch.getText().toString(), screen.getQuery())) {
            ((EditText) activity.findCachedViewById(ResourceIds.etSearch)).setText(screen.getQuery());
            EditText etSearch2 = (EditText) activity.findCachedViewById(ResourceIds.etSearch);
            Intrinsics.checkNotNullExpressionValue(etSearch2, "etSearch");
            activity.moveCursorToEnd(etSearch2);
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findCachedViewById(ResourceIds.swipeRefreshLayout);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
        // The refresh spinner follows the screen state, so it starts and stops with each rendered
        // MainScreen.
        swipeRefreshLayout.setRefreshing(screen.isRefreshing());
    }

    @Override
    public double estimateCost(Order order) {
        if (order == null) {
            Intrinsics.checkNotNullParameter(null, "order");
            throw null;
        }
        return getViewModel().calculateOrderValue(order);
    }

    @Override
    public void onOrderCancelled(Order order) {
        if (order == null) {
            Intrinsics.checkNotNullParameter(null, "order");
            throw null;
        }
        getViewModel().cancelOrder(order);
    }

    @Override
    public void onBackPressed() {
        // While the search bar is visible, back closes it through toggleSearch instead of leaving
        // the activity; a null LiveData value counts as not visible.
        if (Intrinsics.areEqual(getViewModel().getSearchVisible().getValue(), Boolean.TRUE)) {
            getViewModel().toggleSearch();
        } else {
            super.onBackPressed();
        }
    }

    // The views are set up once the layout is in place
    @Override
    public void onViewReady() {
        initViews();
    }

    @Override
    public void initViews() {
        // The spinner holds a single entry, settings for ExchangeType.BITTREX, with separate
        // layouts for the closed item and the dropdown.
        Spinner spinner = (Spinner) findCachedViewById(ResourceIds.spinnerExchange);
        spinner.setAdapter(new ExchangeSpinnerAdapter(this, com.nexus.trader.R.layout.item_spinner_exchange, com.nexus.trader.R.layout.item_dropdown_spinner_exchange, com.nexus.trader.R.id.tvSpinnerExchange, Collections.singletonList(new ExchangeSettings(ExchangeType.BITTREX))));
        spinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        // The popup is inflated with no parent; ascending starts checked, and the first
        // renderScreen call overwrites it from the screen's sorting model.
        View view = UiExtensionsKt.inflate(this, com.nexus.trader.R.layout.popup_sort, null, false);
        CheckableImageView ascending = (CheckableImageView) view.findViewById(ResourceIds.ivSortAscending);
        Intrinsics.checkNotNullExpressionValue(ascending, "ivSortAscending");
        ascending.setChecked(true);
        ((CheckableImageView) view.findViewById(ResourceIds.ivSortAscending)).setOnClickListener(new MainClickListener(0, view, this));
        ((CheckableImageView) view.findViewById(ResourceIds.ivSortDescending)).setOnClickListener(new MainClickListener(1, view, this));
        ((RadioGroup) view.findViewById(ResourceIds.rgSortMarkets)).setOnCheckedChangeListener(new SortCheckedListener(0, this));
        ((RadioGroup) view.findViewById(ResourceIds.rgSortOrders)).setOnCheckedChangeListener(new SortCheckedListener(1, this));
        ((RadioGroup) view.findViewById(ResourceIds.rgSortWallets)).setOnCheckedChangeListener(new SortCheckedListener(2, this));
        // Stored before the PopupWindow is built and before any observer is registered, since
        // renderScreen reads it on every render.
        layoutSort = view;
        View sortView = layoutSort;
        if (sortView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSort");
            throw null;
        }
        // A focusable popup sized to its content; its elevation is 8dp converted to pixels and its
        // open/close animation comes from PopupWindowStyle.
        PopupWindow popupWindow = new PopupWindow(sortView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setElevation(AppUtils.dpToPx(8));
        popupWindow.setAnimationStyle(com.nexus.trader.R.style.PopupWindowStyle);
        ((ImageView) findCachedViewById(ResourceIds.ivSort)).setOnClickListener(new MainClickListener(2, this, popupWindow));
        ((ImageView) findCachedViewById(ResourceIds.ivSearch)).setOnClickListener(new SearchClickListener(this));
        TextView searchField = (EditText) findCachedViewById(ResourceIds.etSearch);
        Intrinsics.checkNotNullExpressionValue(searchField, "etSearch");
        // Each edit to the search field reaches SearchTextWatcher, including the programmatic
        // setText done by renderScreen.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        ((ConstraintLayout) findCachedViewById(ResourceIds.layoutToolbar)).setOnClickListener(new ScrollToTopClickListener(this));
        ((BottomNavigationView) findCachedViewById(ResourceIds.bnvMain)).setOnNavigationItemSelectedListener(new BottomNavListener(this));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ResourceIds.swipeRefreshLayout);
        // The refresh indicator can be pulled 48dp, converted to pixels, past its trigger point.
        swipeRefreshLayout.setSlingshotDistance(AppUtils.dpToPx(48));
        swipeRefreshLayout.setColorSchemeResources(com.nexus.trader.R.color.primary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        // The markets adapter starts from the saved sorting model, the PreferencesHelper resolved
        // from Koin and the view model's exchange settings, with an empty query.
        SortingModel sortingModel = getViewModel().getSortingModel(0);
        MainViewModel mainViewModel = getViewModel();
        PreferencesHelper preferences = (PreferencesHelper) ComponentCallbackExtKt.getKoin((ComponentCallbacks) this).get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        ExchangeSettings exchangeSettings = getViewModel().getExchangeSettings();
        SortingType type = sortingModel.getType();
        boolean isAscending = sortingModel.isAscending();
        this.adapterMarkets = new MarketsAdapter(this, mainViewModel, this, preferences, exchangeSettings, '-', type, isAscending, "");
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.rvMarkets);
        // setHasFixedSize lets the list skip a layout pass when only item contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MarketsAdapter marketsAdapter = this.adapterMarkets;
        if (marketsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterMarkets");
            throw null;
        }
        // The header spacing decoration is built from the same adapter instance that is set on the
        // list below.
        recyclerView.addItemDecoration(new HeaderSpacingDecoration(marketsAdapter));
        MarketsAdapter marketsAdapter2 = this.adapterMarkets;
        if (marketsAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterMarkets");
            throw null;
        }
        recyclerView.setAdapter(marketsAdapter2);
        MarketsAdapter marketsAdapter3 = this.adapterMarkets;
        if (marketsAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterMarkets");
            throw null;
        }
        // The swipe callback receives this activity as its SwipeListener, so row swipes arrive in
        // onSwipeProgress.
        SwipeCallback swipeCallback = new SwipeCallback(this, marketsAdapter3, this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ResourceIds.rvMarkets);
        // Attaches the swipe helper to the markets list, detaching it from any previous list first
        touchHelper.attachToRecyclerView(recyclerView2);
        // The orders list is set up like the markets list, with its own sorting model, a top
        // spacing decoration and an empty starting query.
        SortingModel sortingModel2 = getViewModel().getSortingModel(1);
        this.adapterOrders = new OrdersAdapter(this, getViewModel(), this, this, sortingModel2.getType(), sortingModel2.isAscending(), "");
        RecyclerView recyclerView6 = (RecyclerView) findCachedViewById(ResourceIds.rvOrders);
        recyclerView6.setHasFixedSize(true);
        recyclerView6.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OrdersAdapter ordersAdapter = this.adapterOrders;
        if (ordersAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterOrders");
            throw null;
        }
        recyclerView6.addItemDecoration(new TopSpacingDecoration(ordersAdapter));
        OrdersAdapter ordersAdapter2 = this.adapterOrders;
        if (ordersAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterOrders");
            throw null;
        }
        recyclerView6.setAdapter(ordersAdapter2);
        ((MaterialButton) findCachedViewById(ResourceIds.btnOrdersLogin)).setOnClickListener(new LoginClickListener(this));
        SortingModel sortingModel3 = getViewModel().getSortingModel(3);
        MainViewModel mainViewModel2 = getViewModel();
        // The LiveData may have no value yet; null is treated as false, so empty balances are
        // shown until the preference arrives.
        Boolean hideEmpty = getViewModel().getHideEmptyBalances().getValue();
        boolean hideEmptyValue = hideEmpty == null ? false : hideEmpty;
        SortingType walletsType = sortingModel3.getType();
        boolean walletsAscending = sortingModel3.isAscending();
        this.adapterWallets = new WalletsAdapter(this, mainViewModel2, this, this, hideEmptyValue, walletsType, walletsAscending, "");
        RecyclerView recyclerView7 = (RecyclerView) findCachedViewById(ResourceIds.rvWallets);
        // Wallets scroll horizontally, and CenterSnapHelper settles the list on the item nearest
        // the centre after a fling.
        recyclerView7.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        WalletsAdapter walletsAdapter = this.adapterWallets;
        if (walletsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterWallets");
            throw null;
        }
        recyclerView7.setAdapter(walletsAdapter);
        recyclerView7.setOnTouchListener(new SwipeTouchListener(this));
        new CenterSnapHelper().attachToRecyclerView((RecyclerView) findCachedViewById(ResourceIds.rvWallets));
        CheckBox checkBox = (CheckBox) findCachedViewById(ResourceIds.cbWalletsHideZero);
        Boolean hideEmptyChecked = getViewModel().getHideEmptyBalances().getValue();
        // The checked state is set before the listener is attached, so this initial value does not
        // fire CheckedChangeListener.
        checkBox.setChecked(hideEmptyChecked != null ? hideEmptyChecked.booleanValue() : false);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        ViewPager viewPager = (ViewPager) findCachedViewById(ResourceIds.vpWallets);
        Intrinsics.checkNotNullExpressionValue(viewPager, "vpWallets");
        // The pager adapter is given the ViewPager it fills, and that pager keeps two pages on
        // each side of the current one built off screen.
        adapterWalletActions = new WalletPagerAdapter(this, viewPager);
        ViewPager viewPager2 = (ViewPager) findCachedViewById(ResourceIds.vpWallets);
        viewPager2.setOffscreenPageLimit(2);
        WalletPagerAdapter walletPagerAdapter = adapterWalletActions;
        if (walletPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterWalletActions");
            throw null;
        }
        viewPager2.setAdapter(walletPagerAdapter);
        viewPager2.addOnPageChangeListener(new PageChangeListener(this));
        ((TabLayout) findCachedViewById(ResourceIds.tlWallets)).setupWithViewPager((ViewPager) findCachedViewById(ResourceIds.vpWallets));
        // Deposits and withdrawals share the wallets sorting model, differ only in TransactionType
        // and start with an empty query.
        adapterDeposits = new WalletActionAdapter(this, getViewModel(), TransactionType.DEPOSIT, sortingModel3.getType(), sortingModel3.isAscending(), "");
        adapterWithdrawals = new WalletActionAdapter(this, getViewModel(), TransactionType.WITHDRAWAL, sortingModel3.getType(), sortingModel3.isAscending(), "");
        ((MaterialButton) findCachedViewById(ResourceIds.btnWalletsLogin)).setOnClickListener(new OpenLoginListener(this));
        // Observers are registered after every adapter field and layoutSort are assigned, because
        // renderScreen and the static accessors throw while those are null.
        getViewModel().getScreen().observe(this, new MainObserver(4, this));
        Drawable searchIcon = getDrawable(com.nexus.trader.R.drawable.ic_search);
        Drawable clearIcon = getDrawable(com.nexus.trader.R.drawable.ic_clear);
        // TransitionSet runs its children together by default, so the fade and the slide from the
        // top both last 200 ms and end at the same time.
        TransitionSet transitionSet = new TransitionSet();
        Transition fade = new Fade();
        fade.setDuration(200L);
        fade.setInterpolator(new FastOutSlowInInterpolator());
        transitionSet.addTransition(fade);
        Transition slide = new Slide(Gravity.TOP);
        slide.setDuration(200L);
        slide.setInterpolator(new FastOutSlowInInterpolator());
        transitionSet.addTransition(slide);
        // The search observer gets the transition and both icons, clear and search, so it can
        // animate the bar and swap the icon on each visibility change.
        getViewModel().getSearchVisible().observe(this, new SearchToggleObserver(this, transitionSet, clearIcon, searchIcon));
        getViewModel().getMarketData().observe(this, new MainObserver(5, this));
        getViewModel().getOrdersData().observe(this, new MainObserver(6, this));
        getViewModel().getWallets().observe(this, new MainObserver(7, this));
        getViewModel().getAuthState().observe(this, new MainObserver(8, this));
        getViewModel().getMarketSelected().observe(this, new MainObserver(9, this));
        getViewModel().getOrderCancelled().observe(this, new MainObserver(10, this));
        getViewModel().getResetEvent().observe(this, new MainObserver(11, this));
        getViewModel().getBaseCurrency().observe(this, new MainObserver(0, this));
        // A mutable flag shared with the PieChartObserver instance, starting as true for the first
        // wallets update.
        Ref.BooleanRef isFirst = new Ref.BooleanRef();
        isFirst.element = true;
        getViewModel().getWalletsWithBaseCurrency().observe(this, new PieChartObserver(this, isFirst));
        getViewModel().getWalletDeposits().observe(this, new DepositsObserver(this));
        getViewModel().getWalletWithdrawals().observe(this, new WithdrawalsObserver(this));
        // The hide-empty preference is observed here as well as read once above, so later changes
        // reach the screen after the adapter was built.
        getViewModel().getHideEmptyBalances().observe(this, new MainObserver(1, this));
        getViewModel().getErrorMessages().observe(this, new MainObserver(2, this));
        getViewModel().getMessages().observe(this, new MainObserver(3, this));
    }

    @Override
    public void onOrderClicked(Order order) {
        if (order == null) {
            Intrinsics.checkNotNullParameter(null, "order");
            throw null;
        }
        getViewModel().onOrderSelected(order);
    }

    @Override
    public String transform(String currency) {
        if (currency == null) {
            Intrinsics.checkNotNullParameter(null, "currency");
            throw null;
        }
        return getViewModel().getCurrencyLogo(currency);
    }

    @Override
    public void onSwipeProgress(RecyclerView.ViewHolder item, float dX) {
        if (item == null) {
            Intrinsics.checkNotNullParameter(null, "item");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout;
        boolean enabled;
        if (dX != 0.0F) {
            float abs = Math.abs(dX);
            View itemView = item.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "item.itemView");
            if (abs != itemView.getWidth()) {
                SwipeRefreshLayout swipeRefreshLayout1 = (SwipeRefreshLayout) findCachedViewById(ResourceIds.swipeRefreshLayout);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout1, "swipeRefreshLayout");
                // If a refresh is already running, a partial swipe leaves the layout as it is
                // instead of disabling it.
                if (swipeRefreshLayout1.isRefreshing()) {
                    return;
                }
                swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ResourceIds.swipeRefreshLayout);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
                enabled = false;
            } else {
                swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ResourceIds.swipeRefreshLayout);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
                enabled = true;
            }
        } else {
            swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ResourceIds.swipeRefreshLayout);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
            enabled = true;
        }
        swipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void onMarketClick(Market market) {
        if (market == null) {
            Intrinsics.checkNotNullParameter(null, "market");
            throw null;
        }
        Class<MarketActivity> activityClass = MarketActivity.class;
        kotlin.Pair[] extras = new kotlin.Pair[5];
        MarketSummary summary = (MarketSummary) market;
        extras[0] = new kotlin.Pair<>("KEY_MARKET_SYMBOL", summary.symbol);
        extras[1] = new kotlin.Pair<>("KEY_MARKET_NOTICE", summary.notice);
        extras[2] = new kotlin.Pair<>("KEY_MIN_TRADE_QUANTITY", summary.minTradeSize);
        extras[3] = new kotlin.Pair<>("KEY_IS_RESTRICTED", summary.isRestricted);
        extras[4] = new kotlin.Pair<>("KEY_MARKET_LOGO", summary.logoUrl);
        ActivityStarter.startActivity(this, activityClass, extras);
    }

    public MainActivity() {
        // Lazy initializer for the typeface; it captures this activity as the Context for
        // ResourcesCompat.getFont.
        final class TypefaceLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Typeface font = ResourcesCompat.getFont(MainActivity.this, com.nexus.trader.R.font.rubik_regular);
                if (font == null) {
                    throw new IllegalStateException();
                }
                return font;
            }

            public TypefaceLoader() {
                super(0);
            }
        }
        typefaceLazy = LazyKt.lazy(new TypefaceLoader());
    }

    /**
     * Static accessors hand the adapters to code outside the class and throw
     * UninitializedPropertyAccessException when initViews has not yet assigned them.
     */
    public static final OrdersAdapter accessAdapterOrders(MainActivity activity) {
        OrdersAdapter ordersAdapter = activity.adapterOrders;
        if (ordersAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterOrders");
            throw null;
        }
        return ordersAdapter;
    }

    public static final WalletPagerAdapter accessAdapterWalletActions(MainActivity activity) {
        WalletPagerAdapter walletPagerAdapter = activity.adapterWalletActions;
        if (walletPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterWalletActions");
            throw null;
        }
        return walletPagerAdapter;
    }

    public static final WalletsAdapter accessAdapterWallets(MainActivity activity) {
        WalletsAdapter walletsAdapter = activity.adapterWallets;
        if (walletsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapterWallets");
            throw null;
        }
        return walletsAdapter;
    }

    /**
     * Returns the lazily resolved view model, creating it on the first call.
     */
    public static final MainViewModel accessViewModel(MainActivity activity) {
        return activity.getViewModel();
    }

    // The names the screen's listeners and observers use for the accessors above
    public static MainViewModel getViewModel(MainActivity activity) {
        return accessViewModel(activity);
    }

    public static OrdersAdapter getOrdersAdapter(MainActivity activity) {
        return accessAdapterOrders(activity);
    }

    public static WalletPagerAdapter getWalletActionsAdapter(MainActivity activity) {
        return accessAdapterWalletActions(activity);
    }

    public static WalletsAdapter getWalletsAdapter(MainActivity activity) {
        return accessAdapterWallets(activity);
    }

    public View findCachedViewById(int id) {
        // The map is created on first use and then reused for the life of the activity.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // The first call for an id runs findViewById and stores the result; later calls return the
        // stored view. A lookup that returns null stores null, so that id is looked up again on
        // each call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onPause() {
        // The view model is paused before the activity's own onPause runs, and onResume below
        // resumes it only after super.onResume.
        getViewModel().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Override
    public int getLayoutId() {
        // Layout resource whose views findCachedViewById looks up, including vfMain, the lists and
        // the search field.
        return com.nexus.trader.R.layout.activity_main;
    }

    public final MainViewModel getViewModel() {
        // getValue runs MainViewModelProvider on the first call and returns the same instance
        // afterwards.
        Lazy lazyViewModel = this.viewModel;
        return (MainViewModel) lazyViewModel.getValue();
    }
}
