package app.market;

import app.market2.ChartInterval;
import app.market2.ChartRange;

/**
 * Maps enum ordinals to switch case numbers. Sizing by values().length keeps any ordinal in
 * bounds.
 */
public final class ChartIntervalSwitchMap {
    public static final int[] $SwitchMap$app$market2$ChartInterval = new int[ChartInterval.values().length];
    public static final int[] $SwitchMap$app$market2$ChartRange;

    static {
        // Intervals map to cases 1 to 4; unlisted intervals read 0.
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_1.ordinal()] = 1;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_5.ordinal()] = 2;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.HOUR_1.ordinal()] = 3;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.DAY_1.ordinal()] = 4;
        $SwitchMap$app$market2$ChartRange = new int[ChartRange.values().length];
        // Ranges map to cases 1 to 5 in size order, with RANGE_ALL last.
        $SwitchMap$app$market2$ChartRange[ChartRange.RANGE_5.ordinal()] = 1;
        $SwitchMap$app$market2$ChartRange[ChartRange.RANGE_25.ordinal()] = 2;
        $SwitchMap$app$market2$ChartRange[ChartRange.RANGE_50.ordinal()] = 3;
        $SwitchMap$app$market2$ChartRange[ChartRange.RANGE_100.ordinal()] = 4;
        $SwitchMap$app$market2$ChartRange[ChartRange.RANGE_ALL.ordinal()] = 5;
    }
}
