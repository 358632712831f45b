/*
 * Login screen where the user picks an exchange, enters an API key and a secret key, and
 * optionally sets an international login option; it then asks the LoginViewModel to verify the
 * keys. The view model is created lazily through Koin on first access. Views are looked up once
 * and kept in viewCache. Text watchers on both key fields recompute whether the continue button is
 * enabled, and LoginObserver instances react to the view model's loading, verified and messages
 * data.
 */
package com.nexus.trader.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.nexus.trader.R;

import java.util.HashMap;

import app.resources.ResourceIds;
import app.ui.base.BaseActivity;
import app.login.LoginViewModel;
import app.exchange.spinner.ExchangeSpinnerAdapter;

import app.exchange.bittrex.repository.ExchangeType;
import app.market.scope.ExchangeSettings;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import unnamed.LoginObserver;

public final class LoginActivity extends BaseActivity {
    /**
     * The first getViewModel call runs ViewModelInitializer, and later calls reuse the same view
     * model.
     */
    public final Lazy viewModel;
    /**
     * Maps view ids to views and is created on the first findCachedView call.
     */
    public HashMap viewCache;

    /**
     * Holds one reflected property reference, for the lazily delegated viewModel.
     */
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoginActivity.class), "viewModel", "getViewModel()Lcom/nexus/trader/ui/login/LoginViewModel;");
        Reflection.property1(property);
        properties[0] = property;
        delegatedProperties = properties;
    }

    public LoginActivity() {
        // Passing this activity as owner ties the view model to the activity's ViewModelStore; no
        // qualifier and no parameters are given.
        viewModel = LazyKt.lazy(new ViewModelInitializer(this, null, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public final LoginViewModel getViewModel() {
        Lazy lazy = viewModel;
        return (LoginViewModel) lazy.getValue();
    }

    @Override
    public void onViewReady() {
        ((ImageView) findCachedView(ResourceIds.ivBack)).setOnClickListener(new ClickListener(0, this));
        // The spinner offers exactly one entry, the Bittrex exchange settings.
        Spinner spinner = (Spinner) findCachedView(ResourceIds.spinnerLoginExchange);
        spinner.setAdapter(new ExchangeSpinnerAdapter(this, R.layout.item_spinner_exchange, R.layout.item_dropdown_spinner_exchange, R.id.tvSpinnerExchange, Collections.singletonList(new ExchangeSettings(ExchangeType.BITTREX))));
        spinner.setOnItemSelectedListener(new ItemSelectedListener());
        TextInputEditText etApiKey = (TextInputEditText) findCachedView(ResourceIds.etApiKey);
        Intrinsics.checkNotNullExpressionValue(etApiKey, "etApiKey");
        etApiKey.addTextChangedListener((TextWatcher) new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Flags 6 = 2 | 4: the typed API key is used as passed, while the secret key and
                // the loading state are reread from the view and the view model.
                LoginActivity.updateContinueButton(LoginActivity.this, String.valueOf(s), null, false, 6);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        TextInputEditText etSecretKey = (TextInputEditText) findCachedView(ResourceIds.etSecretKey);
        Intrinsics.checkNotNullExpressionValue(etSecretKey, "etSecretKey");
        etSecretKey.addTextChangedListener((TextWatcher) new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Flags 5 = 1 | 4: the typed secret key is used as passed, while the API key and
                // the loading state are reread.
                LoginActivity.updateContinueButton(LoginActivity.this, null, String.valueOf(s), false, 5);
            }

            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        CheckBox cbLoginOption;
        // The checkbox appears only when the view model enables the option. Its initial state
        // comes from isInternational, and every toggle is saved at once through
        // saveUsingInternational.
        if (getViewModel().isInternationalEnabled()) {
            cbLoginOption = (CheckBox) findCachedView(ResourceIds.cbLoginOption);
            cbLoginOption.setVisibility(View.VISIBLE);
            cbLoginOption.setText(getViewModel().getLoginOptionText());
            cbLoginOption.setChecked(getViewModel().isInternational());
            cbLoginOption.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    LoginActivity.viewModelOf(LoginActivity.this).saveUsingInternational(isChecked);
                }
            });
        } else {
            cbLoginOption = (CheckBox) findCachedView(ResourceIds.cbLoginOption);
            Intrinsics.checkNotNullExpressionValue(cbLoginOption, "cbLoginOption");
            // GONE removes the checkbox from the layout, not just from sight.
            cbLoginOption.setVisibility(View.GONE);
        }
        ((MaterialButton) findCachedView(ResourceIds.btnLoginContinue)).setOnClickListener(new ClickListener(1, this));
        // Each LiveData gets its own LoginObserver, told apart by the id passed along with this
        // activity; observing with the activity ties the updates to its lifecycle.
        getViewModel().getLoading().observe(this, new LoginObserver(0, this));
        getViewModel().getVerified().observe(this, new LoginObserver(1, this));
        getViewModel().getMessages().observe(this, new LoginObserver(2, this));
    }

    // Each set bit of flags replaces the matching argument (1: API key, 2: secret key, 4: loading)
    // with the current value from the views or the view model.
    public static void updateContinueButton(LoginActivity activity, String etApiKeyValue, String etSecretKeyValue, boolean loading, int flags) {
        if ((flags & 1) != 0) {
            TextInputEditText etApiKey = (TextInputEditText) activity.findCachedView(ResourceIds.etApiKey);
            Intrinsics.checkNotNullExpressionValue(etApiKey, "etApiKey");
            etApiKeyValue = String.valueOf(etApiKey.getText());
        }

        if ((flags & 2) != 0) {
            TextInputEditText etSecretKey = (TextInputEditText) activity.findCachedView(ResourceIds.etSecretKey);
            Intrinsics.checkNotNullExpressionValue(etSecretKey, "etSecretKey");
            etSecretKeyValue = String.valueOf(etSecretKey.getText());
        }

        if ((flags & 4) != 0) {
            Boolean loadingValue = activity.getViewModel().getLoading().getValue();
            // A loading value that is not yet set (null) counts as not loading.
            loading = loadingValue != null ? loadingValue : false;
        }

        MaterialButton btnLoginContinue = (MaterialButton) activity.findCachedView(ResourceIds.btnLoginContinue);
        Intrinsics.checkNotNullExpressionValue(btnLoginContinue, "btnLoginContinue");
        // The button is enabled only when both keys are longer than 16 characters and nothing is
        // loading. For example, a 16-character key keeps it disabled, while 17 characters enables
        // it if the other key also qualifies.
        btnLoginContinue.setEnabled(etApiKeyValue.length() > 16 && etSecretKeyValue.length() > 16 && !loading);
    }

    /**
     * A static entry point so ClickListener can hide the keyboard before submitting.
     */
    public static final void prepareLogin(LoginActivity activity) {
        activity.hideKeyboard();
    }

    /**
     * A static accessor that ClickListener and the checkbox callback use to reach the lazy view
     * model.
     */
    public static final LoginViewModel viewModelOf(LoginActivity activity) {
        return activity.getViewModel();
    }

    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // The int id is boxed into an Integer key.
        View view = (View) viewCache.get(viewId);
        // A miss calls findViewById and stores the result. A stored null reads as a miss, so an id
        // absent from the layout is searched again on every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

}
