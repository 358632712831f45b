/*
 * Shared touch listener for the order-book chart that holds no state. During a move it stops the
 * parent from taking over the gesture. On up, cancel or pointer-up it hands interception back to
 * the parent. It always returns false, so the chart keeps getting every event.
 */
package app.market;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OrderBookTouchListener implements View.OnTouchListener {
    public static final OrderBookTouchListener INSTANCE = new OrderBookTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        int action = motionEvent.getAction();
        // Keep the parent from intercepting the gesture while the chart is dragged
        if (!(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP)) {
            if (action == MotionEvent.ACTION_MOVE) {
                Intrinsics.checkNotNullExpressionValue(view, "view");
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
            // Any other action, such as ACTION_DOWN, leaves the parent's intercept setting as it
            // is.
            return false;
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
