/*
 * Order states accepted for the order model's required status property.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

@Keep
public enum BittrexOrderStatus {
    OPEN,
    CLOSED
}
