package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.wallet.Balance;
import e.f.a.i;
import e.f.a.k;

import u.u.c.g;

@Keep
@k(generateAdapter = true)
public final class BittrexBalanceModel extends Balance {
   @i(
      name = "currencySymbol"
   )
   public final String symbol;
   @i(
      name = "total"
   )
   public final double total;
   @i(
      name = "available"
   )
   public final double available;

   public BittrexBalanceModel(String symbol, double total, double available) {
      super();
      // Symbol must not be null; null fails at once, before any field is set.
      if (symbol == null) {
         g.a("symbol");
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
