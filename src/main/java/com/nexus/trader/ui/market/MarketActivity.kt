/*
 * Drives a trading screen for one market. It reads the market's settings from the launching
 * intent, builds the view model from them, and in onViewReady sets up a candle chart, a depth
 * chart, the chip groups, the order entry fields, a rate options popup and four lists. It
 * subscribes to the view model's live data last. From then on, updates come back either through
 * lambdas here or through separate listener and observer objects that reach this activity via the
 * companion's static methods. The right-axis limit lines of the candle chart are shared by two
 * writers: open-order lines in green or red, and a last-price line in the secondary color. Orders
 * go through placeOrder, either directly or through a confirmation dialog whose answer returns
 * through onOrderUpdate.
 */
package com.nexus.trader.ui.market

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.nexus.trader.R
import app.market2.Candle
import app.market2.ChartEntry
import app.market2.ChartInterval
import app.market2.Order
import app.market2.OrderSide
import app.market2.OrderType
import app.market2.PriceRange
import app.market2.Ticker
import app.ui.base.BaseActivity
import app.orderbook.adapter.ClosedOrdersAdapter
import app.orderbook.adapter.MyOrdersAdapter
import app.orderbook.adapter.OrderBookAdapter
import app.orderbook.adapter.TradeHistoryAdapter
import app.orderbook.chart.PriceAxisRenderer
import app.order.confirm.OrderBookListener
import app.order.confirm.OrderConfirmFragment
import com.nexus.trader.util.extensions.dpToPx
import com.nexus.trader.util.helpers.CheckableImageView
import com.nexus.trader.util.helpers.DecimalInputFilter
import app.ui.util.NumberFormatter
import app.market.BackClickListener
import app.market.BaseBalanceListener
import app.market.CancelOrdersClickListener
import app.market.CandleSelectionListener
import app.market.ChartSwitchClickListener
import app.market.ChartTouchListener
import app.market.OrderBookRangeChipListener
import app.market.IntervalChipListener
import app.market.LimitLinePredicate
import app.market.MarketFocusListener
import app.market.MarketViewModel
import app.market.OrderBookChartListener
import app.market.OrderBookTouchListener
import app.market.QuotedBalanceListener
import app.market.RateOptionsClickListener
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BuySellClickListener
import unnamed.MarketDataObserver
import unnamed.MarketRateFillListener
import unnamed.MarketRefreshClickListener

/**
 * Implements OrderBookListener, whose only member overridden here, onOrderUpdate, turns a
 * confirmed order into a view model call.
 */
class MarketActivity : BaseActivity(), OrderBookListener {

    /**
     * Each intent extra is read once, on first use; the string extras are null when the launching
     * intent lacks them.
     */
    val notice by lazy { intent.getStringExtra("KEY_MARKET_NOTICE") }
    val symbol by lazy { intent.getStringExtra("KEY_MARKET_SYMBOL") }
    /**
     * When the extra is absent this falls back to 1.0e-8. That is one unit of the eighth decimal
     * place, the same precision the quantity and total fields accept.
     */
    val minQuantity by lazy { intent.getDoubleExtra("KEY_MIN_TRADE_QUANTITY", 1.0e-8) }
    val restricted by lazy { intent.getBooleanExtra("KEY_IS_RESTRICTED", false) }
    val logo by lazy { intent.getStringExtra("KEY_MARKET_LOGO") }
    /**
     * Throws if the font resource can't be loaded, so the first axis setup that reads it fails
     * fast instead of drawing with a default font.
     */
    val typeface by lazy { ResourcesCompat.getFont(this, R.font.rubik_regular) ?: throw IllegalStateException() }

    /**
     * Resolved lazily, so symbol, minQuantity and restricted are read from the intent when the
     * view model is first touched in onViewReady. They then reach the view model's constructor
     * through Koin.
     */
    val viewModel: MarketViewModel by viewModel { parametersOf(symbol, minQuantity, restricted) }

    @JvmField val tradingViews = lazy {
        arrayOf(
            findViewById<TextInputLayout>(R.id.layoutMarketRate),
            findViewById<ImageView>(R.id.ivMarketRateOptions),
            findViewById<TextView>(R.id.tvMarketRateCurrency),
            findViewById<TextInputLayout>(R.id.layoutMarketQuantity),
            findViewById<TextView>(R.id.tvMarketAvailableQuotedCurrencyLabel),
            findViewById<TextView>(R.id.tvMarketAvailableQuotedCurrency),
            findViewById<TextView>(R.id.tvMarketQuantityCurrency),
            findViewById<TextInputLayout>(R.id.layoutMarketTotal),
            findViewById<TextView>(R.id.tvMarketAvailableBaseCurrencyLabel),
            findViewById<TextView>(R.id.tvMarketAvailableBaseCurrency),
            findViewById<TextView>(R.id.tvMarketTotalCurrency),
            findViewById<TextView>(R.id.tvMarketFee),
            findViewById<MaterialButton>(R.id.btnMarketBuy),
            findViewById<MaterialButton>(R.id.btnMarketSell)
        )
    }

