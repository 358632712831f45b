/*
 * Exercises buying and selling on the BTC-LTC screen for the seeded account, whose key pair is
 * stored before each test. Helpers type into the form with focus so the screen treats the text as
 * user input, read fields back, and find the confirmation sheet as the single
 * OrderConfirmFragment's view. A typical test waits for the balances, fills the rate and quantity,
 * then clicks buy or sell. It then confirms or cancels on the sheet and waits for the toast and
 * the open-orders list. The amounts follow from the seeded balances, ticker and order book, and
 * from the 0.25% fee the sheet shows.
 */
package com.nexus.trader.ui.market

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.market2.OrderSide
import app.market2.OrderType
import app.order.confirm.OrderConfirmFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.nexus.trader.Harness
import com.nexus.trader.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Trading on the market screen with the seeded account (35 LTC, BTC less what its open LTC buy holds).
 */
@RunWith(RobolectricTestRunner::class)
class MarketTradingTest : MarketScreenTest() {

  @Before
  fun logInFirst() = logIn()

  private fun MarketActivity.field(id: Int) = findViewById<TextInputEditText>(id)

  // what the user types: the field has the focus
  private fun MarketActivity.type(id: Int, text: String) = field(id).run {
    // Focus comes first because an unfocused rate field is overwritten by the next ticker.
    requestFocus()
    setText(text)
  }

  private fun MarketActivity.value(id: Int) = field(id).text.toString()

  private fun MarketActivity.click(id: Int) = findViewById<View>(id).performClick()

  /**
   * Null while no sheet is attached, including after it is dismissed.
   */
  private fun MarketActivity.sheet(): View? =
    supportFragmentManager.fragments.filterIsInstance<OrderConfirmFragment>().singleOrNull()?.view

  private fun toast() = ShadowToast.getTextOfLatestToast()

  /**
   * The LTC balance reading 35 marks the balances as loaded.
   */
  private fun MarketActivity.balancesShown() = waitFor { text(R.id.tvMarketAvailableQuotedCurrency) == "35.00000000" }

  @Test
  fun theBalancesShowAndATapFillsTheTotalOrTheQuantity() {
    val activity = open()
    activity.balancesShown()
    assertEquals("0.84408525", activity.text(R.id.tvMarketAvailableBaseCurrency))
    // Tapping the BTC balance fills the total and derives the quantity at the last price:
    // 0.84408525 / 0.003 = 281.36175.
    activity.click(R.id.tvMarketAvailableBaseCurrency)
    assertEquals("0.84408525", activity.value(R.id.etMarketTotal))
    waitFor { activity.value(R.id.etMarketQuantity) == "281.36175000" } // at the last price, 0.003
    // Tapping the LTC balance fills the quantity instead, and the total follows: 35 × 0.003 =
    // 0.105.
    activity.click(R.id.tvMarketAvailableQuotedCurrency)
    assertEquals("35.00000000", activity.value(R.id.etMarketQuantity))
    waitFor { activity.value(R.id.etMarketTotal) == "0.10500000" }
  }

  @Test
  fun theRateOptionsStepTheRateAndFillItFromTheTicker() {
    val activity = open()
    activity.click(R.id.ivMarketRateOptions)
    // The options open in a popup window whose content is layoutRateOptions.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    val options = activity.layoutRateOptions
    assertEquals(listOf("Bid - 0.00299400", "Last - 0.00300000", "Ask - 0.00300600"),
      listOf(R.id.tvRateBid, R.id.tvRateLast, R.id.tvRateAsk).map { options.findViewById<TextView>(it).text.toString() })

    // Each step moves the rate by one in the eighth decimal. One step up from 0.003 gives
    // 0.00300001, and two down from there give 0.00299999.
    options.findViewById<View>(R.id.ivRateIncrement).performClick()
    assertEquals("0.00300001", activity.value(R.id.etMarketRate))
    options.findViewById<View>(R.id.ivRateDecrement).performClick()
    options.findViewById<View>(R.id.ivRateDecrement).performClick()
    assertEquals("0.00299999", activity.value(R.id.etMarketRate))
    // Decrementing stops at zero: two steps down from 0.00000001 give 0.00000000.
    activity.field(R.id.etMarketRate).setText("0.00000001")
    options.findViewById<View>(R.id.ivRateDecrement).performClick()
    options.findViewById<View>(R.id.ivRateDecrement).performClick()
    assertEquals("0.00000000", activity.value(R.id.etMarketRate))

    // Each label fills the rate with its own ticker price, which is read back right after the
    // click.
    val filled = listOf(R.id.tvRateBid, R.id.tvRateLast, R.id.tvRateAsk).map {
      options.findViewById<View>(it).performClick()
      activity.value(R.id.etMarketRate)
    }
    assertEquals(listOf("0.00299400", "0.00300000", "0.00300600"), filled)
  }

