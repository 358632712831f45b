package app.exchange.bittrex.repository

import app.market.scope.ExchangeMarkets
import app.market.scope.ExchangeSettings
import app.market.scope.Market
import app.market2.Candle
import app.market2.ChartInterval
import app.market2.Order
import app.market2.OrderBook
import app.market2.OrderSide
import app.market2.OrderType
import app.market2.Ticker
import app.market2.Trade
import app.model.result.ApiResult
import app.wallet.Balance
import app.wallet.BaseCurrency
import app.wallet.DepositTransaction
import app.wallet.Wallet
import app.wallet.WithdrawalTransaction

// repository for interaction with an exchange
interface ExchangeRepository {

  /**
   * Same settings object MainViewModel hands out through getExchangeSettings.
   */
  val marketState: ExchangeSettings

  // the delimiter of the market symbols, '-' in "BTC-LTC"
  val symbolDelimiter: Char

  val exchangeType: ExchangeType

  // the trading fee, a fraction of an order's total
  val feeRate: Double

  // told of every auth change; a listener removes itself when it is done
  val listeners: MutableList<AuthListener>

  /**
   * MainViewModel expects this to call the listener back at once with the current auth state, and
   * it ignores that first call.
   */
  fun addListener(listener: AuthListener)

  fun setApiKeys(keys: Pair<String, String>?)

  fun getWithdrawalFee(currency: String): Double

  suspend fun getDeposits(count: Int): ApiResult<List<DepositTransaction>>

  suspend fun getCandles(symbol: String, interval: ChartInterval): ApiResult<List<Candle>>

  suspend fun placeOrder(
    symbol: String,
    side: OrderSide,
    type: OrderType,
    rate: Double,
    currencyQuantity: Double
  ): ApiResult<Order>

  /**
   * Callers only look at success or failure, so the payload type is left open.
   */
  suspend fun verifyKeyPair(key: String, secret: String): ApiResult<*>

  suspend fun cancelOrder(id: String): ApiResult<Order>

  /**
   * Values the balances at the given markets' prices and returns the total. MainViewModel calls it
   * again after each markets reload.
   */
  suspend fun processWalletsWithMarkets(marketSummaries: List<Market>, balances: List<Wallet>): BaseCurrency

  suspend fun getBalances(): ApiResult<List<Balance>>

  suspend fun getWithdrawals(count: Int): ApiResult<List<WithdrawalTransaction>>

  suspend fun getClosedOrders(marketSymbol: String?): ApiResult<List<Order>>

  suspend fun getMarkets(): ApiResult<ExchangeMarkets>

  suspend fun getOpenOrders(marketSymbol: String?): ApiResult<List<Order>>

  suspend fun getOrders(): ApiResult<Pair<List<Order>, List<Order>>>

  suspend fun getOrderBook(symbol: String): ApiResult<OrderBook>

  suspend fun getWallets(): ApiResult<List<Wallet>>

  suspend fun getTicker(symbol: String): ApiResult<Ticker>

  suspend fun getTradeHistory(symbol: String): ApiResult<List<Trade>>

  //  result when request fails due to an error
  class ErrorResult(
    // The text is kept in message
    override val message: String?
  ) : Exception()

  // result when request fails due to an exception; the cause is not kept
  class ExceptionResult(cause: Throwable?) : Exception()
}
