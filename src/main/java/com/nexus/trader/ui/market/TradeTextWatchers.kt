package com.nexus.trader.ui.market

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText

/**
 * Hands what the user types into one of the trade fields to the view model. Text set from code (the
 * prefilled rate, a computed quantity or total, a tapped balance) is handed on by whoever sets it,
 * so a watcher acts only while its field has the focus.
 */
abstract class TypedTextWatcher(private val field: EditText) : TextWatcher {

    abstract fun onTyped(text: String)

    override fun afterTextChanged(s: Editable) {
        // Without the focus check, setting the total from a typed quantity would fire the total's
        // watcher and hand the value back again.
        if (field.hasFocus()) onTyped(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}

/**
 * Each watcher must be added to the field it was built with, since the focus check reads that
 * field.
 */
class RateTextWatcher(field: TextInputEditText, private val activity: MarketActivity) : TypedTextWatcher(field) {
    override fun onTyped(text: String) = activity.viewModel.onRateChanged(text)
}

class QuantityTextWatcher(field: TextInputEditText, private val activity: MarketActivity) : TypedTextWatcher(field) {
    override fun onTyped(text: String) = activity.viewModel.onQuantityChanged(text)
}

class TotalTextWatcher(field: TextInputEditText, private val activity: MarketActivity) : TypedTextWatcher(field) {
    override fun onTyped(text: String) = activity.viewModel.onTotalChanged(text)
}
