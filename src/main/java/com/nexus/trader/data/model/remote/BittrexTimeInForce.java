/*
 * Time-in-force choices; the order adapter requires one per order.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

@Keep
public enum BittrexTimeInForce {
    GOOD_TIL_CANCELLED,
    IMMEDIATE_OR_CANCEL,
    FILL_OR_KILL,
    POST_ONLY_GOOD_TIL_CANCELLED
}
