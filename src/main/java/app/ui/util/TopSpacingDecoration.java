/*
 * Adds vertical gaps to the orders list: items whose adapter view type is 1 get space above them,
 * type 0 gets none, and the last item also gets space below it.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import app.ui.market.sorting.OrdersAdapter;
import app.util.AppUtils;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final OrdersAdapter adapter;
    /**
     * Three quarters of AppUtils.unit, truncated to whole pixels, which matches the spacing used
     * by the markets list decoration.
     */
    public final int spacing = ((int) (((double) AppUtils.unit) * 0.75d));

    public TopSpacingDecoration(@NotNull OrdersAdapter ordersAdapter) {
        this.adapter = ordersAdapter;
    }

    @Override
    public void getItemOffsets(@NotNull Rect rect, @NotNull View view, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        switch (this.adapter.getItemViewType(childAdapterPosition)) {
            case 0:
                break;
            case 1:
                rect.top = this.spacing;
                break;
        }
        if (childAdapterPosition == state.getItemCount() - 1) {
            rect.bottom = this.spacing;
        }
    }
}
