/*
 * Withdrawal statuses as decoded from the exchange's JSON status field.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

@Keep
public enum BittrexWithdrawalState {
    REQUESTED,
    AUTHORIZED,
    PENDING,
    COMPLETED,
    ERROR_INVALID_ADDRESS,
    CANCELLED
}