    /**
     * updateMyOrders sets all of these to VISIBLE when there is at least one open order and to
     * GONE when the list is empty. The whole section, header and list included, therefore appears
     * and disappears as one.
     */
    @JvmField val myOrdersViews = lazy {
        arrayOf(
            findViewById<View>(R.id.divider221),
            findViewById<TextView>(R.id.tvMyOrders),
            findViewById<View>(R.id.viewMyOrdersHeader),
            findViewById<TextView>(R.id.tvMyOrdersFilled),
            findViewById<TextView>(R.id.tvMyOrdersRate),
            findViewById<TextView>(R.id.tvMyOrdersQuantity),
            findViewById<MaterialButton>(R.id.btnMyOrdersCancelAll),
            findViewById<RecyclerView>(R.id.rvMyOrders)
        )
    }

    /**
     * updateClosedOrders toggles these views as one block in the same way, keyed on whether the
     * closed order list is empty.
     */
    @JvmField val myClosedOrdersViews = lazy {
        arrayOf(
            findViewById<View>(R.id.divider3),
            findViewById<TextView>(R.id.tvMyClosedOrders),
            findViewById<View>(R.id.viewMyClosedOrdersHeader),
            findViewById<TextView>(R.id.tvMyClosedOrdersTime),
            findViewById<TextView>(R.id.tvMyClosedOrdersRate),
            findViewById<TextView>(R.id.tvMyClosedOrdersQuantity),
            findViewById<TextView>(R.id.tvMyClosedOrdersTotal),
            findViewById<RecyclerView>(R.id.rvMyClosedOrders)
        )
    }

    val colorSecondary by lazy { getColor(R.color.secondary) }
    /**
     * The green and red colors double as markers. updateMyOrders removes candle-chart limit lines
     * by matching these two colors, so any other line drawn in either color would be removed along
     * with the order lines.
     */
    val colorGreen800 by lazy { getColor(R.color.green_800) }
    val colorRed800 by lazy { getColor(R.color.red_800) }

    /**
     * Inflated in onViewReady and later written by updateTicker, so updateTicker must not run
     * before onViewReady. The observers that call it are registered at the end of onViewReady.
     */
    lateinit var layoutRateOptions: View
    @JvmField var rateInitialized: Boolean = false

    /**
     * All four adapters are created in onViewReady before any observer is registered, because the
     * update methods use them without a check.
     */
    lateinit var adapterOrderBook: OrderBookAdapter
    lateinit var adapterTradeHistory: TradeHistoryAdapter
    lateinit var adapterMyOrders: MyOrdersAdapter
    lateinit var adapterMyClosedOrders: ClosedOrdersAdapter

    override fun getLayoutId() = R.layout.activity_market

    /**
     * The steps run in order: widgets, adapters and the popup first, observers last. LiveData
     * hands a stored value to a new observer once the activity is started, and that value goes
     * straight into methods that expect everything above to exist.
     */
    override fun onViewReady() {

        // register on back click listener
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(BackClickListener(this))

        // set market name
        findViewById<TextView>(R.id.tvMarketName).text = symbol

        // load market logo
        Glide.with(this).load(logo).transform(RoundedCorners(8.dpToPx()))
            .into(findViewById<ImageView>(R.id.ivMarketLogo))

        // register candle chart events listeners
        findViewById<ImageView>(R.id.ivSwitchChart).setOnClickListener(ChartSwitchClickListener(this))

        val candlesChart = findViewById<CombinedChart>(R.id.chartCandles)

        // candles chart configuration
        with(candlesChart) {
            // With no text of its own, an empty chart draws nothing. The separate
            // tvCandleChartNoData view is what tells the user there is no data.
            setNoDataText(null)
            legend.isEnabled = false
            description.isEnabled = false
            isHighlightFullBarEnabled = false
            isDoubleTapToZoomEnabled = false
            setDrawBarShadow(false)
            // The viewport offsets are fixed in dp: 8 left, 0 top, 66 right and 16 bottom. Custom
            // offsets stop the chart from sizing its margins to its labels, so the right margin
            // must stay wide enough for the price labels and the bottom one tall enough for the
            // time labels.
            setViewPortOffsets(8.dpToPx().toFloat(), 0f, 66.dpToPx().toFloat(), 16.dpToPx().toFloat())
            // Volume bars are drawn first so that the candles paint over them where the two
            // overlap.
            drawOrder = arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.CANDLE
            )
            // Recomputes the y range from the candles in view whenever the user scrolls or zooms,
            // so a zoomed-in stretch fills the chart height.
            isAutoScaleMinMaxEnabled = true
            setOnTouchListener(ChartTouchListener.INSTANCE)
            setOnChartValueSelectedListener(CandleSelectionListener(this@MarketActivity))

            // custom price axis renderer
            rendererRightYAxis = PriceAxisRenderer(
                viewPortHandler,
                axisRight,
                getTransformer(YAxis.AxisDependency.RIGHT),
                getColor(R.color.primary_text)
            )
        }

        // candles volume axis configuration
        with(candlesChart.axisLeft) {
            // The volume bars hang off this hidden left axis. No space is added at the bottom, so
            // the bars start at the baseline. The top space is a percentage of the range: with a
            // range r, 300 adds 3r above it, so the tallest bar reaches 1/(1+3), a quarter of the
            // height. That keeps the volume out of the candles.
            setSpaceBottom(0f)
            setSpaceTop(300f)
            // Disabling the axis hides its labels and lines, but the axis still scales the bars
            // that depend on it.
            isEnabled = false
        }