  @Test
  fun aRateOrQuantityGivesTheTotalAndATotalTheQuantityWithinTheDigitsTheFieldsHold() {
    val activity = open()
    // Quantity 2 at the last price 0.003 gives a total of 0.006. Total 0.03 at that rate gives
    // quantity 10. Rate 0.004 with quantity 10 gives a total of 0.04.
    activity.type(R.id.etMarketQuantity, "2")
    waitFor { activity.value(R.id.etMarketTotal) == "0.00600000" }
    activity.type(R.id.etMarketTotal, "0.03")
    waitFor { activity.value(R.id.etMarketQuantity) == "10.00000000" }
    activity.type(R.id.etMarketRate, "0.004")
    waitFor { activity.value(R.id.etMarketTotal) == "0.04000000" }

    // ten integer digits and eight decimals; three for a rate in USD
    val quantity = activity.field(R.id.etMarketQuantity).apply { setText("1234567890") }.text!!
    // The appends pass through the field's input filter, and the text keeps only ten integer
    // digits and eight decimals.
    quantity.append("1")
    quantity.append(".123456789")
    quantity.append(".12345678")
    assertEquals("1234567890.12345678", quantity.toString())
    // The rate of a USD-quoted market keeps three decimals, so a fourth digit is refused.
    val usdRate = open(symbol = "USD-BTC").field(R.id.etMarketRate).apply { setText("30000.123") }.text!!
    usdRate.append("4")
    assertEquals("30000.123", usdRate.toString())
  }

  @Test
  fun aBuyIsCheckedThenConfirmedOnTheSheetAndShowsInTheOpenOrders() {
    val activity = open()
    activity.balancesShown()
    // An empty quantity is refused with a toast before any sheet opens.
    activity.click(R.id.btnMarketBuy)
    assertEquals("Quantity field not filled!", toast())

    activity.type(R.id.etMarketRate, "0.0029")
    activity.type(R.id.etMarketQuantity, "1")
    waitFor { activity.value(R.id.etMarketTotal) == "0.00290000" }
    activity.click(R.id.btnMarketBuy)
    waitFor { activity.sheet() != null }
    // the quantity a buy can pay the fee from: 1 / 1.0025
    val shown = listOf(R.id.tvOrderConfirmMarket, R.id.tvOrderConfirmType, R.id.tvOrderConfirmRate,
      R.id.tvOrderConfirmQuantity, R.id.tvOrderConfirmTotal, R.id.tvOrderConfirmFeeLabel, R.id.tvOrderConfirmFee,
      R.id.tvOrderConfirmCostOrProceedsLabel, R.id.tvOrderConfirmCostOrProceeds)
      .map { activity.sheet()!!.findViewById<TextView>(it).text.toString() }
    // The total and the fee add back to the cost, 0.00289277 + 0.00000723 = 0.00290000 BTC. The
    // fee is 0.25% of the total.
    assertEquals(listOf("BTC-LTC", "LIMIT BUY", "0.00290000 BTC", "0.99750623 LTC", "0.00289277 BTC", "Bittrex fee:",
      "+0.00000723 BTC", "Cost:", "0.00290000 BTC"), shown)
    // Cancel dismisses the sheet without placing the order, so the same form can be sent again.
    activity.sheet()!!.findViewById<View>(R.id.btnOrderCancel).performClick()
    waitFor { activity.sheet() == null }

    activity.click(R.id.btnMarketBuy)
    waitFor { activity.sheet() != null }
    activity.sheet()!!.findViewById<View>(R.id.btnOrderConfirm).performClick()
    waitFor { toast() == "Order placed successfully!" }
    val myOrders = activity.findViewById<RecyclerView>(R.id.rvMyOrders)
    waitFor { myOrders.childCount == 2 }
    // The seeded open buy at 0.00295 and the new one at 0.0029. They are compared as a set because
    // their order is not checked.
    assertEquals(setOf("0.0029500", "0.0029000"), (0..1).map { myOrders.cell(it, R.id.tvMyOrderRate) }.toSet())
  }

