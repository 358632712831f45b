/*
 * Holds a market's last trade, bid and ask rates as the ticker JSON gives them, and hands them out
 * through Ticker's getters so callers see only Ticker. Moshi's generated adapter fills the fields
 * from lastTradeRate, bidRate and askRate.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.market2.Ticker;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexTickerModel extends Ticker {
   @Json(name = "lastTradeRate")
   public final double last;
   @Json(name = "bidRate")
   public final double bid;
   @Json(name = "askRate")
   public final double ask;

   public BittrexTickerModel(double last, double bid, double ask) {
      super();
      this.last = last;
      this.bid = bid;
      this.ask = ask;
   }

   @Override
   public double getLast() {
      return this.last;
   }

   @Override
   public double getBid() {
      return this.bid;
   }

   @Override
   public double getAsk() {
      return this.ask;
   }
}
