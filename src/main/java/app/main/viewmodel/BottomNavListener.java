package app.main.viewmodel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nexus.trader.ui.main.MainActivity;

/**
 * Bottom navigation listener bound to the main activity.
 */
public final class BottomNavListener implements BottomNavigationView.c {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }
}
