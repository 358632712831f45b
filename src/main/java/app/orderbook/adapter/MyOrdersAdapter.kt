/*
 * Shows open orders with rate colored by side, quantity, percent filled and a cancel icon. Tapping
 * the icon reports the row's order to the listener. The constructor starts ten background
 * inflations, and those views are handed out from recycledViews before any direct inflation. Each
 * holder is bound from the entry in items at its position.
 */
package app.orderbook.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class MyOrdersAdapter(
    context: Context,
    private val listener: OnCancelClickListener
) : RecyclerView.Adapter<MyOrdersAdapter.MyOrderViewHolder>() {
    /**
     * Rows come from this list. After changing it, callers must notify the adapter.
     */
    val items = ArrayList<Order>()

    /**
     * Receives the order whose cancel icon was tapped; the adapter itself cancels nothing.
     */
    interface OnCancelClickListener {
        fun onCancelClicked(order: Order)
    }

    /**
     * Child views are found once per holder and reused across binds.
     */
    inner class MyOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val entry = itemView.findViewById<LinearLayout>(ResourceIds.layoutMyOrderEntry)

        val filledView = itemView.findViewById<TextView>(ResourceIds.tvMyOrderFilled)
        val rateView = itemView.findViewById<TextView>(ResourceIds.tvMyOrderRate)
        val quantityView = itemView.findViewById<TextView>(ResourceIds.tvMyOrderQuantity)
        val cancelView = itemView.findViewById<ImageView>(ResourceIds.ivMyOrderCancel)
    }

    private companion object {
        private val timeFormat = SimpleDateFormat("HH:mm:ss\nyyyy-MM-dd", Locale.US)
    }
    private val recycledViews = Stack<View>()
    private val inflater = AsyncLayoutInflater(context)
    private val stripeColor = context.getColor(R.color.background_elevated_2dp)
    private val buyColor = context.getColor(R.color.green_600)
    private val sellColor = context.getColor(R.color.red_600)

    init {
        // Each finished background inflation had no parent, so it gets full-width, wrap-height
        // params. It then joins the stack on the main thread.
        repeat(10) {
            inflater.inflate(R.layout.item_my_order, null, object : AsyncLayoutInflater.OnInflateFinishedListener {
                override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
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
    ): MyOrderViewHolder {
        // Popped views are used once. When none has arrived yet, the row is inflated directly.
        val itemView = if (recycledViews.isEmpty()) {
            parent.context.inflate(R.layout.item_my_order, parent)
        } else {
            recycledViews.pop()
        }
        return MyOrderViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MyOrderViewHolder,
        position: Int
    ) {
        val order = items[position]
        val side = order.direction
        val rate = order.rate
        val quantity = order.quantity
        val quantityFilled = order.fillQuantity

        // Even positions stay transparent; odd ones take stripeColor.
        holder.entry.setBackgroundColor(if (holder.adapterPosition % 2 == 0) Color.TRANSPARENT else stripeColor)

        holder.rateView.text = rate?.let { NumberFormatter.formatFixed(it, 8) } ?: "--"
        holder.rateView.setTextColor(if(side == OrderSide.BUY) buyColor else sellColor)
        // Without a quantity, both quantity and fill show dashes. This also keeps the division
        // below from using a null.
        if(quantity != null) {
            holder.quantityView.text = NumberFormatter.formatCompact(quantity)
            // toInt truncates rather than rounds: 2.5 filled of 4 gives 62.5, shown as 62%.
            holder.filledView.text = String.format(Locale.US, "%d%%", (quantityFilled / quantity * 100).toInt())
        } else {
            holder.quantityView.text = "--"
            holder.filledView.text = "--"
        }

        // Set on every bind, so a reused holder reports its current order, not the one it showed
        // before.
        holder.cancelView.setOnClickListener {
            listener.onCancelClicked(order)
        }
    }

    override fun getItemCount(): Int = items.size
}
