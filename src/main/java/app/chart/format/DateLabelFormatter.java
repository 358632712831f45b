/*
 * Formats a chart timestamp as an axis label whose pattern depends on the interval. The
 * constructor builds three formatters once, in 24-hour time and the locale current at that moment;
 * formatDate rejects nulls and formats with the one selectDateFormat picks.
 */
package app.chart.format;

import android.annotation.SuppressLint;
import android.content.Context;

import app.market2.ChartInterval;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

@SuppressLint("ConstantLocale")
public final class DateLabelFormatter {

    /* PROPERTY DECLARATIONS */
    public final SimpleDateFormat weekTimeFormat;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat dateFormat;

    // The 24-hour clock is always used
    public final boolean use24Hour = true;


    /* INITIALIZER SECTION */
    public DateLabelFormatter(final Context context) {
        if (context == null) throw new IllegalArgumentException("context");

        /* DATE TIME FORMAT INITIALIZATION */
        timeFormat = new SimpleDateFormat(use24Hour ? "HH:mm" : "hh:mm a", Locale.getDefault());
        // The pattern becomes "EEE HH:mm", a weekday abbreviation followed by the time, such as
        // Mon 14:05.
        weekTimeFormat = new SimpleDateFormat("EEE " + (use24Hour ? "HH:mm" : "hh:mm"), Locale.getDefault());
        dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    }


    /* METHOD SECTION */
    public final String formatDate(final Date date, final ChartInterval interval) {
        if (date == null) throw new IllegalArgumentException("date");
        if (interval == null) throw new IllegalArgumentException("interval");

        return selectDateFormat(interval).format(date);
    }

    /**
     * Both minute intervals get the time only, one hour adds the weekday, and one day shows
     * month/day.
     */
    private SimpleDateFormat selectDateFormat(final ChartInterval interval) {
        switch (interval) {
            case MINUTE_1:
            case MINUTE_5:
                return timeFormat;

            case HOUR_1:
                return weekTimeFormat;

            case DAY_1:
                return dateFormat;

            default:
                // Reached only by a ChartInterval constant with no case above, so a new interval
                // needs a case here.
                throw new NoWhenBranchMatchedException();
        }
    }
}
