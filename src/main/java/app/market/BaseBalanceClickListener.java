/*
 * Handles a tap on the available base-currency balance. It writes the stored balance text into the
 * total field, then passes the same text to the activity's view model, so the field and the model
 * hold the same value.
 */
package app.market;

import android.view.View;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;

import app.widget.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BaseBalanceClickListener implements View.OnClickListener {
    public final String text;
    public final BaseBalanceListener listener;

    public BaseBalanceClickListener(String text, double balance, BaseBalanceListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        TextInputEditText etMarketTotal = (TextInputEditText) this.listener.activity.findCachedView
                (ResourceIds.etMarketTotal);
        Intrinsics.checkNotNullExpressionValue(etMarketTotal, "etMarketTotal");
        // The text arrives already formatted by BaseBalanceListener, for example "0.50000000" for
        // 0.5, so the total gets eight decimals.
        EditTextHelper.setText(etMarketTotal, this.text);
        this.listener.activity.getViewModel().onTotalChanged(this.text);
    }
}
