/*
 * Drives the main screen's wallets page against an exchange server that is started fresh for each
 * test, with the seeded key pair stored before any screen launches. Each test launches the app
 * through its launcher intent, switches the bottom navigation to the wallets page and waits for
 * wallet rows. It then checks the cards and net worth, the distribution pie, the zero-balance
 * filter, sorting and search, the deposit and withdrawal tabs, and a disabled wallet's notice. The
 * expected names, amounts and orders all follow from the server's seeded data.
 */
package com.nexus.trader.ui.main

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.exchange.bittrex.repository.ExchangeRepository
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.google.android.material.tabs.TabLayout
import com.nexus.trader.Harness
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import com.nexus.trader.ui.main.Screens.assertShows
import com.nexus.trader.ui.main.Screens.launch
import com.nexus.trader.ui.main.Screens.list
import com.nexus.trader.ui.main.Screens.logIn
import com.nexus.trader.ui.main.Screens.row
import com.nexus.trader.ui.main.Screens.show
import com.nexus.trader.ui.main.Screens.text
import exchange.ExchangeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The large screen lets the lists lay out every row, because the helpers read only the row views
 * the RecyclerView has attached, and rows past the bottom would not be counted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1600dp-h1000dp")
class WalletsPageTest {

  /**
   * Assigned in setUp for every test and stopped in tearDown. Because it is lateinit, any use
   * before setUp throws.
   */
  private lateinit var server: ExchangeServer

  @Before
  fun setUp() {
    server = Harness.startExchange()
    // The key pair is committed before any launch, so the app finds a logged-in account on its
    // first start.
    logIn()
  }

  @After
  fun tearDown() {
    // Koin is global to the JVM, so it has to be stopped here for the next test's application to
    // start it again.
    stopKoin()
    server.stop()
  }

  /**
   * Every call builds a new MainActivity. This wait is needed because launch waits only for two
   * market rows, and the wallet rows arrive after the page is selected.
   */
  private fun start(): MainActivity = launch().also {
    it.show(R.id.menu_wallets)
    waitFor("the wallets") { it.wallets().isNotEmpty() }
  }

  /**
   * Reads each row by its wallet-name view only, rather than by the header or market-name views
   * that list tries by default.
   */
  private fun MainActivity.wallets() = list(R.id.rvWallets, R.id.tvWalletName)

  /**
   * The nine wallets in the page's first order, by value. The first six hold a balance and the
   * last three are empty, which is what take(6) in the hide-zero test relies on.
   */
  private val all = listOf("Bitcoin", "US Dollar", "Ethereum", "Litecoin", "Tether", "Cardano", "Dogecoin", "Lumen", "Ripple")

  @Test
  fun theWalletCardsAndTheNetWorthShow() {
    val activity = start()
    // by value, the highest first
    assertEquals(all, activity.wallets())
    val bitcoin = activity.row(R.id.rvWallets, "Bitcoin", R.id.tvWalletName)
    // The balance shows six decimals below its label, and the value is shortened, so $25,500 reads
    // as $25.5k.
    assertEquals(listOf("Available\n0.844085", "$25.5k", "3.17%"), listOf(R.id.tvWalletBalance, R.id.tvWalletValue, R.id.tvWalletChange).map { bitcoin.text(it) })
    // A rising change is drawn green, as for Bitcoin. Ethereum's change is drawn red.
    assertEquals(activity.getColor(R.color.green_600), bitcoin.findViewById<TextView>(R.id.tvWalletChange).currentTextColor)
    val ethereum = activity.row(R.id.rvWallets, "Ethereum", R.id.tvWalletName)
    assertEquals(activity.getColor(R.color.red_600), ethereum.findViewById<TextView>(R.id.tvWalletChange).currentTextColor)
    // Only the prefix is checked: the dollar net worth, then its bitcoin equivalent, whose digits
    // are not fixed here.
    assertTrue(activity.findViewById<TextView>(R.id.tvWalletsNetWorth).text.startsWith("$54.1k (Ƀ"))
  }

  @Test
  fun theDistributionHasASliceForEachWalletOfAtLeastFivePercentAndTheRestAsOther() {
    val activity = start()
    // Each entry carries the currency symbol as data and the dollar value as y, with Other last.
    // Five percent of $54.1k is about $2,705, so Tether's $3,000 keeps its own slice while
    // Cardano's $1,560 becomes Other. The empty wallets add nothing to Other.
    val set = (activity.findViewById<PieChart>(R.id.chartWallets).data as PieData).dataSets.single()
    // of $54.1k: Cardano's $1.6k is under 5%
    assertEquals(listOf("BTC" to 25500f, "ETH" to 8400f, "LTC" to 3150f, "USD" to 12500f, "USDT" to 3000f, "Other" to 1560f),
      (0 until set.entryCount).map { set.getEntryForIndex(it).let { e -> e.data to e.y } })
    // The colours are read from the private mColors field so that the whole list can be compared
    // with the colors_distribution array.
    assertEquals(activity.resources.getIntArray(R.array.colors_distribution).toList(), ReflectionHelpers.getField<List<Int>>(set, "mColors"))
  }

