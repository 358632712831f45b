package app.ui.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a layout; the parent, if any, only supplies the layout parameters unless attachToRoot.
 */
@JvmOverloads
fun Context.inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
  LayoutInflater.from(this).inflate(layout, parent, attachToRoot)

/**
 * Delegates unchanged to NumberFormatter, so both give the same text for the same value.
 */
fun formatCompact(value: Double): String = NumberFormatter.formatCompact(value)

/**
 * Same text as NumberFormatter.formatCurrency for the same value and currency code.
 */
fun formatCurrency(value: Double, currency: String): String = NumberFormatter.formatCurrency(value, currency)
