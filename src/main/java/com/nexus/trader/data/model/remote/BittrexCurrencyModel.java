/*
 * Immutable record of one Bittrex currency entry, with each field tied by @Json to a capitalized
 * key such as "TxFee" or "IsActive". Its companion adapter builds it from JSON and writes it back
 * out using these keys.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
@Keep
public final class BittrexCurrencyModel {

     @Json(name = "Currency")
     public final String currency;
     @Json(name = "CurrencyLong")
     public final String currencyName;
     @Json(name = "TxFee")
     public final double txFee;
     @Json(name = "IsActive")
     public final boolean active;
     @Json(name = "IsRestricted")
     public final boolean restricted;
     /**
      * Notice is the only field the adapter allows to be null or absent.
      */
     @Json(name = "Notice")
     public final String notice;

     /**
      * Values are stored as given, with no checks; the non-null guarantees for currency and
      * currencyName come from the adapter alone.
      */
     public BittrexCurrencyModel(String currency,
                                 String currencyName,
                                 double txFee,
                                 boolean active,
                                 boolean restricted,
                                 String notice) {
          this.currency = currency;
          this.currencyName = currencyName;
          this.txFee = txFee;
          this.active = active;
          this.restricted = restricted;
          this.notice = notice;
     }

     public final boolean getActive() {
          return active;
     }

     public final String getCurrency() {
          return currency;
     }

     public final String getCurrencyName() {
          return currencyName;
     }

     public final String getNotice() {
          return notice;
     }

     public final boolean getRestricted() {
          return restricted;
     }

     public final double getTxFee() {
          return txFee;
     }

}