  @Test
  fun dontShowAgainPlacesTheNextSellAtOnceAndTheExchangesRefusalShows() {
    // a minimum below the exchange's own (0.05 LTC)
    val activity = open(minQuantity = 0.01)
    activity.balancesShown()
    activity.type(R.id.etMarketRate, "0.02")
    activity.type(R.id.etMarketQuantity, "0.04")
    activity.click(R.id.btnMarketSell)
    waitFor { activity.sheet() != null }
    assertEquals("Proceeds:", activity.sheet()!!.findViewById<TextView>(R.id.tvOrderConfirmCostOrProceedsLabel).text)
    // The show-again box is clicked before confirming. The 0.04 LTC sell passes the screen's 0.01
    // minimum, so it is sent, and the server's refusal code shows on screen.
    activity.sheet()!!.findViewById<CheckBox>(R.id.cbOrderConfirmShowAgain).performClick()
    activity.sheet()!!.findViewById<View>(R.id.btnOrderConfirm).performClick()
    waitFor { Harness.texts(activity).contains("Bittrex: MIN_TRADE_REQUIREMENT_NOT_MET") }

    // With the box clicked, the next sell skips the sheet and is placed at once, joining the
    // seeded order in the list.
    activity.type(R.id.etMarketQuantity, "1")
    activity.click(R.id.btnMarketSell)
    waitFor { toast() == "Order placed successfully!" }
    assertEquals(null, activity.sheet())
    val myOrders = activity.findViewById<RecyclerView>(R.id.rvMyOrders)
    waitFor { myOrders.childCount == 2 }
  }

  @Test
  fun anOrderIsCancelledAllAfterAskingAndTheClosedListShowsThemNewestFirst() {
    val activity = open()
    val myOrders = activity.findViewById<RecyclerView>(R.id.rvMyOrders)
    val closed = activity.findViewById<RecyclerView>(R.id.rvMyClosedOrders)
    // The seeded account starts with one open order and one closed order in this market.
    waitFor { myOrders.childCount == 1 && closed.childCount == 1 }
    // A single cancel needs no confirmation. Once the only open order is gone, the list hides.
    myOrders.getChildAt(0).findViewById<ImageView>(R.id.ivMyOrderCancel).performClick()
    waitFor { toast() == "Order cancelled." }
    waitFor { myOrders.visibility == View.GONE }
    // the closed list takes it on its next refresh
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
    // The cancelled order at 0.00295 becomes row 0, ahead of the older closed one.
    waitFor { closed.childCount == 2 }
    assertEquals("0.0029500", closed.cell(0, R.id.tvMyClosedOrderRate))

    // These orders are placed straight through the repository, so the screen sees them only on its
    // next poll, hence the ten seconds of clock.
    runBlocking {
      repeat(2) { repository.placeOrder("BTC-LTC", OrderSide.BUY, OrderType.LIMIT, 0.0028, 1.0) }
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    waitFor { myOrders.childCount == 2 }
    // Cancel all first asks, naming the market, and cancels only after the positive button is
    // pressed.
    activity.findViewById<MaterialButton>(R.id.btnMyOrdersCancelAll).performClick()
    val question = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals("Do you really want to cancel all BTC-LTC orders?",
      question.findViewById<TextView>(android.R.id.message)!!.text.toString())
    question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { toast() == "Cancelled all orders." }
  }
}
