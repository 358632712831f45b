/*
 * Handles a tap on the available quoted-currency balance. It puts the stored balance text into the
 * quantity field, then passes that same text to the view model's onQuantityChanged, so the field
 * and the model stay in agreement.
 */
package app.market;

import android.view.View;

import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;

import app.widget.EditTextHelper;
import kotlin.jvm.internal.Intrinsics;

public final class QuotedBalanceClickListener implements View.OnClickListener {
    public final String text;
    public final QuotedBalanceListener listener;

    public QuotedBalanceClickListener(String text, double balance, QuotedBalanceListener listener) {
        this.text = text;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        TextInputEditText etMarketQuantity = (TextInputEditText) this.listener.activity.findCachedView
                (ResourceIds.etMarketQuantity);
        Intrinsics.checkNotNullExpressionValue(etMarketQuantity, "etMarketQuantity");
        // The text comes already formatted by QuotedBalanceListener, for example "2.00000000" for
        // a balance of 2, so the quantity gets eight decimals.
        EditTextHelper.setText(etMarketQuantity, text);
        this.listener.activity.getViewModel().onQuantityChanged(text);
    }
}
