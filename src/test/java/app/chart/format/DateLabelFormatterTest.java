/*
 * Checks that DateLabelFormatter's label pattern follows the chart interval: the time alone for
 * minute candles, weekday and time for hourly ones, month and day for daily ones.
 */
package app.chart.format;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.market2.ChartInterval;

import org.koin.core.context.GlobalContext;

@RunWith(RobolectricTestRunner.class)
public class DateLabelFormatterTest {

    @After
    public void tearDown() {
        // Clears Koin's global context so the next test can start it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void labelFollowsTheChartInterval() {
        // Locale and zone are pinned because the expected weekday, hour and month/day order depend
        // on them.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateLabelFormatter formatter = new DateLabelFormatter(RuntimeEnvironment.getApplication());
        Date tuesday = new Date(1709647620000L); // 2024-03-05 14:07 UTC

        assertEquals("14:07", formatter.formatDate(tuesday, ChartInterval.MINUTE_1));
        assertEquals("14:07", formatter.formatDate(tuesday, ChartInterval.MINUTE_5));
        assertEquals("Tue 14:07", formatter.formatDate(tuesday, ChartInterval.HOUR_1));
        assertEquals("03/05", formatter.formatDate(tuesday, ChartInterval.DAY_1));
    }
}
