package app.market;

import android.graphics.Paint;
import android.widget.TextView;

import app.resources.ResourceIds;

import com.nexus.trader.ui.market.MarketActivity;

import java.util.Arrays;
import java.util.Locale;

import r.q.r_2;
import u.u.c.g;

/**
 * Shows the available base balance with eight decimals and makes a positive balance tappable.
 */
public final class BaseBalanceListener<T> implements r_2<T> {
    public final MarketActivity activity;

    public BaseBalanceListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(T t) {
        double d = ((Number) t).doubleValue();
        TextView textView = (TextView) this.activity.findCachedView(ResourceIds.tvMarketAvailableBaseCurrency);
        Locale locale = Locale.US;
        g.a(locale, "Locale.US");
        // Locale.US keeps a dot separator whatever the device locale. 0.5 becomes "0.50000000",
        // and this same string is what a tap copies into the total field.
        String format = String.format(locale, "%." + 8 + 'f', Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        g.a(format, "java.lang.String.format(locale, format, *args)");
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
