/*
 * Turns two order lists into one RecyclerView list. Every change, whether new orders, a cancel
 * result, sorting or a search query, runs process, which filters, sorts and flattens both lists
 * into rows of header strings and orders, then redraws. Header and order views are inflated ahead
 * of time into two stacks that onCreateViewHolder uses first. Each order row takes its estimated
 * total from the delegate and its logo from the Transformer. Work launched here runs in the
 * coroutine scope that was passed in.
 */
package app.ui.market.sorting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.listener.Transformer
import app.market2.Order
import app.market2.OrderSide
import app.ui.util.NumberFormatter
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ChildViewStackPusher
import unnamed.OrderCancelClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack
import kotlin.coroutines.CoroutineContext

/**
 * The orders page's list: the open orders under one header, then the closed ones under another,
 * each part filtered by the search query (the market) and sorted by the chosen type.
 */
class OrdersAdapter(
    context: Context,
    coroutineScope: CoroutineScope,
    @JvmField val delegate: OrderDelegate,
    private val delegateLogo: Transformer,
    private var sorting: SortingType,
    private var sortAscending: Boolean,
    private var searchQuery: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    /**
     * The owner's callbacks; estimateCost also decides the TOTAL sorting.
     */
    interface OrderDelegate {
        fun onOrderClicked(order: Order)
        fun estimateCost(order: Order): Double
        fun onOrderCancelled(order: Order)
    }

    /**
     * Coroutines launched here use the given scope's context, so they run on its dispatcher and
     * end with it.
     */
    override val coroutineContext: CoroutineContext = coroutineScope.coroutineContext

    /**
     * Rows inflated ahead of time off the main thread; onCreateViewHolder takes from them before
     * it inflates one itself.
     */
    @JvmField val headerViews = Stack<View>()
    @JvmField val orderViews = Stack<View>()

    private var openOrders = listOf<Order>()
    private var closedOrders = listOf<Order>()
    /**
     * Only used to tell whether a redraw is needed; the totals themselves come from the delegate.
     */
    private var prices: Map<String, Double>? = null

    // A header's title or an order, in list order
    private var rows = listOf<Any>()

    /**
     * Buy rows are drawn green and sell rows red.
     */
    private val greenColor = context.getColor(R.color.green_600)
    private val redColor = context.getColor(R.color.red_600)

    init {
        val inflater = AsyncLayoutInflater(context)
        // Prefetches 2 header rows and 10 order rows off the main thread.
        repeat(2) { inflater.inflate(R.layout.item_header, null, ChildViewStackPusher(VIEW_TYPE_HEADER, this)) }
        repeat(10) { inflater.inflate(R.layout.item_order, null, ChildViewStackPusher(VIEW_TYPE_ORDER, this)) }
    }

    fun setOrders(open: List<Order>, closed: List<Order>) {
        openOrders = open
        closedOrders = closed
        process()
    }

    /**
     * A cancelled order moves to the closed ones; one that failed to cancel shows as open again.
     */
    fun updateOrder(order: Order, cancelled: Boolean) {
        if (cancelled) {
            // Removed and re-added by equality; putting it at the front does not decide its place,
            // because process sorts the closed part again.
            openOrders = openOrders.filter { it != order }
            closedOrders = listOf(order) + closedOrders.filter { it != order }
        } else {
            // The flag is cleared on the passed order and on any equal order in the open list,
            // which may be a different instance.
            order.isCancelling = false
            openOrders.forEach { if (it == order) it.isCancelling = false }
        }
        process()
    }

    /**
     * Clears at once, without process, so no stale rows show while the lists are empty.
     */
    fun clear() {
        openOrders = emptyList()
        closedOrders = emptyList()
        rows = emptyList()
        notifyDataSetChanged()
    }

    // New prices change the estimated totals, so the rows are drawn again
    fun setPrices(prices: Map<String, Double>?) {
        // Equal maps cause no redraw.
        if (this.prices != prices) {
            this.prices = prices
            launch { notifyDataSetChanged() }
        }
    }

    fun updateSorting(sorting: SortingType, ascending: Boolean) {
        // Reprocesses only when the type or the direction changed.
        if (this.sorting != sorting || sortAscending != ascending) {
            this.sorting = sorting
            sortAscending = ascending
            process()
        }
    }

    fun updateSearchQuery(searchQuery: String) {
        // An unchanged query causes no work.
        if (this.searchQuery != searchQuery) {
            this.searchQuery = searchQuery
            process()
        }
    }

    /**
     * The query is uppercased, so "ltc" becomes "LTC" and matches "BTC-LTC"; a blank query keeps
     * every order. A header is added only when its part has orders left after filtering.
     */
    private fun process() = launch {
        val query = searchQuery.takeUnless { it.isBlank() }?.toUpperCase(Locale.US)
        val comparator = comparator()
        val open = openOrders.filter { query == null || it.marketSymbol.contains(query) }.sortedWith(comparator)
        val closed = closedOrders.filter { query == null || it.marketSymbol.contains(query) }.sortedWith(comparator)
        val newRows = mutableListOf<Any>()
        if (open.isNotEmpty()) newRows.add(OPEN_HEADER)
        newRows.addAll(open)
        if (closed.isNotEmpty()) newRows.add(CLOSED_HEADER)
        newRows.addAll(closed)
        rows = newRows
        notifyDataSetChanged()
    }

    private fun comparator(): Comparator<Order> {
        val ascending: Comparator<Order> = when (sorting) {
            // Closed orders sort by closing time and open ones by creation time; orders are put in
            // ascending order first, and the result is reversed for descending.
            SortingType.DATE -> compareBy { it.closedAt ?: it.createdAt }
            SortingType.NAME -> compareBy { it.marketSymbol }
            SortingType.TOTAL -> compareBy { delegate.estimateCost(it) }
            SortingType.QUANTITY -> compareBy { it.quantity ?: 0.0 }
            SortingType.FILLED -> compareBy { filled(it) }
            else -> error("")
        }
        return if (sortAscending) ascending else ascending.reversed()
    }

    // The filled share of the order, from 0 to 1
    private fun filled(order: Order): Double = order.quantity?.takeIf { it > 0 }?.let { order.fillQuantity / it } ?: 0.0

    /**
     * Includes the header rows, so two non-empty parts add 2 to the order count.
     */
    override fun getItemCount(): Int = rows.size

    // 0 is a header, 1 an order
    override fun getItemViewType(position: Int): Int = if (rows.getOrNull(position) is String) VIEW_TYPE_HEADER else VIEW_TYPE_ORDER

    /**
     * Uses a prefetched view while the stack has one, otherwise inflates on the spot.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER -> HeaderHolder(if (headerViews.isEmpty()) LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false) else headerViews.pop())
        else -> OrderHolder(if (orderViews.isEmpty()) LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false) else orderViews.pop())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.tvHeader.text = rows[position] as String
            is OrderHolder -> holder.bind(rows[position] as Order)
        }
    }

    /**
     * Holds only the title text, which comes from the header string in rows.
     */
    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHeader: TextView = view.findViewById(R.id.tvHeader)
    }

    /**
     * adapter and cancelSwitcher are public fields, the other views private.
     */
    inner class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val adapter: OrdersAdapter = this@OrdersAdapter
        @JvmField val cancelSwitcher: ViewSwitcher = view.findViewById(R.id.vsOrderCancel)
        private val layout: View = view.findViewById(R.id.layoutOrder)
        private val ivLogo: ImageView = view.findViewById(R.id.ivOrderLogo)
        private val tvMarket: TextView = view.findViewById(R.id.tvOrderMarket)
        private val tvType: TextView = view.findViewById(R.id.tvOrderType)
        private val tvRate: TextView = view.findViewById(R.id.tvOrderRate)
        private val tvQuantity: TextView = view.findViewById(R.id.tvOrderQuantity)
        private val tvTotal: TextView = view.findViewById(R.id.tvOrderTotal)
        private val tvDateUpper: TextView = view.findViewById(R.id.tvOrderDateUpper)
        private val tvDateLower: TextView = view.findViewById(R.id.tvOrderDateLower)
        private val pbFilled: ProgressBar = view.findViewById(R.id.pbOrderFilled)
        private val ivCancel: ImageView = view.findViewById(R.id.ivOrderCancel)

        fun bind(order: Order) {
            // "BTC-LTC": prices in BTC, quantities in LTC
            val quote = AppUtils.quoteCurrency(order.marketSymbol, '-')
            val coin = AppUtils.baseCurrency(order.marketSymbol, '-')
            tvMarket.text = order.marketSymbol
            // For example, a BUY LIMIT order shows "BUY LIMIT", in green.
            tvType.text = "${order.direction.name} ${order.type.name}"
            tvType.setTextColor(if (order.direction == OrderSide.BUY) greenColor else redColor)
            // An order without a rate leaves the rate blank.
            tvRate.text = order.rate?.let { NumberFormatter.formatPrice(it, quote) } ?: ""
            tvQuantity.text = "${NumberFormatter.formatCompact(order.quantity ?: 0.0)} $coin"
            tvTotal.text = NumberFormatter.formatPrice(delegate.estimateCost(order), quote)
            // The date shown is the same one DATE sorting uses: the closing time when the order is
            // closed, otherwise the creation time, split into a date line and a time line.
            val date = order.closedAt ?: order.createdAt
            tvDateUpper.text = date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } ?: ""
            tvDateLower.text = date?.let { SimpleDateFormat("HH:mm:ss", Locale.US).format(it) } ?: ""
            // The fraction becomes a percentage: 1 of 4 filled gives 0.25, which shows as 25.
            pbFilled.progress = (filled(order) * 100).toInt()
            // Only open orders can be cancelled; one being cancelled shows progress instead
            cancelSwitcher.visibility = if (order.isClosed) View.INVISIBLE else View.VISIBLE
            // Child 1 shows while a cancel is pending, child 0 otherwise.
            cancelSwitcher.displayedChild = if (order.isCancelling) 1 else 0
            // The same listener class serves the cancel icon and the row, told apart by its first
            // argument.
            ivCancel.setOnClickListener(OrderCancelClickListener(0, this, order))
            layout.setOnClickListener(OrderCancelClickListener(1, this, order))
            // DiskCacheStrategy.DATA caches the downloaded logo data on disk.
            Glide.with(ivLogo)
                .load(delegateLogo.transform(coin))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivLogo)
        }
    }

    /**
     * The header strings also mark header rows, since getItemViewType checks for a String.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ORDER = 1
        private const val OPEN_HEADER = "Open orders"
        private const val CLOSED_HEADER = "Closed orders"
    }
}
