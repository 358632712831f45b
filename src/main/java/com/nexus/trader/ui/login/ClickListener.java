/*
 * Handles the two button clicks on the login screen. The id set at construction picks the action:
 * 0 goes back, 1 hides the keyboard and sends the API key and secret key from the two text fields
 * to the view model for verification. The activity is stored as Object and cast to LoginActivity
 * on every click.
 */
package com.nexus.trader.ui.login;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.resources.ResourceIds;
import app.login.LoginViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public ClickListener(int id, Object activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Ids match the construction sites in LoginActivity: 0 for the back arrow and 1 for the
        // continue button.
        switch(this.id) {
        case 0:
            ((LoginActivity) this.activity).onBackPressed();
            break;
        case 1:
            // The keyboard is hidden before the fields are read. Both values are read from the
            // cached views just before verifyApiKeys is called.
            LoginActivity.prepareLogin((LoginActivity) this.activity);
            LoginViewModel viewModel = LoginActivity.viewModelOf((LoginActivity) this.activity);
            TextInputEditText keyField = (TextInputEditText) ((LoginActivity) this.activity).findCachedView(ResourceIds.etApiKey);
            Intrinsics.checkNotNullExpressionValue(keyField, "etApiKey");
            String apiKey = String.valueOf(keyField.getText());
            // keyField is reused for the secret-key view once the API key text has been captured.
            keyField = (TextInputEditText) ((LoginActivity) this.activity).findCachedView(ResourceIds.etSecretKey);
            Intrinsics.checkNotNullExpressionValue(keyField, "etSecretKey");
            viewModel.verifyApiKeys(apiKey, String.valueOf(keyField.getText()));
            break;
        // Any other id throws, because throw null raises a NullPointerException.
        default:
            throw null;
        }

    }
}
