/*
 * Gives each of the four ChartInterval constants a case number from 1 to 4, stored at its ordinal;
 * a constant not assigned here reads 0, which matches no case.
 */
package app.enummap;

import app.market2.ChartInterval;

public final class ChartIntervalSwitchMap {
    public static final int[] $SwitchMap$app$market2$ChartInterval = new int[ChartInterval.values().length];

    static {
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_1.ordinal()] = 1;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_5.ordinal()] = 2;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.HOUR_1.ordinal()] = 3;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.DAY_1.ordinal()] = 4;
    }
}
