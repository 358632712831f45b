/*
 * Snaps a RecyclerView so that an item's leading edge lines up with the list's padded start, not
 * its center. findSnapView picks the item: the first visible one, or the one after it, depending
 * on how much of the first still shows. calculateDistanceToFinalSnap then gives the scroll offset
 * that aligns that item. Both methods create one OrientationHelper per axis on first use, store it
 * in the public fields and reuse it after that.
 */
package app.ui.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

public class CenterSnapHelper extends LinearSnapHelper {

    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView rv) {
        super.attachToRecyclerView(rv);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal offset and index 1 the vertical one, and an axis the layout
        // manager cannot scroll stays 0. A positive value means the target starts after the padded
        // start, so the list scrolls forward by that many pixels.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null)
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);

            out[0] = horizontalHelper.getDecoratedStart(targetView) - horizontalHelper.getStartAfterPadding();
        }

        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null)
                verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);

            out[1] = verticalHelper.getDecoratedStart(targetView) - verticalHelper.getStartAfterPadding();
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            OrientationHelper helper;

            // Only one axis is used here: a horizontally scrolling manager gets the horizontal
            // helper, and any other manager gets the vertical one.
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null)
                    horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);

                helper = horizontalHelper;
            } else {
                if (verticalHelper == null)
                    verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);

                helper = verticalHelper;
            }

            return findStartView(layoutManager, helper);
        } else {
            return super.findSnapView(layoutManager);
        }
    }

    public final View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
            // This is true once the last adapter item is completely on screen, and then no snap
            // view is returned, so the list can rest at its end instead of being pulled back.
            boolean endAndCompletedScrolling = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;

            if (firstIndex != RecyclerView.NO_POSITION && !endAndCompletedScrolling) {
                View firstView = layoutManager.findViewByPosition(firstIndex);

                // The first item is kept when at least half of it remains visible. For a 200-pixel
                // item whose end sits at 120, 120 ≥ 100, so it is chosen; at 80 the next position
                // is returned instead.
                if ((orientationHelper.getDecoratedEnd(firstView) >= (orientationHelper.getDecoratedMeasurement(firstView)) / 2)
                        && (orientationHelper.getDecoratedEnd(firstView) > 0)) {
                    return firstView;
                } else {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null; // last item fully visible: nothing to snap to
                    }

                    return layoutManager.findViewByPosition(firstIndex + 1);
                }
            } else {
                return null;
            }
        }
        return super.findSnapView(layoutManager);
    }
}
