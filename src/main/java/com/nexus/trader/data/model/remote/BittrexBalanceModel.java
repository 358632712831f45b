/*
 * Immutable account balance for one currency symbol, exposed through the Balance getters.
 * @JsonClass makes Moshi build it with the generated BittrexBalanceModelJsonAdapter. The @Json
 * names tie the symbol field to the JSON key "currencySymbol", while total and available keep
 * their own names.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.wallet.Balance;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexBalanceModel extends Balance {
   @Json(
      name = "currencySymbol"
   )
   public final String symbol;
   @Json(
      name = "total"
   )
   public final double total;
   @Json(
      name = "available"
   )
   public final double available;

   /**
    * symbol must be non-null; a null argument fails at once through Kotlin's parameter check
    * instead of being stored.
    */
   public BittrexBalanceModel(String symbol, double total, double available) {
      super();
      if (symbol == null) {
         Intrinsics.checkNotNullParameter(null, "symbol");
         throw null;
      }
      this.symbol = symbol;
      this.total = total;
      this.available = available;
   }

   @Override
   public double getAvailable() {
      return this.available;
   }

   @Override
   public String getSymbol() {
      return this.symbol;
   }

   @Override
   public double getTotal() {
      return this.total;
   }
}
