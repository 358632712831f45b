/*
 * Moshi adapter that turns a JSON trade object into a BittrexTradeHistoryModel and writes one back
 * out. The constructor builds a key table whose positions choose the branch in fromJson, plus two
 * delegates from the Moshi instance: one string adapter for executedAt and takerSide, one double
 * adapter for quantity and rate. fromJson accepts the keys in any order and, only after the object
 * closes, checks that all four arrived before calling the model constructor; toJson writes the
 * four keys in a fixed order.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;

public final class BittrexTradeHistoryModelJsonAdapter extends JsonAdapter<BittrexTradeHistoryModel> {
    /**
     * selectName returns these positions: 0 executedAt, 1 quantity, 2 rate, 3 takerSide;
     * reordering the array changes which branch in fromJson handles each key.
     */
    public final JsonReader.Options options;
    /**
     * Shared by executedAt and takerSide, although it is requested under the executedAt name.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Shared by quantity and rate; it is built for the primitive double type, and fromJson unboxes
     * each result with doubleValue.
     */
    public final JsonAdapter<Double> doubleAdapter;

    public BittrexTradeHistoryModelJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of(new String[]{"executedAt", "quantity", "rate", "takerSide"});
        JsonAdapter executedAtAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "executedAt");
        this.stringAdapter = executedAtAdapter;
        JsonAdapter quantityAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "quantity");
        this.doubleAdapter = quantityAdapter;
    }

    @Override
    public BittrexTradeHistoryModel fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        Double quantity = null;
        String executedAt = null;
        Double rate = null;
        String takerSide = null;
        while (jsonReader.hasNext()) {
            // -1 means the key is not in options; otherwise the nested tests below dispatch on the
            // index, starting from 0.
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                takerSide = this.stringAdapter.fromJson(jsonReader);
                                // A key that is present with JSON null fails here with
                                // unexpectedNull, which is a different error from the
                                // missing-property error raised after the loop.
                                if (takerSide == null) {
                                    JsonDataException exception = Util.unexpectedNull("takerSide", "takerSide", jsonReader);
                                    throw exception;
                                }
                            }
                        } else {
                            Double rateValue = this.doubleAdapter.fromJson(jsonReader);
                            if (rateValue != null) {
                                // A repeated key overwrites the earlier value, so the last
                                // occurrence wins.
                                rate = Double.valueOf(rateValue.doubleValue());
                            } else {
                                JsonDataException exception = Util.unexpectedNull("rate", "rate", jsonReader);
                                throw exception;
                            }
                        }
                    } else {
                        Double quantityValue = this.doubleAdapter.fromJson(jsonReader);
                        if (quantityValue != null) {
                            quantity = Double.valueOf(quantityValue.doubleValue());
                        } else {
                            JsonDataException exception = Util.unexpectedNull("quantity", "quantity", jsonReader);
                            throw exception;
                        }
                    }
                } else {
                    executedAt = this.stringAdapter.fromJson(jsonReader);
                    if (executedAt == null) {
                        JsonDataException exception = Util.unexpectedNull("executedAt", "executedAt", jsonReader);
                        throw exception;
                    }
                }
            } else {
                // Keys outside options are consumed, name then value, so that the next selectName
                // starts at the following key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Fields are checked in the order executedAt, quantity, rate, takerSide, so an object that
        // lacks both rate and takerSide reports only rate.
        if (executedAt == null) {
            JsonDataException exception = Util.missingProperty("executedAt", "executedAt", jsonReader);
            throw exception;
        } else if (quantity == null) {
            JsonDataException exception = Util.missingProperty("quantity", "quantity", jsonReader);
            throw exception;
        } else {
            double doubleValue = quantity.doubleValue();
            if (rate == null) {
                JsonDataException exception = Util.missingProperty("rate", "rate", jsonReader);
                throw exception;
            } else if (takerSide != null) {
                return new BittrexTradeHistoryModel(executedAt, doubleValue, rate.doubleValue(), takerSide);
            } else {
                JsonDataException exception = Util.missingProperty("takerSide", "takerSide", jsonReader);
                throw exception;
            }
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, BittrexTradeHistoryModel bittrexTradeHistoryModel) throws IOException {
        // The null check covers only the model itself; each getter's value goes straight to its
        // delegate.
        if (bittrexTradeHistoryModel != null) {
            jsonWriter.beginObject();
            jsonWriter.name("executedAt");
            this.stringAdapter.toJson(jsonWriter, bittrexTradeHistoryModel.getExecutedAt());
            jsonWriter.name("quantity");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(bittrexTradeHistoryModel.getQuantity()));
            jsonWriter.name("rate");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(bittrexTradeHistoryModel.getRate()));
            jsonWriter.name("takerSide");
            this.stringAdapter.toJson(jsonWriter, bittrexTradeHistoryModel.getTakerSide());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 46 is the 21 characters of GeneratedJsonAdapter(, the 24 of the model name and
        // the closing parenthesis.
        return new StringBuilder(46).append("GeneratedJsonAdapter(").append("BittrexTradeHistoryModel").append(')').toString();
    }
}
