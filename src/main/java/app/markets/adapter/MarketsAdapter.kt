/*
 * Shows markets in a RecyclerView: a row of scope chips, then a header, the watchlist markets, a
 * second header when the watchlist is not empty, and then the other markets. updateMarkets stores
 * the full list and picks the selected scope. processMarkets then keeps the markets whose quote
 * currency matches that scope and that match the search query, sorts them and refreshes the list;
 * updateSorting, updateSearchQuery and chip taps rerun parts of this path. The watchlist is kept
 * both in watchlistSymbols and as a comma-terminated preference keyed by exchange type, and
 * onItemToggleWatchlist updates both. Adapter positions map to indexes in markets through
 * watchlistCount and headerCountBefore, so watchlistCount must be recounted whenever markets or
 * the selected scope changes.
 */
package app.markets.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.nexus.trader.R
import app.data.local.prefs.PreferencesHelper
import app.market.scope.ExchangeSettings
import app.market.scope.Market
import app.market.scope.MarketScope
import app.market.scope.MarketSummary
import com.nexus.trader.data.model.local.sorting.SortingType
import app.util.AppUtils
import app.ui.util.NumberFormatter
import kotlinx.android.synthetic.main.item_header.view.*
import kotlinx.android.synthetic.main.item_market.view.*
import kotlinx.android.synthetic.main.item_market_scopes.view.*
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Stack

/**
 * The separator splits each symbol into base and quote currency. sorting, sortDescending and
 * searchQuery hold the current list state, and delegate receives taps on active market rows.
 */
