package app.ui.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.nexus.trader.ui.main.MainActivity;

/**
 * Passes what is typed in the search field to the shown page as its query.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Runs after every edit, including text set from code, and passes the whole field text; a
        // cleared field passes an empty query.
        MainActivity.getViewModel(activity).setQuery(text.toString());
    }
}