        // candles y axis configuration
        with(candlesChart.axisRight) {
            // Adds 16% of the visible price range above the highest price and below the lowest, so
            // wicks don't touch the chart edges.
            setSpaceBottom(16f)
            setSpaceTop(16f)
            textColor = getColor(R.color.primary_text)
            typeface = this@MarketActivity.typeface
            // Sets the smallest step between price labels to the eighth decimal, the finest
            // precision the rate field accepts for non-USD markets.
            granularity = 1.0e-8f
            labelCount = 7
            textSize = 10f
            valueFormatter = viewModel.priceFormatter
            setDrawAxisLine(false)
            gridColor = getColor(R.color.white_alpha_42)
        }

        // candles x axis configuration
        with(candlesChart.xAxis) {
            textColor = getColor(R.color.primary_text)
            typeface = this@MarketActivity.typeface
            // The x values are candle indexes, as assigned in updateCandles. This adds one empty
            // slot before the first candle and after the last, and granularity 1 keeps labels on
            // whole candles. timeFormatter is therefore handed indexes, not timestamps.
            spaceMin = 1f
            spaceMax = 1f
            granularity = 1f
            labelCount = 5
            textSize = 10f
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(false)
            gridColor = getColor(R.color.white_alpha_42)
            valueFormatter = viewModel.timeFormatter
        }

        with(findViewById<ChipGroup>(R.id.cgCandleIntervals)) {
            // The when is exhaustive over ChartInterval, so adding an interval to that enum stops
            // compilation until a chip is mapped here.
            val id = when (viewModel.candleInterval) {
                ChartInterval.MINUTE_1 -> R.id.chipOneMinute
                ChartInterval.MINUTE_5 -> R.id.chipFiveMinutes
                ChartInterval.HOUR_1 -> R.id.chipOneHour
                ChartInterval.DAY_1 -> R.id.chipOneDay
            }

            // The chip is checked before the listener is attached, so this initial selection never
            // reaches IntervalChipListener.
            check(id)

            // A mutable holder seeded with the chip just checked. The listener receives the holder
            // itself, so it can both read and replace the remembered id.
            val checkedId = Ref.IntRef().apply { element = checkedChipId }

            setOnCheckedChangeListener(
                IntervalChipListener(
                    this,
                    checkedId,
                    this@MarketActivity
                )
            )
        }

        val orderBookChart = findViewById<LineChart>(R.id.chartOrderBook)

        // order book chart configuration
        with(orderBookChart) {
            setNoDataText(null)
            legend.isEnabled = false
            description.isEnabled = false
            isDoubleTapToZoomEnabled = false
            // The depth data uses the right axis only (both sets are set to RIGHT in
            // updateOrderBookChart), so the left axis is turned off entirely.
            axisLeft.isEnabled = false
            // Extra room under the x axis for the price labels, which are rotated by -30 degrees
            // so that eight of them fit across.
            setExtraBottomOffset(4f)
            setOnTouchListener(OrderBookTouchListener.INSTANCE)
            setOnChartValueSelectedListener(OrderBookChartListener(this@MarketActivity))
        }

        // order book x axis configuration
        with(orderBookChart.xAxis) {
            textColor = getColor(R.color.primary_text)
            typeface = this@MarketActivity.typeface
            // On this chart x is a price, so the label step is allowed down to the eighth decimal,
            // as on the candle chart's price axis.
            granularity = 1.0e-8f
            labelCount = 8
            textSize = 10f
            labelRotationAngle = -30f
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = viewModel.oneDecimalLabelFormatter
            gridColor = getColor(R.color.white_alpha_42)
            setDrawAxisLine(false)
        }

        // order book y axis configuration
        with(orderBookChart.axisRight) {
            textColor = getColor(R.color.primary_text)
            typeface = this@MarketActivity.typeface
            granularity = 1f
            labelCount = 7
            // The y axis is pinned at zero. A 50% top space then puts the highest point at 1/1.5,
            // about two thirds of the chart height, which leaves headroom above the depth curves.
            setSpaceTop(50f)
            axisMinimum = 0f
            textSize = 10f
            valueFormatter = viewModel.oneDecimalFormatter
            gridColor = getColor(R.color.white_alpha_42)
            setDrawAxisLine(false)
        }

        with(findViewById<ChipGroup>(R.id.cgOrderBookRange)) {
            // Same pattern as the interval chips: an exhaustive when over PriceRange, check before
            // the listener is attached, and a shared mutable holder for the checked id.
            val id = when (viewModel.orderBookRange) {
                PriceRange.RANGE_5 -> R.id.chipRange5
                PriceRange.RANGE_25 -> R.id.chipRange25
                PriceRange.RANGE_50 -> R.id.chipRange50
                PriceRange.RANGE_100 -> R.id.chipRange100
                PriceRange.RANGE_ALL -> R.id.chipRangeAll
            }

            check(id)

            val checkedId = Ref.IntRef().apply { element = checkedChipId }

            setOnCheckedChangeListener(
                OrderBookRangeChipListener(
                    this,
                    checkedId,
                    this@MarketActivity
                )
            )
        }

        findViewById<MaterialButton>(R.id.btnMarketLogin).setOnClickListener(BuySellClickListener(2, this))
        // Rate and total are labelled with the base currency and quantity with the quoted
        // currency. placeOrder then reads rate times quantity as the total.
        findViewById<TextView>(R.id.tvMarketRateCurrency).text = viewModel.getBaseCurrency()
        findViewById<TextView>(R.id.tvMarketQuantityCurrency).text = viewModel.getQuotedCurrency()
        findViewById<TextView>(R.id.tvMarketTotalCurrency).text = viewModel.getBaseCurrency()

