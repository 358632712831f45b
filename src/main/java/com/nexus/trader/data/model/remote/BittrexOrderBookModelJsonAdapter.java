/*
 * Reads and writes BittrexOrderBookModel as a JSON object with "bid" and "ask" arrays. The
 * constructor resolves two list adapters from Moshi, and fromJson and toJson both delegate element
 * handling to them. fromJson accepts the keys in any order and ignores unknown ones, but rejects
 * null or missing lists. toJson always emits both keys.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import com.squareup.moshi.Types;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class BittrexOrderBookModelJsonAdapter extends JsonAdapter<BittrexOrderBookModel> {
   public final JsonReader.Options options;
   public final JsonAdapter<List<BittrexBidModel>> listOfBittrexBidModelAdapter;
   public final JsonAdapter<List<BittrexAskModel>> listOfBittrexAskModelAdapter;

   public BittrexOrderBookModelJsonAdapter(Moshi moshi) {
      super();
      if (moshi == null) {
         Intrinsics.checkNotNullParameter(null, "moshi");
         throw null;
      }
      // Index 0 is "bid" and index 1 is "ask"; the switch in fromJson relies on this order.
      JsonReader.Options readerOptions = JsonReader.Options.of("bid", "ask");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"bid\", \"ask\")");
      this.options = readerOptions;
      // A parameterized List type is built so Moshi returns an adapter that decodes each element
      // as BittrexBidModel; the asks adapter below is built the same way.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{BittrexBidModel.class}), EmptySet.INSTANCE, "bids");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"bids\")");
      this.listOfBittrexBidModelAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{BittrexAskModel.class}), EmptySet.INSTANCE, "asks");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"asks\")");
      this.listOfBittrexAskModelAdapter = adapter;
   }

   @Override
   public BittrexOrderBookModel fromJson(JsonReader reader) throws IOException {
      List<BittrexBidModel> bids = null;
      if (reader == null) {
         Intrinsics.checkNotNullParameter(null, "reader");
         throw null;
      }
      reader.beginObject();
      List<BittrexAskModel> asks = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            // If "bid" appears twice, the later array replaces the earlier one.
            bids = this.listOfBittrexBidModelAdapter.fromJson(reader);
            if (bids == null) {
               // The first name is the property and the second is the JSON key, so the message can
               // point at either.
               JsonDataException bidsError = Util.unexpectedNull("bids", "bid", reader);
               Intrinsics.checkNotNullExpressionValue(bidsError, "Util.unexpectedNull(\"bids\", \"bid\", reader)");
               throw bidsError;
            }
            break;
         case 1:
            asks = this.listOfBittrexAskModelAdapter.fromJson(reader);
            if (asks == null) {
               JsonDataException asksError = Util.unexpectedNull("asks", "ask", reader);
               Intrinsics.checkNotNullExpressionValue(asksError, "Util.unexpectedNull(\"asks\", \"ask\", reader)");
               throw asksError;
            }
         }
      }

      reader.endObject();
      // Missing keys are checked bids first: an object lacking both keys reports only "bid".
      if (bids == null) {
         JsonDataException exception = Util.missingProperty("bids", "bid", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"bids\", \"bid\", reader)");
         throw exception;
      } else if (asks == null) {
         JsonDataException exception = Util.missingProperty("asks", "ask", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"asks\", \"ask\", reader)");
         throw exception;
      } else {
         // No default mask is needed here because neither property has a default, so the public
         // constructor is called directly.
         return new BittrexOrderBookModel(bids, asks);
      }
   }

   @Override
   public void toJson(JsonWriter writer, BittrexOrderBookModel value) throws IOException {
      if (writer == null) {
         Intrinsics.checkNotNullParameter(null, "writer");
         throw null;
      }
      if(value == null) {
         // Moshi's nullSafe wrapper writes a JSON null instead of reaching this throw.
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys are written under the JSON names "bid" and "ask", not the property names, so
         // fromJson can read the output back.
         writer.beginObject();
         writer.name("bid");
         this.listOfBittrexBidModelAdapter.toJson(writer, value.getBids());
         writer.name("ask");
         this.listOfBittrexAskModelAdapter.toJson(writer, value.getAsks());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 43 is the exact result length: 21 for "GeneratedJsonAdapter(", 21 for the model name and 1
      // for the closing parenthesis.
      StringBuilder builder = new StringBuilder(43);
      builder.append("GeneratedJsonAdapter(");
      builder.append("BittrexOrderBookModel");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }
}
