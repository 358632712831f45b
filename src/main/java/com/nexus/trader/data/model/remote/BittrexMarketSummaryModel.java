/*
 * Holds one market's summary figures read from JSON. Only marketName is required; last, baseVolume
 * and prevDay are boxed Doubles that stay null when absent or null in the JSON.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexMarketSummaryModel {

    @Json(name = "MarketName")
    public final String marketName;

    /**
     * Boxed rather than primitive so that a missing figure can be null; callers must check before
     * unboxing.
     */
    @Json(name = "Last")
    public final Double last;

    @Json(name = "BaseVolume")
    public final Double baseVolume;

    @Json(name = "PrevDay")
    public final Double prevDay;


    public BittrexMarketSummaryModel(String marketName,
                                     Double last,
                                     Double baseVolume,
                                     Double prevDay) {

        this.marketName = marketName;
        this.last = last;
        this.baseVolume = baseVolume;
        this.prevDay = prevDay;
    }

    public final String getMarketName() {
        return marketName;
    }

    public final Double getLast() {
        return last;
    }

    public final Double getBaseVolume() {
        return baseVolume;
    }

    public final Double getPrevDay() {
        return prevDay;
    }
}
