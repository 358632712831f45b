package app.util;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppUtils {

    public static final float density;

    static {
        Resources systemResources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(systemResources, "Resources.getSystem()");
        // Density is read from system display metrics once, at class load, and is not refreshed
        // afterwards.
        density = systemResources.getDisplayMetrics().density;
    }

    // gets the currency to be traded/base currency
    public static final String getBaseCurrency(String txt, char ch) {
        if (txt == null) {
            Intrinsics.checkNotNullParameter(null, "$this$getBaseCurrency");
            throw null;
        }
        return StringsKt.substringBefore(txt, ch, txt);
    }

    // get the currency to be purchase/quoted currency
    public static final String getQuotedCurrency(String txt, char ch) {
        if (txt == null) {
            Intrinsics.checkNotNullParameter(null, "$this$getQuotedCurrency");
            throw null;
        }
        if (txt == null) {
            Intrinsics.checkNotNullParameter(null, "missingDelimiterValue");
            throw null;
        }
        // This takes the text after the delimiter found. When there is none, lastIndexOf gives -1
        // and the input is returned whole.
        int index = txt.lastIndexOf(ch);
        if (index != -1) {
            txt = txt.substring(index + 1, txt.length());
            Intrinsics.checkNotNullExpressionValue(txt, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        return txt;
    }

    // Spacing unit of the lists, in pixels
    public static final int unit = dpToPx(16);

    // The market's quote currency, before the delimiter: "BTC" in "BTC-LTC" (getBaseCurrency)
    public static String quoteCurrency(String symbol, char delimiter) {
        return getBaseCurrency(symbol, delimiter);
    }

    // The market's base currency, after the delimiter: "LTC" in "BTC-LTC" (getQuotedCurrency)
    public static String baseCurrency(String symbol, char delimiter) {
        return getQuotedCurrency(symbol, delimiter);
    }

    // converts dp to pixels
    public static final int dpToPx(int dp) {
        // The result is truncated toward zero: 3 dp at density 2.625 gives 7.875, which becomes 7
        // px.
        return (int) ((float) dp * density);
    }

    // converts bool to int values
    public static final int boolToInt(boolean value) {
        return value ? 1 : 0;
    }
}
