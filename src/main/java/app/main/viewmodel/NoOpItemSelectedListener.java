/*
 * Gives an AdapterView a selection listener whose two callbacks have empty bodies, so nothing
 * reacts to a selection.
 */
package app.main.viewmodel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener that ignores all events.
 */
public final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
