/*
 * Tests that OrdersAdapter sorts open and closed orders each within its own part, under Open
 * orders and Closed orders headers, for several sort types in both directions. setOrders takes
 * both lists and the main looper is then run so the rows are applied; each row is created and
 * bound to read a header title or an order's market.
 */
package app.ui.market.sorting

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.listener.Transformer
import app.market2.Order
import app.market2.OrderSide
import app.market2.OrderType
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import com.nexus.trader.data.model.local.sorting.SortingType.DATE
import com.nexus.trader.data.model.local.sorting.SortingType.FILLED
import com.nexus.trader.data.model.local.sorting.SortingType.NAME
import com.nexus.trader.data.model.local.sorting.SortingType.QUANTITY
import com.nexus.trader.data.model.local.sorting.SortingType.TOTAL
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class OrdersAdapterTest {

  private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

  /**
   * Orders differ in age, quantity, fill and cost; creation time counts back from now, and a
   * closed order closes when it was created.
   */
  private fun order(symbol: String, minutesAgo: Long, quantity: Double, filled: Double, cost: Double, closed: Boolean = false) = object : Order() {
    override val id = symbol + minutesAgo
    override val createdAt = Date(System.currentTimeMillis() - minutesAgo * 60_000)
    override val closedAt = if (closed) createdAt else null
    override val marketSymbol = symbol
    override val type = OrderType.LIMIT
    override val direction = OrderSide.BUY
    override val rate = 1.0
    override val quantity = quantity
    override val fillQuantity = filled
    override val costOrProceeds = cost
    override val commission = 0.0
    override val isClosed = closed
  }

  private val open = listOf(order("BTC-LTC", 30, 2.0, 1.0, 3.0), order("BTC-ETH", 10, 5.0, 0.0, 1.0), order("USD-BTC", 20, 1.0, 0.9, 2.0))
  private val closed = listOf(order("BTC-XRP", 5, 9.0, 9.0, 7.0, true), order("BTC-ADA", 50, 4.0, 1.0, 8.0, true))

  @After
  fun tearDown() = stopKoin()

  // The rows as shown: headers by title, orders by market
  private fun rows(sorting: SortingType, ascending: Boolean): List<String> {
    val delegate = object : OrdersAdapter.OrderDelegate {
      override fun onOrderClicked(order: Order) {}
      // estimateCost returns the order's own cost, so sorting by total ranks by costOrProceeds
      // whichever value the adapter reads.
      override fun estimateCost(order: Order) = order.costOrProceeds
      override fun onOrderCancelled(order: Order) {}
    }
    val adapter = OrdersAdapter(context, MainScope(), delegate, object : Transformer {
      override fun transform(value: String) = value
    }, sorting, ascending, "")
    adapter.setOrders(open, closed)
    // The new rows are applied on the main looper, so it is run before counting.
    shadowOf(Looper.getMainLooper()).idle()
    val parent = FrameLayout(context)
    return (0 until adapter.itemCount).map { position ->
      val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
      adapter.onBindViewHolder(holder, position)
      (holder.itemView.findViewById<TextView>(R.id.tvHeader) ?: holder.itemView.findViewById(R.id.tvOrderMarket)).text.toString()
    }
  }

  @Test
  fun eachPartSortsByTheChosenTypeInBothDirections() {
    fun shown(open: String, closed: String) = listOf("Open orders") + open.split(' ') + "Closed orders" + closed.split(' ')
    // Descending date is newest first: 10, 20, then 30 minutes ago, and 5 before 50 in the closed
    // part.
    assertEquals(shown("BTC-ETH USD-BTC BTC-LTC", "BTC-XRP BTC-ADA"), rows(DATE, false))
    assertEquals(shown("BTC-LTC USD-BTC BTC-ETH", "BTC-ADA BTC-XRP"), rows(DATE, true))
    // By name the market symbols go in alphabetical order.
    assertEquals(shown("BTC-ETH BTC-LTC USD-BTC", "BTC-ADA BTC-XRP"), rows(NAME, true))
    // Totals 3, 2, 1 and 8, 7, largest first.
    assertEquals(shown("BTC-LTC USD-BTC BTC-ETH", "BTC-ADA BTC-XRP"), rows(TOTAL, false))
    // Quantities 1, 2, 5 and 4, 9, smallest first.
    assertEquals(shown("USD-BTC BTC-LTC BTC-ETH", "BTC-ADA BTC-XRP"), rows(QUANTITY, true))
    // Filled ranks by the filled share, not the amount: USD-BTC at 0.9 of 1 is 90% and beats
    // BTC-LTC at 1 of 2, 50%, though 1 > 0.9; BTC-ETH has filled 0.
    assertEquals(shown("USD-BTC BTC-LTC BTC-ETH", "BTC-XRP BTC-ADA"), rows(FILLED, false))
  }
}
