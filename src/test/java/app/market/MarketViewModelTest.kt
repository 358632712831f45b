package app.market

import android.os.Looper
import android.preference.PreferenceManager
import app.auth.AuthLevel
import app.exchange.bittrex.repository.ExchangeRepository
import app.market2.PriceRange
import com.nexus.trader.Harness
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.data.model.remote.BittrexAskModel
import com.nexus.trader.data.model.remote.BittrexBidModel
import com.nexus.trader.data.model.remote.BittrexOrderBookModel
import exchange.ExchangeServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The market view model's rules, on the model as Koin builds it for the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MarketViewModelTest {

  private lateinit var server: ExchangeServer
  private val models = mutableListOf<MarketViewModel>()

  @Before
  fun setUp() {
    server = Harness.startExchange()
  }

  @After
  fun tearDown() {
    models.forEach { it.onCleared() }
    stopKoin()
    server.stop()
  }

  // a model for BTC-LTC once its first load is done, so that only what the test gives it changes it
  private fun model(restricted: Boolean = false): MarketViewModel =
    GlobalContext.get().get<MarketViewModel> { parametersOf("BTC-LTC", 0.05, restricted) }.also { model ->
      models.add(model)
      waitFor { model.isOrderInProgress.value == false }
    }

  // levels as (rate, quantity), best first
  private fun book(bids: List<Pair<Double, Double>>, asks: List<Pair<Double, Double>>) =
    BittrexOrderBookModel(bids.map { BittrexBidModel(it.second, it.first) }, asks.map { BittrexAskModel(it.second, it.first) })

  private fun MarketViewModel.process(book: BittrexOrderBookModel) {
    runBlocking { processOrderBook(book) }
    shadowOf(Looper.getMainLooper()).idle()
  }

  // the depth chart's points as (rate, summed total)
  private fun MarketViewModel.curves(range: PriceRange, book: BittrexOrderBookModel): List<List<Pair<Float, Float>>> {
    orderBookRange = range
    process(book)
    return orderBook.value!!.toList().map { side -> side.map { it.x to it.y } }
  }

  @Test
  fun theDepthCurvesSumTotalsFromTheBestPriceWithinTheChosenRange() {
    val model = model()
    val book = book(listOf(100.0 to 2.0, 99.0 to 1.0, 90.0 to 4.0), listOf(101.0 to 1.0, 102.0 to 2.0, 110.0 to 1.0))
    // 5% around the middle price 100.5: from 97.99 to 103.01; the bids in rising order
    assertEquals(listOf(listOf(99f to 299f, 100f to 200f), listOf(101f to 101f, 102f to 305f)),
      model.curves(PriceRange.RANGE_5, book))
    assertEquals(listOf(listOf(90f to 659f, 99f to 299f, 100f to 200f), listOf(101f to 101f, 102f to 305f, 110f to 415f)),
      model.curves(PriceRange.RANGE_25, book))
    // a book with a single bid, at any range
    assertEquals(listOf(listOf(100f to 200f), listOf(101f to 101f)),
      model.curves(PriceRange.RANGE_ALL, book(listOf(100.0 to 2.0), listOf(101.0 to 1.0))))
  }

  @Test
  fun theOrderBookListHasTenLevelsAtMost() {
    val model = model()
    model.process(book((1..12).map { 100.0 - it to 1.0 }, (1..3).map { 100.0 + it to 1.0 }))
    val levels = model.depth.value!!
    assertEquals(10, levels.size)
    assertEquals(90.0, levels[9].first!!.rate, 0.0)
    assertEquals(103.0, levels[2].second!!.rate, 0.0)
    assertNull(levels[3].second)
  }

  @Test
  fun tradingNeedsKeysAndForARestrictedMarketBittrexInternational() {
    val open = model()
    val restricted = model(restricted = true)
    val repository = GlobalContext.get().get<ExchangeRepository>(named("bittrex"))
    fun levels() = listOf(open, restricted).map { it.getAuthState().value }

    assertEquals(listOf(AuthLevel.UNAUTHORIZED, AuthLevel.UNAUTHORIZED), levels())
    repository.setApiKeys(KEY to SECRET)
    assertEquals(listOf(AuthLevel.AUTHORIZED, AuthLevel.AUTHORIZED), levels())
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
      .putBoolean("KEY_BITTREX_USING_INTERNATIONAL", false).apply()
    repository.setApiKeys(KEY to SECRET)
    assertEquals(listOf(AuthLevel.AUTHORIZED, AuthLevel.RESTRICTED), levels())
    repository.setApiKeys(null)
    assertEquals(listOf(AuthLevel.UNAUTHORIZED, AuthLevel.UNAUTHORIZED), levels())
  }
}
