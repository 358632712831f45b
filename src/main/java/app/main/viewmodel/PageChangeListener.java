/*
 * Links pull-to-refresh to ViewPager scrolling. Only the scroll-state callback has a body, and it
 * turns the refresh layout on or off.
 */
package app.main.viewmodel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
        // The refresh layout is disabled while the pager is dragging or settling, so a sideways
        // page swipe runs with refresh off. It is enabled again once the state returns to
        // SCROLL_STATE_IDLE.
        layout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
