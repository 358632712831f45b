/*
 * Asks the main activity's view model to reload its data each time the attached view is clicked.
 */
package app.main.viewmodel;

import android.view.View;

import com.nexus.trader.ui.main.MainActivity;

public final class ReloadClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.getViewModel(activity).reload();
    }
}
