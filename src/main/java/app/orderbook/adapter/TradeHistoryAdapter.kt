/*
 * Lists recent trades as rows of time, rate colored by taker side, quantity and total value. Ten
 * rows are inflated in the background at construction and handed out from recycledViews before any
 * direct inflation. Each bind fills a holder from the trade in items at its position.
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
import app.market2.Trade
import app.resources.ResourceIds
import app.ui.util.NumberFormatter
import com.nexus.trader.R
import app.ui.util.inflate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Stack

class TradeHistoryAdapter(
    context: Context
) : RecyclerView.Adapter<TradeHistoryAdapter.TradeHistoryViewHolder>() {
    /**
     * JvmField exposes the list to Java callers as a plain field. Whoever edits it must notify the
     * adapter.
     */
    @JvmField val items = ArrayList<Trade>()

    inner class TradeHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val entry = itemView.findViewById<LinearLayout>(ResourceIds.layoutTradeHistoryEntry)

        val timeView = itemView.findViewById<TextView>(ResourceIds.tvTradeHistoryTime)
        val rateView = itemView.findViewById<TextView>(ResourceIds.tvTradeHistoryRate)
        val quantityView = itemView.findViewById<TextView>(ResourceIds.tvTradeHistoryQuantity)
        val totalView = itemView.findViewById<TextView>(ResourceIds.tvTradeHistoryTotal)
    }

    private companion object {
        /**
         * Time of day only, with no date.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    }
    private val recycledViews = Stack<View>()

    private val inflater = AsyncLayoutInflater(context)
    private val stripeColor = context.getColor(R.color.background_elevated_2dp)
    private val buyColor = context.getColor(R.color.green_600)
    private val sellColor = context.getColor(R.color.red_600)

    init {
        // Finished views arrive on the main thread with no parent, so they get full-width,
        // wrap-height params before joining the stack.
        repeat(10) { // Preallocate some views
            inflater.inflate(R.layout.item_trade_history, null, object : AsyncLayoutInflater.OnInflateFinishedListener {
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
    ): TradeHistoryViewHolder {
        // A preinflated view is used when one is ready; otherwise the row is inflated directly.
        val itemView = if (recycledViews.isEmpty()) {
            parent.context.inflate(R.layout.item_trade_history, parent)
        } else {
            recycledViews.pop()
        }
        return TradeHistoryViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: TradeHistoryViewHolder,
        position: Int
    ) {
        val trade = items[position]
        // Odd positions get stripeColor; even ones stay transparent.
        holder.entry.setBackgroundColor(if (holder.adapterPosition % 2 == 0) Color.TRANSPARENT else stripeColor)

        // Date takes milliseconds since the epoch, so timestamp must be in that unit.
        holder.timeView.text = timeFormat.format(Date(trade.timestamp))
        holder.rateView.text = NumberFormatter.formatFixed(trade.rate, 8)
        // Green when the taker bought, red when the taker sold.
        holder.rateView.setTextColor(if(trade.isTakerBuy) buyColor else sellColor)

        holder.quantityView.text = NumberFormatter.formatCompact(trade.quantity)
        // The total is not stored on the trade but computed as quantity times rate: 0.5 at 200
        // gives 100.
        holder.totalView.text = NumberFormatter.formatCompact(trade.quantity * trade.rate)
    }

    override fun getItemCount(): Int = items.size
}
