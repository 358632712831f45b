/*
 * Receives views finished by AsyncLayoutInflater and pushes each onto one of an OrdersAdapter's
 * two stacks, chosen by kind, after giving it full-width, content-height layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.market.sorting.OrdersAdapter;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.util.Stack;

public final class ChildViewStackPusher implements AsyncLayoutInflater.OnInflateFinishedListener {
    // 0 collects header views, 1 collects order views
    public final int kind;
    /**
     * Must be an OrdersAdapter for either kind.
     */
    public final Object target;

    @Override
    public final void onInflateFinished(View view, int resId, ViewGroup parent) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
            Stack<View> orderViews = ((OrdersAdapter) target).orderViews;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view spans the row width and
            // sizes its height to its content.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            orderViews.push(view);
            return;
        }
        Stack<View> headerViews = ((OrdersAdapter) target).headerViews;
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        headerViews.push(view);
    }

    public ChildViewStackPusher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
