/*
 * Holds two ordinal-indexed case tables. Order direction BUY and SELL get 1 and 2, and order type
 * LIMIT, MARKET, CEILING_LIMIT and CEILING_MARKET get 1 to 4. Unlisted constants read 0.
 */
package app.enummap;

import com.nexus.trader.data.model.remote.BittrexOrderDirection;
import com.nexus.trader.data.model.remote.BittrexOrderType;

public final class OrderSwitchMap {
    public static final int[] $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderDirection = new int[BittrexOrderDirection.values().length];
    public static final int[] $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType;

    static {
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderDirection[BittrexOrderDirection.BUY.ordinal()] = 1;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderDirection[BittrexOrderDirection.SELL.ordinal()] = 2;
        // The type table is created here rather than at its declaration, and it must exist before
        // the four writes below, or they would throw a NullPointerException.
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType = new int[BittrexOrderType.values().length];
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType[BittrexOrderType.LIMIT.ordinal()] = 1;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType[BittrexOrderType.MARKET.ordinal()] = 2;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType[BittrexOrderType.CEILING_LIMIT.ordinal()] = 3;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexOrderType[BittrexOrderType.CEILING_MARKET.ordinal()] = 4;
    }
}
