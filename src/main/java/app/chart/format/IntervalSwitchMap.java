/*
 * Table indexed by ChartInterval ordinal that gives case numbers 1 to 4 to the four listed
 * intervals; it is sized by values().length, so any unlisted constant reads 0.
 */
package app.chart.format;

import app.market2.ChartInterval;

public final class IntervalSwitchMap {
    public static final int[] $SwitchMap$app$market2$ChartInterval = new int[ChartInterval.values().length];

    static {
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_1.ordinal()] = 1;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_5.ordinal()] = 2;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.HOUR_1.ordinal()] = 3;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.DAY_1.ordinal()] = 4;
    }
}
