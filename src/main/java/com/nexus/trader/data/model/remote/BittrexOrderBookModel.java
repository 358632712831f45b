/*
 * Holds an order book as a list of bids and a list of asks, read from the JSON keys "bid" and
 * "ask", and exposes them through OrderBook's getters.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.market2.OrderBook;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
@Keep
public final class BittrexOrderBookModel extends OrderBook {
   /**
    * The JSON key is singular while the field is plural; error messages from the adapter use both
    * names.
    */
   @Json(
      name = "bid"
   )
   public final List<BittrexBidModel> bids;
   @Json(
      name = "ask"
   )
   public final List<BittrexAskModel> asks;

   /**
    * Both lists are required; either null throws before any field is set.
    */
   public BittrexOrderBookModel(List<BittrexBidModel> bids, List<BittrexAskModel> asks) {
      super();
      if (bids == null) {
         Intrinsics.checkNotNullParameter(null, "bids");
         throw null;
      }
      if (asks == null) {
         Intrinsics.checkNotNullParameter(null, "asks");
         throw null;
      }
      this.bids = bids;
      this.asks = asks;
   }

   @Override
   public List<BittrexBidModel> getBids() {
      return this.bids;
   }

   @Override
   public List<BittrexAskModel> getAsks() {
      return this.asks;
   }
}
