/*
 * Feeds a RecyclerView with wallet rows, filtered by a search query and an empty-balance switch
 * and then sorted with WalletComparator. New data is stored in wallets by updateWallets.
 * processWallets then rebuilds displayedWallets on the main thread, calls sortWallets and notifies
 * the view, while a change of sort settings only re-sorts the shown list. Setting changes launch
 * this work in the coroutine scope passed in, whose context the adapter adopts. Binding reads
 * displayedWallets by position to set texts, colours, dimming, a click listener and a Glide-loaded
 * logo.
 */
package app.ui.wallet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.Transformer
import app.ui.util.formatCompact
import app.ui.util.formatCurrency
import app.util.dpToPx
import app.ui.util.inflate
import app.wallet.Wallet
import app.wallet.WalletBalance
import com.bumptech.glide.Glide
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class WalletsAdapter(context: Context,
                     coroutineScope: CoroutineScope,
                     delegate: WalletsDelegate,
                     private val delegateLogo: Transformer,
                     private var hideEmptyBalances: Boolean,
                     private var sorting: SortingType,
                     private var sortAscending: Boolean,
                     private var searchQuery: String = "")
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    private var wallets = listOf<Wallet>()
    private val displayedWallets = mutableListOf<Wallet>()

    private val logoCornerRadius = dpToPx(12)

    private val blueColor = context.getColor(R.color.blue_600)
    private val greenColor = context.getColor(R.color.green_600)
    private val redColor = context.getColor(R.color.red_600)

    /**
     * Coroutines launched from the adapter run in the given scope's context, so cancelling that
     * scope's job cancels them too.
     */
    override val coroutineContext: CoroutineContext = coroutineScope.coroutineContext

    init {
        // Ids come from each wallet's hashCode in getItemId, so wallets with equal hash codes
        // share an id.
        setHasStableIds(true)
    }

    interface WalletsDelegate {

    }

    /**
     * Adapter notifications are switched to the main thread, where the RecyclerView reads the
     * list.
     */
    suspend fun notifyDataSetChangedInUi() = withContext(Dispatchers.Main) { notifyDataSetChanged() }

    suspend fun processWallets() {
        withContext(Dispatchers.Main) {
            // A blank query means no text filter; otherwise it is upper-cased once so symbols and
            // upper-cased currency names compare against the same case.
            val compareString = if (searchQuery.isBlank()) {
                null
            } else {
                searchQuery.toUpperCase(Locale.US)
            }

            // The list is cleared and refilled on the main thread, where getItemCount and binding
            // read it.
            displayedWallets.clear()
            val filteredWallets = if (compareString == null) {
                if (hideEmptyBalances) {
                    // Only an exactly zero total amount counts as empty; every entry is
                    // expected to be a WalletBalance, or the cast throws.
                    wallets.filter { (it as WalletBalance).total != 0.0 }
                } else {
                    wallets
                }
            } else {
                // With a query, a wallet is kept only if it passes the empty-balance rule and its
                // symbol or its currency name contains the query; a null name counts as no match.
                wallets.filter { (it as WalletBalance).let {
                    !(hideEmptyBalances && it.total == 0.0) &&
                            (it.symbol.contains(compareString, false) ||
                                    it.currencyName?.let {
                                        // Example: a query of "eth" becomes "ETH", and a name of
                                        // "Ethereum" becomes "ETHEREUM", which contains it, so the
                                        // wallet is kept.
                                        it.toUpperCase(Locale.US).contains(compareString, false) } ?: false)
                    }
                }
            }
            displayedWallets.addAll(filteredWallets)

            // Sorting happens before the single notify, so the view sees only the final order.
            sortWallets()

            notifyDataSetChangedInUi()
        }
    }

    suspend fun sortWallets() {
        withContext(Dispatchers.Main) {
            // 4 is the descending bit in WalletComparator; adding it to a field type from 0 to 3
            // gives, for example, CHANGE descending as 2 + 4 = 6.
            val ascendingModifier = if (sortAscending) 0 else 4
            val sortType = when (sorting) {
                SortingType.VALUE -> WalletComparator.TYPE_VALUE
                SortingType.QUANTITY -> WalletComparator.TYPE_QUANTITY
                SortingType.CHANGE -> WalletComparator.TYPE_CHANGE
                SortingType.NAME -> WalletComparator.TYPE_NAME
                else -> error("")
            }

            if (displayedWallets.size > 1) {
                displayedWallets.sortWith(WalletComparator(sortType + ascendingModifier))
            }
        }
    }

    fun bindWalletHolder(holder: WalletViewHolder, position: Int) {
        val wallet = displayedWallets[position]
        // Every displayed wallet is cast to WalletBalance, and the cast throws if one is not.
        val balance = wallet as WalletBalance

        holder.tvName.text = balance.currencyName ?: balance.symbol
        val amountString = "Available" + '\n' + formatCompact(wallet.available)
        holder.tvBalance.text = amountString
        // Double.MIN_VALUE marks a value that is not known
        holder.tvValue.text = if (wallet.value != Double.MIN_VALUE) formatCurrency(wallet.value, "USD") else ""

        if (wallet.change != Double.MIN_VALUE) {
            // The change is a fraction shown as a percentage: 0.0345 becomes "3.45%", red below
            // zero, blue at exactly zero, green above.
            val changeString = String.format(Locale.US, "%.2f%%", wallet.change * 100)
            holder.tvChange.text = changeString
            holder.tvChange.setTextColor(if (wallet.change < 0) redColor
                                            else if (wallet.change == 0.0) blueColor
                                            else greenColor)
        } else {
            holder.tvChange.text = ""
        }

        // Holders are recycled, so both branches set every alpha and replace the click listener;
        // disabled wallets are drawn at 38% opacity and their tap goes to
        // WalletUnavailableClickListener with that wallet.
        if (balance.isEnabled) {
            holder.ivLogo.alpha = 1f
            holder.tvName.alpha = 1f
            holder.tvBalance.alpha = 1f
            holder.tvValue.alpha = 1f
            holder.tvChange.alpha = 1f
            holder.walletLayout.setOnClickListener(NoOpClickListener.INSTANCE)
        } else {
            holder.ivLogo.alpha = 0.38f
            holder.tvName.alpha = 0.38f
            holder.tvBalance.alpha = 0.38f
            holder.tvValue.alpha = 0.38f
            holder.tvChange.alpha = 0.38f
            holder.walletLayout.setOnClickListener(WalletUnavailableClickListener(wallet))
        }

        // USD uses a bundled drawable, and other symbols load whatever delegateLogo returns; both
        // requests cache source data on disk and get rounded corners of 12 dp converted to pixels.
        val request = if (balance.symbol == "USD") {
            Glide.with(holder.ivLogo)
                .load(R.drawable.ic_usd_currency)
        } else {
            Glide.with(holder.ivLogo)
                .load(delegateLogo.transform(balance.symbol))
        }.diskCacheStrategy(DiskCacheStrategy.DATA)
        request.transform(RoundedCorners(logoCornerRadius))
            .into(holder.ivLogo)
    }

    fun createWalletHolder(parent: ViewGroup): WalletViewHolder
            = WalletViewHolder(parent.context.inflate(R.layout.item_wallet, parent))

    fun getHideEmptyBalances() = hideEmptyBalances
    fun getSearchQuery() = searchQuery
    fun getSorting() = sorting
    fun getSortAscending() = sortAscending

    /**
     * Only stores the flag; the list is not refiltered until processWallets runs again, unlike
     * hideEmptyBalances.
     */
    fun setHideEmptyBalances(newValue: Boolean) { hideEmptyBalances = newValue }

    fun updateSearchQuery(searchQuery: String) {
        // An unchanged query launches no work.
        if (this.searchQuery != searchQuery) {
            this.searchQuery = searchQuery
            launch {
                processWallets()
            }
        }
    }

    fun updateSorting(sorting: SortingType, ascending: Boolean) {
        // A change of sort settings re-sorts the shown list without refiltering it, then notifies
        // the view itself.
        if (this.sorting != sorting || sortAscending != ascending) {
            this.sorting = sorting
            sortAscending = ascending
            launch {
                sortWallets()

                notifyDataSetChangedInUi()
            }
        }
    }

    /**
     * The list is assigned on the default dispatcher, and processWallets then moves to the main
     * thread to rebuild and notify.
     */
    fun updateWallets(wallets: List<Wallet>) = launch(Dispatchers.Default) {
        this@WalletsAdapter.wallets = wallets

        processWallets()
    }

    override fun getItemCount() = displayedWallets.size

    override fun getItemId(position: Int) = displayedWallets[position].hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createWalletHolder(parent)

    /**
     * Stores the flag and refilters at once.
     */
    fun hideEmptyBalances(newValue: Boolean) = launch {
        hideEmptyBalances = newValue

        processWallets()
    }

    // Empties the list, as after a logout
    fun clear() = launch {
        // Clearing the source list makes processWallets empty the shown list and notify the view.
        wallets = emptyList()
        processWallets()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only WalletViewHolder is created in onCreateViewHolder, so this cast matches.
        bindWalletHolder(holder as WalletViewHolder, position)
    }

    inner class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder, and binding reuses the references.
         */
        val walletLayout = itemView.findViewById<LinearLayout>(R.id.layoutWallet)
        val ivLogo = itemView.findViewById<ImageView>(R.id.ivWalletLogo)
        val tvName = itemView.findViewById<TextView>(R.id.tvWalletName)
        val tvBalance = itemView.findViewById<TextView>(R.id.tvWalletBalance)
        val tvValue = itemView.findViewById<TextView>(R.id.tvWalletValue)
        val tvChange = itemView.findViewById<TextView>(R.id.tvWalletChange)
    }
}
