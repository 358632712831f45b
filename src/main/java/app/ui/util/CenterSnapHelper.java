package app.ui.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import r.t.e.q_2;
import r.t.e.s_2;
import r.t.e.t_2;
import r.t.e.u_2;

/**
 * Snaps the first visible item to the start edge of a LinearLayoutManager.
 */
public class CenterSnapHelper extends q_2 {

    public u_2 verticalHelper;
    public u_2 horizontalHelper;

    @Override
    public void a(@Nullable RecyclerView rv) {
        super.a(rv);
    }

    @Override
    public int[] a(@NonNull RecyclerView.o layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical; an axis that cannot
        // scroll stays 0.
        int[] out = new int[2];

        if (layoutManager.a()) {
            if (horizontalHelper == null)
                horizontalHelper = new s_2(layoutManager);

            // Distance from the view's start to the helper's start edge.
            out[0] = horizontalHelper.d(targetView) - horizontalHelper.f();
        }

        if (layoutManager.b()) {
            if (verticalHelper == null)
                verticalHelper = new t_2(layoutManager);

            out[1] = verticalHelper.d(targetView) - verticalHelper.f();
        }

        return out;
    }

    @Override
    public View a(RecyclerView.o layoutManager) {
        // Other layout managers use the superclass behaviour.
        if (layoutManager instanceof LinearLayoutManager) {
            u_2 helper;

            if (layoutManager.a()) {
                if (horizontalHelper == null)
                    horizontalHelper = new s_2(layoutManager);

                helper = horizontalHelper;
            } else {
                if (verticalHelper == null)
                    verticalHelper = new t_2(layoutManager);

                helper = verticalHelper;
            }

            return b(layoutManager, helper);
        } else {
            return super.a(layoutManager);
        }
    }

    /**
     * Chooses the first view if at least half of it is still showing, otherwise the next one.
     */
    public final View b(RecyclerView.o layoutManager, u_2 orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstIndex = linearLayoutManager.Q();
            // When the last item is showing, snapping is skipped so the list can rest at its end.
            boolean endAndCompletedScrolling = linearLayoutManager.R() == layoutManager.j() - 1;

            if (firstIndex != RecyclerView.NO_POSITION && !endAndCompletedScrolling) {
                View firstView = layoutManager.d(firstIndex);

                // Also needs a positive value, so a view reading 0 is never chosen.
                if ((orientationHelper.a(firstView) >= (orientationHelper.b(firstView)) / 2)
                        && (orientationHelper.a(firstView) > 0)) {
                    return firstView;
                } else {
                    if (((LinearLayoutManager) layoutManager).R() == layoutManager.j() - 1) {
                        return null; // last item fully visible: nothing to snap to
                    }

                    // The first view is mostly gone, so the next view is chosen instead.
                    return layoutManager.d(firstIndex + 1);
                }
            } else {
                return null;
            }
        }
        return super.a(layoutManager);
    }
}
