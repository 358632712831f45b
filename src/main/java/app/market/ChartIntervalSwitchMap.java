/*
 * Holds two lookup tables from enum ordinal to case number. ChartInterval gets MINUTE_1, MINUTE_5,
 * HOUR_1 and DAY_1 as 1 to 4. PriceRange gets RANGE_5 through RANGE_ALL as 1 to 5. Constants not
 * listed keep 0.
 */
package app.market;

import app.market2.ChartInterval;
import app.market2.PriceRange;

public final class ChartIntervalSwitchMap {
    public static final int[] $SwitchMap$app$market2$ChartInterval = new int[ChartInterval.values().length];
    /**
     * Indexed by PriceRange ordinals despite its name; for example, the entry for RANGE_50 reads
     * 3.
     */
    public static final int[] $SwitchMap$app$market2$ChartRange;

    static {
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_1.ordinal()] = 1;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.MINUTE_5.ordinal()] = 2;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.HOUR_1.ordinal()] = 3;
        $SwitchMap$app$market2$ChartInterval[ChartInterval.DAY_1.ordinal()] = 4;
        $SwitchMap$app$market2$ChartRange = new int[PriceRange.values().length];
        $SwitchMap$app$market2$ChartRange[PriceRange.RANGE_5.ordinal()] = 1;
        $SwitchMap$app$market2$ChartRange[PriceRange.RANGE_25.ordinal()] = 2;
        $SwitchMap$app$market2$ChartRange[PriceRange.RANGE_50.ordinal()] = 3;
        $SwitchMap$app$market2$ChartRange[PriceRange.RANGE_100.ordinal()] = 4;
        $SwitchMap$app$market2$ChartRange[PriceRange.RANGE_ALL.ordinal()] = 5;
    }
}
