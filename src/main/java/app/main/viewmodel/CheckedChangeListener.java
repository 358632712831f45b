package app.main.viewmodel;

import android.widget.CompoundButton;

import com.nexus.trader.ui.main.MainActivity;

/**
 * Passes the checkbox state to the view model, so the empty wallets are hidden while it is checked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public CheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        MainActivity.getViewModel(activity).setHideEmptyBalances(checked);
    }
}
