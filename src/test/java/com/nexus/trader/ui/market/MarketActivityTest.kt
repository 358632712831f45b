/*
 * Checks the BTC-LTC market screen opened through MarketScreenTest.open. It covers the header
 * ticker and notice, the candle and depth charts with their chips, the chart switch, the order
 * book and trade history, who may trade, and how polling follows the lifecycle. Loads run in the
 * background and lists lay out only as the main looper runs, so the tests wait on view-model live
 * data or on views through the base class's frame-stepping waitFor. Prices and quantities come
 * from the exchange server's seeded ticker and order book.
 */
package com.nexus.trader.ui.market

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import app.market2.Candle
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.nexus.trader.Harness
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import com.nexus.trader.R
import com.nexus.trader.ui.login.LoginActivity
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The market screen opened as the markets list opens it, against the exchange stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MarketActivityTest : MarketScreenTest() {

  // lets the clock run by the polling interval and waits for the ticker it fetches
  private fun MarketActivity.nextTicker() {
    // Counts ticker emissions. LiveData delivers the current value as soon as observing starts, so
    // a count of two means one fresh fetch after ten seconds of clock.
    var tickers = 0
    viewModel.ticker.observeForever { tickers++ }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    waitFor { tickers >= 2 }
  }

  @Test
  fun theHeaderShowsTheTickerAndTheNotice() {
    // The key pair is stored before the activity is built, so the screen opens logged in. The
    // notice is checked in the shown callback, which runs before open waits for the first load.
    logIn()
    // the notice shows as the screen opens (a long Snackbar goes away as the clock runs)
    val activity = open(notice = "LTC deposits are slow.") { assertTrue(Harness.texts(it).contains("LTC deposits are slow.")) }
    assertEquals("BTC-LTC", activity.text(R.id.tvMarketName))
    // Bid, last and ask, each with the bitcoin sign and eight decimals.
    assertEquals("Ƀ0.00299400 | Ƀ0.00300000 | Ƀ0.00300600", activity.text(R.id.tvMarketPrice))

    // the rate follows the last price until the user puts the cursor in it
    val rate = activity.findViewById<TextInputEditText>(R.id.etMarketRate)
    assertEquals("0.00300000", rate.text.toString())
    // Without focus, the next ticker overwrites the typed rate with the last price.
    rate.setText("0.001")
    activity.nextTicker()
    assertEquals("0.00300000", rate.text.toString())
    // With focus, the typed rate survives the next ticker.
    rate.requestFocus()
    rate.setText("0.001")
    activity.nextTicker()
    assertEquals("0.001", rate.text.toString())
  }

  @Test
  fun anIntervalChipReloadsTheCandlesAndIsRememberedAndATapShowsACandle() {
    val activity = open()
    val chart = activity.findViewById<CombinedChart>(R.id.chartCandles)
    // The smallest gap between consecutive candle timestamps in milliseconds: 300,000 for
    // five-minute candles and 3,600,000 for hourly ones. It is null for fewer than two candles.
    fun step(candles: List<Candle>) = candles.zipWithNext { a, b -> b.timestamp.time - a.timestamp.time }.minOrNull()
    waitFor { chart.data != null }
    assertTrue(activity.findViewById<Chip>(R.id.chipFiveMinutes).isChecked)
    assertEquals(300_000L, step(activity.viewModel.candles.value!!))

    activity.findViewById<Chip>(R.id.chipOneHour).performClick()
    // Waiting for the chart data as well keeps the later highlight from running against a chart
    // that has not yet drawn the hourly candles.
    waitFor { activity.viewModel.candles.value?.let { step(it) } == 3_600_000L && chart.data != null }
    assertEquals("HOUR_1", prefs.getString("KEY_CANDLE_INTERVAL", null))
    // A new screen opens with the hour chip checked, so the interval is read back from preferences
    // when the screen starts.
    assertTrue(open().findViewById<Chip>(R.id.chipOneHour).isChecked)

    val candles = activity.viewModel.candles.value!!
    // The last candle is highlighted by its index as x in data set 1 of the combined chart. Only
    // the prefix up to the volume is compared.
    chart.highlightValue(candles.size - 1f, 1)
    val last = candles.last()
    assertTrue(activity.text(R.id.tvHighlightCandles).startsWith(
      String.format(Locale.US, "O: %.7f C: %.7f H: %.7f L: %.7f V: ", last.open, last.close, last.high, last.low)))
  }

  @Test
  fun aRangeChipRecomputesTheDepthAndATapShowsRateAndVolume() {
    val activity = open()
    val chart = activity.findViewById<LineChart>(R.id.chartOrderBook)
    waitFor { chart.data != null }
    // the bids rise to the best bid, summing quantity times rate from it
    val bids = chart.data.dataSets[0]
    // The last bid entry is the best bid at x 0.002994. Its y is the cumulative BTC total, 52.1714
    // × 0.002994 ≈ 0.1562.
    val best = bids.getEntryForIndex(bids.entryCount - 1)
    assertEquals(0.002994f, best.x)
    assertEquals(52.1714f * 0.002994f, best.y, 1e-6f)

    val curves = mutableListOf<Any?>()
    // Records every curve value. Entry 0 is delivered on observing, and entry 1 is the null that
    // empties the chart before the new range's curves arrive.
    activity.viewModel.orderBook.observeForever { curves.add(it) }
    activity.findViewById<Chip>(R.id.chipRangeAll).performClick()
    waitFor { curves.size > 2 && curves.last() != null }
    assertEquals(null, curves[1]) // the chart empties, then gets the curves of the new range
    assertEquals("RANGE_ALL", prefs.getString("KEY_ORDER_BOOK_RANGE", null))
    waitFor { chart.data != null }
    // At the best bid, the rate shows seven decimals and the volume 0.1562 rounds to 0.16 BTC.
    chart.highlightValue(0.002994f, 0)
    assertEquals("Rate: 0.0029940 Volume: 0.16 BTC", activity.text(R.id.tvHighlightOrderBook))
    // A data-set index of -1 clears the highlight, and the hint text comes back.
    chart.highlightValue(0f, -1)
    assertEquals("Tap the chart for the rate and volume at a point", activity.text(R.id.tvHighlightOrderBook))
  }

  @Test
  fun theSwitchShowsTheOtherChart() {
    val activity = open()
    val charts = activity.findViewById<ViewSwitcher>(R.id.vsCharts)
    // Child 0 shows first. Each click shows the other child, so two clicks return to the start.
    assertEquals(0, charts.displayedChild)
    activity.findViewById<ImageView>(R.id.ivSwitchChart).performClick()
    assertEquals(1, charts.displayedChild)
    activity.findViewById<ImageView>(R.id.ivSwitchChart).performClick()
    assertEquals(0, charts.displayedChild)
  }

  @Test
  fun theOrderBookShowsQuantitiesOrTotalsAndTheTradesTheNewestTen() {
    val activity = open()
    val book = activity.findViewById<RecyclerView>(R.id.rvOrderBook)
    waitFor { book.childCount == 6 }
    // Row 0 pairs the best bid with the best ask. Rates show seven decimals and quantities three.
    assertEquals(listOf("0.0029940", "52.171", "0.0030060", "19.375"),
      listOf(R.id.tvOrderBid, R.id.tvOrderBidQuantity, R.id.tvOrderAsk, R.id.tvOrderAskQuantity).map { book.cell(0, it) })

    // Tapping a column header switches both quantity columns to totals, 52.1714 × 0.002994 =
    // 0.156201, and relabels the other header. Tapping that other header switches them back.
    activity.findViewById<TextView>(R.id.tvQuantityBid).performClick()
    waitFor { book.cell(0, R.id.tvOrderBidQuantity) == "0.156201" } // 52.1714 at 0.002994
    assertEquals("Total", activity.text(R.id.tvQuantityAsk))
    activity.findViewById<TextView>(R.id.tvQuantityAsk).performClick()
    waitFor { book.cell(0, R.id.tvOrderBidQuantity) == "52.171" }
    assertEquals("Quantity", activity.text(R.id.tvQuantityBid))

    val trades = activity.findViewById<RecyclerView>(R.id.rvTradeHistory)
    // The trade history holds the ten newest trades, with the newest in row 0.
    waitFor { trades.childCount == 10 }
    assertEquals("0.0030000", trades.cell(0, R.id.tvTradeHistoryRate))
    assertEquals("5.0837", trades.cell(0, R.id.tvTradeHistoryQuantity))
  }

  @Test
  fun tradingIsForTheLoggedInOutsideRestrictedMarkets() {
    val activity = open()
    val buy = activity.findViewById<MaterialButton>(R.id.btnMarketBuy)
    val login = activity.findViewById<MaterialButton>(R.id.btnMarketLogin)
    waitFor { login.visibility == View.VISIBLE }
    // Logged out, buy is disabled and faded to 0.18 alpha, the login button shows and the open
    // orders are gone.
    assertFalse(buy.isEnabled)
    assertEquals(0.18f, buy.alpha)
    assertEquals(View.GONE, activity.findViewById<View>(R.id.rvMyOrders).visibility)
    login.performClick()
    // Robolectric records the started intent instead of opening LoginActivity.
    assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

    // logging in opens the form and the seeded account's orders in this market
    repository.setApiKeys(KEY to SECRET)
    // Setting keys on the repository is enough for the already open screen to show the account's
    // one open order and enable trading, without reopening it.
    val myOrders = activity.findViewById<RecyclerView>(R.id.rvMyOrders)
    waitFor { myOrders.childCount == 1 }
    assertTrue(buy.isEnabled)
    assertEquals(View.GONE, login.visibility)
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvMyClosedOrders).visibility)

    // a restricted market for a user who is not on Bittrex International
    prefs.edit().putBoolean("KEY_BITTREX_USING_INTERNATIONAL", false).apply()
    // The flag is written before the restricted market opens, so that screen shows its notice,
    // keeps buy disabled and hides the login button.
    val restricted = open(restricted = true)
    waitFor { restricted.findViewById<View>(R.id.tvMarketRestricted).visibility == View.VISIBLE }
    assertFalse(restricted.findViewById<MaterialButton>(R.id.btnMarketBuy).isEnabled)
    assertEquals(View.GONE, restricted.findViewById<View>(R.id.btnMarketLogin).visibility)
  }

  @Test
  fun leavingStopsThePollingComingBackRestartsItAndBackCloses() {
    val activity = open()
    var tickers = 0
    activity.viewModel.ticker.observeForever { tickers++ }
    activity.nextTicker()
    // Finds the ActivityController that open created for this activity, so its lifecycle can be
    // driven.
    val controller = controller(activity)
    controller.pause()
    val seen = tickers
    // Two minutes of clock, a real half-second for any background fetch, and a drained looper must
    // bring no new ticker while paused.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
    Thread.sleep(500)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(seen, tickers)

    // Resuming restarts polling, and a new ticker arrives.
    controller.resume()
    waitFor { tickers > seen }
    // The back arrow finishes the activity.
    activity.findViewById<ImageView>(R.id.ivBack).performClick()
    assertTrue(activity.isFinishing)
  }
}
