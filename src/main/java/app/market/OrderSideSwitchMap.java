/*
 * Lookup tables from enum ordinal to case number. For OrderSide, BUY is 1 and SELL is 2; for
 * ExchangeType, BITTREX is 1. Every other constant keeps 0. The static initializer fills both
 * tables when the class is loaded.
 */
package app.market;

import app.exchange.bittrex.repository.ExchangeType;
import app.market2.OrderSide;

public final class OrderSideSwitchMap {
    public static final int[] $SwitchMap$app$market2$OrderSide = new int[OrderSide.values().length];
    public static final int[] $SwitchMap$app$exchange$Exchange;

    static {
        $SwitchMap$app$market2$OrderSide[OrderSide.BUY.ordinal()] = 1;
        $SwitchMap$app$market2$OrderSide[OrderSide.SELL.ordinal()] = 2;
        $SwitchMap$app$exchange$Exchange = new int[ExchangeType.values().length];
        $SwitchMap$app$exchange$Exchange[ExchangeType.BITTREX.ordinal()] = 1;
    }
}
