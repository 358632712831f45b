/*
 * Drives the main screen from the exchange repository. init registers this model as the
 * repository's auth listener and launches load, which fetches the markets and then, when
 * authorized, the account. Results go into private MutableLiveData that the activity reads through
 * read-only getters. The markets list and walletList are shared by the two loads, so wallets that
 * arrive before the prices are valued again once markets load. Each page's query, sorting and
 * refreshing flag live on its MainScreen in screens; a sorting change swaps in a new screen
 * object, saves the model and emits it.
 */
package app.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.core.content.edit
import app.auth.AuthLevel
import app.auth.MainScreen
import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.exchange.bittrex.repository.AuthListener
import app.exchange.bittrex.repository.ExchangeRepository
import app.exchange.bittrex.repository.ExchangeRepository.ErrorResult
import app.listener.CurrencyLogoHelper
import app.market.scope.ExchangeMarkets
import app.market.scope.ExchangeSettings
import app.market.scope.Market
import app.market.scope.MarketSummary
import app.market2.Order
import app.model.result.ApiException
import app.model.result.ApiResult
import app.model.result.Async
import app.model.result.Success
import app.ui.base.BaseViewModel
import app.ui.util.SingleLiveEvent
import app.util.moshi
import app.wallet.BaseCurrency
import app.wallet.DepositTransaction
import app.wallet.Wallet
import app.wallet.WithdrawalTransaction
import com.nexus.trader.data.model.local.sorting.SortingModel
import com.nexus.trader.data.model.local.sorting.SortingType
import com.nexus.trader.data.model.remote.BittrexErrorModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The main screen's state: its four pages (markets, orders, alerts, wallets) with each page's
 * sorting, search query and refreshing flag, and the data they show. Markets load for everyone;
 * orders, wallets, deposits and withdrawals once the repository holds keys.
 */
