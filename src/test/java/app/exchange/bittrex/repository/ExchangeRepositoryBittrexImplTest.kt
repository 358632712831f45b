/*
 * Drives the repository over real HTTP against the ExchangeServer each test starts, building it in
 * connect() from real helper instances. Markets, ticker, order book, trades and candles need no
 * keys; balances, orders, deposits and withdrawals need setApiKeys first, and without keys a
 * signed call throws MissingKeysException rather than returning a result. Answers come back as
 * ApiResult: Success holds the value, Async carries an error body, and ApiException wraps a
 * failure's cause, which the last two tests reach through a MockWebServer and a port where nothing
 * listens.
 */
package app.exchange.bittrex.repository

import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.exchange.bittrex.RetrofitHelper
import app.exchange.bittrex.repository.ExchangeRepository.ErrorResult
import app.exchange.bittrex.repository.ExchangeRepository.ExceptionResult
import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl.MissingKeysException
import app.market.scope.ExchangeMarkets
import app.market.scope.MarketSummary
import app.market2.ChartInterval
import app.market2.Order
import app.market2.OrderSide
import app.market2.OrderType
import app.model.result.ApiException
import app.model.result.ApiResult
import app.model.result.Async
import app.model.result.Success
import app.wallet.Wallet
import app.wallet.WalletBalance
import exchange.ExchangeServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The repository as the app builds it, from the real helpers, against the exchange stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExchangeRepositoryBittrexImplTest {

  private val server = ExchangeServer()
  private lateinit var prefs: PreferencesHelper
  private lateinit var repository: ExchangeRepositoryBittrexImpl

  @Before
  fun setUp() {
    connect(server.start(0))
  }

  @After
  fun tearDown() {
    stopKoin()
    server.stop()
    // The URL property is process-wide, so it is removed to keep the next test from reaching this
    // test's stopped server.
    System.clearProperty("bittrex.url")
  }

  /**
   * Tests call this again to aim a freshly built repository at another server, so the property is
   * set before any helper is constructed.
   */
  private fun connect(url: String) {
    System.setProperty("bittrex.url", url)
    // One SortingAdapterHolder is shared by the preferences, the HTTP helper and the repository,
    // as a single instance would be in the app.
    val moshiHelper = SortingAdapterHolder()
    prefs = PreferencesHelper(RuntimeEnvironment.getApplication(), moshiHelper)
    repository = ExchangeRepositoryBittrexImpl(RetrofitHelper(moshiHelper), moshiHelper, prefs)
  }

  /**
   * Any result other than Success fails the test with a ClassCastException naming the actual
   * result type.
   */
  private fun <T> ApiResult<T>.value(): T = (this as Success<T>).value

  private fun markets(): ExchangeMarkets = runBlocking { repository.getMarkets() }.value()

  private fun ExchangeMarkets.summary(symbol: String) = markets.map { it as MarketSummary }.first { it.symbol == symbol }

  @Test
  fun marketsCarryTheirSummariesScopesAndTheUsdVolume() {
    val markets = markets()
    val ltc = markets.summary("BTC-LTC")
    assertEquals(0.003, ltc.price, 1e-12)
    assertEquals(0.05, ltc.minTradeSize, 0.0) // the minimum trade size
    assertTrue(ltc.baseVolume > 0) // the 24 h base volume
    assertEquals("XRP deposits are credited after 20 ledgers.", markets.summary("BTC-XRP").notice)
    assertFalse(markets.summary("BTC-DOGE").isActive)
    assertEquals(setOf("USD", "USDT", "BTC", "ETH"), markets.marketScopes.map { it.market }.toSet())
    // every market's base volume in USD: USD markets as they are, the others at their base's USD price
    val usd = markets.markets.map { it as MarketSummary }.sumOf {
      val base = it.symbol.substringBefore('-')
      if (base == "USD") it.baseVolume else it.baseVolume * markets.summary("USD-$base").price
    }
    assertEquals(usd, markets.exchange.totalValue, 1e-6)
  }

  @Test
  fun marketScreenDataComesFromTheMarket() = runBlocking<Unit> {
    val ticker = repository.getTicker("BTC-LTC").value()
    assertEquals(0.003, ticker.last, 1e-12)
    // The bid and ask sit 0.2% either side of the last rate, 0.003 × 0.998 = 0.002994 and 0.003 ×
    // 1.002 = 0.003006, the same rates as the book's best levels below.
    assertEquals(0.002994, ticker.bid, 1e-12)
    assertEquals(0.003006, ticker.ask, 1e-12)
    val book = repository.getOrderBook("BTC-LTC").value()
    assertEquals(0.002994, book.bids[0].rate, 1e-12)
    assertEquals(0.003006, book.asks[0].rate, 1e-12)
    assertTrue(book.bids.any { it.rate == 0.00295 }) // the seeded account's resting buy
    val trades = repository.getTradeHistory("BTC-LTC").value()
    assertEquals(trades.sortedByDescending { it.timestamp }, trades)
  }

  @Test
  fun candlesComeForEveryInterval() = runBlocking {
    for (interval in ChartInterval.values()) {
      val candles = repository.getCandles("BTC-LTC", interval).value()
      // The interval's name is the failure message, so a failing run says which interval broke;
      // candles must come oldest first.
      assertTrue(interval.name, candles.size > 1)
      assertEquals(interval.name, candles.sortedBy { it.timestamp }, candles)
    }
  }

  @Test
  fun aKeyPairIsVerifiedAgainstTheExchange() = runBlocking {
    assertTrue(repository.verifyKeyPair(KEY, SECRET) is Success)
    // A wrong secret is not thrown but comes back as an Async result whose error body holds the
    // server's INVALID_SIGNATURE code.
    val wrong = repository.verifyKeyPair(KEY, "not-the-secret-of-this-key") as Async
    assertTrue(wrong.errorBody!!.string().contains("INVALID_SIGNATURE"))
    // a rejected candidate pair leaves no keys behind
    assertNull(prefs.getString("KEY_NIGHT_MODE"))
  }

  @Test
  fun walletsAreValuedInBtcAndUsd() = runBlocking {
    repository.setApiKeys(KEY to SECRET)
    val balances = repository.getBalances().value().associateBy { it.symbol }
    // Available works out as 0.85 − 2 × 0.00295 × 1.0025 = 0.84408525 BTC, the 0.25% fee included
    // in what the open buy holds.
    assertEquals(0.85, balances.getValue("BTC").total, 1e-12)
    // the open buy of 2 LTC at 0.00295 holds its cost and fee
    assertEquals(0.85 - 2 * 0.00295 * 1.0025, balances.getValue("BTC").available, 1e-8)

    val wallets = repository.getWallets().value()
    val ltc = wallets.first { (it as WalletBalance).symbol == "LTC" } as WalletBalance
    assertEquals("Litecoin", ltc.currencyName)
    assertEquals(35.0, ltc.balance, 0.0)
    // processWalletsWithMarkets writes usdValue and btcValue into the wallet objects it is given
    // and returns their sum, which is why ltc is read only after the call; 35 × 90 = 3150 USD and
    // 35 × 0.003 = 0.105 BTC.
    val total = repository.processWalletsWithMarkets(markets().markets, wallets)
    assertEquals(35 * 90.0, ltc.usdValue, 1e-6) // through the USD-LTC market
    assertEquals(35 * 0.003, ltc.btcValue, 1e-9) // through the BTC-LTC market
    assertEquals(0.85, wallets.first { (it as WalletBalance).symbol == "BTC" }.btcValue, 1e-12)
    val usdWallet = wallets.first { (it as WalletBalance).symbol == "USD" }
    assertEquals(12500.0, usdWallet.usdValue, 1e-6) // through BTC: 12500 / 30000 BTC at 30000
    assertEquals(wallets.sumOf(Wallet::usdValue), total.usdValue, 1e-6)
    assertEquals(wallets.sumOf(Wallet::btcValue), total.btcValue, 1e-9)
  }

  @Test
  fun ordersArePlacedListedAndCancelled() = runBlocking {
    repository.setApiKeys(KEY to SECRET)
    // a buy above the best ask fills at once
    val filled = repository.placeOrder("BTC-LTC", OrderSide.BUY, OrderType.LIMIT, 0.00301, 1.0).value()
    // The buy at 0.00301 is above the best ask of 0.003006, so it comes back closed and filled as
    // soon as it is placed.
    assertTrue(filled.isClosed)
    assertEquals(1.0, filled.fillQuantity, 1e-12)
    assertEquals("BTC-LTC", filled.marketSymbol)
    // a sell far above the market rests
    val resting = repository.placeOrder("BTC-LTC", OrderSide.SELL, OrderType.LIMIT, 0.004, 0.1).value()
    assertFalse(resting.isClosed)
    assertTrue(repository.getOpenOrders("BTC-LTC").value().contains(resting))

    // Cancelling answers with the order in its closed state, and it then leads the closed list
    // ahead of the earlier fill, newest first.
    val cancelled = repository.cancelOrder(resting.id).value()
    assertTrue(cancelled.isClosed)
    val (open, closed) = repository.getOrders().value()
    assertFalse(open.contains(resting))
    assertEquals(listOf<Order>(cancelled, filled), closed.take(2))
    assertTrue(closed.all { it.closedAt != null })
  }

  @Test
  fun depositsAndWithdrawalsComeFromTheAccountHistory() = runBlocking {
    repository.setApiKeys(KEY to SECRET)
    // The argument caps the count: four deposits exist, and a limit of 2 returns two.
    assertEquals(4, repository.getDeposits(10).value().size)
    assertEquals(2, repository.getDeposits(2).value().size)
    assertEquals(3, repository.getWithdrawals(10).value().size)
  }

  @Test
  fun anInvalidKeyLogsOut() = runBlocking {
    val states = mutableListOf<Boolean>()
    repository.setApiKeys("unknown-key-of-no-account" to SECRET)
    repository.addListener(object : AuthListener {
      override fun onAuthChanged(connected: Boolean) {
        states.add(connected)
      }
    })
    // The recorded states show the repository reported as connected and then as disconnected once
    // the server refused the key in getBalances.
    assertTrue(repository.getBalances() is Async)
    assertEquals(listOf(true, false), states)
    assertNull(prefs.getString("KEY_NIGHT_MODE"))
    assertNull(prefs.getString("KEY_SCREEN_FILTER"))
  }

  @Test(expected = MissingKeysException::class)
  fun signedCallsNeedKeys() = runBlocking<Unit> {
    repository.getOpenOrders(null)
  }

  @Test
  fun anUnsuccessfulV11AnswerIsAnErrorResult() = runBlocking {
    val mock = MockWebServer()
    repeat(2) {
      mock.enqueue(MockResponse().setBody("""{"success":false,"message":"MAINTENANCE","result":null}"""))
    }
    connect(mock.url("/").toString())
    // A body with success false becomes an ApiException whose cause is an ErrorResult carrying the
    // body's message.
    val result = repository.getMarkets() as ApiException
    assertEquals("MAINTENANCE", (result.cause as ErrorResult).message)
    mock.shutdown()
  }

  @Test
  fun aTransportFailureIsAnApiException() = runBlocking {
    server.stop()
    // Starting and then stopping the server yields a URL with nothing listening on it.
    connect(server.start(0).also { server.stop() })
    // A failed ticker call keeps the raw IOException as its cause, while getMarkets wraps the
    // failure in an ExceptionResult.
    assertTrue((repository.getTicker("BTC-LTC") as ApiException).cause is java.io.IOException)
    assertTrue((repository.getMarkets() as ApiException).cause is ExceptionResult)
  }

  companion object {
    /**
     * The key pair the server accepts, as the key verification test shows.
     */
    const val KEY = "standin-key-1-4f7a2c9e"
    const val SECRET = "standin-secret-1-9b3d6e1f"
  }
}
