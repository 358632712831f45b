/*
 * Deposit states, matched by constant name from the JSON "status" value.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

@Keep
public enum BittrexDepositState {

    PENDING,
    COMPLETED,
    ORPHANED,
    INVALIDATED
}
