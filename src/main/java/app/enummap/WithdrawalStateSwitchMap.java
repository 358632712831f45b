/*
 * Maps six remote withdrawal states to case numbers by ordinal: REQUESTED 1, AUTHORIZED 2, PENDING
 * 3, COMPLETED 4, ERROR_INVALID_ADDRESS 5 and CANCELLED 6. The array is sized from
 * values().length, so each ordinal is a valid index, and a state missing from this list reads 0,
 * which matches no case.
 */
package app.enummap;

import com.nexus.trader.data.model.remote.BittrexWithdrawalState;

public final class WithdrawalStateSwitchMap {
    public static final int[] $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState = new int[BittrexWithdrawalState.values().length];

    static {
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.REQUESTED.ordinal()] = 1;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.AUTHORIZED.ordinal()] = 2;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.PENDING.ordinal()] = 3;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.COMPLETED.ordinal()] = 4;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.ERROR_INVALID_ADDRESS.ordinal()] = 5;
        $SwitchMap$com$nexus$trader$data$model$remote$BittrexWithdrawalState[BittrexWithdrawalState.CANCELLED.ordinal()] = 6;
    }
}
