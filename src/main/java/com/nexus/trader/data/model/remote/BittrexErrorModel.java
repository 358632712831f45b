/*
 * Error report whose message holds the JSON "code" value; getMessage returns it unchanged, and it
 * may be null.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.model.error.ErrorReport;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexErrorModel extends ErrorReport {

    @Json(name = "code")
    public final String message;


    public BittrexErrorModel(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