        // Locale.US keeps a dot as the decimal separator on any device locale, and %% prints a
        // literal percent sign. For example, a feeRate of 0.0015 gives "0.15%" under the exchange
        // label.
        findViewById<TextView>(R.id.tvMarketFee).text =
            String.format(
                Locale.US, "%s fee:\n%.2f%%", viewModel.exchange.label,
                viewModel.feeRate * 100
            )

        // rate input configuration
        with(findViewById<TextInputEditText>(R.id.etMarketRate)) {
            // USD markets get three decimals of rate and all others eight. The placeholder text
            // set just below has the same number of digits: "0.000" versus "0.00000000".
            val decimalDigits = when (viewModel.getBaseCurrency()) {
                "USD" -> 3
                else -> 8
            }

            filters = arrayOf(DecimalInputFilter(10, decimalDigits))

            setText(when (viewModel.getBaseCurrency()) {
                "USD" -> "0.000"
                else -> "0.00000000"
            })

            onFocusChangeListener = MarketFocusListener(this@MarketActivity)

            // RateTextWatcher, like the quantity and total watchers below, receives both the field
            // and the activity.
            addTextChangedListener(RateTextWatcher(this, this@MarketActivity))
        }

        // quantity input configuration
        with(findViewById<TextInputEditText>(R.id.etMarketQuantity)) {
            filters = arrayOf(DecimalInputFilter(10, 8))
            addTextChangedListener(QuantityTextWatcher(this, this@MarketActivity))
        }

        // total input configuration
        with(findViewById<TextInputEditText>(R.id.etMarketTotal)) {
            filters = arrayOf(DecimalInputFilter(10, 8))
            addTextChangedListener(TotalTextWatcher(this, this@MarketActivity))
        }

        findViewById<MaterialButton>(R.id.btnMarketBuy).apply {
            // Both buttons name the quoted currency, the one entered in the quantity field.
            text = "BUY ${viewModel.getQuotedCurrency()}"
            setOnClickListener(BuySellClickListener(0, this@MarketActivity))
        }

        findViewById<MaterialButton>(R.id.btnMarketSell).apply {
            text = "SELL ${viewModel.getQuotedCurrency()}"
            setOnClickListener(BuySellClickListener(1, this@MarketActivity))
        }

        // rate options popup configuration

        layoutRateOptions = layoutInflater.inflate(R.layout.popup_market_rate_options, null)

        // The five rate options share one listener type and differ only by the code each instance
        // is built with.
        with(layoutRateOptions) {
            findViewById<CheckableImageView>(R.id.ivRateIncrement).setOnClickListener(MarketRateFillListener(0, this@MarketActivity))
            findViewById<CheckableImageView>(R.id.ivRateDecrement).setOnClickListener(MarketRateFillListener(1, this@MarketActivity))
            findViewById<TextView>(R.id.tvRateBid).setOnClickListener(MarketRateFillListener(2, this@MarketActivity))
            findViewById<TextView>(R.id.tvRateLast).setOnClickListener(MarketRateFillListener(3, this@MarketActivity))
            findViewById<TextView>(R.id.tvRateAsk).setOnClickListener(MarketRateFillListener(4, this@MarketActivity))
        }

        // The window is focusable and outside-touchable, so touches outside it dismiss it. The
        // window is not stored in a field; the click listener on the options icon is the only
        // thing holding it.
        with(PopupWindow(layoutRateOptions, WRAP_CONTENT, WRAP_CONTENT, true)) {
            isOutsideTouchable = true
            elevation = 8.dpToPx().toFloat()
            animationStyle = R.style.PopupWindowStyle
            findViewById<ImageView>(R.id.ivMarketRateOptions).setOnClickListener(RateOptionsClickListener(this@MarketActivity, this))
        }

        // configure order book recycler
        adapterOrderBook = OrderBookAdapter(this)

        with(findViewById<RecyclerView>(R.id.rvOrderBook)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterOrderBook
        }

        with(findViewById<TextView>(R.id.tvQuantityBid)) {
            // ORs the underline flag into the existing paint flags so other flags survive. The
            // underline marks these two headers as tappable.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(MarketRefreshClickListener(0, this@MarketActivity))
        }

        with(findViewById<TextView>(R.id.tvQuantityAsk)) {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(MarketRefreshClickListener(1, this@MarketActivity))
        }

        // configure trade history recycler
        adapterTradeHistory = TradeHistoryAdapter(this)

        with(findViewById<RecyclerView>(R.id.rvTradeHistory)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterTradeHistory
        }

        // configure my orders recycler
        adapterMyOrders = MyOrdersAdapter(this, viewModel)

        with(findViewById<RecyclerView>(R.id.rvMyOrders)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterMyOrders
        }

        findViewById<MaterialButton>(R.id.btnMyOrdersCancelAll).setOnClickListener(CancelOrdersClickListener(this))

        // configure my closed orders recycler
        adapterMyClosedOrders = ClosedOrdersAdapter(this)

