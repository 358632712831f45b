/*
 * Tests MarketsAdapter by creating and binding real row views and reading the text they show. The
 * adapter is built with a sort type, direction and query; updateMarkets returns a Job for its
 * sorting, and the new rows reach the adapter on the main thread. Watchlist and saved scope come
 * from the default SharedPreferences, which a test writes before building the adapter.
 */
package app.markets.adapter

import android.preference.PreferenceManager
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.exchange.bittrex.repository.ExchangeType
import app.market.scope.ExchangeSettings
import app.market.scope.Market
import app.market.scope.MarketScope
import app.market.scope.MarketSummary
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import com.nexus.trader.data.model.local.sorting.SortingType.CHANGE
import com.nexus.trader.data.model.local.sorting.SortingType.NAME
import com.nexus.trader.data.model.local.sorting.SortingType.RATE
import com.nexus.trader.data.model.local.sorting.SortingType.VOLUME
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MarketsAdapterTest {

  /**
   * Rows are inflated with the app's theme, as they are in the app.
   */
  private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
  private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

  // summary slots as the repository fills them: price, base volume, min trade size, 24 h change
  private fun market(symbol: String, name: String, price: Double, volume: Double, change: Double) =
    MarketSummary(symbol, name, price, volume, 0.01, change, true, false, null, null)

  /**
   * Under the first scope, BTC, three of these show: by volume ETH 50, LTC 30, XRP 10; by rate ETH
   * 0.066, LTC 0.003, XRP 0.00002; by change LTC 0.05, XRP 0, ETH −0.02.
   */
  private val markets: List<Market> = listOf(
    market("BTC-LTC", "Litecoin", 0.003, 30.0, 0.05),
    market("BTC-ETH", "Ethereum", 0.066, 50.0, -0.02),
    market("BTC-XRP", "Ripple", 0.00002, 10.0, 0.0),
    market("ETH-LTC", "Litecoin", 0.045, 5.0, 0.01)
  )

  @After
  fun tearDown() = stopKoin()

  private fun adapter(sorting: SortingType = VOLUME, ascending: Boolean = false, query: String = "", shown: List<Market> = markets): MarketsAdapter {
    val adapter = MarketsAdapter(
      context, MainScope(), object : MarketsAdapter.OnMarketClickListener {
        override fun onMarketClick(market: Market) {}
      },
      PreferencesHelper(context, SortingAdapterHolder()), ExchangeSettings(ExchangeType.BITTREX), '-', sorting, ascending, query
    )
    val job = adapter.updateMarkets(ExchangeSettings(ExchangeType.BITTREX), listOf(MarketScope("BTC"), MarketScope("ETH")), shown)
    // Rows are read only after the job updateMarkets returns has completed.
    waitFor("the markets to be sorted") { job.isCompleted }
    return adapter
  }

  private fun MarketsAdapter.bound(position: Int) =
    onCreateViewHolder(FrameLayout(context), getItemViewType(position)).also { onBindViewHolder(it, position) }.itemView

  // The rows after the scope chips: headers as "# title", markets as "rank coin"
  private fun rows(sorting: SortingType = VOLUME, ascending: Boolean = false, query: String = ""): List<String> {
    val adapter = adapter(sorting, ascending, query)
    // The coin code is the text inside the first parentheses of the market name view.
    return (1 until adapter.itemCount).map { position ->
      val holder = adapter.bound(position)
      holder.findViewById<TextView>(R.id.tvHeader)?.let { "# ${it.text}" }
        ?: "${holder.findViewById<TextView>(R.id.tvMarketRank).text} " +
        holder.findViewById<TextView>(R.id.tvMarketName).text.split('(')[1].trimEnd(')')
    }
  }

  @Test
  fun marketsSortByEachTypeInBothDirections() {
    // The rank is the place in the current order, so reversing the direction renumbers the rows.
    assertEquals(listOf("# Markets", "1 ETH", "2 LTC", "3 XRP"), rows(VOLUME, false))
    assertEquals(listOf("# Markets", "1 XRP", "2 LTC", "3 ETH"), rows(VOLUME, true))
    assertEquals(listOf("# Markets", "1 ETH", "2 LTC", "3 XRP"), rows(NAME, true))
    assertEquals(listOf("# Markets", "1 XRP", "2 LTC", "3 ETH"), rows(NAME, false))
    assertEquals(listOf("# Markets", "1 ETH", "2 LTC", "3 XRP"), rows(RATE, false))
    assertEquals(listOf("# Markets", "1 LTC", "2 XRP", "3 ETH"), rows(CHANGE, false))
    assertEquals(listOf("# Markets", "1 ETH", "2 XRP", "3 LTC"), rows(CHANGE, true))
  }

  @Test
  fun watchlistMarketsComeFirstUnderTheirOwnHeaderKeepingTheirRank() {
    prefs.edit().putString("KEY_EXCHANGE_MARKETS_WATCHLIST:BITTREX", "BTC-XRP,ETH-LTC,").apply()
    // XRP keeps its volume rank 3 under the watchlist header; ETH-LTC is in the watchlist too but
    // hidden, as ETH is not the chosen scope.
    assertEquals(listOf("# Watchlist", "3 XRP", "# Markets", "1 ETH", "2 LTC"), rows(VOLUME, false))
  }

  @Test
  fun onlyTheChosenScopeAndTheQueryByCodeOrNameShow() {
    // The query matches the code or the name regardless of case: lite finds Litecoin and xr finds
    // XRP.
    assertEquals(listOf("# Markets", "1 LTC"), rows(query = "lite"))
    assertEquals(listOf("# Markets", "1 XRP"), rows(query = "xr"))
    // With no match even the header is left out, leaving only the chips row.
    assertEquals(emptyList<String>(), rows(query = "doge"))
    prefs.edit().putString("KEY_MARKET_SCOPE", "ETH").apply()
    assertEquals(listOf("# Markets", "1 LTC"), rows())
    assertEquals(listOf("# Markets", "1 LTC"), rows(query = "lt"))
  }

  @Test
  fun aSavedScopeTheMarketsLackFallsBackToTheFirstScope() {
    prefs.edit().putString("KEY_MARKET_SCOPE", "USDT").apply()
    // USDT is not among the scopes given, so the first scope, BTC, is used.
    assertEquals(listOf("# Markets", "1 ETH", "2 LTC", "3 XRP"), rows())
  }

  @Test
  fun newMarketsReachTheListOnlyOnTheMainThreadWhereItIsRead() {
    val adapter = adapter()
    adapter.updateMarkets(ExchangeSettings(ExchangeType.BITTREX), listOf(MarketScope("BTC")), markets.take(1))
    Thread.sleep(300)
    // After 300 ms the count is still 5, chips, header and the three old markets, since the new
    // list lands only when the main looper runs; then it becomes 3, chips, header and one market.
    assertEquals(5, adapter.itemCount)
    waitFor("the new markets") { adapter.itemCount == 3 }
  }

  @Test
  fun anInactiveMarketWithoutANoticeSaysItIsInactive() {
    val inactive = MarketSummary("BTC-DOGE", "Dogecoin", 0.0000025, 1.0, 100.0, 0.0, false, false, null, null)
    // Position 2 is the first market, after chips and header; clicking an inactive market with no
    // notice shows a toast.
    adapter(shown = listOf(inactive)).bound(2).findViewById<View>(R.id.layoutMarketItem).performClick()
    assertEquals("This market is inactive.", ShadowToast.getTextOfLatestToast())
  }
}
