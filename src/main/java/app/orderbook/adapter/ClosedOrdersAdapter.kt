/*
 * Shows closed orders as rows of close time, rate colored by side, filled quantity and total, one
 * row per entry in items. The constructor starts ten background inflations, and their finished
 * views wait on recycledViews. onCreateViewHolder uses one of them when available, and
 * onBindViewHolder fills the holder's cached views from the order at that position.
 */
package app.orderbook.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.market2.Order
import app.market2.OrderSide
import app.resources.ResourceIds
import app.ui.util.NumberFormatter
import com.nexus.trader.R
import app.ui.util.inflate
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Stack

/**
 * Adapter for the closed orders list.
 *
 * Displays closed orders with:
 * - Close time
 * - Rate (color-coded buy/sell)
 * - Filled quantity
 * - Total cost/proceeds
 *
 * Features:
 * - Asynchronously preinflated item views
 * - Alternating row colors
 *
 * @param context Context for accessing resources and async inflation
 */
class ClosedOrdersAdapter(
    context: Context
) : RecyclerView.Adapter<ClosedOrdersAdapter.ClosedOrderViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. Callers edit it directly and must then call a
     * RecyclerView notify method, because nothing here watches it.
     */
    val items = ArrayList<Order>()

    inner class ClosedOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val entry = itemView.findViewById<LinearLayout>(ResourceIds.layoutMyClosedOrderEntry)
        val timeView = itemView.findViewById<TextView>(ResourceIds.tvMyClosedOrderTime)
        val rateView = itemView.findViewById<TextView>(ResourceIds.tvMyClosedOrderRate)
        val quantityView = itemView.findViewById<TextView>(ResourceIds.tvMyClosedOrderQuantity)
        val totalView = itemView.findViewById<TextView>(ResourceIds.tvMyClosedOrderTotal)
    }

    private companion object {
        /**
         * Two lines, time above date. The US locale keeps the digits the same whatever the device
         * settings are.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss\nyyyy-MM-dd", Locale.US)
    }
    /**
     * Holds the preinflated rows. Each one is popped at most once, and none is ever pushed back.
     */
    private val recycledViews = Stack<View>()

    private val inflater = AsyncLayoutInflater(context)
    private val stripeColor = context.getColor(R.color.background_elevated_2dp)
    private val buyColor = context.getColor(R.color.green_600)
    private val sellColor = context.getColor(R.color.red_600)

    init {
        // AsyncLayoutInflater builds each view off the main thread and calls back on the main
        // thread. So the stack fills over time and is only touched from the UI thread.
        repeat(10) { // Preallocate some views
            inflater.inflate(R.layout.item_my_closed_order, null, object : AsyncLayoutInflater.OnInflateFinishedListener {
                override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
                    // With a null parent the inflated view has no layout params, so full width and
                    // wrapped height are set here.
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    view.layoutParams = lp

                    recycledViews.push(view)
                }
            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ClosedOrderViewHolder {
        // Inflates directly whenever no preinflated view has arrived yet, as for rows bound right
        // after construction.
        val itemView = if (recycledViews.isEmpty()) {
            val context = parent.context
            context.inflate(R.layout.item_my_closed_order, parent)
        } else {
            recycledViews.pop()
        }
        return ClosedOrderViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ClosedOrderViewHolder,
        position: Int
    ) {
        val order = items[position]

        // Positions 0, 1 and 2 come out plain, striped, plain.
        holder.entry.setBackgroundColor(if (holder.adapterPosition % 2 == 0) Color.TRANSPARENT else stripeColor)

        // Every item must carry closedAt; a null one throws while binding.
        val closeTime = order.closedAt ?: throw IllegalStateException()
        val rate = order.rate
        val quantity = order.fillQuantity
        val total = order.costOrProceeds

        holder.timeView.text = timeFormat.format(closeTime)
        // A null rate shows as two dashes; otherwise the rate is shown with eight decimals.
        holder.rateView.text = rate?.let { NumberFormatter.formatFixed(it, 8) } ?: "--"
        holder.rateView.setTextColor(if(order.direction == OrderSide.BUY) buyColor else sellColor)

        holder.quantityView.text = NumberFormatter.formatCompact(quantity)
        holder.totalView.text = NumberFormatter.formatCompact(total)
    }

    override fun getItemCount(): Int = items.size
}
