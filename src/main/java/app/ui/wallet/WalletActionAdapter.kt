/*
 * Lists wallet transactions in a RecyclerView, showing each one's symbol, compact quantity and
 * timestamp on rows with alternating backgrounds. setItems swaps in the list that getItemCount and
 * onBindViewHolder read, and each view holder looks up its views once, when it is created. The
 * adapter runs coroutines in the context of the scope it is given.
 */
package app.ui.wallet

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.ResourceIds
import app.ui.util.NumberFormatter
import app.ui.util.inflate
import app.wallet.Transaction
import app.wallet.TransactionType
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class WalletActionAdapter(
    context: Context,
    coroutineScope: CoroutineScope,
    type: TransactionType,
    sorting: SortingType,
    sortAscending: Boolean,
    searchQuery: String = ""
) : androidx.recyclerview.widget.RecyclerView.Adapter<WalletActionAdapter.WalletActionViewHolder>(), CoroutineScope {

    private val backgroundColor = context.getColor(R.color.background_elevated_2dp)

    /**
     * Coroutines launched from the adapter share the given scope's context, so they end when that
     * scope is cancelled.
     */
    override val coroutineContext: CoroutineContext = coroutineScope.coroutineContext

    // Item list

    private var items = listOf<Transaction>()

    fun setItems(items: List<Transaction>?) {
        // A null list becomes empty, so the count is 0 rather than a failure.
        this.items = items ?: listOf()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflateViewHolder(parent)

    override fun onBindViewHolder(holder: WalletActionViewHolder, position: Int) {
        // Both colors are set on every bind because recycled holders keep their last background;
        // position 0 is transparent, 1 is elevated, 2 is transparent again.
        val item = items[position]

        // Alternate row backgrounds
        holder.layout.setBackgroundColor(if (holder.adapterPosition % 2 == 0) Color.TRANSPARENT else backgroundColor)
        holder.tvName.text = item.symbol
        holder.tvQuantity.text = NumberFormatter.formatCompact(item.quantity)
        holder.tvDate.text = dateFormat.format(item.time)
    }

    private fun inflateViewHolder(parent: ViewGroup) =
        WalletActionViewHolder(parent.context.inflate(R.layout.item_wallet_action, parent))

    inner class WalletActionViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val layout = view.findViewById<LinearLayout>(ResourceIds.layoutWalletAction)
        val tvName = view.findViewById<TextView>(ResourceIds.tvWalletActionName)
        val tvQuantity = view.findViewById<TextView>(ResourceIds.tvWalletActionQuantity)
        val tvDate = view.findViewById<TextView>(ResourceIds.tvWalletActionDate)
    }

    companion object {
        /**
         * One formatter serves every row and gives 24-hour times to the second with US locale
         * digits.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }
}
