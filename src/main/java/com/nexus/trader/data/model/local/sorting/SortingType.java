/*
 * Sort keys that a SortingModel's type may hold; @Keep keeps them when the code is shrunk.
 */
package com.nexus.trader.data.model.local.sorting;

import androidx.annotation.Keep;

@Keep
public enum SortingType {
    UNDEFINED,
    VOLUME,
    CHANGE,
    NAME,
    RATE,
    DATE,
    TOTAL,
    QUANTITY,
    FILLED,
    VALUE
}
