/*
 * Converts Bittrex currency JSON objects to BittrexCurrencyModel and back through Moshi. The
 * constructor resolves String, primitive double and primitive boolean adapters once, plus a second
 * String adapter used only for the optional "Notice". fromJson maps each key through the options
 * table and rejects JSON nulls for every field except Notice. After the object closes, it requires
 * the five mandatory keys before it builds the model. toJson writes all six keys in a fixed order.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.collections.EmptySet;

public final class BittrexCurrencyModelJsonAdapter extends JsonAdapter<BittrexCurrencyModel> {
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Double> doubleAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Resolved the same way as stringAdapter, but fromJson accepts a null result from this one,
   * which keeps Notice optional.
   */
  public final JsonAdapter<String> nullableStringAdapter;

  public BittrexCurrencyModelJsonAdapter(Moshi moshi) {
    super();
    // Option indices follow this order, 0 for "Currency" through 5 for "Notice", and match the
    // cases of the switch in fromJson.
    JsonReader.Options jsonClassJsonNameOptions = JsonReader.Options.of("Currency", "CurrencyLong", "TxFee", "IsActive", "IsRestricted", "Notice");
    this.options = jsonClassJsonNameOptions;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "currency");
    this.stringAdapter = stringAdapter;
    JsonAdapter<Double> doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "txFee");
    this.doubleAdapter = doubleAdapter;
    // A single boolean adapter is shared by IsActive and IsRestricted.
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "active");
    this.booleanAdapter = booleanAdapter;
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "notice");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public BittrexCurrencyModel fromJson(JsonReader reader) throws IOException {
    // Null here means the key has not been read; a repeated key overwrites the earlier value.
    String currency = null;
    String currencyName = null;
    Double txFee = null;
    Boolean active = null;
    Boolean restricted = null;
    String notice = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // Keys outside the table are skipped together with their values, so new server fields are
        // ignored.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          currency = stringAdapter.fromJson(reader);
          // A JSON null for a required string fails immediately and reports both the property and
          // the JSON key.
          if (currency == null) {
            throw Util.unexpectedNull("currency", "Currency", reader);
          }
          break;
        case 1:
          currencyName = stringAdapter.fromJson(reader);
          if (currencyName == null) {
            throw Util.unexpectedNull("currencyName", "CurrencyLong", reader);
          }
          break;
        case 2:
          Double temp0 = doubleAdapter.fromJson(reader);
          if (temp0 == null) {
            throw Util.unexpectedNull("txFee", "TxFee", reader);
          }
          txFee = temp0;
          break;
        case 3:
          Boolean temp1 = booleanAdapter.fromJson(reader);
          if (temp1 == null) {
            throw Util.unexpectedNull("active", "IsActive", reader);
          }
          active = temp1;
          break;
        case 4:
          Boolean temp2 = booleanAdapter.fromJson(reader);
          if (temp2 == null) {
            throw Util.unexpectedNull("restricted", "IsRestricted", reader);
          }
          restricted = temp2;
          break;
        case 5:
          // There is no null check here, so "Notice": null and a missing Notice both leave notice
          // null.
          notice = nullableStringAdapter.fromJson(reader);
          break;
      }
    }
    reader.endObject();
    // Mandatory keys are verified in declaration order, so the first missing one in that order is
    // reported, e.g. "CurrencyLong" before "TxFee".
    if (currency == null) {
      throw Util.missingProperty("currency", "Currency", reader);
    }
    if (currencyName == null) {
      throw Util.missingProperty("currencyName", "CurrencyLong", reader);
    }
    if (txFee == null) {
      throw Util.missingProperty("txFee", "TxFee", reader);
    } else {
      double txFeeValue = txFee.doubleValue();
      if (active == null) {
        throw Util.missingProperty("active", "IsActive", reader);
      } else {
        boolean activeValue = active.booleanValue();
        if (restricted == null) {
          throw Util.missingProperty("restricted", "IsRestricted", reader);
        } else {
          boolean restrictedValue = restricted.booleanValue();
          // notice is passed as read, possibly null; all other values were proven present above.
          return new BittrexCurrencyModel(currency, currencyName, txFeeValue, activeValue, restrictedValue, notice);
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, BittrexCurrencyModel value) throws IOException {
    // Null models are refused; the nullSafe wrapper is the way to write null.
    if (value == null) throw  new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("Currency");
    stringAdapter.toJson(writer, value.getCurrency());
    writer.name("CurrencyLong");
    stringAdapter.toJson(writer, value.getCurrencyName());
    writer.name("TxFee");
    doubleAdapter.toJson(writer, Double.valueOf(value.getTxFee()));
    writer.name("IsActive");
    booleanAdapter.toJson(writer, Boolean.valueOf(value.getActive()));
    writer.name("IsRestricted");
    booleanAdapter.toJson(writer, Boolean.valueOf(value.getRestricted()));
    writer.name("Notice");
    // getNotice may return null, which is why it is written through the nullable adapter.
    nullableStringAdapter.toJson(writer,  value.getNotice());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 42 equals "GeneratedJsonAdapter(" (21) plus "BittrexCurrencyModel" (20) plus ")"
    // (1).
    StringBuilder sb = new StringBuilder(42);
    sb.append("GeneratedJsonAdapter(");
    sb.append("BittrexCurrencyModel");
    sb.append(')');
    String string = sb.toString();
    return string;
  }
}