class MarketsAdapter(
    context: Context,
    coroutineScope: CoroutineScope,
    private val delegate: MarketsAdapter.OnMarketClickListener,
    private val preferencesHelper: PreferencesHelper,
    private var exchange: ExchangeSettings,
    var separator: Char = '-',
    var sorting: SortingType,
    var sortDescending: Boolean,
    var searchQuery: String = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {

    /**
     * With stable ids, getItemId must give each row a distinct id. It gives fixed ids to the scope
     * row and both headers, and an id from the Market to each market row.
     */
    init {
        setHasStableIds(true)
    }

    companion object {
        /**
         * These are the three values getItemViewType returns; onCreateViewHolder picks a view pool
         * and holder class by them.
         */
        const val VIEW_TYPE_SCOPES: Int = 0
        const val VIEW_TYPE_HEADER: Int = 1
        const val VIEW_TYPE_MARKET: Int = 2
    }

    /**
     * The unfiltered list from the last updateMarkets call; processMarkets rebuilds markets from
     * it each time.
     */
    private var filteredMarkets: List<Market> = emptyList()
    /**
     * The rows now shown, filtered by scope and query and sorted with watchlist markets first.
     * Every market position is mapped to an index here through headerCountBefore.
     */
    private val markets = mutableListOf<Market>()
    private val scopes = mutableListOf<MarketScope>()
    /**
     * Stays null until processScopes gets at least one scope. processMarkets raises an error
     * without it, and updateSearchQuery skips work while it is null.
     */
    private var selectedScope: MarketScope? = null
    /**
     * The number of watchlist rows at the top of markets. A nonzero value adds the second header
     * at position 2 + watchlistCount.
     */
    private var watchlistCount: Int = 0

    // Stored as comma-terminated symbols, e.g. "A-B,C-D,"
    private val watchlistSymbols = ArrayList<String>(
        preferencesHelper.preferences.getString("KEY_EXCHANGE_MARKETS_WATCHLIST:${exchange.exchangeType()}", null)
            ?.let { it.substring(0, it.length - 1).split(',') }
            ?: emptyList()
    )

    /**
     * Converted to pixels once and reused by every Glide request for a row logo.
     */
    private val logoCornerRadius = AppUtils.dpToPx(12)
    /**
     * Colors and drawables are resolved once here and the same instances are shared by every bound
     * row.
     */
    private val blueColor = context.getColor(R.color.blue_600)
    private val greenColor = context.getColor(R.color.green_600)
    private val redColor = context.getColor(R.color.red_600)
    private val rowColor = context.getColor(R.color.green_600)
    private val watchlistRowColor = context.getColor(R.color.red_800)

    private val priceUpIcon = context.getDrawable(R.drawable.ic_price_up)
    private val priceDownIcon = context.getDrawable(R.drawable.ic_price_down)
    private val priceUnchangedIcon = context.getDrawable(R.drawable.ic_price_unchanged)

    /**
     * Partly transparent backgrounds that onBindViewHolder sets as the foreground of the price
     * area, chosen by the sign of the change.
     */
    private val upBackground = ColorDrawable(context.getColor(R.color.green_600_alpha_24))
    private val downBackground = ColorDrawable(context.getColor(R.color.red_600_alpha_24))
    private val unchangedBackground = ColorDrawable(context.getColor(R.color.blue_600_alpha_24))

    private val starIcon = context.getDrawable(R.drawable.ic_star)
    private val starOffIcon = context.getDrawable(R.drawable.ic_star_off)

    /**
     * AsyncLayoutInflater inflates off the main thread and runs its callbacks on the main thread,
     * so these stacks are pushed and popped on the same thread as onCreateViewHolder.
     */
    private val viewInflater = AsyncLayoutInflater(context)
    private val viewsScopes = Stack<View>()
    private val scopeChipPool = Stack<View>()
    private val viewsHeaders = Stack<View>()
    private val viewsMarkets = Stack<View>()

    /**
     * Every coroutine this adapter launches runs in the caller's scope context, so cancelling that
     * scope also cancels pending sorts and filters.
     */
    override val coroutineContext: CoroutineContext = coroutineScope.coroutineContext

    init {
        // This warms the pools with one scope row, four chips, eight headers and fifty market
        // rows. Any view still pending when a holder is needed is inflated synchronously instead.
        viewInflater.inflate(R.layout.item_market_scopes, null) { view, _, _ -> viewsScopes.push(fullWidth(view)) }
        repeat(4) {
            viewInflater.inflate(R.layout.view_market_scope, null) { view, _, _ -> scopeChipPool.push(view) }
        }
        repeat(8) {
            viewInflater.inflate(R.layout.item_header, null) { view, _, _ -> viewsHeaders.push(fullWidth(view)) }
        }
        repeat(50) {
            viewInflater.inflate(R.layout.item_market, null) { view, _, _ -> viewsMarkets.push(fullWidth(view)) }
        }
    }

    // A row inflated without its parent has no layout parameters of its own: it spans the list
    private fun fullWidth(view: View): View = view.apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * With 10 markets, 3 of them in the watchlist and scopes present, the count is 10 + 2 headers
     * + 1 scope row = 13. With no markets it is 0, so no scope row or header is shown.
     */
    override fun getItemCount(): Int =
        markets.size + (if (markets.isEmpty()) 0 else
            (if (watchlistCount == 0) 1 else 2) + (if (scopes.isEmpty()) 0 else 1
            )
        )

    /**
     * With watchlistCount 3: position 0 is the scopes row, 1 is a header, 2 to 4 are watchlist
     * markets, 5 is the second header and 6 onward are the other markets.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_SCOPES
        position == 1 || watchlistCount > 0 && position == 2 + watchlistCount -> VIEW_TYPE_HEADER
        else -> VIEW_TYPE_MARKET
    }

    /**
     * The scope row and the two headers use the top three Long values. Market rows use the
     * Market's hashCode, so equal markets share an id.
     */
    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        VIEW_TYPE_SCOPES -> Long.MAX_VALUE
        VIEW_TYPE_HEADER -> if (position == 1) Long.MAX_VALUE - 1 else Long.MAX_VALUE - 2
        VIEW_TYPE_MARKET -> markets[position - headerCountBefore(position) - 1].hashCode().toLong()
        else -> error("")
    }

    /**
     * This counts the header rows above a market row, and the caller subtracts one more for the
     * scope row. With watchlistCount 3, position 6 gives 2, so 6 - 2 - 1 = 3 is the first market
     * outside the watchlist. Position 2 gives 1, so the index is 0.
     */
    private fun headerCountBefore(position: Int): Int = when {
        position <= 1 -> 0
        watchlistCount == 0 -> 1
        position >= 2 + watchlistCount -> 2
        else -> 1
    }

    /**
     * The first header reads "Watchlist" only when watchlist rows follow it. The second header, or
     * the single header of an empty watchlist, reads "Markets".
     */
    private fun getTitle(position: Int): String {
        return if (position == 1 && watchlistCount != 0) {
            "Watchlist"
        } else {
            "Markets"
        }
    }

    /**
     * Sets the field from the selected scope and search query; with no selected scope the count
     * stays 0.
     */
    private fun updateWatchlistCount() {
        val trimmedSearchQuery = searchQuery
            .takeUnless { it.isBlank() }
            ?.toUpperCase(Locale.US)

        var watchlistCount = 0
        selectedScope?.let { scope ->
            if (trimmedSearchQuery == null) {
                // Without a query, this counts saved symbols whose text before the separator
                // equals the scope's market, whether or not those markets are in the current list.
                watchlistSymbols.forEach { symbol ->
                    if (symbol.substringBefore(separator) == scope.market) {
                        watchlistCount++
                    }
                }
            } else {
                // With a query, this counts only markets in the current list that are flagged as
                // watchlist, match the query by base currency or name, and whose quote currency
                // equals the scope's market.
                markets.filter {
                    it.isInWatchlist && (AppUtils.baseCurrency(it.symbol, separator).contains(trimmedSearchQuery) ||
                        it.currencyName.toUpperCase(Locale.US).contains(trimmedSearchQuery))
                }.forEach { market ->
                    if (AppUtils.quoteCurrency(market.symbol, separator) == scope.market) {
                        watchlistCount++
                    }
                }
            }
        }
        // The local counter shadows the field, so the result is written to the field once, at the
        // end.
        this@MarketsAdapter.watchlistCount = watchlistCount
    }

    /**
     * The list is replaced only when nothing is selected yet or the number of scopes changes. The
     * selection is restored from the saved scope, with "BTC" as the default, and it falls back to
     * the first scope if none matches.
     */
    private suspend fun processScopes(newScopes: List<MarketScope>) {
        if (selectedScope == null || newScopes.size != scopes.size) {
            scopes.clear()
            scopes.addAll(newScopes)
            selectedScope = scopes.firstOrNull { it.market == preferencesHelper.preferences.getString("KEY_MARKET_SCOPE", "BTC") } ?: scopes.firstOrNull()
            // Recounting here keeps the header layout in step with the new selection before
            // processMarkets rebuilds the list.
            updateWatchlistCount()
        }
    }

    private suspend fun processMarkets() {
        // A scope must be selected first; updateMarkets ensures this by calling processScopes
        // before this method.
        val selectedScope = this.selectedScope ?: error("")
        val trimmedSearchQuery = searchQuery
            .takeUnless { it.isBlank() }
            ?.toUpperCase(Locale.US)

        markets.clear()
        markets.addAll(filteredMarkets.filter {
            // The filter predicate also refreshes the watchlist flag on every market in the full
            // list, including those it drops, so later binding and sorting read current flags.
            it.isInWatchlist = watchlistSymbols.contains(it.symbol)

            // A market is kept when its quote currency equals the scope's market and, if a query
            // is set, its base currency or upper-cased name contains the upper-cased query.
            AppUtils.quoteCurrency(it.symbol, separator) == selectedScope.market && (trimmedSearchQuery == null ||
                        AppUtils.baseCurrency(it.symbol, separator).contains(trimmedSearchQuery) ||
                        it.currencyName.toUpperCase(Locale.US).contains(trimmedSearchQuery))
        })
        // Sorting has to run before the recount and the notification, because the watchlist-first
        // order and the ranks must be in place when rows bind.
        sortMarkets()

        updateWatchlistCount()
        notifyDataSetChangedInUi()
    }

    /**
     * Adapter notifications must run on the main thread, where filtering and sorting run too, as
     * getItemCount and binding read the list there.
     */
    private suspend fun notifyDataSetChangedInUi() {
        withContext(Dispatchers.Main) { notifyDataSetChanged() }
    }

    private suspend fun sortMarkets() {
        // The comparator code is the column number plus 4 when sortDescending is false. For
        // example, RATE with sortDescending false gives 2 + 4 = 6.
        val offset = if (sortDescending) 0 else 4
        val sortingOffset = when (sorting) {
            SortingType.VOLUME -> 0
            SortingType.NAME -> 1
            SortingType.RATE -> 2
            SortingType.CHANGE -> 3
            else -> error("")
        }
        // Ranks are assigned after sorting by the chosen column only, so a market's rank ignores
        // whether it is in the watchlist.
        if (markets.size > 1) markets.sortWith(SortComparator(sortingOffset + offset))
        markets.forEachIndexed { index, market ->
            market.rank = index + 1
        }
        // Kotlin's sortWith on a JVM MutableList is stable, so moving watchlist markets first with
        // code 8 keeps the column order inside each group.
        if (markets.size > 1) markets.sortWith(SortComparator(8))
    }

    /**
     * Runs on the main thread and returns the Job so the caller can wait for it or cancel it.
     * Scopes are processed first because processMarkets needs a selected scope.
     */
    fun updateMarkets(exchange: ExchangeSettings, scopes: List<MarketScope>, markets: List<Market>): Job = this.launch(Dispatchers.Main) {
        filteredMarkets = markets
        this@MarketsAdapter.exchange = exchange
        processScopes(scopes)
        processMarkets()
    }

    fun updateSorting(sorting: SortingType, newSortDescending: Boolean) {
        // When neither the column nor the direction changes, nothing is resorted or redrawn.
        if (this.sorting != sorting || sortDescending != newSortDescending) {
            this.sorting = sorting
            sortDescending = newSortDescending

            // Only the order changes here, so the current filtered list is resorted without
            // filtering it again.
            this.launch {
                sortMarkets()
                notifyDataSetChangedInUi()
            }
        }
    }

    fun updateSearchQuery(searchQuery: String) {
        if (this.searchQuery != searchQuery) {
            this.searchQuery = searchQuery

            this.launch {
                // Until a scope is selected there is nothing to filter, and processMarkets would
                // raise an error.
                if (selectedScope != null) processMarkets()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ScopesViewHolder -> {}
            is HeaderViewHolder -> holder.tvHeader.text = getTitle(position)
            is MarketViewHolder -> {
                // This uses the same position-to-index mapping as getItemId.
                val market = markets[position - headerCountBefore(position) - 1]
                // Rows are recycled, so each bind sets every state-dependent property (colors,
                // icons, alpha, listener) in both branches.
                holder.layout.setBackgroundColor(if (market.isInWatchlist) watchlistRowColor else rowColor)
                holder.watchlistAction.setImageDrawable(if (market.isInWatchlist) starOffIcon else starIcon)
                holder.tvRank.text = "${market.rank}"

                holder.tvName.text = "${market.currencyName} (${AppUtils.baseCurrency(market.symbol, separator)})"
                holder.tvVolume.text = "Vol: ${NumberFormatter.formatWithSuffix(market.baseVolume,
                    AppUtils.quoteCurrency(market.symbol, separator)
                )}"

                val quoteCurrency = AppUtils.quoteCurrency(market.symbol, separator)
                // The price pattern is the quote currency's symbol followed by a float format. For
                // example, if decimalsFor returns 4, the pattern ends in %.4f.
                holder.tvPrice.text = String.format(
                    Locale.US,
                    "${NumberFormatter.currencySymbol(quoteCurrency)}%.${
                        NumberFormatter.decimalsFor(market.price,
                            NumberFormatter.currencyDecimals(quoteCurrency)
                        )
                    }f",
                    market.price)

                // Change is a fraction shown unsigned. For example, -0.0345 shows as 3.45%, and
                // the direction is given by the color and the icon.
                holder.tvChange.text = String.format(Locale.US, "%.2f%%", abs(market.change) * 100)

                // Only an exact 0.0 counts as unchanged; any positive change is shown as up.
                val background = when {
                    market.change < 0 -> {
                        holder.tvChange.setTextColor(redColor)
                        holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(priceDownIcon, null, null, null)

                        downBackground
                    }
                    market.change == 0.0 -> {
                        holder.tvChange.setTextColor(blueColor)
                        holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(priceUnchangedIcon, null, null, null)

                        unchangedBackground
                    }
                    else -> {
                        holder.tvChange.setTextColor(greenColor)
                        holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(priceUpIcon, null, null, null)

                        upBackground
                    }
                }
                holder.layoutPrice.foreground = background

                // onItemToggleWatchlist reads this tag to find the row's market, so it must be set
                // on every bind.
                holder.itemView.tag = market.symbol

                val itemLayout = holder.itemLayout
                // Inactive markets are dimmed to 0.38 alpha and get InactiveMarketClickListener;
                // active markets get MarketSelectListener.
                if (market.isActive) {
                    holder.ivLogo.alpha = 1.0f
                    holder.tvRank.alpha = 1.0f
                    holder.tvName.alpha = 1.0f
                    holder.tvVolume.alpha = 1.0f
                    holder.tvPrice.alpha = 1.0f
                    holder.tvChange.alpha = 1.0f
                    itemLayout.setOnClickListener(MarketSelectListener(holder, market))
                } else {
                    holder.ivLogo.alpha = 0.38f
                    holder.tvRank.alpha = 0.38f
                    holder.tvName.alpha = 0.38f
                    holder.tvVolume.alpha = 0.38f
                    holder.tvPrice.alpha = 0.38f
                    holder.tvChange.alpha = 0.38f
                    itemLayout.setOnClickListener(app.markets.adapter.InactiveMarketClickListener(market))
                }

                // DiskCacheStrategy.DATA caches the downloaded image data before decoding, and the
                // rounded corners are applied after loading.
                Glide.with(holder.ivLogo)
                    .load(market.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(RoundedCorners(logoCornerRadius))
                    .into(holder.ivLogo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SCOPES -> {
                // A pre-inflated view is used while the pool has one; otherwise the view is
                // inflated against the parent without being attached to it.
                val view = if (viewsScopes.isEmpty())
                    LayoutInflater.from(parent.context).inflate(R.layout.item_market_scopes, parent, false)
                else
                    viewsScopes.pop()
                ScopesViewHolder(view)
            }
            VIEW_TYPE_HEADER -> {
                val view = if (viewsHeaders.isEmpty())
                    LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false)
                else
                    viewsHeaders.pop()
                HeaderViewHolder(view)
            }
            VIEW_TYPE_MARKET -> {
                val view = if (viewsMarkets.isEmpty())
                    LayoutInflater.from(parent.context).inflate(R.layout.item_market, parent, false)
                else
                    viewsMarkets.pop()
                MarketViewHolder(view)
            }
            else -> error("")
        }
    }

    private inner class ScopesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val hsvScopes = itemView.hsvMarketScopes
        val chipGroup = itemView.cgMarketScopes

        init {
            // The chips are built when the holder is created, from the scopes known at that time,
            // and are taken from the pool before any are inflated.
            scopes.forEach { scope ->
                val scopeView = if (scopeChipPool.isEmpty())
                    LayoutInflater.from(chipGroup.context).inflate(R.layout.view_market_scope, null, false)
                else
                    scopeChipPool.pop()

                val scopeChip = scopeView as Chip
                scopeChip.text = scope.toString()
                // Each holder gives the scope a fresh view id, so a checked chip id maps back to
                // its scope through selectedIndex.
                scope.selectedIndex = View.generateViewId()
                scopeChip.id = scope.selectedIndex

                chipGroup.addView(scopeView)
            }
            // This is the id of the last chip this holder saw checked; -1 until the first check.
            var selectedIndex = -1
            chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: ChipGroup, id: Int) {
                    // ChipGroup reports -1 when its checked chip is unchecked; checking the
                    // previous id again keeps one chip selected.
                    if (id == -1) {
                        // Keep a scope checked when the current chip is tapped again
                        chipGroup.check(selectedIndex)
                    } else if (id != selectedIndex) {
                        val selectedChip = chipGroup.findViewById<Chip>(id)
                        // The chip's edges are measured relative to the visible scroll, and
                        // screenWidth is half the display width. For example, on a 1080-pixel
                        // display, a chip whose right edge sits at 700 scrolls to 700 plus the end
                        // padding.
                        val selectedChipLeft = selectedChip.left - hsvScopes.scrollX
                        val selectedChipRight = selectedChip.right - hsvScopes.scrollX
                        val screenWidth = Resources.getSystem().displayMetrics.widthPixels / 2
                        if (selectedChipRight > screenWidth) {
                            hsvScopes.smoothScrollTo(selectedChipRight + chipGroup.paddingEnd, 0)
                        } else if (selectedChipLeft < screenWidth) {
                            hsvScopes.smoothScrollTo(selectedChipLeft - chipGroup.paddingStart, 0)
                        }

                        selectedIndex = id
                        // Every chip id was stored in a scope when the chip was created, so a
                        // checked id with no matching scope raises an error.
                        val scope = scopes.firstOrNull { it.selectedIndex == selectedIndex } ?: error("")
                        // The first check, which comes from the layout listener, matches the
                        // current selection, so it only records the id and scrolls without
                        // refiltering.
                        if (scope != selectedScope) {
                            selectedScope = scope
                            updateWatchlistCount()

                            // The choice is saved under the key that processScopes reads to
                            // restore the selection.
                            preferencesHelper.preferences.edit().putString("KEY_MARKET_SCOPE", scope.market).apply()
                            this@MarketsAdapter.launch { processMarkets() }
                        }
                    }
                }
            })
            // The selected chip is checked after the first layout, once chip positions are known
            // for the scroll math. The listener then removes itself, so this runs only once per
            // holder.
            chipGroup.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    chipGroup.check(selectedScope?.selectedIndex ?: -1)
                }
            })
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvHeader = itemView.tvHeader

    }

    private inner class MarketViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val layout = itemView.layoutMarket
        val watchlistAction: ImageView = itemView.ivMarketWatchlistAction
        val layoutPrice = itemView.layoutMarketPrice
        val ivLogo = itemView.ivMarketLogo
        val tvRank = itemView.tvMarketRank
        val tvName = itemView.tvMarketName
        val tvVolume = itemView.tvMarketVolume
        val tvPrice = itemView.tvMarketPrice
        val tvChange = itemView.tvMarketChange

        val itemLayout: LinearLayout = itemView.layoutMarketItem

    }

    fun onItemToggleWatchlist(item: RecyclerView.ViewHolder) {
        // The old position is taken before any change, so the redraw range can cover both where
        // the row was and where it moves to.
        val position = item.adapterPosition
        // The symbol comes from the tag that onBindViewHolder set, not from the position.
        val symbol = item.itemView.tag as String
        val index = markets.indexOfFirst { it.symbol == symbol }
        val market = markets[index]

        val key = "KEY_EXCHANGE_MARKETS_WATCHLIST:${exchange.exchangeType()}"
        market.isInWatchlist = !market.isInWatchlist
        // Adding appends "symbol," to the stored string and raises an error if the symbol is
        // already listed.
        if (market.isInWatchlist) {
            watchlistSymbols.add(market.symbol)
            val preferenceValue = preferencesHelper.preferences.getString(key, "")!!
            if (preferenceValue.split(',').contains(market.symbol)) error("")

            preferencesHelper.preferences.edit().putString(key, "$preferenceValue${market.symbol},").apply()
            updateWatchlistCount()

            // Going from 0 to 1 watchlist row adds the second header, so the item count grows by
            // one.
            if (watchlistCount == 1) {
                notifyItemInserted(1)
            }
        } else {
            // Removing a symbol that the stored string does not contain raises an error.
            watchlistSymbols.remove(market.symbol)
            val preferenceValue = preferencesHelper.preferences.getString(key, "")!!
            if (!preferenceValue.contains(market.symbol)) error("")

            // Dropping the entry and rejoining keeps the trailing comma. A blank result is stored as
            // null, so the key holds no value rather than an empty list.
            preferencesHelper.preferences.edit().putString(key, preferenceValue.split(',').filter { it != market.symbol }.joinToString(",").takeIf { it.isNotBlank() }).apply()
            updateWatchlistCount()

            // When the last watchlist row goes, the second header goes with it, so the item count
            // shrinks by one.
            if (watchlistCount == 0) {
                notifyItemRemoved(1)
            }
        }

        // The toggled market changes group, so the list is resorted to move it to or from the top.
        this@MarketsAdapter.launch {
            sortMarkets()

            withContext(Dispatchers.Main) {
                val newIndex = markets.indexOfFirst { it.symbol == symbol }
                // The first market row sits at position 2, after the scope row and the first header
                val newPosition = newIndex + headerCountBefore(newIndex + 2) + 1

                // For example, a row moving from position 7 to position 2 redraws positions 2
                // through 7, a count of 6.
                notifyItemRangeChanged(minOf(newPosition, position), abs(position - newPosition) + 1)
            }
        }
    }

    /**
     * False for the scope row, the first header and the second header at 2 + watchlistCount; true
     * for every other position.
     */
    fun isMarketItem(viewHolder: RecyclerView.ViewHolder): Boolean = when (viewHolder.adapterPosition) {
        0 -> false
        1 -> false
        else -> !(watchlistCount > 0 && viewHolder.adapterPosition == 2 + watchlistCount)
    }

    // 0-3 compare ascending, 4-7 descending, 8 puts watchlist markets first
    private inner class SortComparator(private val sortingType: Int) : Comparator<Market> {
        /**
         * Each code maps to one field and direction; unknown codes throw.
         */
        override fun compare(o1: Market, o2: Market): Int = when (sortingType) {
            0 -> o1.baseVolume.compareTo(o2.baseVolume)
            1 -> o1.currencyName.compareTo(o2.currencyName)
            2 -> o1.price.compareTo(o2.price)
            3 -> o1.change.compareTo(o2.change)
            4 -> o2.baseVolume.compareTo(o1.baseVolume)
            5 -> o2.currencyName.compareTo(o1.currencyName)
            6 -> o2.price.compareTo(o1.price)
            7 -> o2.change.compareTo(o1.change)
            // Booleans order false before true, so comparing o2 to o1 puts watchlist markets
            // first.
            8 -> o2.isInWatchlist.compareTo(o1.isInWatchlist)
            else -> throw NullPointerException()
        }
    }

    /**
     * Implemented by the owner of the adapter; it receives the market of a tapped active row.
     */
    interface OnMarketClickListener {
        fun onMarketClick(market: Market)
    }

    /**
     * Passes the market bound to the row at bind time to the delegate.
     */
    private inner class MarketSelectListener(private val holder: RecyclerView.ViewHolder, private val market: Market) : View.OnClickListener {
        override fun onClick(v: View) {
            delegate.onMarketClick(market)
        }
    }

    private inner class InactiveMarketClickListener(private val market: Market) : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }

    /**
     * These extensions cast each Market to MarketSummary, so any Market of another type throws
     * ClassCastException when a field is read.
     */
    private val Market.symbol: String
        get() = (this as MarketSummary).symbol

    private val Market.baseVolume: Double
        get() = (this as MarketSummary).baseVolume

    private val Market.currencyName: String
        get() = (this as MarketSummary).currencyName

    private val Market.price: Double
        get() = (this as MarketSummary).price

    private val Market.change: Double
        get() = (this as MarketSummary).change

    private val Market.isActive: Boolean
        get() = (this as MarketSummary).isActive

    private val Market.logoUrl: String?
        get() = (this as MarketSummary).logoUrl
}