  @Test
  fun hidingZeroBalancesIsRemembered() {
    val activity = start()
    // The click toggles the filter, and because the list may be rebuilt off the main thread,
    // assertShows is used instead of a plain assertion.
    activity.findViewById<CheckBox>(R.id.cbWalletsHideZero).performClick()
    val withBalance = all.take(6)
    assertShows(withBalance) { activity.wallets() }
    // A second launch reads the stored choice, which shows the filter is persisted rather than
    // held by the first activity.
    val again = start()
    assertTrue(again.findViewById<CheckBox>(R.id.cbWalletsHideZero).isChecked)
    assertShows(withBalance) { again.wallets() }
    // Unchecking brings back all nine, so the filter only hides rows.
    again.findViewById<CheckBox>(R.id.cbWalletsHideZero).performClick()
    assertShows(all) { again.wallets() }
  }

  @Test
  fun walletsSortByTheChosenTypeAndTheQueryFiltersBySymbolOrName() {
    val activity = start()
    activity.findViewById<View>(R.id.ivSort).performClick()
    // The sort choices live in layoutSort rather than in the activity's content view, so they are
    // looked up there.
    activity.layoutSort.findViewById<RadioButton>(R.id.rbWalletsSortName).performClick()
    activity.layoutSort.findViewById<View>(R.id.ivSortAscending).performClick()
    assertShows(all.sorted()) { activity.wallets() }
    // Sorting by quantity keeps the ascending direction set above. The first three rows are the
    // empty wallets, whose order among themselves is not checked.
    activity.layoutSort.findViewById<RadioButton>(R.id.rbWalletsSortQuantity).performClick()
    // the empty ones first
    assertShows(listOf("Bitcoin", "Ethereum", "Litecoin", "Tether", "Cardano", "US Dollar")) { activity.wallets().drop(3) }
    activity.layoutSort.findViewById<RadioButton>(R.id.rbWalletsSortChange).performClick()
    // Sorting by change keeps the same direction, so Ethereum, drawn red earlier, comes first.
    assertShows(listOf("Ethereum", "Cardano", "Tether", "Litecoin", "US Dollar", "Bitcoin", "Dogecoin", "Ripple", "Lumen")) { activity.wallets() }
    activity.findViewById<ImageView>(R.id.ivSearch).performClick()
    // The search matches symbols regardless of case: usd finds US Dollar by USD and Tether by
    // USDT. The result is sorted before comparing because only membership is checked.
    activity.findViewById<EditText>(R.id.etSearch).setText("usd")
    assertShows(listOf("Tether", "US Dollar")) { activity.wallets().sorted() }
    activity.findViewById<EditText>(R.id.etSearch).setText("coin")
    assertShows(listOf("Bitcoin", "Dogecoin", "Litecoin")) { activity.wallets().sorted() }
  }

  @Test
  fun theTabsListTheDepositsAndWithdrawalsOrTheirEmptyText() {
    val activity = start()
    val tabs = activity.findViewById<TabLayout>(R.id.tlWallets)
    // The distribution chart is tab 0, so deposits and withdrawals are tabs 1 and 2.
    assertEquals(listOf("Distribution", "Deposits", "Withdrawals"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    tabs.getTabAt(1)!!.select()
    assertShows(listOf("BTC", "ETH", "LTC", "USD")) { activity.list(R.id.rvDeposits, R.id.tvWalletActionName).sorted() }
    val deposit = activity.row(R.id.rvDeposits, "BTC", R.id.tvWalletActionName)
    // Quantities show six decimals. The date is checked only against its pattern, because its
    // value is not fixed here.
    assertEquals("0.500000", deposit.text(R.id.tvWalletActionQuantity))
    assertTrue(deposit.text(R.id.tvWalletActionDate).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    assertFalse(activity.findViewById<View>(R.id.tvDepositsNoData).isShown)
    tabs.getTabAt(2)!!.select()
    assertShows(listOf("BTC", "ETH", "USDT")) { activity.list(R.id.rvWithdrawals, R.id.tvWalletActionName).sorted() }

    // another account, with neither
    GlobalContext.get().get<ExchangeRepository>(named("bittrex")).setApiKeys("standin-key-2-8c1d5b3a" to "standin-secret-2-2e6f0a7c")
    // Setting another key pair on the repository reloads the open lists for that account. It has
    // no withdrawals, so the empty text shows and the list has no rows.
    waitFor("the empty text") { activity.findViewById<View>(R.id.tvWithdrawalsNoData).isShown }
    assertEquals(emptyList<String>(), activity.list(R.id.rvWithdrawals, R.id.tvWalletActionName))
    tabs.getTabAt(1)!!.select()
    // Switching back shows that the deposits tab has reloaded for the new account as well.
    waitFor("the empty text") { activity.findViewById<View>(R.id.tvDepositsNoData).isShown }
  }

  @Test
  fun aDisabledWalletShowsItsNotice() {
    val activity = start()
    // Dogecoin's wallet is disabled, so clicking it toasts its notice. A click on an enabled
    // wallet shows no toast, which keeps the count at one.
    activity.row(R.id.rvWallets, "Dogecoin", R.id.tvWalletName).performClick()
    assertEquals("The DOGE wallet is under maintenance.", ShadowToast.getTextOfLatestToast())
    activity.row(R.id.rvWallets, "Bitcoin", R.id.tvWalletName).performClick()
    assertEquals(1, ShadowToast.shownToastCount())
  }
}
