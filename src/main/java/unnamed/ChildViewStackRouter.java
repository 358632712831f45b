/*
 * Receives views finished by AsyncLayoutInflater and pushes each onto one of four stacks of a
 * MarketsAdapter. Kind 0 goes to the scope chip pool, 1 to the header pool, 2 to the scope pool
 * and 3 to the market pool. Each view gets LinearLayout params before it is pushed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.markets.adapter.MarketsAdapter;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.util.Stack;

public final class ChildViewStackRouter implements AsyncLayoutInflater.OnInflateFinishedListener {
    // Selects which of the adapter's view pools receives the inflated view
    public final int kind;
    /**
     * Cast to MarketsAdapter for every kind.
     */
    public final Object target;

    @Override
    public final void onInflateFinished(View view, int resId, ViewGroup parent) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        // Kinds outside 0 to 3 throw a NullPointerException.
                        throw null;
                    }
                    Stack<View> stack = ((MarketsAdapter) target).marketViewPool;
                    // Full width (MATCH_PARENT) and content height (WRAP_CONTENT), the same as for
                    // the header and scope pools.
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                    stack.push(view);
                    return;
                }
                Stack<View> stack = ((MarketsAdapter) target).scopeViewPool;
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                stack.push(view);
                return;
            }
            Stack<View> stack = ((MarketsAdapter) target).headerViewPool;
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            stack.push(view);
            return;
        }
        Stack<View> stack = ((MarketsAdapter) target).scopeChipPool;
        // Only the chip pool also uses WRAP_CONTENT for width, so chips size to their content
        // instead of filling the row.
        view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        stack.push(view);
    }

    public ChildViewStackRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
