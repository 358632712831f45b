/*
 * Keeps the order-book highlight text in step with chart selection. Selecting a point shows its
 * rate (x) and volume (y): NumberFormatter picks the rate's decimal count from the value and the
 * base currency, and formatWithSuffix renders the volume. Clearing the selection restores the
 * activity's order-book hint. A null entry, highlight or base currency throws through the Kotlin
 * null-check helper instead of showing text.
 */
package app.market;

import android.widget.TextView;

import app.resources.ResourceIds;
import app.ui.util.NumberFormatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.nexus.trader.ui.market.MarketActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class OrderBookChartListener implements OnChartValueSelectedListener {
    public final MarketActivity activity;

    public OrderBookChartListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected() {
        TextView textView = (TextView) this.activity.findCachedView(ResourceIds.tvHighlightOrderBook);
        Intrinsics.checkNotNullExpressionValue(textView, "tvHighlightOrderBook");
        textView.setText(this.activity.getOrderBookHint());
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // checkNotNullParameter throws when handed null, so the throw null after it is never
        // reached; the same pattern guards the highlight and the currency.
        if (entry == null) {
            Intrinsics.checkNotNullParameter(null, "e");
            throw null;
        } else if (highlight != null) {
            TextView textView = (TextView) this.activity.findCachedView(ResourceIds.tvHighlightOrderBook);
            Intrinsics.checkNotNullExpressionValue(textView, "tvHighlightOrderBook");

            NumberFormatter numberFormatter = NumberFormatter.INSTANCE;
            float x = entry.getX();
            float y = entry.getY();
            String n = this.activity.getViewModel().getBaseCurrency();
            if (n != null) {
                StringBuilder sb = new StringBuilder();
                // The pattern is built in pieces because the decimal count varies. If decimalsFor
                // returns 8, the pattern is "Rate: %.8f Volume: %s".
                sb.append("Rate: %.");
                sb.append(numberFormatter.decimalsFor(x, numberFormatter.currencyDecimals(n)));
                sb.append("f Volume: %s");
                String sb2 = sb.toString();
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
                // The float x fills %f and the volume string fills %s. Locale.US keeps a dot as
                // the decimal separator.
                String format = String.format(locale, sb2, Arrays.copyOf(new Object[]{x, numberFormatter.formatWithSuffix(y, n)}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                textView.setText(format);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "currency");
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(null, "h");
            throw null;
        }
    }
}
