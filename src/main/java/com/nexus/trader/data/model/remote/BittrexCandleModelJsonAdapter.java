/*
 * Converts Bittrex candle JSON objects to BittrexCandleModel and back through Moshi. The
 * constructor resolves a String adapter and a primitive double adapter once, and both methods
 * reuse them. fromJson matches each key against a six-name options table, hands the value to the
 * matching adapter, and builds the model only after every field has been seen. toJson writes the
 * same six keys in a fixed order, with volume stored under "baseVolume" in both directions.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.collections.EmptySet;

public final class BittrexCandleModelJsonAdapter extends JsonAdapter<BittrexCandleModel> {
  /**
   * The index selectName returns is the name's position in this list, from 0 for "startsAt" to 5
   * for "baseVolume"; the switch in fromJson depends on that order, so inserting a name shifts
   * every case.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Double> doubleAdapter;

  public BittrexCandleModelJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options jsonClassJsonNameOptions = JsonReader.Options.of("startsAt", "open", "high", "low", "close", "baseVolume");
    this.options = jsonClassJsonNameOptions;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "startsAt");
    this.stringAdapter = stringAdapter;
    // One double adapter serves all five numeric fields; the name passed here is only "open".
    JsonAdapter<Double> doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "open");
    this.doubleAdapter = doubleAdapter;
  }

  @Override
  public BittrexCandleModel fromJson(JsonReader reader) throws IOException {
    // Boxed locals start as null, so null means "key not seen yet"; if a key appears twice, the
    // later value wins.
    String startsAt = null;
    Double open = null;
    Double high = null;
    Double low = null;
    Double close = null;
    Double volume = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // Unknown keys are skipped together with their values, so extra fields in a response do
        // not fail the parse.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          startsAt = stringAdapter.fromJson(reader);
          // An explicit JSON null fails at once, with an error naming both the model property and
          // the JSON key.
          if (startsAt == null) {
            throw Util.unexpectedNull("startsAt", "startsAt", reader);
          }
          break;
        case 1:
          // The value is checked in a temporary before the field is assigned, so a null never
          // reaches open.
          Double temp1 = doubleAdapter.fromJson(reader);
          if (temp1 == null) {
            throw Util.unexpectedNull("open", "open", reader);
          }
          open = temp1;
          break;
        case 2:
          Double temp2 = doubleAdapter.fromJson(reader);
          if (temp2 == null) {
            throw Util.unexpectedNull("high", "high", reader);
          }
          high = temp2;
          break;
        case 3:
          Double temp3 = doubleAdapter.fromJson(reader);
          if (temp3 == null) {
            throw Util.unexpectedNull("low", "low", reader);
          }
          low = temp3;
          break;
        case 4:
          Double temp4 = doubleAdapter.fromJson(reader);
          if (temp4 == null) {
            throw Util.unexpectedNull("close", "close", reader);
          }
          close = temp4;
          break;
        case 5:
          Double temp5 = doubleAdapter.fromJson(reader);
          if (temp5 == null) {
            // The error pairs the model property "volume" with its JSON key "baseVolume".
            throw Util.unexpectedNull("volume", "baseVolume", reader);
          }
          volume = temp5;
          break;
      }
    }
    reader.endObject();
    // Missing keys are checked in field order, so if both open and close are absent, the error
    // reports open.
    if (startsAt == null) {
      throw Util.missingProperty("startsAt", "startsAt", reader);
    }
    if (open == null) {
      throw Util.missingProperty("open", "open", reader);
    } else {
      double openValue = open.doubleValue();
      if (high == null) {
        throw Util.missingProperty("high", "high", reader);
      } else {
        double highValue = high.doubleValue();
        if (low == null) {
          throw Util.missingProperty("low", "low", reader);
        } else {
          double lowValue = low.doubleValue();
          if (close == null) {
            throw Util.missingProperty("close", "close", reader);
          } else {
            double closeValue = close.doubleValue();
            if (volume == null) {
              throw Util.missingProperty("volume", "baseVolume", reader);
            } else {
              double volumeValue = volume.doubleValue();
              // Each boxed value was proven non-null above, so unboxing cannot fail here.
              return new BittrexCandleModel(startsAt, openValue, highValue, lowValue, closeValue, volumeValue);
            }
          }
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, BittrexCandleModel value) throws IOException {
    // A null model is rejected; callers that need null output must use the nullSafe wrapper.
    if (value == null) throw  new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("startsAt");
    stringAdapter.toJson(writer, value.getStartsAt());
    writer.name("open");
    // Primitive getter results are boxed to fit the Double adapter.
    doubleAdapter.toJson(writer, Double.valueOf(value.getOpen()));
    writer.name("high");
    doubleAdapter.toJson(writer, Double.valueOf(value.getHigh()));
    writer.name("low");
    doubleAdapter.toJson(writer, Double.valueOf(value.getLow()));
    writer.name("close");
    doubleAdapter.toJson(writer, Double.valueOf(value.getClose()));
    writer.name("baseVolume");
    doubleAdapter.toJson(writer, Double.valueOf(value.getVolume()));
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 40 exactly fits "GeneratedJsonAdapter(" (21) plus "BittrexCandleModel" (18) plus
    // ")" (1).
    StringBuilder sb = new StringBuilder(40);
    sb.append("GeneratedJsonAdapter(");
    sb.append("BittrexCandleModel");
    sb.append(')');
    String string = sb.toString();
    return string;
  }
}
