/*
 * Talks to Bittrex's v3 REST API through a Retrofit service and turns each call into an ApiResult
 * with toResult. Private calls read the key pair in apiKeys and sign a text made of timestamp,
 * full URL, HTTP method and content hash with HMAC-SHA512. They then pass the result through
 * checkingApiKey, which drops the stored keys when the exchange reports them invalid. setApiKeys
 * keeps memory, preferences and every registered AuthListener in step. getMarkets, getOrders and
 * getWallets each fetch two sources concurrently and merge them, while processWalletsWithMarkets
 * prices wallets in BTC and USD from market summaries.
 */
package app.exchange.bittrex.repository

import app.exchange.bittrex.RetrofitHelper
import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.wallet.Balance
import app.wallet.BaseCurrency
import app.wallet.DepositTransaction
import app.market.scope.ExchangeMarkets
import app.market.scope.ExchangeSettings
import app.market.scope.Market
import app.market.scope.MarketScope
import app.market.scope.MarketSummary
import app.wallet.Wallet
import app.wallet.WalletBalance
import app.wallet.WithdrawalTransaction
import app.market2.Candle
import app.market2.ChartInterval
import app.market2.Order
import app.market2.OrderBook
import app.market2.OrderSide
import app.market2.OrderType
import app.market2.Ticker
import app.market2.Trade
import app.model.result.ApiException
import app.model.result.ApiResult
import app.model.result.Async
import app.model.result.Success
import app.model.result.exception
import app.ui.util.Hasher
import app.util.largestSymbol
import app.util.moshi
import app.util.smallestSymbol
import app.util.toResult
import app.exchange.bittrex.repository.ExchangeRepository.ErrorResult
import app.exchange.bittrex.repository.ExchangeRepository.ExceptionResult
import com.nexus.trader.data.model.remote.BittrexCandleInterval
import com.nexus.trader.data.model.remote.BittrexErrorModel
import com.nexus.trader.data.model.remote.BittrexNewOrderModel
import com.nexus.trader.data.model.remote.BittrexOrderDirection
import com.nexus.trader.data.model.remote.BittrexOrderType
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Market symbols arrive here in one order and reverseMarketPair flips them before every
 * market-specific API call; marketState is one mutable object shared across calls.
 */
