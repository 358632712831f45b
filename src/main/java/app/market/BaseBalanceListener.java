/*
 * Observes a numeric balance and shows it in the available base-currency view with eight decimals
 * in US format. When the value is above zero, the text is underlined and gets a
 * BaseBalanceClickListener that copies the shown text into the total field. Otherwise both the
 * underline and the click handler are removed, so a zero or negative balance does nothing when
 * tapped.
 */
package app.market;

import android.graphics.Paint;
import android.widget.TextView;

import app.resources.ResourceIds;

import com.nexus.trader.ui.market.MarketActivity;

import java.util.Arrays;
import java.util.Locale;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class BaseBalanceListener<T> implements Observer<T> {
    public final MarketActivity activity;

    public BaseBalanceListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        // The observed value must be a Number, or the cast throws ClassCastException.
        double d = ((Number) t).doubleValue();
        TextView textView = (TextView) this.activity.findCachedView(ResourceIds.tvMarketAvailableBaseCurrency);
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
        // Locale.US keeps a dot as the decimal separator whatever the device locale: 1.5 becomes
        // "1.50000000".
        String format = String.format(locale, "%." + 8 + 'f', Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        textView.setText(format);

        // A positive balance is underlined and can be tapped to fill in the total
        if (d > 0) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new BaseBalanceClickListener(format, d, this));
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            textView.setOnClickListener(null);
        }
    }
}
