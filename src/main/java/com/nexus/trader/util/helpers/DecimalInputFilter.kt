package com.nexus.trader.util.helpers

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the field's text stays a plain decimal number of at most
 * [maxIntegerDigits] digits before the point and [maxDecimalDigits] after it; for example with 10
 * and 3, "1234.567" is accepted and "1234.5678" refused.
 */
class DecimalInputFilter(private val maxIntegerDigits: Int, private val maxDecimalDigits: Int) : InputFilter {

    /**
     * Both parts allow zero digits, so an empty field, "." and "12." all match, and the field can
     * be cleared or start with the point. A minus sign never matches.
     */
    private val pattern = Regex("[0-9]{0,$maxIntegerDigits}(\\.[0-9]{0,$maxDecimalDigits})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text as it would read after the edit, with dest's range from dstart to dend replaced
        // by the new characters.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // null keeps the edit as it is, "" drops it
        return if (pattern.matches(result)) null else ""
    }
}
