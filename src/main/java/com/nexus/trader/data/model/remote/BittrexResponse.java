/*
 * Generic response wrapper holding a success flag, an optional message and a result of type T. The
 * JsonClass annotation makes Moshi use BittrexResponseJsonAdapter for it, and Keep protects it
 * from removal by code shrinking.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
@Keep
public final class BittrexResponse<T> {

    public final String message;
    public final T result;
    public final boolean success;

    public BittrexResponse(boolean success, String message, T result) {
        this.success = success;
        this.message = message;
        this.result = result;
    }

    public final String getMessage() {
        return this.message;
    }

    public final T getResult() {
        return this.result;
    }

    public final boolean getSuccess() {
        return this.success;
    }
}
