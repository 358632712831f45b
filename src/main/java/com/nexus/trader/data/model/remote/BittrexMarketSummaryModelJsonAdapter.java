/*
 * Converts BittrexMarketSummaryModel to and from JSON with Moshi. fromJson collects the four keys
 * into locals by their table index, skips unknown keys, and builds the model only when MarketName
 * was present. toJson writes the four keys back in the same order.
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

public final class BittrexMarketSummaryModelJsonAdapter extends JsonAdapter<BittrexMarketSummaryModel> {

    public final JsonReader.Options options;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Looked up for the boxed Double class rather than the primitive type and shared by Last,
     * BaseVolume and PrevDay, whose null results are kept.
     */
    public final JsonAdapter<Double> nullableDoubleAdapter;


    public BittrexMarketSummaryModelJsonAdapter(Moshi moshi) {

        // 'of' means find matching properties in the JSON response
        JsonReader.Options options = JsonReader.Options.of("MarketName",
                "Last", "BaseVolume", "PrevDay");

        this.options = options;

        JsonAdapter<String> adapter =  moshi.adapter(String.class,
                EmptySet.INSTANCE, "marketName");

        this.stringAdapter = adapter;

        JsonAdapter<Double> adapter2 =  moshi.adapter(Double.class, EmptySet.INSTANCE, "last");

        this.nullableDoubleAdapter = adapter2;
    }

    @Override
    public BittrexMarketSummaryModel fromJson(JsonReader reader) throws IOException {
        reader.beginObject();

        String marketName = null;
        Double last = null;
        Double baseVolume = null;
        Double prevDay = null;

        // Unknown keys fall to -1, where both name and value are skipped because selectName does
        // not consume an unmatched name; a repeated key keeps its last value.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    marketName = stringAdapter.fromJson(reader);
                    // An explicit null MarketName fails here with unexpectedNull, whereas an
                    // absent one fails after the loop with missingProperty.
                    if (marketName == null) {
                        JsonDataException error = Util.unexpectedNull("marketName", "MarketName", reader);
                        throw error;
                    }
                    break;
                case 1:
                    last = nullableDoubleAdapter.fromJson(reader);
                    break;
                case 2:
                    baseVolume = nullableDoubleAdapter.fromJson(reader);
                    break;
                case 3:
                    prevDay = nullableDoubleAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // marketName is the only required value; e.g. {"MarketName":"X","Last":null} yields a
        // model with last, baseVolume and prevDay all null.
        if (marketName != null) {
            return new BittrexMarketSummaryModel(marketName,
                    last,
                    baseVolume,
                    prevDay);
        } else {
            JsonDataException error = Util.missingProperty("marketName", "MarketName", reader);
            throw error;
        }
    }

    @Override
    public void toJson(JsonWriter writer,
                  BittrexMarketSummaryModel model) throws IOException {

        // A null model throws a NullPointerException; use nullSafe() to write null.
        if (!(model != null)) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("MarketName");
        stringAdapter.toJson(writer, model.getMarketName());
        writer.name("Last");
        nullableDoubleAdapter.toJson(writer, model.getLast());
        writer.name("BaseVolume");
        nullableDoubleAdapter.toJson(writer, model.getBaseVolume());
        writer.name("PrevDay");
        nullableDoubleAdapter.toJson(writer, model.getPrevDay());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 47 is exactly the result's length: 21 prefix characters, 25 for the model name
        // and 1 for the parenthesis.
        StringBuilder sb = new StringBuilder(47);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BittrexMarketSummaryModel");
        sb.append(')');
        String sb2 = sb.toString();
        return sb2;
    }
}
