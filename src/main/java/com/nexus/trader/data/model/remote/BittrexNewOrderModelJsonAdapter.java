/*
 * Converts between the JSON body of a new Bittrex order and BittrexNewOrderModel, in both
 * directions. The constructor resolves one child adapter per field type from the supplied Moshi,
 * and both fromJson and toJson then reuse them. fromJson collects the six named values in any
 * order, throws if a required one is missing or null, and builds the model through a reflected
 * constructor that also takes a default mask. That constructor is looked up on first use and
 * cached in a volatile field. toJson writes the six keys in a fixed order.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class BittrexNewOrderModelJsonAdapter extends JsonAdapter<BittrexNewOrderModel> {
   /**
    * Option indices follow the order of the names given to Options.of, so selectName returns 0 for
    * marketSymbol up to 5 for timeInForce; the switch in fromJson depends on that order.
    */
   public final JsonReader.Options options;
   public final JsonAdapter<String> stringAdapter;
   public final JsonAdapter<BittrexOrderDirection> bittrexOrderDirectionAdapter;
   public final JsonAdapter<BittrexOrderType> bittrexOrderTypeAdapter;
   public final JsonAdapter<Double> doubleAdapter;
   public final JsonAdapter<BittrexTimeInForce> bittrexTimeInForceAdapter;
   /**
    * Null until the first fromJson call reaches the lookup; two threads may both do the lookup,
    * and each stores an equivalent Constructor.
    */
   public volatile Constructor<BittrexNewOrderModel> constructorRef;

   public BittrexNewOrderModelJsonAdapter(Moshi moshi) {
      super();
      if (moshi == null) {
         // Intrinsics throws an exception naming the parameter here, so the following throw null
         // is never reached.
         Intrinsics.checkNotNullParameter(null, "moshi");
         throw null;
      }
      JsonReader.Options readerOptions = JsonReader.Options.of("marketSymbol", "direction", "type", "quantity", "limit", "timeInForce");
      Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"m\u2026, \"limit\", \"timeInForce\")");
      this.options = readerOptions;
      // The third argument is the property name that Moshi reports in adapter errors; no qualifier
      // annotations are requested, hence the empty set.
      JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "marketSymbol");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026(),\n      \"marketSymbol\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(BittrexOrderDirection.class, EmptySet.INSTANCE, "direction");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(BittrexOrd\u2026 emptySet(), \"direction\")");
      this.bittrexOrderDirectionAdapter = adapter;
      adapter = moshi.adapter(BittrexOrderType.class, EmptySet.INSTANCE, "type");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(BittrexOrd\u2026java, emptySet(), \"type\")");
      this.bittrexOrderTypeAdapter = adapter;
      // A single primitive double adapter serves both quantity and limit.
      adapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "quantity");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Double::cl\u2026ySet(),\n      \"quantity\")");
      this.doubleAdapter = adapter;
      adapter = moshi.adapter(BittrexTimeInForce.class, EmptySet.INSTANCE, "timeInForce");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(BittrexTim\u2026mptySet(), \"timeInForce\")");
      this.bittrexTimeInForceAdapter = adapter;
   }

   @Override
   public BittrexNewOrderModel fromJson(JsonReader reader) {
      // The catch below lets IOException from the reader and reflection exceptions from the
      // constructor leave this method, which declares no checked exceptions.
      try {
         if (reader == null) {
            Intrinsics.checkNotNullParameter(null, "reader");
            throw null;
         }
         Double limit = null;
         Double quantity = null;
         String marketSymbol = null;
         BittrexTimeInForce timeInForce = null;
         // Every bit starts set, meaning every parameter the constructor can default is defaulted;
         // reading a field clears its bit.
         int mask0 = -1;
         BittrexOrderDirection direction = null;
         BittrexOrderType type = null;
         reader.beginObject();

         while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
            // Unknown keys are skipped along with their values, so extra fields from the server do
            // not fail the parse.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               String marketSymbolValue = this.stringAdapter.fromJson(reader);
               // An explicit JSON null is rejected here with unexpectedNull, which is a different
               // error from an absent key, reported after the loop with missingProperty.
               if (marketSymbolValue == null) {
                  JsonDataException marketSymbolError = Util.unexpectedNull("marketSymbol", "marketSymbol", reader);
                  Intrinsics.checkNotNullExpressionValue(marketSymbolError, "Util.unexpectedNull(\"mar\u2026, \"marketSymbol\", reader)");
                  throw marketSymbolError;
               }

               marketSymbol = marketSymbolValue;
               break;
            case 1:
               BittrexOrderDirection directionValue = this.bittrexOrderDirectionAdapter.fromJson(reader);
               if (directionValue == null) {
                  JsonDataException directionError = Util.unexpectedNull("direction", "direction", reader);
                  Intrinsics.checkNotNullExpressionValue(directionError, "Util.unexpectedNull(\"dir\u2026on\", \"direction\", reader)");
                  throw directionError;
               }

               direction = directionValue;
               break;
            case 2:
               BittrexOrderType typeValue = this.bittrexOrderTypeAdapter.fromJson(reader);
               if (typeValue == null) {
                  JsonDataException typeError = Util.unexpectedNull("type", "type", reader);
                  Intrinsics.checkNotNullExpressionValue(typeError, "Util.unexpectedNull(\"typ\u2026          \"type\", reader)");
                  throw typeError;
               }

               type = typeValue;
               break;
            case 3:
               Double quantityValue = this.doubleAdapter.fromJson(reader);
               if (quantityValue == null) {
                  JsonDataException quantityError = Util.unexpectedNull("quantity", "quantity", reader);
                  Intrinsics.checkNotNullExpressionValue(quantityError, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                  throw quantityError;
               }

               // quantity and limit stay boxed Doubles so that null can mean "key never seen"; a
               // repeated key simply overwrites the earlier value.
               quantity = quantityValue.doubleValue();
               break;
            case 4:
               Double limitValue = this.doubleAdapter.fromJson(reader);
               if (limitValue == null) {
                  JsonDataException limitError = Util.unexpectedNull("limit", "limit", reader);
                  Intrinsics.checkNotNullExpressionValue(limitError, "Util.unexpectedNull(\"lim\u2026mit\",\n            reader)");
                  throw limitError;
               }

               limit = limitValue.doubleValue();
               break;
            // Clearing bit 5 (value 32) turns the mask from -1 into -33, telling the constructor
            // to use the supplied timeInForce. If the key is absent, bit 5 stays set and null is
            // passed, so the constructor's default applies.
            case 5:
               BittrexTimeInForce timeInForceValue = this.bittrexTimeInForceAdapter.fromJson(reader);
               if (timeInForceValue == null) {
                  JsonDataException timeInForceError = Util.unexpectedNull("timeInForce", "timeInForce", reader);
                  Intrinsics.checkNotNullExpressionValue(timeInForceError, "Util.unexpectedNull(\"tim\u2026\", \"timeInForce\", reader)");
                  throw timeInForceError;
               }

               timeInForce = timeInForceValue;
               // timeInForce was read, so the constructor must not apply its default value
               mask0 &= -33;
            }
         }

         reader.endObject();
         // The reflected constructor is reused, so the getDeclaredConstructor lookup happens once
         // per adapter instance in the single-threaded case.
         Constructor constructor = this.constructorRef;
         if (constructor == null) {
            Class modelClass = BittrexNewOrderModel.class;
            // The six field types are followed by the int default mask and the marker type,
            // matching the argument array built below.
            Class[] parameterTypes = new Class[]{String.class, BittrexOrderDirection.class, BittrexOrderType.class, Double.TYPE, Double.TYPE, BittrexTimeInForce.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
            constructor = modelClass.getDeclaredConstructor(parameterTypes);
            this.constructorRef = constructor;
            Intrinsics.checkNotNullExpressionValue(constructor, "BittrexNewOrderModel::cl\u2026his.constructorRef = it }");
         }

         BittrexNewOrderModel model;
         // Required fields are checked in declaration order, so when several are missing only
         // marketSymbol's absence is reported first. timeInForce is not checked because it has a
         // default.
         if (marketSymbol == null) {
            JsonDataException exception = Util.missingProperty("marketSymbol", "marketSymbol", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"ma\u2026, \"marketSymbol\", reader)");
            throw exception;
         }

         if (direction == null) {
            JsonDataException exception = Util.missingProperty("direction", "direction", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"di\u2026on\", \"direction\", reader)");
            throw exception;
         }

         if (type == null) {
            JsonDataException exception = Util.missingProperty("type", "type", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"type\", \"type\", reader)");
            throw exception;
         }

         if (quantity == null) {
            JsonDataException exception = Util.missingProperty("quantity", "quantity", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"qu\u2026ity\", \"quantity\", reader)");
            throw exception;
         }

         if (limit == null) {
            JsonDataException exception = Util.missingProperty("limit", "limit", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"limit\", \"limit\", reader)");
            throw exception;
         }

         // The trailing null fills the marker parameter; mask0 is autoboxed to Integer for the
         // reflective call.
         Object[] args = new Object[]{marketSymbol, direction, type, quantity, limit, timeInForce, mask0, null};
         model = (BittrexNewOrderModel)constructor.newInstance(args);
         Intrinsics.checkNotNullExpressionValue(model, "localConstructor.newInst\u2026mask0,\n        null\n    )");
         return model;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, BittrexNewOrderModel value) throws IOException {
      if (writer == null) {
         Intrinsics.checkNotNullParameter(null, "writer");
         throw null;
      }
      if(value == null) {
         // Moshi's nullSafe wrapper writes a JSON null instead of reaching this throw.
         throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // All six keys are always written in this order, including timeInForce, using the same
         // child adapters that fromJson reads with.
         writer.beginObject();
         writer.name("marketSymbol");
         this.stringAdapter.toJson(writer, value.getMarketSymbol());
         writer.name("direction");
         this.bittrexOrderDirectionAdapter.toJson(writer, value.getDirection());
         writer.name("type");
         this.bittrexOrderTypeAdapter.toJson(writer, value.getType());
         writer.name("quantity");
         this.doubleAdapter.toJson(writer, value.getQuantity());
         writer.name("limit");
         this.doubleAdapter.toJson(writer, value.getLimit());
         writer.name("timeInForce");
         this.bittrexTimeInForceAdapter.toJson(writer, value.getTimeInForce());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // A capacity of 42 is the exact length of the result: 21 characters for
      // "GeneratedJsonAdapter(", 20 for the model name and 1 for the closing parenthesis.
      StringBuilder builder = new StringBuilder(42);
      builder.append("GeneratedJsonAdapter(");
      builder.append("BittrexNewOrderModel");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
      return result;
   }

   // Rethrows checked reflection exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no ClassCastException occurs. The
      // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