class ExchangeRepositoryBittrexImpl(
  retrofitHelper: RetrofitHelper,
  private val moshiHelper: SortingAdapterHolder,
  private val preferencesHelper: PreferencesHelper
) : ExchangeRepository {
  
  private val api = retrofitHelper.api
  /**
   * With feeRate 0.0025, feeMultiplier is 1.0025, feeDivisor about 0.997506 and feeComplement
   * 0.9975.
   */
  override val feeRate = 0.0025
  val feeMultiplier = 1 + feeRate
  val feeDivisor = 1 / feeMultiplier
  val feeComplement = 1 - feeRate
  /**
   * getMarkets mutates totalValue on this object and puts this same instance into every
   * ExchangeMarkets, so callers holding an earlier result see later updates.
   */
  override val marketState = ExchangeSettings(
    exchange = ExchangeType.BITTREX
  )

  /**
   * The delimiter is whatever baseCurrency holds in marketState; getMarkets passes the same value
   * when splitting symbols.
   */
  override val symbolDelimiter: Char
    get() = marketState.baseCurrency

  override val exchangeType: ExchangeType
    get() = marketState.type
  
  override val listeners = arrayListOf<AuthListener>()
  
  override fun addListener(listener: AuthListener) {
    listeners.add(listener)
    // The new listener gets the current auth state at once instead of waiting for the next
    // setApiKeys call.
    listener.onAuthChanged(apiKeys != null)
  }
  
  /**
   * Restored from preferences at construction; it stays null unless both the key and the secret
   * are stored, so a half-saved pair counts as signed out.
   */
  private var apiKeys: Pair<String, String>? =
    preferencesHelper.getString("KEY_NIGHT_MODE")?.let { key ->
      preferencesHelper.getString("KEY_SCREEN_FILTER")?.let { secret ->
        Pair(key, secret)
      }
    }
  
  /**
   * A pair writes both preference entries and null removes both; listeners are told afterwards,
   * with true only for a non-null pair.
   */
  override fun setApiKeys(keys: Pair<String, String>?) {
    apiKeys = keys
    keys?.first?.let { key ->
      preferencesHelper.setString("KEY_NIGHT_MODE", key)
    } ?: preferencesHelper.removeKey("KEY_NIGHT_MODE")
    keys?.second?.let { secret ->
      preferencesHelper.setString("KEY_SCREEN_FILTER", secret)
    } ?: preferencesHelper.removeKey("KEY_SCREEN_FILTER")
    listeners.forEach { listener ->
      listener.onAuthChanged(keys != null)
    }
  }
  
  // Clears the stored keys when the exchange rejects them as invalid
  private suspend fun <T> ApiResult<T>.checkingApiKey(): ApiResult<T> {
    // Only Async results carry a response source to parse, so Success and ApiException pass
    // through untouched. A matching message calls setApiKeys(null), which also tells every
    // listener that auth is gone, yet the original result is still returned.
    return if (this is Async) {
      if ((source
          ?.moshi<BittrexErrorModel>(moshiHelper)
          ?.message) == "APIKEY_INVALID"
      ) {
        setApiKeys(null)
      }
      this
    } else {
      this
    }
  }
  
  /**
   * Flat fee: 2.0 for USD and 0.0005 for every other currency, whatever its unit.
   */
  override fun getWithdrawalFee(currency: String): Double {
    return when (currency) {
      "USD" -> 2.0
      else -> 0.0005
    }
  }
  
  /**
   * Compounds two relative changes, equal to (1 + rate1)(1 + rate2) - 1; for 0.10 and 0.05 it
   * gives 0.15 + 0.005 = 0.155.
   */
  private fun combineRates(rate1: Double, rate2: Double): Double {
    return (rate1 + rate2) + (rate1 * rate2)
  }
  
  override suspend fun getDeposits(count: Int): ApiResult<List<DepositTransaction>> {
    // Signed calls throw MissingKeysException rather than returning an ApiResult, before any
    // request is made, so callers must catch it.
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    // The signed text repeats the request URL with its pageSize query, so the same count has to
    // reach both the signature and getClosedDeposits.
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/deposits/closed?pageSize=${count}GET${emptyHash}",
      secret
    )
    return api.getClosedDeposits(key, posixStamp, emptyHash, validationHash, count)
      .toResult()
      .checkingApiKey()
  }
  
  override suspend fun getCandles(symbol: String, interval: ChartInterval): ApiResult<List<Candle>> {
    // Candles are public data, so there is no signing and no checkingApiKey step.
    return api.getCandles(
      reverseMarketPair(symbol),
      BittrexCandleInterval.toBittrex(interval)
    ).toResult()
  }
  
  override suspend fun placeOrder(
    symbol: String,
    side: OrderSide,
    type: OrderType,
    rate: Double,
    currencyQuantity: Double
  ): ApiResult<Order> {
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val model = BittrexNewOrderModel(
      marketSymbol = reverseMarketPair(symbol),
      direction = BittrexOrderDirection.toBittrex(side),
      type = BittrexOrderType.toBittrex(type),
      quantity = currencyQuantity,
      limit = rate
    )
    val posixStamp = System.currentTimeMillis().toString()
    // The content hash is SHA-512 of this model as the Moshi adapter serializes it; the same model
    // object is then sent as the body, so a change to its fields changes both.
    val contentHash = Hasher.INSTANCE.sha512(
      moshiHelper.moshi.adapter(BittrexNewOrderModel::class.java).toJson(model)
    )
    // POST carries the order body's hash where GET and DELETE calls use the empty hash.
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/ordersPOST$contentHash",
      secret
    )
    return api.placeOrder(key, posixStamp, contentHash, validationHash, model)
      .toResult()
      .checkingApiKey()
  }
  
  /**
   * Signs with the candidate pair passed in, not the stored one, and skips checkingApiKey, so a
   * rejected candidate leaves stored keys and listeners untouched.
   */
  override suspend fun verifyKeyPair(key: String, secret: String): ApiResult<*> {
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/balancesGET${emptyHash}",
      secret
    )
    return api.getBalances(key, posixStamp, emptyHash, validationHash)
      .toResult()
  }
  
  override suspend fun cancelOrder(id: String): ApiResult<Order> {
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    // The order id is part of the signed URL path, matching the id handed to api.cancelOrder.
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/orders/$id" +
          "DELETE${emptyHash}",
      secret
    )
    return api.cancelOrder(key, posixStamp, emptyHash, validationHash, id)
      .toResult()
      .checkingApiKey()
  }
  
  /**
   * Mutates each WalletBalance, setting btcValue, usdValue and usdRate, and returns the totals.
   * Every Market and Wallet is hard-cast to MarketSummary and WalletBalance. Empty input, or no
   * USD-BTC or USDT-BTC summary, yields an empty BaseCurrency.
   */
  override suspend fun processWalletsWithMarkets(marketSummaries: List<Market>, balances: List<Wallet>): BaseCurrency {
    if (marketSummaries.isEmpty() || balances.isEmpty()) return BaseCurrency()
    (marketSummaries.firstOrNull { (it as MarketSummary).symbol == "USD-BTC" } ?: marketSummaries.firstOrNull { (it as MarketSummary).symbol == "USDT-BTC" })?.let { btc ->
      val btcPriceUsd = (btc as MarketSummary).price
      // Holds the BTC market's change, not a volume; it feeds combineRates below.
      val btcVolume = btc.change
      var btcValue = 0.0
      var usdValue = 0.0
      balances.forEach { balance ->
        val wallet = balance as WalletBalance
        // BTC itself has no BTC market: one BTC is worth one BTC
        val btcRate = if (wallet.symbol == "BTC") 1.0 else (marketSummaries.firstOrNull { (it as MarketSummary).symbol == "BTC-${wallet.symbol}" } as? MarketSummary)?.price
        val btcRateVolume = (marketSummaries.firstOrNull { (it as MarketSummary).symbol == "BTC-${wallet.symbol}" } as? MarketSummary)?.change
        val usdMarket = marketSummaries.firstOrNull { (it as MarketSummary).symbol == "USD-${wallet.symbol}" } as? MarketSummary
        // Without a BTC-X market the inverse X-BTC market is tried and the balance divided by its
        // price; with neither, the wallet gets 0 and the total gains nothing.
        if (btcRate == null) {
          (marketSummaries.firstOrNull { (it as MarketSummary).symbol == "${wallet.symbol}-BTC" } as? MarketSummary)?.price?.let { baseRate ->
            val value = (wallet.balance) / baseRate
            btcValue += value
            wallet.btcValue = value
          } ?: run {
            wallet.btcValue = 0.0
          }
        } else {
          // Example: 2 ETH at a BTC-ETH price of 0.05 gives btcValue 0.1.
          val value = (btcRate * wallet.balance)
          btcValue += value
          wallet.btcValue = value
        }
        // btcValue must already be set above, because the fallback branch reads wallet.btcValue.
        if (usdMarket != null) {
          val value = (usdMarket.price * wallet.balance)
          usdValue += value
          wallet.usdValue = value
          wallet.usdRate = usdMarket.change
        } else {
          // Example: 0.1 BTC with BTC at 30000 USD gives usdValue 3000; usdRate compounds the
          // coin's BTC-market change with BTC's own change, or is 0 without a BTC market.
          val value = (wallet.btcValue * btcPriceUsd)
          usdValue += value
          wallet.usdValue = value
          wallet.usdRate = btcRateVolume?.let { combineRates(btcRateVolume, btcVolume) } ?: 0.0
        }
      }
      return BaseCurrency(
        btcValue,
        usdValue
      )
    } ?: return BaseCurrency()
  }
  
  override suspend fun getBalances(): ApiResult<List<Balance>> {
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/balancesGET${emptyHash}",
      secret
    )
    return api.getBalances(key, posixStamp, emptyHash, validationHash)
          .toResult()
      .checkingApiKey()
  }
  
  override suspend fun getWithdrawals(count: Int): ApiResult<List<WithdrawalTransaction>> {
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/withdrawals/closed?pageSize=$count" +
          "GET${emptyHash}",
      secret
    )
    return api.getClosedWithdrawals(key, posixStamp, emptyHash, validationHash, count)
      .toResult()
      .checkingApiKey()
  }
  
  override suspend fun getClosedOrders(marketSymbol: String?): ApiResult<List<Order>> {
    val symbol = marketSymbol?.let { reverseMarketPair(it) }
    // With a market filter only the last 10 closed orders are asked for; without one, the last
    // 200.
    val pageSize = if (marketSymbol != null) {
      10
    } else {
      200
    }
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    // The signed URL lists marketSymbol before pageSize and omits it when null; it has to match
    // the query getClosedOrders sends.
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/orders/closed" +
          (symbol?.let { "?marketSymbol=$it&pageSize=" } ?: "?pageSize=") +
          "${pageSize}GET${emptyHash}",
      secret
    )
    return api.getClosedOrders(key, posixStamp, emptyHash, validationHash, symbol, pageSize)
      .toResult()
      .checkingApiKey()
  }
  
  override suspend fun getMarkets(): ApiResult<ExchangeMarkets> {
    // supervisorScope lets both requests run at once without a failure in one child cancelling the
    // other.
    return supervisorScope {
      val marketsAsync = async { api.getMarkets().toResult() }
      val summariesAsync = async { api.getMarketSummaries().toResult() }
      val filteredSummaries = marketsAsync.await()
      val currentPrices = summariesAsync.await()
      if (filteredSummaries is Success && currentPrices is Success) {
        // A Success with a null result, or a market without a matching summary below, throws
        // IllegalStateException instead of returning an error result.
        val markets = filteredSummaries.value.result ?: throw IllegalStateException()
        val marketPrices = currentPrices.value.result ?: throw IllegalStateException()
        val marketSummaries = markets.map { market ->
          val summary = marketPrices.firstOrNull { it.marketName == market.marketName } ?: throw IllegalStateException()
          val last = summary.last ?: 0.0
          val prevDay = summary.prevDay ?: 0.0
          // Relative change against the previous day's price
          val change = if (last != 0.0 && prevDay != 0.0) (last - prevDay) / prevDay else 0.0
          MarketSummary(
            summary.marketName,
            market.currencyName,
            summary.last ?: 0.0,
            summary.baseVolume ?: 0.0,
            market.minTradeSize,
            change,
            market.active,
            market.restricted,
            market.logoUrl,
            market.notice
          )
        }
        // One MarketScope per distinct largestSymbol value, in first-seen order.
        val filteredScopes = marketSummaries
          .distinctBy { it.symbol.largestSymbol(marketState.baseCurrency) }
          .map { MarketScope(it.symbol.largestSymbol(marketState.baseCurrency)) }
        // Summaries starting with USD plus the delimiter whose other side names a scope become
        // (symbol side, USD price) lookups for the total below.
        val priceTuples = marketSummaries
          .filter { it.symbol.startsWith("USD${marketState.baseCurrency}") && filteredScopes.any { scope -> scope.market == it.symbol.smallestSymbol(marketState.baseCurrency) } }
          .map { it.symbol.smallestSymbol(marketState.baseCurrency) to it.price }
        // marketState is shared across calls, so the total is reset before summing or it would
        // grow on each refresh.
        marketState.totalValue = 0.0
        marketSummaries.forEach {
          // Each baseVolume is converted to USD: kept as is when its largestSymbol is USD,
          // otherwise multiplied by that side's USD price; a side with no USD pair throws
          // IllegalStateException.
          marketState.totalValue +=
            if (it.symbol.largestSymbol(marketState.baseCurrency) != "USD") {
              it.baseVolume * (priceTuples.firstOrNull { tuple -> tuple.first == it.symbol.largestSymbol(marketState.baseCurrency) }?.second ?: throw IllegalStateException())
            } else {
              it.baseVolume
            }
        }
        return@supervisorScope Success(
          ExchangeMarkets(
            marketState,
            filteredScopes,
            marketSummaries
          )
        )
      } else if (filteredSummaries !is ApiException && currentPrices !is ApiException) {
        // Reached when neither result is an ApiException but they did not both succeed; the
        // message comes from the first Async response body, markets before summaries.
        return@supervisorScope ApiException(
          ErrorResult((filteredSummaries as? Async)?.source?.body()?.message ?: (currentPrices as? Async)?.source?.body()?.message)
        )
      } else {
        // Any ApiException wins here, the markets one first, even if the other call succeeded.
        return@supervisorScope ApiException(
          ExceptionResult(
            (filteredSummaries as? ApiException)?.exception ?: (currentPrices as? ApiException)?.exception
          )
        )
      }
    }
  }
  
  override suspend fun getOpenOrders(marketSymbol: String?): ApiResult<List<Order>> {
    // Open orders carry no pageSize; the marketSymbol query appears only when a filter is given,
    // in both the signature and the request.
    val symbol = marketSymbol?.let { reverseMarketPair(it) }
    val key = apiKeys?.first ?: throw MissingKeysException()
    val secret = apiKeys?.second ?: throw MissingKeysException()
    val posixStamp = System.currentTimeMillis().toString()
    val emptyHash = Hasher.emptyHash
    val validationHash = Hasher.INSTANCE.hmacSha512(
      "${posixStamp}https://api.bittrex.com/v3/orders/open" +
          (symbol?.let { "?marketSymbol=$it" } ?: "") +
          "GET${emptyHash}",
      secret
    )
    return api.getOpenOrders(key, posixStamp, emptyHash, validationHash, symbol)
      .toResult()
      .checkingApiKey()
  }
  
  override suspend fun getOrders(): ApiResult<Pair<List<Order>, List<Order>>> {
    return supervisorScope {
      // Both calls need stored keys; they run concurrently and merge as (open, closed).
      val openOrderSource = async { getOpenOrders(null) }
      val closedOrderSource = async { getClosedOrders(null) }
      val openOrders = openOrderSource.await()
      val closedOrders = closedOrderSource.await()
      if (openOrders is Success && closedOrders is Success) {
        return@supervisorScope Success(openOrders.value to closedOrders.value)
      } else if (openOrders !is ApiException && closedOrders !is ApiException) {
        // Here the error bodies are parsed as BittrexErrorModel, open orders first.
        return@supervisorScope ApiException(
          ErrorResult((openOrders as? Async)?.source?.moshi<BittrexErrorModel>(moshiHelper)?.message ?: (closedOrders as? Async)?.source?.moshi<BittrexErrorModel>(moshiHelper)?.message)
        )
      } else {
        return@supervisorScope ApiException(
          ExceptionResult(
            (openOrders as? ApiException)?.exception ?: (closedOrders as? ApiException)?.exception
          )
        )
      }
    }
  }
  
  override suspend fun getOrderBook(symbol: String): ApiResult<OrderBook> {
    // Order book depth is fixed at 500 entries.
    return api.getOrderBook(reverseMarketPair(symbol), 500)
      .toResult()
  }
  
  override suspend fun getWallets(): ApiResult<List<Wallet>> {
    return supervisorScope {
      val currencyListSource = async { api.getCurrencies().toResult() }
      val balanceSource = async { getBalances() }
      val currencyList = currencyListSource.await()
      val balances = balanceSource.await()
      if (currencyList is Success && balances is Success) {
        val currencies = currencyList.value.result ?: throw IllegalStateException()
        // Each balance is joined to its currency metadata by symbol; with no match, name and
        // notice are null and active and restricted default to false.
        val result = balances.value.map {
          val currency = currencies.firstOrNull { currency -> currency.currency == it.symbol }
          WalletBalance(
            it.symbol,
            it.total,
            it.available,
            currency?.currencyName,
            currency?.active ?: false,
            currency?.restricted ?: false,
            currency?.notice
          )
        }
        return@supervisorScope Success(result)
      } else if (currencyList !is ApiException && balances !is ApiException) {
        // The balances' parsed error message is preferred over the currency list's body message.
        return@supervisorScope ApiException(
          ErrorResult((balances as? Async)?.source?.moshi<BittrexErrorModel>(moshiHelper)?.message ?: (currencyList as? Async)?.source?.body()?.message)
        )
      } else {
        return@supervisorScope ApiException(
          ExceptionResult(
            (balances as? ApiException)?.exception
              ?: (currencyList as? ApiException)?.exception
          )
        )
      }
    }
  }
  
  override suspend fun getTicker(symbol: String): ApiResult<Ticker> {
    return api.getTicker(reverseMarketPair(symbol)).toResult()
  }
  
  override suspend fun getTradeHistory(symbol: String): ApiResult<List<Trade>> {
    return api.getTradeHistory(reverseMarketPair(symbol)).toResult()
  }
  
  companion object {
    
    @JvmStatic
    val dateFormat = object : ThreadLocal<SimpleDateFormat>() {
      override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
      }
    }
    
    /**
     * Swaps the first two dash-separated parts, so BTC-ETH becomes ETH-BTC; any third part is
     * dropped and a symbol without a dash throws IndexOutOfBoundsException.
     */
    fun reverseMarketPair(symbol: String): String {
      return symbol.split("-").let { "${it[1]}-${it[0]}" }
    }
    
  }
  
  /**
   * Thrown by signed calls when no key pair is stored; it is not wrapped in an ApiResult.
   */
  class MissingKeysException: Exception()
  
}
