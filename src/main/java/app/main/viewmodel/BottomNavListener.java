/*
 * Turns bottom navigation taps into screen changes on the activity's view model. The tapped item's
 * id picks a page constant, and that constant is passed to selectScreen.
 */
package app.main.viewmodel;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nexus.trader.R;
import com.nexus.trader.ui.main.MainActivity;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The orders and wallets ids map to their own pages. Every other id falls through to
        // MARKETS, including the markets item.
        int page = itemId == R.id.menu_orders ? MainViewModel.ORDERS : itemId == R.id.menu_wallets ? MainViewModel.WALLETS : MainViewModel.MARKETS;
        MainActivity.getViewModel(activity).selectScreen(page);
        // Returning true tells the navigation view to show the tapped item as selected.
        return true;
    }
}