        with(findViewById<RecyclerView>(R.id.rvMyClosedOrders)) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterMyClosedOrders
        }

        // The snackbar is anchored to the first child of the content view. If that view is missing
        // the call throws instead of showing nothing.
        notice?.let {
            Snackbar.make(
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) ?: throw IllegalStateException(),
                it, Snackbar.LENGTH_LONG
            ).show()
        }

        // observe live data
        viewModel.apply {
            getAuthStateSource().observe(this@MarketActivity, MarketDataObserver(0, this@MarketActivity))
            getErrorMessages().observe(this@MarketActivity, MarketDataObserver(3, this@MarketActivity))
            getMessages().observe(this@MarketActivity, MarketDataObserver(4, this@MarketActivity))
            openOrders.observe(this@MarketActivity, MarketDataObserver(7, this@MarketActivity))
            tradeHistory.observe(this@MarketActivity, MarketDataObserver(11, this@MarketActivity))
            ticker.observe(this@MarketActivity, MarketDataObserver(6, this@MarketActivity))
            candles.observe(this@MarketActivity, MarketDataObserver(13, this@MarketActivity))
            depth.observe(this@MarketActivity, MarketDataObserver(9, this@MarketActivity))
            closedOrders.observe(this@MarketActivity, MarketDataObserver(12, this@MarketActivity))
            calculatedQuantity.observe(this@MarketActivity, MarketDataObserver(1, this@MarketActivity))
            calculatedTotal.observe(this@MarketActivity, MarketDataObserver(2, this@MarketActivity))
            isOrderInProgress.observe(this@MarketActivity, MarketDataObserver(5, this@MarketActivity))
            baseCurrencyBalance.observe(this@MarketActivity, BaseBalanceListener(this@MarketActivity))
            quotedCurrencyBalance.observe(this@MarketActivity, QuotedBalanceListener(this@MarketActivity))
            // The order book feeds the depth chart directly, and the totals flag switches the
            // header labels and the order book rows.
            orderBook.observe(this@MarketActivity) { updateOrderBookChart(it) }
            totalsShown.observe(this@MarketActivity) { showTotals(it) }
        }
    }

    fun placeOrder(direction: OrderSide, type: OrderType) {
        val rate = findViewById<TextInputEditText>(R.id.etMarketRate).text?.toString()
        val quantity = findViewById<TextInputEditText>(R.id.etMarketQuantity).text?.toString()
        val total = findViewById<TextInputEditText>(R.id.etMarketTotal).text?.toString()

        if (viewModel.validateOrder(direction, OrderType.LIMIT, rate, quantity, total)) {
            val rateValue = (rate ?: throw IllegalStateException()).toDouble()
            val quantityValue = (quantity ?: throw IllegalStateException()).toDouble()
            // The confirmation dialog gets the fee-adjusted quantity. Its total is rate times that
            // quantity, so a rate of 2.0 and an adjusted quantity of 10 show a total of 20.0
            // beside the fee and the fee-adjusted total.
            val orderQuantity = viewModel.applyDirectionFee(quantityValue, direction)

            if (viewModel.shouldConfirmOrder()) {
                OrderConfirmFragment.newInstance(
                    viewModel.exchange.label, viewModel.symbolDelimiter, symbol,
                    direction.name, type.name, rateValue, orderQuantity, rateValue * orderQuantity,
                    viewModel.calculateFee(orderQuantity, rateValue),
                    viewModel.calculateFeeAdjustedTotal(orderQuantity, rateValue, direction)
                ).show(supportFragmentManager, null)
            } else {
                // Without confirmation, the raw field quantity goes through with true. Confirmed
                // orders come back through onOrderUpdate with false.
                viewModel.placeOrder(direction, type, rateValue, quantityValue, true)
            }
        }
    }

    /**
     * Replaces the closed order list wholesale and rebinds every row. An empty list hides the
     * whole closed orders section.
     */
    fun updateClosedOrders(orders: List<Order>) {
        myClosedOrdersViews.value.forEach {
            it.visibility = if (orders.isNotEmpty()) View.VISIBLE else View.GONE
        }

        adapterMyClosedOrders.items.clear()
        adapterMyClosedOrders.items.addAll(orders)
        adapterMyClosedOrders.notifyDataSetChanged()
    }

    /**
     * Switches both order book headers between "Total" and "Quantity", and makes the adapter
     * redraw every row in the chosen mode.
     */
    fun showTotals(enabled: Boolean) {
        val label = if (enabled) "Total" else "Quantity"

        findViewById<TextView>(R.id.tvQuantityBid).text = label
        findViewById<TextView>(R.id.tvQuantityAsk).text = label

        adapterOrderBook.showTotals = enabled
        adapterOrderBook.notifyDataSetChanged()
    }

    /**
     * Redraws the own-order markers on both charts, then refreshes the lists. Each block runs when
     * there are orders or when old lines remain, so an empty update still clears lines drawn
     * earlier and otherwise does nothing.
     */
    fun updateMyOrders(orders: List<Order>) {
        val orderBookChart = findViewById<LineChart>(R.id.chartOrderBook)

        // mark every own order on the order book chart
        if (orders.isNotEmpty() || orderBookChart.xAxis.limitLines.isNotEmpty()) {
            // Orders without a rate get no line. Each remaining order becomes a vertical line at
            // its price on the depth chart, green for BUY and red for anything else.
            val lines = orders.filter { it.rate != null }.map { order ->
                LimitLine(order.rate!!.toFloat()).apply {
                    lineColor = if (order.direction == OrderSide.BUY) colorGreen800 else colorRed800
                    lineWidth = 1f
                }
            }

            // Clears all x-axis limit lines of the depth chart, so this method is their only
            // owner.
            orderBookChart.xAxis.limitLines.apply {
                clear()
                addAll(lines)
            }

            // Invalidating is skipped while the chart has no data. The lines are then drawn with
            // the next data set.
            if (orderBookChart.data != null) orderBookChart.invalidate()
        }

        val candlesChart = findViewById<CombinedChart>(R.id.chartCandles)

        // mark the highest buy and the lowest sell order on the candles chart
        if (orders.isNotEmpty() || candlesChart.axisRight.limitLines.isNotEmpty()) {
            // Only the best price on each side is marked. For buys at 10 and 12 and sells at 15
            // and 13, the lines go at 12 (green) and 13 (red).
            val highestBuy = orders.filter { it.rate != null && it.direction == OrderSide.BUY }
                .maxByOrNull { it.rate!! }
            val lowestSell = orders.filter { it.rate != null && it.direction == OrderSide.SELL }
                .minByOrNull { it.rate!! }

            val limitLines = candlesChart.axisRight.limitLines
            // Removes only the green and red lines, so the last-price line that updateTicker draws
            // in the secondary color stays.
            limitLines.removeAll { it.lineColor == colorGreen800 || it.lineColor == colorRed800 }

            highestBuy?.let {
                limitLines.add(LimitLine(it.rate!!.toFloat()).apply {
                    lineColor = colorGreen800
                    lineWidth = 1f
                })
            }

            lowestSell?.let {
                limitLines.add(LimitLine(it.rate!!.toFloat()).apply {
                    lineColor = colorRed800
                    lineWidth = 1f
                })
            }

            if (candlesChart.data != null) candlesChart.invalidate()
        }

        // The list is compared by equality, so an update with the same content skips the rebind.
        if (adapterOrderBook.items != orders) {
            adapterOrderBook.items = orders
            adapterOrderBook.notifyDataSetChanged()
        }

        // Any open order shows the "My orders" section and an empty list hides it, before the list
        // contents are replaced.
        myOrdersViews.value.forEach {
            it.visibility = if (orders.isNotEmpty()) View.VISIBLE else View.GONE
        }

        adapterMyOrders.items.clear()
        adapterMyOrders.items.addAll(orders)
        adapterMyOrders.notifyDataSetChanged()
    }

    fun updateTicker(ticker: Ticker) {
        // Shows bid, last and ask in that order, each formatted for the base currency by
        // NumberFormatter.
        findViewById<TextView>(R.id.tvMarketPrice).text = String.format(
            Locale.US, "%s | %s | %s",
            NumberFormatter.formatPrice(ticker.bid, viewModel.getBaseCurrency()),
            NumberFormatter.formatPrice(ticker.last, viewModel.getBaseCurrency()),
            NumberFormatter.formatPrice(ticker.ask, viewModel.getBaseCurrency())
        )

        val candlesChart = findViewById<CombinedChart>(R.id.chartCandles)

        // draw the last price unless a line is already drawn at it
        if (candlesChart.axisRight.limitLines.firstOrNull { it.limit == ticker.last.toFloat() } == null) {
            val lastLine = LimitLine(ticker.last.toFloat()).apply {
                lineColor = colorSecondary
                lineWidth = 1f
            }

            // Which old lines go is decided by LimitLinePredicate, built from this activity and
            // the new ticker. The new line is added only after that removal.
            candlesChart.axisRight.limitLines.removeAll(LimitLinePredicate(this, ticker))
            candlesChart.axisRight.addLimitLine(lastLine)

            if (candlesChart.data != null) candlesChart.invalidate()
        }

        // Until rateInitialized is set, each ticker pushes the last price into the rate field. The
        // view model is also told of the text the field now holds.
        if (!rateInitialized) {
            findViewById<TextInputEditText>(R.id.etMarketRate)
                .setText(formatRate(ticker.last, viewModel.getBaseCurrency()))
            viewModel.onRateChanged(findViewById<TextInputEditText>(R.id.etMarketRate).text.toString())
        }

        // Refreshes the three quick-fill labels in the popup layout even while the popup is
        // closed, so it opens with current prices.
        with(layoutRateOptions) {
            findViewById<TextView>(R.id.tvRateBid).text =
                "Bid - " + formatRate(ticker.bid, viewModel.getBaseCurrency())
            findViewById<TextView>(R.id.tvRateLast).text =
                "Last - " + formatRate(ticker.last, viewModel.getBaseCurrency())
            findViewById<TextView>(R.id.tvRateAsk).text =
                "Ask - " + formatRate(ticker.ask, viewModel.getBaseCurrency())
        }
    }

    /**
     * Uses the same decimal rule as the rate field. For example, 0.5 becomes "0.500" for USD and
     * "0.50000000" otherwise. Locale.US keeps the dot.
     */
    private fun formatRate(rate: Double, baseCurrency: String): String {
        val decimals = if (baseCurrency == "USD") 3 else 8
        return String.format(Locale.US, "%.${decimals}f", rate)
    }

    /**
     * The candles' list positions become their x values. Each candle object rides along as the
     * entry's data, where the selection listener can reach it.
     */
    fun updateCandles(candles: List<Candle>?) {
        if (candles != null && candles.isNotEmpty()) {
            val candleEntries = ArrayList<CandleEntry>(candles.size)
            val volumeEntries = ArrayList<BarEntry>(candles.size)

            candles.forEachIndexed { index, candle ->
                val x = index.toFloat()
                candleEntries.add(
                    CandleEntry(
                        x, candle.high.toFloat(), candle.low.toFloat(), candle.open.toFloat(),
                        candle.close.toFloat(), candle
                    )
                )
                volumeEntries.add(BarEntry(x, candle.volume.toFloat()))
            }

            val candlesChart = findViewById<CombinedChart>(R.id.chartCandles)

            // The first load builds both data sets. Later loads refill them in place, which keeps
            // the user's zoom and scroll position.
            if (candlesChart.data == null) {
                val volumeColor = getColor(R.color.white_alpha_24)
                val highlightColor = getColor(R.color.white_alpha_61)

                val candleSet = CandleDataSet(candleEntries, "Price").apply {
                    setDecreasingColor(getColor(R.color.red_600))
                    setDecreasingPaintStyle(Paint.Style.FILL)
                    setIncreasingColor(getColor(R.color.green_600))
                    setIncreasingPaintStyle(Paint.Style.FILL)
                    setShadowColorSameAsCandle(true)
                    setAxisDependency(YAxis.AxisDependency.RIGHT)
                    setDrawValues(false)
                    setDrawHorizontalHighlightIndicator(false)
                    enableDashedHighlightLine(8.dpToPx().toFloat(), 4.dpToPx().toFloat(), 0f)
                    setHighLightColor(highlightColor)
                }

                val volumeSet = BarDataSet(volumeEntries, "Volume").apply {
                    setColor(volumeColor)
                    setDrawValues(false)
                    setAxisDependency(YAxis.AxisDependency.LEFT)
                    setHighlightEnabled(false)
                }

                candlesChart.data = CombinedData().apply {
                    setData(CandleData(candleSet))
                    setData(BarData(volumeSet))
                }

                // The visible range is clamped to the data: between 5 and 45 candles, or exactly
                // the candle count when there are fewer. With 3 candles both bounds are 3; with
                // 100 candles they are 5 and 45.
                candlesChart.setVisibleXRange(
                    if (candles.size < 5) candles.size.toFloat() else 5f,
                    if (candles.size < 45) candles.size.toFloat() else 45f
                )
                // Scrolls to the right end, where the newest candle sits.
                candlesChart.moveViewToX(candlesChart.xChartMax)
                candlesChart.animateX(500)
            } else {
                // Both positions are read before the sets are emptied and truncated to whole
                // candle indexes, because the comparison below needs the view as it was before the
                // refill.
                val xChartMax = candlesChart.xChartMax.toInt()
                val highestVisibleX = candlesChart.highestVisibleX.toInt()

                // Both sets are emptied and refilled from lists of the same length, so each volume
                // bar keeps its candle's index.
                candlesChart.data.dataSets[0].clear()
                candlesChart.data.dataSets[1].clear()

                // combined data lists the bar set before the candle set
                for (i in candles.indices) {
                    (candlesChart.data.dataSets[0] as BarDataSet).addEntry(volumeEntries[i])
                    (candlesChart.data.dataSets[1] as CandleDataSet).addEntry(candleEntries[i])
                }

                // The data must recompute its bounds before the chart recomputes its axes.
                // Otherwise xChartMax, read right after, would still hold the old value.
                candlesChart.data.notifyDataChanged()
                candlesChart.notifyDataSetChanged()

                // keep following the newest candle when it was in view
                if (highestVisibleX == xChartMax && candlesChart.xChartMax > highestVisibleX) {
                    candlesChart.moveViewToX(candlesChart.xChartMax)
                } else {
                    candlesChart.invalidate()
                }
            }

            // A successful load shows the info row and hides the no-data message.
            findViewById<LinearLayout>(R.id.layoutCandleChartInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCandleChartNoData).visibility = View.GONE
            return
        }

        // Null or empty input clears the chart data; the chart's own no-data text was set to null,
        // so the no-data view shows in its place. The info layout stays: it holds the chips.
        findViewById<TextView>(R.id.tvCandleChartNoData).visibility = View.VISIBLE
        val candlesChart = findViewById<CombinedChart>(R.id.chartCandles)
        candlesChart.data = null
        candlesChart.invalidate()
    }

    /**
     * A null depth only clears the chart and leaves the info and no-data views as they were. That
     * differs from the case where one side is empty, further down.
     */
    fun updateOrderBookChart(depth: Pair<ArrayList<ChartEntry>, ArrayList<ChartEntry>>?) {
        val orderBookChart = findViewById<LineChart>(R.id.chartOrderBook)

        if (depth == null) {
            orderBookChart.data = null
            orderBookChart.invalidate()
            return
        }

        val bids = depth.first
        val asks = depth.second

        if (bids.isNotEmpty() && asks.isNotEmpty()) {
            // Relies on both lists being ordered by ascending price: the first bid is then the
            // lowest price and the last ask the highest, and together they span the x axis.
            orderBookChart.xAxis.axisMinimum = bids.first().x
            orderBookChart.xAxis.axisMaximum = asks.last().x

            if (orderBookChart.data == null) {
                val bidsColor = getColor(R.color.green_600)
                val asksColor = getColor(R.color.red_600)
                val highlightColor = getColor(R.color.white_alpha_61)

                val bidsSet = LineDataSet(bids, "Bids").apply {
                    setColor(bidsColor)
                    setFillColor(bidsColor)
                    setDrawFilled(true)
                    setDrawCircles(false)
                    setAxisDependency(YAxis.AxisDependency.RIGHT)
                    setDrawHorizontalHighlightIndicator(false)
                    enableDashedHighlightLine(8.dpToPx().toFloat(), 4.dpToPx().toFloat(), 0f)
                    setDrawValues(false)
                    setHighLightColor(highlightColor)
                }

                val asksSet = LineDataSet(asks, "Asks").apply {
                    setColor(asksColor)
                    setFillColor(asksColor)
                    setDrawFilled(true)
                    setDrawCircles(false)
                    setAxisDependency(YAxis.AxisDependency.RIGHT)
                    setDrawHorizontalHighlightIndicator(false)
                    enableDashedHighlightLine(8.dpToPx().toFloat(), 4.dpToPx().toFloat(), 0f)
                    setDrawValues(false)
                    setHighLightColor(highlightColor)
                }

                // Bids are set 0 and asks set 1. The refill branch below depends on that order.
                orderBookChart.data = LineData(bidsSet, asksSet)
                orderBookChart.animateY(500)
            } else {
                // clear the highlight while the data changes and restore it afterwards
                var highlight: Highlight? = null
                val highlighted = orderBookChart.highlighted
                if (highlighted != null && highlighted.isNotEmpty()) {
                    highlight = highlighted[0]
                }

                if (highlight != null) {
                    // A data set index of -1 clears the highlight. This two-argument call also
                    // notifies the chart's selection listener that nothing is selected.
                    orderBookChart.highlightValue(0f, -1)
                }

                orderBookChart.data.dataSets[0].clear()
                orderBookChart.data.dataSets[1].clear()

                for (entry in bids) {
                    (orderBookChart.data.dataSets[0] as LineDataSet).addEntry(entry)
                }

                for (entry in asks) {
                    (orderBookChart.data.dataSets[1] as LineDataSet).addEntry(entry)
                }

                orderBookChart.data.notifyDataChanged()
                orderBookChart.notifyDataSetChanged()
                orderBookChart.invalidate()

                if (highlight != null) {
                    // The highlight is restored by its price and data set index. It therefore
                    // lands on the matching point in the new data, and the selection listener is
                    // notified again.
                    orderBookChart.highlightValue(highlight.x, highlight.dataSetIndex)
                }
            }

            findViewById<LinearLayout>(R.id.layoutOrderBookChartInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOrderBookChartNoData).visibility = View.GONE
            return
        }

        // Reached when either side is empty: the info row stays and the no-data message is shown
        // over a cleared chart.
        findViewById<LinearLayout>(R.id.layoutOrderBookChartInfo).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOrderBookChartNoData).visibility = View.VISIBLE
        orderBookChart.data = null
        orderBookChart.invalidate()
    }

    override fun onPause() {
        // Stops the view model's updates before the activity pauses. onResume restarts them only
        // after the superclass has resumed.
        viewModel.pauseUpdates()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeUpdates()
    }

    override fun onReset() {}

    /**
     * Whatever price and quantity the caller passes are used as they are, with false, unlike the
     * direct path in placeOrder.
     */
    override fun onOrderUpdate(direction: OrderSide, type: OrderType, price: Double, quantity: Double) {
        viewModel.placeOrder(direction, type, price, quantity, false)
    }

    /**
     * What the depth chart's info line shows while no point is selected.
     */
    fun getOrderBookHint(): String = getString(R.string.order_book_hint)

    companion object {

        // The names the screen's Java listeners and observer reach it by

        @JvmStatic
        fun getMarketViewModel(activity: MarketActivity) = activity.viewModel

        @JvmStatic
        fun getMarketSymbol(activity: MarketActivity) = activity.symbol

        @JvmStatic
        fun resolveSecondaryColor(activity: MarketActivity) = activity.colorSecondary

        /**
         * Shows the latest ticker again, which also fills the rate options with its prices.
         */
        @JvmStatic
        fun showLatestTicker(activity: MarketActivity) {
            // Does nothing until the ticker has a value.
            activity.viewModel.ticker.value?.let { activity.updateTicker(it) }
        }

        @JvmStatic
        fun placeOrder(activity: MarketActivity, direction: OrderSide, type: OrderType) =
            activity.placeOrder(direction, type)

        @JvmStatic
        fun showTicker(activity: MarketActivity, ticker: Ticker) = activity.updateTicker(ticker)

        // This entry redraws the own-order lines on both charts as well as the list.
        @JvmStatic
        fun showOpenOrders(activity: MarketActivity, orders: List<Order>) = activity.updateMyOrders(orders)

        @JvmStatic
        fun showClosedOrders(activity: MarketActivity, orders: List<Order>) = activity.updateClosedOrders(orders)

        @JvmStatic
        fun showChartData(activity: MarketActivity, candles: List<Candle>?) = activity.updateCandles(candles)

        /**
         * Both available balances at once, the base currency's first.
         */
        @JvmStatic
        fun showBalances(activity: MarketActivity, balances: Pair<Double, Double>) {
            // Creates a fresh listener for each balance on every call and feeds it as if its
            // LiveData had changed: the base balance first, then the quoted one.
            BaseBalanceListener<Double>(activity).onChanged(balances.first)
            QuotedBalanceListener<Double>(activity).onChanged(balances.second)
        }
    }
}
