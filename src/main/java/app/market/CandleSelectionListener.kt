/*
 * Shows the open, close, high, low and volume of a tapped chart candle in the market screen's
 * highlight text, and clears that text when the selection is removed.
 */
package app.market

import app.market2.Candle
import app.ui.util.NumberFormatter
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.nexus.trader.ui.market.MarketActivity
import kotlinx.android.synthetic.main.activity_market.*
import java.util.Locale

class CandleSelectionListener(private val activity: MarketActivity) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry, h: Highlight) {
        val tvHighlight = activity.tvHighlightCandles
        val candle = e.data as Candle
        val currency = activity.viewModel.getBaseCurrency()

        // Decimal places depend on the candle's open price and the base currency; if this yields
        // 8, each price prints as %.8f, and Locale.US keeps a dot as the separator.
        val decimals = NumberFormatter.decimalsFor(candle.open, NumberFormatter.currencyDecimals(currency))

        val format = "O: %.${decimals}f C: %.${decimals}f H: %.${decimals}f L: %.${decimals}f V: %s"

        tvHighlight.text = String.format(Locale.US, format, candle.open, candle.close, candle.high, candle.low, NumberFormatter.formatWithSuffix(candle.volume, currency))
    }

    override fun onNothingSelected() {
        activity.tvHighlightCandles.text = null
    }
}
