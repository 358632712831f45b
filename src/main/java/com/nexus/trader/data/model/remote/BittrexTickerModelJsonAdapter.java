/*
 * Converts ticker JSON with lastTradeRate, bidRate and askRate to and from BittrexTickerModel. All
 * three rates are required and must be non-null, and a single double adapter decodes each of them.
 * fromJson gathers the rates in any order and builds the model after the object closes. toJson
 * writes them back in the same order.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class BittrexTickerModelJsonAdapter extends JsonAdapter<BittrexTickerModel> {
    public final JsonReader.Options options;

    public final JsonAdapter<Double> doubleAdapter;

    public BittrexTickerModelJsonAdapter(Moshi moshi) {
        // Case labels 0, 1 and 2 in fromJson follow this order: lastTradeRate goes to last,
        // bidRate to bid and askRate to ask.
        this.options = JsonReader.Options.of("lastTradeRate", "bidRate", "askRate");
        this.doubleAdapter = moshi.adapter(Double.TYPE, Collections.emptySet(), "last");
    }

    @Override
    public BittrexTickerModel fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Double ask = null;
        Double bid = null;
        Double last = null;
        while (reader.hasNext()) {
            Double value;
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name: skip it together with its value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    value = this.doubleAdapter.fromJson(reader);
                    if (value != null) {
                        last = Double.valueOf(value.doubleValue());
                        break;
                    }
                    throw Util.unexpectedNull("last", "lastTradeRate", reader);
                case 1:
                    value = this.doubleAdapter.fromJson(reader);
                    if (value != null) {
                        bid = Double.valueOf(value.doubleValue());
                        break;
                    }
                    throw Util.unexpectedNull("bid", "bidRate", reader);
                case 2:
                    value = this.doubleAdapter.fromJson(reader);
                    if (value != null) {
                        ask = Double.valueOf(value.doubleValue());
                        break;
                    }
                    throw Util.unexpectedNull("ask", "askRate", reader);
                default:
                    break;
            }
        }
        reader.endObject();
        // The nested checks report the first absent rate in the order last, bid, ask. For example,
        // {"lastTradeRate":1.5,"bidRate":1.4} ends with missingProperty for askRate. Adding
        // "askRate":1.6 gives BittrexTickerModel(1.5, 1.4, 1.6).
        if (last != null) {
            double lastValue = last.doubleValue();
            if (bid != null) {
                double bidValue = bid.doubleValue();
                if (ask != null) {
                    // The constructor takes last, bid, ask, which differs from the declaration
                    // order of the locals.
                    return new BittrexTickerModel(lastValue, bidValue, ask.doubleValue());
                }
                throw Util.missingProperty("ask", "askRate", reader);
            }
            throw Util.missingProperty("bid", "bidRate", reader);
        }
        throw Util.missingProperty("last", "lastTradeRate", reader);
    }

    @Override
    public void toJson(JsonWriter writer, BittrexTickerModel bittrexTickerModel) throws IOException {
        if (bittrexTickerModel == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("lastTradeRate");
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexTickerModel.getLast()));
        writer.name("bidRate");
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexTickerModel.getBid()));
        writer.name("askRate");
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexTickerModel.getAsk()));
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("GeneratedJsonAdapter(");
        stringBuilder.append("BittrexTickerModel");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        return sb;
    }
}
