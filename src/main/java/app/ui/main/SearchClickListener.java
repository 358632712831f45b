package app.ui.main;

import android.view.View;

import com.nexus.trader.ui.main.MainActivity;

/**
 * The search icon: opens the search field, or closes it.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The view model treats an unset value as hidden, so the first click opens the field.
        MainActivity.getViewModel(activity).toggleSearch();
    }
}
