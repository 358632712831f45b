/*
 * Assigns case numbers 1 to 4 to LIMIT, MARKET, CEILING_LIMIT and CEILING_MARKET at their
 * OrderType ordinals; any other constant reads 0.
 */
package app.enummap;

import app.market2.OrderType;

public final class OrderTypeSwitchMap {
    public static final int[] $SwitchMap$app$market2$OrderType = new int[OrderType.values().length];

    static {
        $SwitchMap$app$market2$OrderType[OrderType.LIMIT.ordinal()] = 1;
        $SwitchMap$app$market2$OrderType[OrderType.MARKET.ordinal()] = 2;
        $SwitchMap$app$market2$OrderType[OrderType.CEILING_LIMIT.ordinal()] = 3;
        $SwitchMap$app$market2$OrderType[OrderType.CEILING_MARKET.ordinal()] = 4;
    }
}
