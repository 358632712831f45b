/*
 * Stores case number 1 for BUY and 2 for SELL at each OrderSide ordinal, for use by switch code.
 */
package app.enummap;

import app.market2.OrderSide;

public final class OrderSideSwitchMap {
    public static final int[] $SwitchMap$app$market2$OrderSide = new int[OrderSide.values().length];

    static {
        $SwitchMap$app$market2$OrderSide[OrderSide.BUY.ordinal()] = 1;
        $SwitchMap$app$market2$OrderSide[OrderSide.SELL.ordinal()] = 2;
    }
}
