/*
 * Turns pull-to-refresh off for the length of each touch gesture on the attached view and back on
 * when the gesture ends.
 */
package app.main.viewmodel;

import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public SwipeTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Keep pull-to-refresh off while a gesture is in progress
        int action = event.getAction();
        // Events other than ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP, such as down or move,
        // disable the layout. Those three enable it again. Returning false never consumes the
        // event, so the view still handles it.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
            layout.setEnabled(false);
        } else {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
            layout.setEnabled(true);
        }
        return false;
    }
}
