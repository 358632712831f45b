/*
 * Maps the remote deposit states PENDING, COMPLETED, ORPHANED and INVALIDATED to case numbers 1 to
 * 4 by ordinal. The array length follows values().length, so every ordinal is a valid index, and
 * any state not listed reads 0.
 */
package app.enummap;

import com.nexus.trader.data.model.remote.BittrexDepositState;

public final class DepositStateSwitchMap {
    public static final int[] $SwitchMap$com$nexus$trader$data$model$remote$BittrexDepositState = new int[BittrexDepositState.values().length];

    static {
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexDepositState[BittrexDepositState.PENDING.ordinal()] = 1;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexDepositState[BittrexDepositState.COMPLETED.ordinal()] = 2;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexDepositState[BittrexDepositState.ORPHANED.ordinal()] = 3;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexDepositState[BittrexDepositState.INVALIDATED.ordinal()] = 4;
    }
}
