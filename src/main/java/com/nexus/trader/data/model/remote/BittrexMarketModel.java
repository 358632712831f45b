/*
 * Immutable description of one market, read from JSON keys such as "MarketName" and
 * "MinTradeSize". Its adapter requires both names, the minimum trade size and both flags, while
 * notice and logoUrl may be null. The getters feed the adapter's toJson.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexMarketModel {

    @Json(name = "MarketCurrencyLong")
    public final String currencyName;

    @Json(name = "MarketName")
    public final String marketName;

    /**
     * Kept as a primitive, so a model always holds a number here; the adapter refuses to build a
     * model when MinTradeSize is absent.
     */
    @Json(name = "MinTradeSize")
    public final double minTradeSize;

    @Json(name = "IsActive")
    public final boolean active;

    @Json(name = "IsRestricted")
    public final boolean restricted;

    /**
     * notice and logoUrl are the only fields that may be null.
     */
    @Json(name = "Notice")
    public final String notice;

    @Json(name = "LogoUrl")
    public final String logoUrl;


    public BittrexMarketModel(String currencyName,
                              String marketName,
                              double minTradeSize, boolean active,
                              boolean restricted,
                              String notice,
                              String logoUrl) {

        this.currencyName = currencyName;
        this.marketName = marketName;
        this.minTradeSize = minTradeSize;
        this.active = active;
        this.restricted = restricted;
        this.notice = notice;
        this.logoUrl = logoUrl;
    }

    public final String getCurrencyName() {
        return currencyName;
    }

    public final String getMarketName() {
        return marketName;
    }

    public final double getMinTradeSize() {
        return minTradeSize;
    }

    public final boolean getActive() {
        return active;
    }

    public final boolean getRestricted() {
        return restricted;
    }

    public final String getNotice() {
        return notice;
    }

    public final String getLogoUrl() {
        return logoUrl;
    }
}
