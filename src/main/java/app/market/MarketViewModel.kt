package app.market

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.nexus.trader.R
import app.chart.format.DateLabelFormatter
import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.auth.AuthLevel
import app.market2.Candle
import app.market2.ChartEntry
import app.market2.ChartInterval
import app.market2.Order
import app.market2.OrderBook
import app.market2.OrderBookLevel
import app.market2.OrderSide
import app.market2.OrderType
import app.market2.PriceRange
import app.market2.Ticker
import app.market2.Trade
import app.market2.TradeLevel
import com.nexus.trader.data.model.remote.BittrexErrorModel
import app.model.result.Async
import app.model.result.Success
import app.exchange.bittrex.repository.AuthListener
import app.exchange.bittrex.repository.ExchangeRepository
import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl
import app.exchange.bittrex.repository.ExchangeType
import app.ui.base.BaseViewModel
import app.orderbook.adapter.MyOrdersAdapter.OnCancelClickListener
import app.util.AppUtils
import app.util.convert
import app.ui.util.NumberFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import java.util.Locale

class MarketViewModel(private val symbol: String,
                      private val minQuantity: Double,
                      private val isRestrictable: Boolean,
                      private val moshiHelper: SortingAdapterHolder,
                      private val exchangeRepository: ExchangeRepository,
                      private val preferencesHelper: PreferencesHelper,
                      private val dateFormatHelper: DateLabelFormatter) : BaseViewModel(), AuthListener, OnCancelClickListener {


    /* Options */

    val symbolDelimiter: Char = exchangeRepository.symbolDelimiter

    private val baseCurrency = AppUtils.getBaseCurrency(symbol, symbolDelimiter)

    private val quotedCurrency = AppUtils.getQuotedCurrency(symbol, symbolDelimiter)

    val exchange = exchangeRepository.exchangeType

    val feeRate = exchangeRepository.feeRate


    /* Formatters */

    val oneDecimalFormatter: ValueFormatter

    val timeFormatter: ValueFormatter

    val priceFormatter: ValueFormatter

    val oneDecimalLabelFormatter: ValueFormatter


    // Private variables

    private var tickerJob: Job? = null

    private var candlesJob: Job? = null

    private var orderBookJob: Job? = null

    private var tradeHistoryJob: Job? = null

    private var balancesJob: Job? = null

    private var openOrdersJob: Job? = null

    private var closedOrdersJob: Job? = null

    private var price = 0.0

    private var quantity = 0.0

    /**
     * valueOf throws if the stored name is not a constant of ChartInterval. When nothing is
     * stored, it falls back to MINUTE_5.
     */
    var candleInterval: ChartInterval = ChartInterval.valueOf(preferencesHelper.preferences.getString("KEY_CANDLE_INTERVAL", ChartInterval.MINUTE_5.name))
        set(value) {

            // Set interval
            field = value

            // Update preferences
            val editor = preferencesHelper.preferences.edit()

            editor.putString("KEY_CANDLE_INTERVAL", value.name)

            editor.apply()
        }

    /**
     * valueOf throws on a stored name that is not a PriceRange constant. When nothing is stored,
     * it falls back to RANGE_5.
     */
    var orderBookRange: PriceRange = PriceRange.valueOf(preferencesHelper.preferences.getString("KEY_ORDER_BOOK_RANGE", PriceRange.RANGE_5.name))
        set(value) {

            // Set range
            field = value

            // Update preferences
            val editor = preferencesHelper.preferences.edit()

            editor.putString("KEY_ORDER_BOOK_RANGE", value.name)

            editor.apply()
        }


    // LiveData

    private val quantityData = MutableLiveData<Double>()

    private val totalData = MutableLiveData<Double>()

    private val tickerData = MutableLiveData<Ticker>()

    private val candlesData = MutableLiveData<List<Candle>>()

    private val orderBookData = MutableLiveData<Pair<ArrayList<ChartEntry>, ArrayList<ChartEntry>>>()

    private val depthData = MutableLiveData<List<Pair<TradeLevel?, OrderBookLevel?>>>()

    private val chartExpanded = MutableLiveData<Boolean>()

    private val tradeHistoryData = MutableLiveData<List<Trade>>()

    private val openOrdersData = MutableLiveData<List<Order>>()

    private val closedOrdersData = MutableLiveData<List<Order>>()

    private val baseBalance = MutableLiveData<Double>()

    private val quotedBalance = MutableLiveData<Double>()

    private val orderInProgress = MutableLiveData<Boolean>()

    val calculatedQuantity: LiveData<Double>
        get() = quantityData

    val calculatedTotal: LiveData<Double>
        get() = totalData

    val ticker: LiveData<Ticker>
        get() = tickerData

    val candles: LiveData<List<Candle>>
        get() = candlesData

    val orderBook: LiveData<Pair<ArrayList<ChartEntry>, ArrayList<ChartEntry>>>
        get() = orderBookData

    val depth: LiveData<List<Pair<TradeLevel?, OrderBookLevel?>>>
        get() = depthData

    val isChartExpanded: LiveData<Boolean>
        get() = chartExpanded

    val tradeHistory: LiveData<List<Trade>>
        get() = tradeHistoryData

    val openOrders: LiveData<List<Order>>
        get() = openOrdersData

    val closedOrders: LiveData<List<Order>>
        get() = closedOrdersData

    val baseCurrencyBalance: LiveData<Double>
        get() = baseBalance

    val quotedCurrencyBalance: LiveData<Double>
        get() = quotedBalance

    val isOrderInProgress: LiveData<Boolean>
        get() = orderInProgress

    private val totalsShownData = MutableLiveData<Boolean>()

    /**
     * Whether the order book shows totals (quantity times rate) instead of quantities.
     */
    val totalsShown: LiveData<Boolean>
        get() = totalsShownData

    // The names the market screen and its listeners read these under

    fun getBaseCurrency(): String = baseCurrency

    fun getQuotedCurrency(): String = quotedCurrency

    fun getTickerData(): LiveData<Ticker> = ticker

    /**
     * Switches the order book between quantities and totals.
     */
    fun toggleTotalsShown() {

        totalsShownData.value = totalsShownData.value != true
    }

    init {

        oneDecimalFormatter = OneDecimalFormatter()

        timeFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {

                // Get candles. Fail fast if null
                val candles = candlesData.value ?: return ""

                // Get index from value
                val index = value.toInt()

                // Return date or empty string on error
                return if (index in 0 until candles.size) {

                    val candle = candles[index]

                    dateFormatHelper.formatDate(candle.timestamp, candleInterval) ?: ""

                } else {

                    ""
                }
            }
        }

        priceFormatter = object : ValueFormatter() {

            override fun getFormattedValue(value: Float): String {

                return NumberFormatter.formatWithSuffix(value.toDouble(), baseCurrency)
            }
        }

        // Get label formatter
        oneDecimalLabelFormatter = OneDecimalLabelFormatter()

        // The initial load runs while orderInProgress is true. Polling starts only after it, and
        // each poller takes its normal interval as the first delay, so the fresh data is not
        // fetched again right away.
        launch {

            // Set order in progress
            orderInProgress.value = true

            // Load data
            loadData()

            // Clear order in progress
            orderInProgress.value = false

            // Load data in the background
            updateTickerContinuously(TIMEOUT_UPDATE_DATA)

            restartCandles(TIMEOUT_UPDATE_LONG_DATA)

            restartOrderBook(TIMEOUT_UPDATE_DATA)

            updateTradeHistoryContinuously(TIMEOUT_UPDATE_DATA)

            updateBalancesContinuously(TIMEOUT_UPDATE_DATA)

            updateOpenOrdersContinuously(TIMEOUT_UPDATE_DATA)

            updateClosedOrdersContinuously(TIMEOUT_UPDATE_ORDERS)
        }

        // The listener is registered here and removed in onCleared, so authorization changes reach
        // this model only while it is alive.
        exchangeRepository.addListener(this)
    }

    override fun onCleared() {

        // Removing the listener stops the repository from holding this cleared model.
        exchangeRepository.listeners.remove(this)

        super.onCleared()
    }

    /**
     * All four requests start at once and are awaited one by one. A failure in one request only
     * posts its own message and leaves the other results applied.
     */
    suspend fun loadData() {

        // Fetch ticker in parallel
        val deferredTicker = async { exchangeRepository.getTicker(symbol) }

        // Fetch candles in parallel
        val deferredCandles = async { exchangeRepository.getCandles(symbol, candleInterval) }

        // Fetch order book in parallel
        val deferredOrderBook = async { exchangeRepository.getOrderBook(symbol) }

        // Fetch trade history in parallel
        val deferredTradeHistory = async { exchangeRepository.getTradeHistory(symbol) }

        // Get candles
        val candlesResult = deferredCandles.await()

        // Update candles if found. Show error if not
        if (candlesResult is Success) {

            candlesData.value = candlesResult.value

        } else {

            postMessage("Could not update candles...")
        }

        // Get ticker
        val tickerResult = deferredTicker.await()

        // Update ticker if found. Show error if not
        if (tickerResult is Success) {

            tickerData.value = tickerResult.value

        } else {

            postMessage("Could not update ticker...")
        }

        // Get order book
        val orderBookResult = deferredOrderBook.await()

        // Update order book if found. Show error if not
        if (orderBookResult is Success) {

            processOrderBook(orderBookResult.value)

        } else {

            postMessage("Could not update order book...")
        }

        // Get trade history
        val tradeHistoryResult = deferredTradeHistory.await()

        // Update trade history if found. Show error if not
        if (tradeHistoryResult is Success) {

            // Only the first ten trades are kept. The polling loop applies the same limit.
            tradeHistoryData.value = tradeHistoryResult.value.take(10)

        } else {

            postMessage("Could not update trade history...")
        }
    }

    //region Data

    private fun extractErrorMessage(errorBody: ResponseBody?): String {

        // Return message different depending on exchange type
        val message = when (exchange) {

            ExchangeType.BITTREX -> {

                val error = errorBody?.convert(BittrexErrorModel::class.java, moshiHelper)

                error?.message
            }
        }

        // Return message
        return "${exchange.label}: $message"
    }

    /**
     * The stored flag means "do not show", so its inverse tells whether a confirmation is needed.
     * When the flag is missing, confirmation is shown.
     */
    fun shouldConfirmOrder(): Boolean {

        // Get order confirmation setting
        val setting = preferencesHelper.preferences.getBoolean("KEY_DO_NOT_SHOW_ORDER_CONFIRM", false)

        // Return flipped value
        return !setting
    }

    /**
     * The multiplier comes from the Bittrex repository and depends on the side: buys use
     * feeMultiplier and sells use feeComplement. The cast throws if the repository is a different
     * implementation.
     */
    fun calculateFeeAdjustedTotal(quantity: Double, rate: Double, side: OrderSide): Double {

        // Get total
        val total = quantity * rate

        // Apply fee depending on side
        return when (side) {

            OrderSide.BUY -> total * (exchangeRepository as ExchangeRepositoryBittrexImpl).feeMultiplier

            OrderSide.SELL -> total * (exchangeRepository as ExchangeRepositoryBittrexImpl).feeComplement
        }
    }

    /**
     * Only buys are adjusted, by multiplying with feeDivisor. Sells pass through unchanged.
     */
    fun applyDirectionFee(value: Double, side: OrderSide): Double {

        // Adjust quantity if buying
        return when (side) {

            OrderSide.BUY -> value * (exchangeRepository as ExchangeRepositoryBittrexImpl).feeDivisor

            OrderSide.SELL -> value
        }
    }

    //endregion

    //region Order book

    suspend fun processOrderBook(orderBook: OrderBook) {

        // Chart and depth building runs off the main thread, so every LiveData update inside this
        // block must use postValue, not value.
        withContext(Dispatchers.Default) {

            // Get bids and asks
            val bids = orderBook.bids

            val asks = orderBook.asks

            // Check that bids and asks exist
            if (bids.isNotEmpty() && asks.isNotEmpty()) {

                // Depth data
                val depthData = ArrayList<Pair<TradeLevel?, OrderBookLevel?>>()

                // Fill depth array
                for (i in 0..9) {

                    // Get bid
                    val bid = if (bids.size > i) bids[i] else null

                    // Get ask
                    val ask = if (asks.size > i) asks[i] else null

                    // Fail fast if no entries left
                    if (bid == null && ask == null) {

                        // Stopping here keeps the list free of rows whose bid and ask are both
                        // null.
                        break
                    }

                    // Add entry to depth data
                    depthData.add(Pair(bid, ask))
                }

                // Create an empty bids array
                val chartBids = ArrayList<ChartEntry>(bids.size)

                // Create a default value for bids amount
                var bidsAmount = 0f

                // Build complete bids chart data points
                for (bid in bids) {

                    // Bids are summed from the first entry onward, so each point's y-value is the
                    // cumulative quote-currency volume (quantity times rate) up to that price. For
                    // example, bids (rate 10, qty 2) then (rate 9, qty 1) give points (10, 20) and
                    // (9, 29).
                    bidsAmount += (bid.quantity * bid.rate).toFloat()

                    val chartEntry = ChartEntry(bid.rate.toFloat(), bidsAmount)

                    chartBids.add(chartEntry)
                }

                // Create an empty asks array
                val chartAsks = ArrayList<ChartEntry>(asks.size)

                // Create a default value for asks amount
                var asksAmount = 0f

                // Build complete asks chart data points
                for (ask in asks) {

                    // Asks accumulate the same way from the first entry, so the curve rises as
                    // price moves away from the best ask.
                    asksAmount += (ask.quantity * ask.rate).toFloat()

                    val chartEntry = ChartEntry(ask.rate.toFloat(), asksAmount)

                    chartAsks.add(chartEntry)
                }

                // Best bid
                val maxBid = bids.first()

                // Best ask
                val maxAsk = asks.first()

                // When a limited range filter is set
                if (orderBookRange != PriceRange.RANGE_ALL) {

                    // Calculate average price
                    val averagePrice = (maxBid.rate + maxAsk.rate) / 2f

                    // Calculate range
                    val rangeAmount = averagePrice * (orderBookRange.rangeFraction / 2f)

                    // Calculate min price
                    val minPrice = averagePrice - rangeAmount

                    // Calculate max price
                    val maxPrice = averagePrice + rangeAmount

                    // Filter bids and put them in ascending price order
                    val filteredBids = ArrayList(chartBids.takeWhile { it.xValue >= minPrice }.reversed())

                    // Filter asks
                    val filteredAsks = chartAsks.takeWhile { it.xValue <= maxPrice } as ArrayList<ChartEntry>

                    // Update live data
                    orderBookData.postValue(Pair(filteredBids, filteredAsks))

                } else {

                    // Put bids in ascending price order
                    val copyBids = ArrayList(chartBids.reversed())

                    orderBookData.postValue(Pair(copyBids, chartAsks))
                }

                // Update depth data
                this@MarketViewModel.depthData.postValue(depthData)
            }
        }
    }

    /**
     * Text that does not parse as a number is ignored, and the last valid price is kept. A total
     * is only produced once a non-zero quantity is known.
     */
    fun onRateChanged(text: String) {

        // Get price
        val newPrice = text.toDoubleOrNull() ?: return

        // Set latest price
        price = newPrice

        // Update calculations. Use most recent quantity value
        if (quantity != 0.0) {

            totalData.value = quantity * newPrice
        }
    }

    /**
     * A total is only recomputed when a non-zero price is known. Non-numeric text leaves the state
     * unchanged.
     */
    fun onQuantityChanged(text: String) {

        // Get quantity
        val newQuantity = text.toDoubleOrNull() ?: return

        // Set quantity
        quantity = newQuantity

        // Update calculations. Use most recent price value
        if (price != 0.0) {

            // Set total
            totalData.value = newQuantity * price
        }
    }

    /**
     * A price of zero would divide by zero, so the quantity is only derived when the price is
     * non-zero. For example, a total of 50 at price 25 gives a quantity of 2.
     */
    fun onTotalChanged(text: String) {

        // Get total
        val newTotal = text.toDoubleOrNull() ?: return

        // Update calculations. Use most recent price value
        if (price != 0.0) {

            // Set quantity
            quantity = newTotal / price

            // The stored quantity is updated as well, so a later rate change recomputes the total
            // from this derived quantity.
            quantityData.value = newTotal / price
        }
    }

    //endregion

    //region View calculations

    /**
     * Validates an order before performing the action.
     */
    fun validateOrder(direction: OrderSide, type: OrderType, rateText: String?, quantityText: String?, totalText: String?): Boolean {

        // Safely get quantity
        val quantity = quantityText
                ?.let { if (!it.isBlank()) it else null }
                ?.toDoubleOrNull()

        // Safely get order rate
        val rate = rateText
                ?.let { if (!it.isBlank()) it else null }
                ?.toDoubleOrNull()

        // Safely get total
        val total = totalText
                ?.let { if (!it.isBlank()) it else null }
                ?.toDoubleOrNull()

        // Check that quantity exists
        val error = if (quantity == null) {

            "Quantity field not filled!"

        } else if (rate == null) {

            "Rate field not filled!"

        } else if (rate < MINIMUM_RATE) {

            "Rate must be greater than $MINIMUM_RATE_STRING!"

        } else if (total == null) {

            "Total field not filled!"

        } else if (quantity < minQuantity) {

            // Locale.US keeps the decimal point in the message regardless of the device locale.
            String.format(Locale.US, "Quantity must be greater than %.8f!", minQuantity)

        } else {

            // The total must cover the withdrawal fee for the base currency. The cast requires the
            // Bittrex repository implementation.
            val withdrawalFee = (exchangeRepository as ExchangeRepositoryBittrexImpl).getWithdrawalFee(baseCurrency)

            if (total < withdrawalFee) {

                String.format(Locale.US, "Total must be greater than %.8f %s!", withdrawalFee, baseCurrency)

            } else if (direction == OrderSide.BUY) {

                // Get balance
                val balance = baseBalance.value ?: Double.MAX_VALUE

                // Do not allow buying more than balance
                if (total > balance) {

                    "Cost is greater than your available balance!"

                } else {

                    return true
                }

            } else {

                // Get balance
                val balance = quotedBalance.value ?: Double.MAX_VALUE

                // Do not allow selling more than balance
                if (quantity > balance) {

                    "Quantity is greater than your available balance!"

                } else {

                    return true
                }
            }
        }

        // Post error
        postError(error)

        // Fail
        return false
    }


    /**
     * Convenience method for calculating fee.
     */
    fun calculateFee(quantity: Double, rate: Double): Double {

        // Return fee
        return quantity * rate * feeRate
    }

    //endregion

    //region Place order

    /**
     * Places an order with the given [direction], [type], [rate] and [quantity].
     */
    fun placeOrder(direction: OrderSide, type: OrderType, rate: Double, quantity: Double, shouldAdjustFee: Boolean): Job = launch {

        // Set order in progress
        orderInProgress.value = true

        // Apply direction fee to quantity if enabled and buying
        val adjustedQuantity = if (direction == OrderSide.BUY && shouldAdjustFee) {

            // Adjust by fee
            applyDirectionFee(quantity, OrderSide.BUY)

        } else {

            // Use normal quantity
            quantity
        }

        // Place order
        val placeOrderResult = exchangeRepository.placeOrder(symbol, direction, type, rate, adjustedQuantity)

        // Show success message
        if (placeOrderResult is Success) {

            // Post success message
            postError("Order placed successfully!")

        } else if (placeOrderResult is Async) {

            // Get error message
            val errorMessage = extractErrorMessage(placeOrderResult.errorBody)

            // Post error
            postMessage(errorMessage)

        } else {

            // Post error message
            postMessage("Couldn't place order...")
        }

        // Clear order in progress
        orderInProgress.value = false

        // Reload open orders with delay
        updateOpenOrdersContinuously(TIMEOUT_CANCEL_ORDERS)
    }

    //endregion

    //region Cancel orders

    /**
     * Cancels the given [order] if possible.
     */
    override fun onCancelClicked(order: Order) {

        // Cancelling runs in the model's scope, so the request is dropped if the model is cleared
        // first.
        launch {

            // Try to cancel order
            val result = exchangeRepository.cancelOrder(order.id)

            // Show success message
            if (result is Success) {

                // Show success message
                postError("Order cancelled.")

            } else if (result is Async) {

                // Get error message
                val errorMessage = extractErrorMessage(result.errorBody)

                // Post error
                postMessage(errorMessage)

            } else {

                // Post error message
                postMessage("Couldn't cancel order...")
            }

            // Reload orders with delay
            updateOpenOrdersContinuously(TIMEOUT_CANCEL_ORDERS)
        }
    }

    /**
     * Cancels all open orders.
     */
    fun cancelAllOrders(): Job = launch {

        // Get orders
        val currentOrders = openOrdersData.value ?: return@launch

        // Fail fast if no orders
        if (currentOrders.isEmpty()) {

            return@launch
        }

        // Hold deferred cancel results
        val deferredOrders = currentOrders.map { async { exchangeRepository.cancelOrder(it.id) } }

        // Count successful cancellations
        var successful = 0

        // Process each order
        for (deferred in deferredOrders) {

            val result = deferred.await()

            if (result is Success) {

                // Increment count on success
                successful = successful.inc()
            }
        }

        // Only Success results count as cancelled. Any other result lowers the reported count.
        val message = if (successful == currentOrders.size) {

                // Show success
                "Cancelled all orders."

            } else {

                // Show success out of total orders
                "Cancelled $successful out of ${currentOrders.size} orders."
            }

        // Show success or failure
        postError(message)

        // Reload orders with delay
        updateOpenOrdersContinuously(TIMEOUT_CANCEL_ORDERS)
    }

    //endregion

    //region Balance loader

    /**
     * Updates the balances continuously.
     */
    fun updateBalancesContinuously(delayTime: Long) {

        // Fail fast if not authorized
        if (!isAuthorized()) return

        // Cancel job
        balancesJob?.cancel()

        // Recreate job
        balancesJob = launch {

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            // After the first run, each loop waits its fixed interval even when delayTime was
            // zero.
            while (isActive) {

                // Get balances
                val widgetsResult = exchangeRepository.getBalances()

                // Update balances if found. Show error if not
                if (widgetsResult is Success) {

                    // Get balances
                    val balances = widgetsResult.value

                    // Find base balance
                    val baseBalance = balances.find { it.symbol == baseCurrency }?.available ?: 0.0

                    // Find quoted balance
                    val quotedBalance = balances.find { it.symbol == quotedCurrency }?.available ?: 0.0

                    // Update balances
                    this@MarketViewModel.baseBalance.value = baseBalance

                    this@MarketViewModel.quotedBalance.value = quotedBalance

                } else {

                    postMessage("Could not update balances...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_DATA)
            }
        }
    }

    //endregion

    //region Ticker loader

    /**
     * Updates the ticker continuously.
     */
    fun updateTickerContinuously(delayTime: Long) {

        // Cancel job
        tickerJob?.cancel()

        // Recreate job
        tickerJob = launch {

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get ticker
                val widgetsResult = exchangeRepository.getTicker(symbol)

                // Update ticker if found. Show error if not
                if (widgetsResult is Success) {

                    tickerData.value = widgetsResult.value

                } else {

                    postMessage("Could not update ticker...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_DATA)
            }
        }
    }

    //endregion

    //region Trade history loader

    /**
     * Updates the trade history continuously.
     */
    fun updateTradeHistoryContinuously(delayTime: Long) {

        // Cancel job
        tradeHistoryJob?.cancel()

        tradeHistoryJob = launch {

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get trade history
                val widgetsResult = exchangeRepository.getTradeHistory(symbol)

                // Update trade history if found. Show error if not
                if (widgetsResult is Success) {

                    tradeHistoryData.value = widgetsResult.value.take(10)

                } else {

                    postMessage("Could not update trade history...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_DATA)
            }
        }
    }

    //endregion

    //region Order book loader

    /**
     * Updates the order book continuously.
     */
    private fun restartOrderBook(delayTime: Long, clearOnChange: Boolean = false) {

        // Cancel old job
        orderBookJob?.cancel()

        // Create orders job
        orderBookJob = launch {

            // Make sure chart is empty
            if (clearOnChange) orderBookData.value = null

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get order book
                val orderBookResult = exchangeRepository.getOrderBook(symbol)

                // Update order book if found. Show error if not
                if (orderBookResult is Success) {

                    // Process order book
                    processOrderBook(orderBookResult.value)

                } else {

                    postMessage("Could not update order book...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_DATA)
            }
        }
    }

    //endregion

    //region Open orders loader

    /**
     * Updates the open orders continuously.
     */
    fun updateOpenOrdersContinuously(delayTime: Long) {

        // Fail fast if not authorized
        if (!isAuthorized()) return

        // Cancel old job
        openOrdersJob?.cancel()

        // Recreate job
        openOrdersJob = launch {

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get open orders
                val widgetsResult = exchangeRepository.getOpenOrders(symbol)

                // Update open orders if found. Show error if not
                if (widgetsResult is Success) {

                    // Update live data. Take latest 10
                    openOrdersData.value = widgetsResult.value.take(10)

                } else {

                    postMessage("Could not update open orders...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_DATA)
            }
        }
    }

    //endregion

    //region Closed orders loader

    /**
     * Updates the closed orders continuously.
     */
    fun updateClosedOrdersContinuously(delayTime: Long) {

        // Fail fast if not authorized
        if (!isAuthorized()) return

        // Cancel old job
        closedOrdersJob?.cancel()

        // Recreate job
        closedOrdersJob = launch {

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get closed orders
                val widgetsResult = exchangeRepository.getClosedOrders(symbol)

                // Update closed orders if found. Show error if not
                if (widgetsResult is Success) {

                    // Update live data. Take latest 10
                    closedOrdersData.value = widgetsResult.value.take(10)

                } else {

                    postMessage("Could not update closed orders...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_ORDERS)
            }
        }
    }

    //endregion

    //region Candle loader

    /**
     * Updates the [Candle]s for the selected [ChartInterval] continuously.
     */
    private fun restartCandles(delayTime: Long, clearOnChange: Boolean = false) {

        candlesJob?.cancel()

        candlesJob = launch {

            // Make sure candles are cleared
            if (clearOnChange) candlesData.value = null

            // Apply delay before first update
            if (delayTime > 0L) delay(delayTime)

            while (isActive) {

                // Get candles
                val candlesResult = exchangeRepository.getCandles(symbol, candleInterval)

                // Update candles if found. Show error if not
                if (candlesResult is Success) {

                    candlesData.value = candlesResult.value

                } else {

                    postMessage("Could not update candles...")
                }

                // Wait before next update
                delay(TIMEOUT_UPDATE_LONG_DATA)
            }
        }
    }

    /**
     * An unknown id keeps the current interval but still clears and reloads the candles. Assigning
     * the interval also saves it to preferences.
     */
    fun onCandleIntervalSelected(@IdRes id: Int) {

        when (id) {

            R.id.chipOneMinute -> candleInterval = ChartInterval.MINUTE_1

            R.id.chipFiveMinutes -> candleInterval = ChartInterval.MINUTE_5

            R.id.chipOneHour -> candleInterval = ChartInterval.HOUR_1

            R.id.chipOneDay -> candleInterval = ChartInterval.DAY_1
        }

        // Clear current candles
        candlesData.value = null

        // Update candles
        restartCandles(0L, true)
    }

    //endregion

    //region Order book filter

    fun onOrderBookRangeSelected(@IdRes id: Int) {

        when (id) {

            R.id.chipRange5 -> orderBookRange = PriceRange.RANGE_5

            R.id.chipRange25 -> orderBookRange = PriceRange.RANGE_25

            R.id.chipRange50 -> orderBookRange = PriceRange.RANGE_50

            R.id.chipRange100 -> orderBookRange = PriceRange.RANGE_100

            R.id.chipRangeAll -> orderBookRange = PriceRange.RANGE_ALL
        }

        // Clear current order book
        orderBookData.value = null

        // Update order book
        restartOrderBook(0L, true)
    }

    //endregion

    //region Updates state

    fun pauseUpdates() {

        // Set paused
        paused = true

        // Cancel jobs
        tickerJob?.cancel()

        candlesJob?.cancel()

        orderBookJob?.cancel()

        tradeHistoryJob?.cancel()

        balancesJob?.cancel()

        openOrdersJob?.cancel()

        closedOrdersJob?.cancel()
    }

    /**
     * This is declared after the functions that use it, but it is initialised with the instance,
     * before any of those calls.
     */
    private var paused = false

    /**
     * Resuming only happens after a pause, which stops a second call from restarting running
     * loops. The auth-only loops come back only if the user is still authorized.
     */
    fun resumeUpdates() {

        // Do nothing if not paused
        if (!paused) return

        updateTickerContinuously(0L)

        restartCandles(0L)

        restartOrderBook(0L)

        updateTradeHistoryContinuously(0L)

        updateBalancesContinuously(0L)

        updateOpenOrdersContinuously(0L)

        updateClosedOrdersContinuously(0L)

        paused = false
    }

    //endregion

    //region UI elements state

    fun toggleChartExpanded() {

        // Get current value
        val currentValue = chartExpanded.value ?: false

        // Toggle value
        chartExpanded.value = !currentValue
    }

    //endregion

    //region Override functions

    override fun onAuthChanged(isAuthorized: Boolean) {

        // Get auth state source
        val authStateSource = getAuthStateSource()

        // Get new auth state
        val newAuthState = when {

            // If not authorized simply unauthorized
            !isAuthorized -> AuthLevel.UNAUTHORIZED

            // If authorized, restrictable and not using international Bittrex
            isAuthorized && isRestrictable && exchangeRepository.exchangeType == ExchangeType.BITTREX && !preferencesHelper.preferences.getBoolean("KEY_BITTREX_USING_INTERNATIONAL", true) -> AuthLevel.RESTRICTED

            // Otherwise simply authorized
            else -> AuthLevel.AUTHORIZED
        }

        // Set new auth state
        authStateSource.value = newAuthState

        // Perform authorization dependent actions
        if (this.isAuthorized()) {

            // Load data
            updateBalancesContinuously(0L)

            updateOpenOrdersContinuously(0L)

            updateClosedOrdersContinuously(0L)

        } else {

            // Cancel job
            balancesJob?.cancel()

            // Cancel job
            openOrdersJob?.cancel()

            // Cancel job
            closedOrdersJob?.cancel()
        }
    }

    //endregion

    //region Constants

    companion object {

        /**
         * Minimum rate accepted for an order.
         */
        const val MINIMUM_RATE = 0.00000001

        const val MINIMUM_RATE_STRING = "0.00000001"

        /**
         * Polling intervals and start delays are in milliseconds.
         */
        const val TIMEOUT_UPDATE_DATA = 10000L

        const val TIMEOUT_UPDATE_ORDERS = 30000L

        const val TIMEOUT_UPDATE_LONG_DATA = 60000L

        /**
         * This short delay before reloading open orders gives the exchange time to reflect a
         * placed or cancelled order.
         */
        const val TIMEOUT_CANCEL_ORDERS = 1500L
    }

    /**
     * Label formatter with one decimal.
     */
    class OneDecimalLabelFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {

            return NumberFormatter.formatFixed(value.toDouble(), 1)
        }
    }

    /**
     * Generic formatter.
     */
    class OneDecimalFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {

            return NumberFormatter.formatFixed(value.toDouble(), 1)
        }
    }

    //endregion
}
