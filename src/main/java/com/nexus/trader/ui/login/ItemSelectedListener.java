/*
 * Spinner selection listener whose callbacks are both empty, so choosing an exchange triggers
 * nothing.
 */
package com.nexus.trader.ui.login;

import android.view.View;
import android.widget.AdapterView;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
