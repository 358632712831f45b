/*
 * Turns amounts into short display strings. Small values get a fixed number of decimals. Values of
 * 1000 or more are divided by a power of 1000 and shown with one decimal and a k, M, G, T, P or E
 * suffix. The currency variants add a symbol in front and take their decimals from
 * currencyDecimals. Both currency lookups accept only BTC, ETH, USD and USDT and throw
 * IllegalStateException for any other code.
 */
package app.ui.util;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Formats numbers with US locale so the decimal separator is always a dot.
 * The methods are static, so Kotlin calls them on the class and Java through INSTANCE as well.
 */
public final class NumberFormatter {
    public static final NumberFormatter INSTANCE = new NumberFormatter();

    public static String formatCompact(double d) {
        double d2 = 1000.0d;
        if (d < d2) {
            return formatFixed(d, 8);
        }
        // The floor of the base-1000 logarithm picks the suffix: 1500 gives 1, so 1500 / 1000
        // prints as "1.5k", and 2,500,000 gives 2 and "2.5M".
        int log = (int) (Math.log(d) / Math.log(d2));
        Locale locale = Locale.US;
        Object[] objArr = {Double.valueOf(d / Math.pow(d2, (double) log)), Character.valueOf("kMGTPE".charAt(log - 1))};
        String format = String.format(locale, "%.1f%c", Arrays.copyOf(objArr, objArr.length));
        return format;
    }

    public static String formatCurrency(double d, @NotNull String str) {
        String currencySymbol = currencySymbol(str);
        if (d < 1000) {
            Locale locale = Locale.US;
            Object[] objArr = {currencySymbol, Double.valueOf(d)};
            // Below 1000 the amount keeps two decimals, so 12.5 in USD becomes "$12.50".
            str = String.format(locale, "%s%.2f", Arrays.copyOf(objArr, objArr.length));
        } else {
            double log = (double) ((int) (Math.log(d) / Math.log(1000.0d)));
            Locale locale2 = Locale.US;
            Object[] objArr2 = {currencySymbol, Double.valueOf(d / Math.pow(1000.0d, log)), Character.valueOf("kMGTPE".charAt(((int) log) - 1))};
            str = String.format(locale2, "%s%.1f%c", Arrays.copyOf(objArr2, objArr2.length));
        }
        return str;
    }

    @NotNull
    public static String formatCurrencyPattern(double d, @NotNull String str) {
        Locale locale = Locale.US;
        // The symbol is joined into the format string itself, so BTC yields the pattern "Ƀ%.8f"
        // and USD yields "$%.3f".
        String format = String.format(locale, "" + currencySymbol(str) + "%." + currencyDecimals(str) + "f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        return format;
    }

    // A price with the currency's symbol and decimals, such as "Ƀ0.00300000"
    @NotNull
    public static String formatPrice(double price, @NotNull String currency) {
        return formatCurrencyPattern(price, currency);
    }

    public static String currencySymbol(String str) {
        switch (str) {
            case "BTC":
                return "Ƀ";
            case "ETH":
                return "Ξ";
            case "USD":
                return "$";
            case "USDT":
                return "₮";
            default:
                break;
        }
        throw new IllegalStateException();
    }

    @NotNull
    public static String formatWithSuffix(double d, @NotNull String str) {
        String str2;
        if (d < 1000) {
            Locale locale = Locale.US;
            Object[] objArr = {Double.valueOf(d), str};
            // The unit text follows after a space, as in "12.50 ETH" for 12.5 or "1.5k ETH" for
            // 1500.
            str2 = String.format(locale, "%.2f %s", Arrays.copyOf(objArr, objArr.length));
        } else {
            int log = (int) (Math.log(d) / Math.log(1000.0d));
            Locale locale2 = Locale.US;
            Object[] objArr2 = {Double.valueOf(d / Math.pow(1000.0d, (double) log)), Character.valueOf("kMGTPE".charAt(log - 1)), str};
            str2 = String.format(locale2, "%.1f%c %s", Arrays.copyOf(objArr2, objArr2.length));
        }
        return str2;
    }

    public static int currencyDecimals(String str) {
        switch (str) {
            case "BTC":
                return 8;
            case "ETH":
                return 6;
            case "USD":
            case "USDT":
                return 3;
            default:
                break;
        }
        throw new IllegalStateException();
    }

    public static String formatFixed(double value, int zeroDecimals) {
        Locale locale = Locale.US;
        // The decimal count comes from decimalsFor, so 0.005 prints as "0.0050000" and 5 prints as
        // "5.0000".
        String format = String.format(locale, "%." + decimalsFor(value, zeroDecimals) + "f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        return format;
    }

    public static int decimalsFor(double d, int i) {
        double d2 = (double) 0;
        // zero keeps the requested number of decimals
        if (d == d2) {
            return i;
        }
        // Smaller magnitudes get more decimals so that leading zeros do not hide the significant
        // digits. The counts are 8 up to 0.00099999, 7 up to 0.00999999, 6 up to 0.99999999, 4 up
        // to 9.99999999 and 3 otherwise. Negative values match no range and also get 3.
        if (d >= d2 && ((double) 0.00099999) >= d) {
            return 8;
        }
        if (0.001d <= d && ((double) 0.00999999) >= d) {
            return 7;
        }
        if (0.01d <= d && ((double) 0.99999999) >= d) {
            return 6;
        }
        if (1 <= d && ((double) 9.99999999) >= d) {
            return 4;
        }
        return 3;
    }
}
