package app.markets.adapter

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.nexus.trader.R

/**
 * Swiping a market row either way puts the market into the watchlist or takes it out. Only the
 * row's foreground moves, so the watchlist action behind it shows; the listener hears how far.
 */
class SwipeCallback(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val adapter: MarketsAdapter,
    private val listener: SwipeListener
) : ItemTouchHelper.Callback() {

    interface SwipeListener {
        fun onSwipeProgress(item: RecyclerView.ViewHolder, dX: Float)
    }

    // The scope row and the headers do not move
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (adapter.isMarketItem(viewHolder)) makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END) else 0

    /**
     * Drag flags are 0, so rows are never reordered.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Both directions do the same toggle; the direction is not used.
        adapter.onItemToggleWatchlist(viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // Only the foreground moves, leaving the layout behind it in place. The listener then gets
        // the offset for every frame.
        getDefaultUIUtil().onDraw(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive)
        listener.onSwipeProgress(viewHolder, dX)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        getDefaultUIUtil().clearView(foreground(viewHolder))
        // Reports 0 when a swipe ends or is cancelled, so the listener can reset what it drew.
        listener.onSwipeProgress(viewHolder, 0f)
    }

    /**
     * Every swipeable row needs a view with id layoutMarketItem.
     */
    private fun foreground(viewHolder: RecyclerView.ViewHolder): View = viewHolder.itemView.findViewById(R.id.layoutMarketItem)
}
