/*
 * Immutable order book level holding a quantity and a rate, read through the OrderBookLevel
 * getters. @JsonClass makes Moshi use the generated BittrexAskModelJsonAdapter for it, with JSON
 * keys "quantity" and "rate".
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.market2.OrderBookLevel;
import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexAskModel extends OrderBookLevel {
   public final double quantity;
   public final double rate;

   @Override
   public double getQuantity() {
      return this.quantity;
   }

   @Override
   public double getRate() {
      return this.rate;
   }

   public BittrexAskModel(double quantity, double rate) {
      this.quantity = quantity;
      this.rate = rate;
   }
}