class MainViewModel(
  private val moshiHelper: SortingAdapterHolder,
  private val preferencesHelper: PreferencesHelper,
  private val exchangeRepository: ExchangeRepository,
  private val currencyLogoHelper: CurrencyLogoHelper
) : BaseViewModel(), AuthListener {

  // One per page, in the order of the main flipper's children
  private val screens: MutableList<MainScreen> = mutableListOf(
    MainScreen.MarketsScreen(MARKETS, savedSorting(MARKETS)),
    MainScreen.OrdersScreen(ORDERS, savedSorting(ORDERS)),
    MainScreen.AlertsScreen(ALERTS, savedSorting(ALERTS)),
    MainScreen.WalletsScreen(WALLETS, savedSorting(WALLETS))
  )

  /**
   * Starts on the markets page; every later value is one of the objects in screens.
   */
  private val screenData = MutableLiveData<MainScreen>(screens[MARKETS])
  private val searchVisibleData = MutableLiveData(false)
  /**
   * first is whether the latest market load succeeded; second is the latest markets that did load,
   * which a failed load keeps.
   */
  private val marketDataSource = MutableLiveData<Pair<Boolean, ExchangeMarkets?>>()
  private val ordersDataSource = MutableLiveData<Pair<List<Order>, List<Order>>?>()
  private val walletsData = MutableLiveData<List<Wallet>?>()
  private val baseCurrencyData = MutableLiveData<BaseCurrency?>()
  private val walletsWithBaseCurrencyData = MutableLiveData<Pair<BaseCurrency, List<Wallet>>?>()
  private val depositsData = MutableLiveData<List<DepositTransaction>?>()
  private val withdrawalsData = MutableLiveData<List<WithdrawalTransaction>?>()
  /**
   * Read once from preferences, false when never set; setHideEmptyBalances writes both.
   */
  private val hideEmptyBalancesData = MutableLiveData(preferencesHelper.preferences.getBoolean(KEY_HIDE_EMPTY_BALANCES, false))
  /**
   * Market symbol to price, rebuilt on each market load; calculateOrderValue reads it for open
   * orders without a rate.
   */
  private val pricesData = MutableLiveData<Map<String, Double>>(emptyMap())
  private val marketSelectedEvent = SingleLiveEvent<Market>()
  private val orderCancelledEvent = SingleLiveEvent<Pair<Order, Boolean>>()
  private val resetEventData = SingleLiveEvent<Unit>()

  /**
   * The latest loaded markets, read by showWallets for valuation and by onOrderSelected to find an
   * order's market.
   */
  private var markets: List<Market> = emptyList()
  /**
   * The latest wallets, kept so a later market load can value them again; null after a logout.
   */
  private var walletList: List<Wallet>? = null
  private var loaded = false
  /**
   * Set by onPause so that only a resume after a pause reloads.
   */
  private var paused = false

  val screen: LiveData<MainScreen> get() = screenData
  val searchVisible: LiveData<Boolean> get() = searchVisibleData
  val marketData: LiveData<Pair<Boolean, ExchangeMarkets?>> get() = marketDataSource
  val ordersData: LiveData<Pair<List<Order>, List<Order>>?> get() = ordersDataSource
  val wallets: LiveData<List<Wallet>?> get() = walletsData
  val baseCurrency: LiveData<BaseCurrency?> get() = baseCurrencyData
  val walletsWithBaseCurrency: LiveData<Pair<BaseCurrency, List<Wallet>>?> get() = walletsWithBaseCurrencyData
  val walletDeposits: LiveData<List<DepositTransaction>?> get() = depositsData
  val walletWithdrawals: LiveData<List<WithdrawalTransaction>?> get() = withdrawalsData
  val hideEmptyBalances: LiveData<Boolean> get() = hideEmptyBalancesData
  val prices: LiveData<Map<String, Double>> get() = pricesData
  val marketSelected: LiveData<Market> get() = marketSelectedEvent
  val orderCancelled: LiveData<Pair<Order, Boolean>> get() = orderCancelledEvent
  val resetEvent: LiveData<Unit> get() = resetEventData

  init {
    // Sets the auth state at once; the first load below then knows whether to load the account
    exchangeRepository.addListener(this)
    // The load runs in this model's scope; authState is already set by the listener call above.
    launch { load() }
  }

  fun getExchangeSettings(): ExchangeSettings = exchangeRepository.marketState

  fun getSortingModel(screenIndex: Int): SortingModel = screens[screenIndex].model

  // Whether the account's orders and wallets have been loaded since the last login
  fun isLoaded(): Boolean = loaded

  /**
   * Looks up the logo stored under "L:" followed by the currency, null when none is stored.
   */
  fun getCurrencyLogo(currency: String): String? = currencyLogoHelper.logos["L:$currency"]

  /**
   * previous null is the first call; connected loads the account; a drop from AUTHORIZED wipes it;
   * staying unauthorized does nothing.
   */
  override fun onAuthChanged(connected: Boolean) {
    val previous = authState.value
    authState.value = if (connected) AuthLevel.AUTHORIZED else AuthLevel.UNAUTHORIZED
    when {
      // the first call comes from init, whose load follows
      previous == null -> return
      connected -> launch { loadAccount() }
      previous == AuthLevel.AUTHORIZED -> {
        // Clears every account value and walletList, so a later market load cannot show the old
        // wallets again.
        loaded = false
        walletList = null
        ordersDataSource.value = null
        walletsData.value = null
        baseCurrencyData.value = null
        walletsWithBaseCurrencyData.value = null
        depositsData.value = null
        withdrawalsData.value = null
        resetEventData.value = Unit
      }
    }
  }

  // Shows the page of the bottom navigation's index (0 markets, 1 orders, 2 alerts, 3 wallets)
  fun selectScreen(index: Int) {
    // Reselecting the shown page emits nothing, so observers do not redraw.
    if (screenData.value?.id != index) screenData.value = screens[index]
  }

  fun toggleSearch() {
    // A null value counts as hidden, so the first toggle shows the field.
    searchVisibleData.value = searchVisibleData.value != true
  }

  fun setQuery(query: String) {
    val screen = screenData.value ?: return
    // The screen is changed in place, so it is set again to make observers see the new query.
    if (screen.query != query) {
      screen.query = query
      screenData.value = screen
    }
  }

  fun setSortingType(type: SortingType) {
    val screen = screenData.value ?: return
    updateSorting(screen, screen.model.copy(type = type))
  }

  fun setAscending(ascending: Boolean) {
    val screen = screenData.value ?: return
    updateSorting(screen, screen.model.copy(ascending = ascending))
  }

  // Hides the wallets with nothing in them (the wallets page's hide-zero box); remembered
  fun setHideEmptyBalances(hide: Boolean) {
    // Unchanged values are neither saved nor emitted.
    if (hideEmptyBalancesData.value != hide) {
      preferencesHelper.preferences.edit { putBoolean(KEY_HIDE_EMPTY_BALANCES, hide) }
      hideEmptyBalancesData.value = hide
    }
  }

  /**
   * Every page shows refreshing while the load runs, and all are cleared together afterwards.
   */
  fun reload(): Job = launch {
    setRefreshing(true)
    load()
    setRefreshing(false)
  }

  fun onPause() {
    paused = true
  }

  // Coming back from another screen loads again, as orders or balances may have changed there
  fun onResume() {
    // The first resume after creation finds paused false, so it does not repeat the load init
    // started.
    if (paused) {
      paused = false
      launch { load() }
    }
  }

  // A closed order's cost is known; an open one's is its quantity at its rate (or the last price)
  fun calculateOrderValue(order: Order): Double =
    if (order.isClosed) {
      // Open example: 2 units with no rate in a market priced 0.05 give 2 × 0.05 = 0.1; a missing
      // quantity, or no rate and no price, gives 0.
      order.costOrProceeds
    } else {
      (order.quantity ?: 0.0) * (order.rate ?: pricesData.value?.get(order.marketSymbol) ?: 0.0)
    }

  /**
   * Success emits the order the repository returns; failure emits the order that was passed in,
   * with false, and posts the reason.
   */
  fun cancelOrder(order: Order): Job = launch {
    when (val result = exchangeRepository.cancelOrder(order.id)) {
      is Success -> orderCancelledEvent.value = result.value to true
      else -> {
        orderCancelledEvent.value = order to false
        postMessage("Couldn't cancel the order: ${describe(result)}")
      }
    }
  }

  fun onOrderSelected(order: Order) {
    // When the symbol is not among the loaded markets, for example before any market load, no
    // event fires.
    markets.firstOrNull { (it as MarketSummary).symbol == order.marketSymbol }?.let {
      marketSelectedEvent.value = it
    }
  }

  /**
   * Equal models return early; otherwise a new screen of the same subtype carries over the query
   * and refreshing flag and replaces the old one at its id, so getSortingModel sees it.
   */
  private fun updateSorting(screen: MainScreen, model: SortingModel) {
    if (screen.model == model) return
    val updated = when (screen) {
      is MainScreen.MarketsScreen -> MainScreen.MarketsScreen(screen.id, model)
      is MainScreen.OrdersScreen -> MainScreen.OrdersScreen(screen.id, model)
      is MainScreen.AlertsScreen -> MainScreen.AlertsScreen(screen.id, model)
      is MainScreen.WalletsScreen -> MainScreen.WalletsScreen(screen.id, model)
    }
    updated.query = screen.query
    updated.isRefreshing = screen.isRefreshing
    screens[screen.id] = updated
    // Saved under the page's name; savedSorting reads it back on the next start.
    preferencesHelper.saveSorting(SCREEN_NAMES[screen.id], model)
    screenData.value = updated
  }

  /**
   * The key is "KEY_SCREEN_SORTING:" plus the page name; with no saved value, the page's default
   * from DEFAULT_SORTING is used.
   */
  private fun savedSorting(screen: Int): SortingModel =
    preferencesHelper.preferences.getString("KEY_SCREEN_SORTING:${SCREEN_NAMES[screen]}", null)
      ?.let { moshiHelper.sortingAdapter.fromJson(it) }
      ?: DEFAULT_SORTING[screen]

  private fun setRefreshing(refreshing: Boolean) {
    screens.forEach { it.isRefreshing = refreshing }
    // Setting the same object again makes observers read the changed flags.
    screenData.value = screenData.value
  }

  /**
   * Markets come first, so that wallets loaded by the account are valued at fresh prices.
   */
  private suspend fun load() {
    loadMarkets()
    if (isAuthorized) loadAccount()
  }

  private suspend fun loadMarkets() {
    when (val result = exchangeRepository.getMarkets()) {
      is Success -> {
        val exchange = result.value
        markets = exchange.markets
        // Each market's symbol maps to its price; a repeated symbol keeps the last one.
        pricesData.value = markets.associate { (it as MarketSummary).symbol to it.price }
        marketDataSource.value = true to exchange
        currencyLogoHelper.saveLogos(markets, exchange.exchange.baseCurrency)
        // Wallets loaded earlier are valued again at the new prices.
        walletList?.let { showWallets(it) }
      }
      else -> {
        // A failure keeps the last markets and only flips the flag, so the list stays on screen.
        marketDataSource.value = false to marketDataSource.value?.second
        postMessage("Couldn't load the markets: ${describe(result)}")
      }
    }
  }

  // A logout while loading (an invalid key wipes the keys) ends the load and leaves the reset state
  // alone; the next signed call would throw for the missing keys.
  private suspend fun loadAccount() {
    // Orders and wallets are both fetched before either is shown; authorization is checked after
    // each suspending call.
    val orders = exchangeRepository.getOrders()
    if (!isAuthorized) return
    val balances = exchangeRepository.getWallets()
    if (!isAuthorized) return
    // Set once both answers are back while still authorized, whether or not they succeeded.
    loaded = true
    if (orders is Success) ordersDataSource.value = orders.value else postMessage("Couldn't load the orders: ${describe(orders)}")
    if (balances is Success) showWallets(balances.value) else postMessage("Couldn't load the wallets: ${describe(balances)}")
    // Deposit and withdrawal failures post no message and leave the old values.
    exchangeRepository.getDeposits(TRANSACTION_COUNT).let { if (it is Success) depositsData.value = it.value }
    if (!isAuthorized) return
    exchangeRepository.getWithdrawals(TRANSACTION_COUNT).let { if (it is Success) withdrawalsData.value = it.value }
  }

  // Values the wallets at the markets' prices, then shows them with their totals
  private suspend fun showWallets(list: List<Wallet>) {
    // Stored first, so a market load that finishes during the valuation below revalues these
    // wallets.
    walletList = list
    val total = exchangeRepository.processWalletsWithMarkets(markets, list)
    baseCurrencyData.value = total
    walletsWithBaseCurrencyData.value = total to list
    walletsData.value = list
  }

  /**
   * Async reads the message from the error body, or falls back to an unavailable-exchange text;
   * ApiException uses the message of an ErrorResult cause, or falls back to a connection text; any
   * other result gives an empty string.
   */
  private fun describe(result: ApiResult<*>): String = when (result) {
    is Async -> result.source?.moshi<BittrexErrorModel>(moshiHelper)?.message ?: "the exchange is unavailable"
    is ApiException -> (result.cause as? ErrorResult)?.message ?: "please check your internet connection"
    else -> ""
  }

  /**
   * The page indices match the order of screens, SCREEN_NAMES and DEFAULT_SORTING.
   */
  companion object {
    const val MARKETS = 0
    const val ORDERS = 1
    const val ALERTS = 2
    const val WALLETS = 3

    private const val TRANSACTION_COUNT = 50
    private const val KEY_HIDE_EMPTY_BALANCES = "KEY_HIDE_EMPTY_BALANCES"
    private val SCREEN_NAMES = listOf("MARKETS", "ORDERS", "ALERTS", "WALLETS")
    /**
     * Every page's default sorting is descending.
     */
    private val DEFAULT_SORTING = listOf(
      SortingModel(SortingType.VOLUME, false),
      SortingModel(SortingType.DATE, false),
      SortingModel(SortingType.VOLUME, false),
      SortingModel(SortingType.VALUE, false)
    )
  }
}
