/*
 * Adds vertical gaps to the markets list: items whose adapter view type is 2 get space above them,
 * types 0 and 1 get none, and the last item also gets space below it.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.markets.adapter.MarketsAdapter;
import app.util.AppUtils;

public final class HeaderSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MarketsAdapter adapter;
    /**
     * Three quarters of AppUtils.unit, truncated to whole pixels; a unit of 16 gives 12.
     */
    public final int spacing = ((int) (((double) AppUtils.unit) * 0.75d));

    public HeaderSpacingDecoration(@NotNull MarketsAdapter marketsAdapter) {
        this.adapter = marketsAdapter;
    }

    @Override
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        switch (this.adapter.getItemViewType(childAdapterPosition)) {
            case 0:
            case 1:
                break;
            case 2:
                rect.top = this.spacing;
                break;
        }
        if (childAdapterPosition == state.getItemCount() - 1) {
            rect.bottom = this.spacing;
        }
    }
}
