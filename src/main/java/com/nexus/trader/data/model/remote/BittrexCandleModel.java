/*
 * Immutable price candle for one interval, read through the Candle getters. Moshi fills it through
 * its generated adapter using the @Json key names. The constructor also parses the startsAt text
 * into timestamp with the formatter from ExchangeRepositoryBittrexImpl. Because of that, a candle
 * whose startsAt does not match that format cannot be built at all.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;
import app.market2.Candle;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexCandleModel extends Candle {
   @Json(
      name = "startsAt"
   )
   public final String startsAt;
   @Json(
      name = "open"
   )
   public final double open;
   @Json(
      name = "high"
   )
   public final double high;
   @Json(
      name = "low"
   )
   public final double low;
   @Json(
      name = "close"
   )
   public final double close;
   /**
    * The JSON key "baseVolume" maps onto the volume field that getVolume returns.
    */
   @Json(
      name = "baseVolume"
   )
   public final double volume;
   /**
    * Not bound to any JSON key; it is always derived from startsAt when the candle is built.
    */
   public final Date timestamp;

   @Override
   public Date getTimestamp() {
      return this.timestamp;
   }

   @Override
   public double getVolume() {
      return this.volume;
   }

   @Override
   public double getLow() {
      return this.low;
   }

   @Override
   public double getHigh() {
      return this.high;
   }

   @Override
   public double getOpen() {
      return this.open;
   }

   @Override
   public double getClose() {
      return this.close;
   }

   public final String getStartsAt() {
      return this.startsAt;
   }

   /**
    * All numeric fields are stored first, then the date is parsed; any parse failure aborts
    * construction of the whole candle.
    */
   public BittrexCandleModel(String startsAt, double open, double high, double low, double close, double volume) {
      super();
      if (startsAt == null) {
         Intrinsics.checkNotNullParameter(null, "startsAt");
         throw null;
      }
      try {
         this.startsAt = startsAt;
         this.open = open;
         this.high = high;
         this.low = low;
         this.close = close;
         this.volume = volume;
         // The formatter comes from getDateFormat().get(); a null result raises a
         // NullPointerException instead of parsing.
         SimpleDateFormat formatter = ExchangeRepositoryBittrexImpl.Companion.getDateFormat().get();
         if (formatter == null) {
            Intrinsics.throwJavaNpe();
            throw null;
         }

         // Parses from the start of the string; text the formatter cannot read throws
         // ParseException, which leaves through the catch below.
         Date parsed = formatter.parse(this.startsAt);
         Intrinsics.checkNotNullExpressionValue(parsed, "ExchangeRepositoryBittre\u2026f.get()!!.parse(startsAt)");
         this.timestamp = parsed;
      } catch (Throwable thrown) {
         // The caught exception, such as a checked ParseException, is re-thrown unchanged without
         // being declared on the constructor.
         throw rethrow(thrown);
      }
   }

   /**
    * The unchecked cast to T lets checked exceptions pass through undeclared; the method never
    * returns normally.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
