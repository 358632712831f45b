/*
 * Launches MainActivity against the local exchange server and checks the markets page: scope
 * chips, search, sorting, the watchlist swipe, pull to refresh and the scroll-to-top tap. It also
 * checks logout on a rejected key, page switching through the bottom navigation with a login, and
 * what tapping an active or an inactive market does. The Screens helpers launch the activity, read
 * row names and let the main looper settle. Sort and scope choices survive a new launch within a
 * test, so stored preferences carry across activities.
 */
package com.nexus.trader.ui.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.exchange.bittrex.repository.ExchangeRepository
import app.market2.OrderSide
import app.market2.OrderType
import app.model.result.Success
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.nexus.trader.Harness
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import com.nexus.trader.ui.login.LoginActivity
import com.nexus.trader.ui.main.Screens.launch
import com.nexus.trader.ui.main.Screens.list
import com.nexus.trader.ui.main.Screens.logIn
import com.nexus.trader.ui.main.Screens.row
import com.nexus.trader.ui.main.Screens.settle
import com.nexus.trader.ui.main.Screens.show
import com.nexus.trader.ui.market.MarketActivity
import exchange.ExchangeServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MainActivityTest {

  private lateinit var server: ExchangeServer

  @Before
  fun setUp() {
    server = Harness.startExchange()
  }

  @After
  fun tearDown() {
    stopKoin()
    server.stop()
  }

  private val MainActivity.markets get() = findViewById<RecyclerView>(R.id.rvMarkets)

  private fun <T : View> MainActivity.view(id: Int): T = findViewById(id)

  /**
   * Row names begin with section headers such as Markets, so the six markets give seven entries.
   */
  private fun MainActivity.rows() = list(R.id.rvMarkets)

  private fun MainActivity.row(name: String) = row(R.id.rvMarkets, name, R.id.tvMarketName)

  /**
   * The scope chips are looked up inside the markets list, where they are drawn as part of its
   * content.
   */
  private fun MainActivity.chips(): ChipGroup = markets.findViewById(R.id.cgMarketScopes)

  private fun MainActivity.change(name: String) = row(name).findViewById<TextView>(R.id.tvMarketChange)

  @Test
  fun theAppStartsOnTheMarketsPage() {
    val activity = launch()
    assertEquals(0, activity.view<ViewFlipper>(R.id.vfMain).displayedChild)
    val chips = activity.chips()
    // Chip order matters here, because index 3, clicked in the scope test, is Ether markets.
    assertEquals(listOf("USD markets", "USDT markets", "Bitcoin markets", "Ether markets"), (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
    // With no saved choice, the Bitcoin scope is checked.
    assertEquals("Bitcoin markets", chips.findViewById<Chip>(chips.checkedChipId).text.toString())
    assertTrue(activity.view<TextView>(R.id.tvExchangeVolume).text.matches(Regex("Vol: [0-9.]+k USD")))
    // by volume, the highest first
    assertEquals(listOf("Markets", "Ethereum (ETH)", "Dogecoin (DOGE)", "Cardano (ADA)", "Ripple (XRP)", "Lumen (XLM)", "Litecoin (LTC)"), activity.rows())
    val ethereum = activity.row("Ethereum (ETH)")
    // Rank follows volume, so the top row is ranked 1.
    assertEquals("1", ethereum.findViewById<TextView>(R.id.tvMarketRank).text.toString())
    assertTrue(ethereum.findViewById<TextView>(R.id.tvMarketVolume).text.matches(Regex("Vol: [0-9.]+ BTC")))
    // Prices in the Bitcoin scope carry the Ƀ prefix and are quoted in BTC.
    assertTrue(ethereum.findViewById<TextView>(R.id.tvMarketPrice).text.matches(Regex("Ƀ0\\.06[0-9]+")))
    assertTrue(activity.change("Ethereum (ETH)").text.matches(Regex("[0-9.]+%")))
    // Ethereum's change matched digits with no minus sign, so a rise shows green. Cardano's change
    // falls and shows red.
    assertEquals(activity.getColor(R.color.green_600), activity.change("Ethereum (ETH)").currentTextColor)
    assertEquals(activity.getColor(R.color.red_600), activity.change("Cardano (ADA)").currentTextColor)
  }

  @Test
  fun aScopeChipShowsItsMarketsAndIsRemembered() {
    val activity = launch()
    (activity.chips().getChildAt(3) as Chip).performClick()
    // Only Litecoin is listed under the Ether scope.
    assertEquals(listOf("Markets", "Litecoin (LTC)"), activity.rows())
    // A second launch reads the stored scope and rebuilds the same list.
    val again = launch()
    assertEquals("Ether markets", again.chips().findViewById<Chip>(again.chips().checkedChipId).text.toString())
    assertEquals(listOf("Markets", "Litecoin (LTC)"), again.rows())
  }

  @Test
  fun searchFiltersByCodeOrNameAndClearOrBackClosesIt() {
    val activity = launch()
    val search = activity.view<EditText>(R.id.etSearch)
    activity.view<ImageView>(R.id.ivSearch).performClick()
    // settle lets the main looper run the posted work that shows the search field.
    settle()
    assertEquals(View.VISIBLE, search.visibility)
    assertEquals(View.GONE, activity.view<View>(R.id.tvExchangeVolume).visibility)
    search.setText("lite")
    assertEquals(listOf("Markets", "Litecoin (LTC)"), activity.rows())
    // "lite" matched a name, and "xr" matches the XRP code even though the name is Ripple. So the
    // filter checks both, and lowercase queries find uppercase codes.
    search.setText("xr")
    assertEquals(listOf("Markets", "Ripple (XRP)"), activity.rows())
    // the clear icon closes it
    activity.view<ImageView>(R.id.ivSearch).performClick()
    // All seven entries return once the query is cleared.
    assertEquals(7, activity.rows().size)
    assertEquals(View.GONE, search.visibility)
    assertEquals("", search.text.toString())
    // back closes it, then leaves
    activity.view<ImageView>(R.id.ivSearch).performClick()
    search.setText("eth")
    assertEquals(listOf("Markets", "Ethereum (ETH)"), activity.rows())
    // The first back press only closes the search; the second finishes the activity.
    activity.onBackPressed()
    assertEquals(7, activity.rows().size)
    assertEquals(View.GONE, search.visibility)
    assertFalse(activity.isFinishing)
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun theSortChoiceAndDirectionReorderTheListAndSurviveARestart() {
    val activity = launch()
    activity.view<ImageView>(R.id.ivSort).performClick()
    val popup = activity.layoutSort
    assertTrue(popup.isShown)
    // Name sort starts descending, with Ripple first and Cardano last.
    popup.findViewById<RadioButton>(R.id.rbMarketsSortName).performClick()
    assertEquals(listOf("Markets", "Ripple (XRP)", "Lumen (XLM)", "Litecoin (LTC)", "Ethereum (ETH)", "Dogecoin (DOGE)", "Cardano (ADA)"), activity.rows())
    // The direction toggle flips the same order to ascending.
    popup.findViewById<View>(R.id.ivSortAscending).performClick()
    val byName = listOf("Markets", "Cardano (ADA)", "Dogecoin (DOGE)", "Ethereum (ETH)", "Litecoin (LTC)", "Lumen (XLM)", "Ripple (XRP)")
    assertEquals(byName, activity.rows())
    popup.findViewById<RadioButton>(R.id.rbMarketsSortChange).performClick()
    // Ascending change puts Cardano first, the market shown red above.
    assertEquals("Cardano (ADA)", activity.rows()[1])
    // Switching back to name leaves name ascending as the saved state for the relaunch check.
    popup.findViewById<RadioButton>(R.id.rbMarketsSortName).performClick()

    val again = launch()
    assertTrue(again.layoutSort.findViewById<RadioButton>(R.id.rbMarketsSortName).isChecked)
    assertEquals(byName, again.rows())
  }

  /**
   * Sends a synthetic horizontal drag across a row: down near the left edge, then ten moves of a
   * tenth of the list's width each, then up past the right edge, all at the row's vertical centre.
   * Idling 10 ms between moves gives the drag both time and speed. For a list 360 px wide, step 5
   * lands at x = 20 + 5 × 36 = 200.
   */
  private fun MainActivity.swipe(name: String) {
    val row = row(name)
    // row.top is relative to the list, which is where the events are dispatched.
    val y = row.top + row.height / 2f
    // All events share this down time, so they form one gesture.
    val time = SystemClock.uptimeMillis()
    fun event(action: Int, x: Float) = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
    markets.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20f))
    for (step in 1..10) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
      markets.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20f + step * markets.width / 10f))
    }
    markets.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20f + markets.width))
    // settle lets the swipe and the list update finish before the rows are read.
    settle()
  }

  @Test
  fun swipingAMarketPutsItInTheWatchlistAndSwipingAgainTakesItOut() {
    val activity = launch()
    activity.swipe("Lumen (XLM)")
    // The swiped market moves into a Watchlist section above Markets and leaves the Markets
    // section.
    assertEquals(listOf("Watchlist", "Lumen (XLM)", "Markets", "Ethereum (ETH)", "Dogecoin (DOGE)", "Cardano (ADA)", "Ripple (XRP)", "Litecoin (LTC)"), activity.rows())
    // The rank stays 5, which is Lumen's place by volume, not its position in the watchlist.
    assertEquals("5", activity.row("Lumen (XLM)").findViewById<TextView>(R.id.tvMarketRank).text.toString())
    activity.swipe("Lumen (XLM)")
    // A second swipe empties the watchlist, and its header goes with it.
    assertEquals(listOf("Markets", "Ethereum (ETH)", "Dogecoin (DOGE)", "Cardano (ADA)", "Ripple (XRP)", "Lumen (XLM)", "Litecoin (LTC)"), activity.rows())
  }

  @Test
  fun pullToRefreshLoadsAgain() {
    // The key pair is stored before launch, so the repository's order call goes through an
    // account.
    logIn()
    val activity = launch()
    val before = activity.row("Litecoin (LTC)").findViewById<TextView>(R.id.tvMarketPrice).text.toString()
    // a trade on the exchange changes the last price
    val repository = GlobalContext.get().get<ExchangeRepository>(named("bittrex"))
    assertTrue(runBlocking { repository.placeOrder("BTC-LTC", OrderSide.BUY, OrderType.LIMIT, 0.0035, 1.0) } is Success)
    // The screen does not reload by itself, so the old price still shows.
    assertEquals(before, activity.row("Litecoin (LTC)").findViewById<TextView>(R.id.tvMarketPrice).text.toString())
    val refresh = activity.view<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    // The refresh listener is a private field of SwipeRefreshLayout. Calling it directly takes the
    // place of the pull gesture.
    ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
    shadowOf(Looper.getMainLooper()).idle()
    // After one idle the app has set the spinner running. waitFor then polls until the reload
    // clears it.
    assertTrue(refresh.isRefreshing)
    waitFor("the refresh") { !refresh.isRefreshing }
    // The new last price from the trade now shows.
    assertNotEquals(before, activity.row("Litecoin (LTC)").findViewById<TextView>(R.id.tvMarketPrice).text.toString())
  }

  @Test
  @Config(qualifiers = "w360dp-h400dp")
  fun tappingTheToolbarScrollsToTheTop() {
    val activity = launch()
    activity.markets.scrollToPosition(7)
    settle()
    val layout = activity.markets.layoutManager as LinearLayoutManager
    assertTrue(layout.findFirstVisibleItemPosition() > 0)
    activity.view<ConstraintLayout>(R.id.layoutToolbar).performClick()
    // Two seconds of looper time let a timed scroll back to the top finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals(0, layout.findFirstVisibleItemPosition())
  }

  @Test
  fun aKeyTheExchangeRejectsLogsOut() {
    // Exceptions that reach the test thread are collected instead of ending the test, so a crash
    // during logout becomes a plain assertion. The original handler is restored in the finally
    // block.
    val crashes = mutableListOf<Throwable>()
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    thread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
    try {
      // The server knows no account for this key, so the app's authenticated calls are rejected.
      logIn(key = "standin-key-of-no-account")
      val activity = launch()
      // The logout shows as the stored key being removed.
      waitFor("the logout") { PreferenceManager.getDefaultSharedPreferences(activity).getString("KEY_NIGHT_MODE", null) == null }
      activity.show(R.id.menu_orders)
      assertTrue(activity.view<MaterialButton>(R.id.btnOrdersLogin).isShown)
      assertEquals(emptyList<Throwable>(), crashes)
    } finally {
      thread.uncaughtExceptionHandler = handler
    }
  }

  @Test
  fun theBottomNavigationSwitchesPagesWhoseLoginButtonsOpenTheLoginAndThenTheAccountLoads() {
    val activity = launch()
    val pages = activity.view<ViewFlipper>(R.id.vfMain)
    val navigation = activity.view<BottomNavigationView>(R.id.bnvMain)
    navigation.selectedItemId = R.id.menu_orders
    settle()
    assertEquals(1, pages.displayedChild)
    // The sort popup's flipper switches to its orders options together with the page.
    assertEquals(1, activity.layoutSort.findViewById<ViewFlipper>(R.id.vfSort).displayedChild)
    val ordersLogin = activity.view<MaterialButton>(R.id.btnOrdersLogin)
    assertTrue(ordersLogin.isShown)
    assertFalse(activity.view<View>(R.id.rvOrders).isShown)
    ordersLogin.performClick()
    // nextStartedActivity removes the intent it returns. So the intent read after the wallets
    // button is that button's own.
    assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    navigation.selectedItemId = R.id.menu_wallets
    settle()
    // The wallets page is child 3 of the flipper.
    assertEquals(3, pages.displayedChild)
    val walletsLogin = activity.view<MaterialButton>(R.id.btnWalletsLogin)
    assertTrue(walletsLogin.isShown)
    assertFalse(activity.view<View>(R.id.layoutWallets).isShown)
    walletsLogin.performClick()
    // The login screen is built from the started intent and given the seeded pair.
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    login.findViewById<TextInputEditText>(R.id.etApiKey).setText(KEY)
    login.findViewById<TextInputEditText>(R.id.etSecretKey).setText(SECRET)
    login.findViewById<View>(R.id.btnLoginContinue).performClick()
    waitFor("the login") { login.isFinishing }
    // The wallets list fills on the main screen that is already open, without launching it again.
    waitFor("the wallets") { activity.view<RecyclerView>(R.id.rvWallets).childCount > 0 }
    assertFalse(walletsLogin.isShown)
    navigation.selectedItemId = R.id.menu_orders
    // The orders page loads too once it is shown.
    waitFor("the orders") { activity.view<RecyclerView>(R.id.rvOrders).childCount > 0 }
    assertFalse(ordersLogin.isShown)
    navigation.selectedItemId = R.id.menu_markets
    settle()
    assertEquals(0, pages.displayedChild)
  }

  @Test
  fun anActiveMarketOpensItsScreenAndAnInactiveOneShowsItsNotice() {
    val activity = launch()
    // The click target is the row's inner item layout.
    activity.row("Litecoin (LTC)").findViewById<View>(R.id.layoutMarketItem).performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(MarketActivity::class.java.name, started.component!!.className)
    assertEquals("BTC-LTC", started.getStringExtra("KEY_MARKET_SYMBOL"))
    assertEquals(0.05, started.getDoubleExtra("KEY_MIN_TRADE_QUANTITY", 0.0), 0.0)
    // The default here is true, so reading false proves the extra was set.
    assertFalse(started.getBooleanExtra("KEY_IS_RESTRICTED", true))
    assertNull(started.getStringExtra("KEY_MARKET_NOTICE"))
    val market = Robolectric.buildActivity(MarketActivity::class.java, started).setup()
    assertEquals("BTC-LTC", market.get().findViewById<TextView>(R.id.tvMarketName).text.toString())
    // The market screen is taken through its whole lifecycle before the main screen is used again.
    market.pause().stop().destroy()
    activity.row("Dogecoin (DOGE)").findViewById<View>(R.id.layoutMarketItem).performClick()
    // An inactive market starts nothing and shows its notice as a toast.
    assertNull(shadowOf(activity).nextStartedActivity)
    assertEquals("The DOGE market is offline while its wallet is under maintenance.", ShadowToast.getTextOfLatestToast())
  }
}
