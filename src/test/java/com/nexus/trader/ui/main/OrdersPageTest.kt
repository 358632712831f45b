/*
 * Opens the orders page of MainActivity for a logged-in account on the local exchange server. It
 * checks the rows under the open and closed headers, the empty text, sorting and filtering,
 * cancelling and tapping an order. start() creates the server, logs in and launches, then waits
 * until either rows or the empty text show. One test instead serves a changed seed file in which
 * the second account has no open orders.
 */
package com.nexus.trader.ui.main

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewSwitcher
import app.exchange.bittrex.repository.ExchangeRepository
import app.model.result.Success
import com.nexus.trader.Harness
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import com.nexus.trader.ui.main.Screens.launch
import com.nexus.trader.ui.main.Screens.list
import com.nexus.trader.ui.main.Screens.logIn
import com.nexus.trader.ui.main.Screens.rowViews
import com.nexus.trader.ui.main.Screens.settle
import com.nexus.trader.ui.main.Screens.show
import com.nexus.trader.ui.main.Screens.text
import com.nexus.trader.ui.market.MarketActivity
import com.squareup.moshi.Moshi
import exchange.ExchangeServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class OrdersPageTest {

  /**
   * The server is nullable because the empty-account test builds its own; tearDown stops whichever
   * one exists.
   */
  private var server: ExchangeServer? = null

  @After
  fun tearDown() {
    stopKoin()
    server?.stop()
  }

  private fun start(): MainActivity {
    server = Harness.startExchange()
    logIn()
    return launch().also {
      it.show(R.id.menu_orders)
      // waitFor polls until the list has entries or the empty text appears, whichever the account
      // yields.
      waitFor("the orders") { it.orders().isNotEmpty() || it.findViewById<View>(R.id.tvOrdersNoData).isShown }
    }
  }

  /**
   * Reads header texts and market texts in list order, so headers and orders interleave.
   */
  private fun MainActivity.orders() = list(R.id.rvOrders, R.id.tvHeader, R.id.tvOrderMarket)

  /**
   * Among the rows for the market, an open order has its cancel switcher visible. With closed
   * true, the first row where it is not visible is taken instead. For BTC-LTC this tells the open
   * buy from the closed sell.
   */
  private fun MainActivity.order(market: String, closed: Boolean = false): View =
    rowViews(R.id.rvOrders).filter { it.findViewById<View>(R.id.tvOrderMarket)?.let { _ -> it.text(R.id.tvOrderMarket) == market } ?: false }
      .first { (it.findViewById<View>(R.id.vsOrderCancel).visibility == View.VISIBLE) != closed }

  @Test
  fun theOpenAndClosedOrdersShowUnderTheirHeaders() {
    val activity = start()
    // newest first
    assertEquals(listOf("Open orders", "USD-ETH", "BTC-LTC", "Closed orders", "BTC-ADA", "BTC-LTC", "USD-BTC"), activity.orders())
    val open = activity.order("BTC-LTC")
    // The total is rate times quantity: 0.00295 × 2 = 0.0059.
    assertEquals(listOf("BUY LIMIT", "Ƀ0.00295000", "2.0000 LTC", "Ƀ0.00590000"),
      listOf(R.id.tvOrderType, R.id.tvOrderRate, R.id.tvOrderQuantity, R.id.tvOrderTotal).map { open.text(it) })
    // A buy shows green.
    assertEquals(activity.getColor(R.color.green_600), open.findViewById<TextView>(R.id.tvOrderType).currentTextColor)
    // The date is split into a day line and a time line.
    assertTrue(open.text(R.id.tvOrderDateUpper).matches(Regex("\\d{4}-\\d\\d-\\d\\d")))
    assertTrue(open.text(R.id.tvOrderDateLower).matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    val closed = activity.order("BTC-LTC", closed = true)
    // The closed sell shows 40 on its fill bar.
    assertEquals(40, closed.findViewById<ProgressBar>(R.id.pbOrderFilled).progress)
    assertEquals("SELL LIMIT", closed.text(R.id.tvOrderType))
    assertFalse(activity.findViewById<View>(R.id.tvOrdersNoData).isShown)
  }

  @Test
  fun anAccountWithoutOrdersSeesTheEmptyText() {
    // the seed with the second account's open orders gone: it has none at all
    val moshi = Moshi.Builder().build().adapter(Any::class.java)
    @Suppress("UNCHECKED_CAST")
    val seed = moshi.fromJson(File("stubs/exchange-seed.json").readText()) as Map<String, Any>
    @Suppress("UNCHECKED_CAST")
    ((seed["accounts"] as List<MutableMap<String, Any>>)[1])["openOrders"] = emptyList<Any>()
    // The temp file is deleted when the JVM exits.
    val file = Files.createTempFile("seed", ".json").toFile().apply { writeText(moshi.toJson(seed)); deleteOnExit() }
    server = ExchangeServer(file.toPath()).also { System.setProperty("bittrex.url", it.start(0)) }
    // This is the second account's pair from the seed.
    logIn("standin-key-2-8c1d5b3a", "standin-secret-2-2e6f0a7c")
    val activity = launch()
    activity.show(R.id.menu_orders)
    waitFor("the empty text") { activity.findViewById<View>(R.id.tvOrdersNoData).isShown }
    // With no orders, not even the headers are listed.
    assertEquals(emptyList<String>(), activity.orders())
  }

  @Test
  fun ordersSortByTheChosenTypeAndDirectionAndTheQueryFiltersByMarket() {
    val activity = start()
    activity.findViewById<View>(R.id.ivSort).performClick()
    activity.layoutSort.findViewById<RadioButton>(R.id.rbOrdersSortName).performClick()
    // Name sort starts descending within each section: USD before BTC, and LTC before ADA.
    assertEquals(listOf("Open orders", "USD-ETH", "BTC-LTC", "Closed orders", "USD-BTC", "BTC-LTC", "BTC-ADA"), activity.orders())
    activity.layoutSort.findViewById<View>(R.id.ivSortAscending).performClick()
    // Ascending reverses each section on its own, and the headers keep their places.
    assertEquals(listOf("Open orders", "BTC-LTC", "USD-ETH", "Closed orders", "BTC-ADA", "BTC-LTC", "USD-BTC"), activity.orders())
    activity.layoutSort.findViewById<RadioButton>(R.id.rbOrdersSortFilled).performClick()
    // the least filled first
    assertEquals(listOf("Closed orders", "BTC-LTC", "BTC-ADA", "USD-BTC"), activity.orders().drop(3))
    activity.findViewById<ImageView>(R.id.ivSearch).performClick()
    activity.findViewById<EditText>(R.id.etSearch).setText("ltc")
    // The lowercase query matches the LTC markets in both sections, and both headers remain.
    assertEquals(listOf("Open orders", "BTC-LTC", "Closed orders", "BTC-LTC"), activity.orders())
  }

  @Test
  fun aCancelShowsProgressAndMovesTheOrderToTheClosedOnesOrRestoresItWithTheError() {
    val activity = start()
    val row = activity.order("BTC-LTC")
    row.findViewById<View>(R.id.ivOrderCancel).performClick()
    // Child 1 of the switcher is shown while the cancel runs.
    assertEquals(1, row.findViewById<ViewSwitcher>(R.id.vsOrderCancel).displayedChild)
    // The cancelled order moves to the top of the closed section, newest first.
    waitFor("the cancel") { activity.orders() == listOf("Open orders", "USD-ETH", "Closed orders", "BTC-LTC", "BTC-ADA", "BTC-LTC", "USD-BTC") }

    // an order already cancelled elsewhere cannot be cancelled: it stays, and the error shows
    val repository = GlobalContext.get().get<ExchangeRepository>(named("bittrex"))
    // After the screen's cancel only USD-ETH is open, so single() picks it. Cancelling it through
    // the repository leaves the screen showing a stale row.
    val id = (runBlocking { repository.getOpenOrders(null) } as Success).value.single().id
    assertTrue(runBlocking { repository.cancelOrder(id) } is Success)
    activity.order("USD-ETH").findViewById<View>(R.id.ivOrderCancel).performClick()
    // The server's ORDER_NOT_OPEN error appears among the window's texts.
    waitFor("the error") { Harness.texts(activity).any { it.contains("ORDER_NOT_OPEN") } }
    settle()
    // The switcher is back on child 0, and the order keeps its place at the top of the open
    // section.
    assertEquals(0, activity.order("USD-ETH").findViewById<ViewSwitcher>(R.id.vsOrderCancel).displayedChild)
    assertEquals(listOf("Open orders", "USD-ETH"), activity.orders().take(2))
  }

  @Test
  fun tappingAnOrderOpensItsMarket() {
    val activity = start()
    // A closed order also opens its market.
    activity.order("BTC-LTC", closed = true).performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(MarketActivity::class.java.name, started.component!!.className)
    assertEquals("BTC-LTC", started.getStringExtra("KEY_MARKET_SYMBOL"))
  }
}
