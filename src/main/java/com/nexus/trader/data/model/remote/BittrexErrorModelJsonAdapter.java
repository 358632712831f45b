package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.collections.EmptySet;

/**
 * Moshi adapter for BittrexErrorModel, reading only the "code" key.
 */
public final class BittrexErrorModelJsonAdapter extends JsonAdapter<BittrexErrorModel> {

    public final JsonReader.Options options;

    public final JsonAdapter<String> nullableStringAdapter;


    public BittrexErrorModelJsonAdapter(Moshi moshi) {

        // Mapping each and every JSON attribute to a Java attribute
        JsonReader.Options options = JsonReader.Options.of("code");

        this.options = options;

        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "message");

        nullableStringAdapter = adapter;
    }

    @Override
    public BittrexErrorModel fromJson(JsonReader reader) throws IOException {

        reader.beginObject();

        String message = null;

        // Iterating over our JSON object (AKA reader)
        while (reader.hasNext()) {

            // Selecting the right strategy(one of the value in each case statements)
            // based on the position(AKA index) of the current pointer
            switch (reader.selectName(this.options)) {

                // If we couldn't find the value, we skip to the next item
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;

                case 0:
                    // The value may be null or absent. In both cases the model is built with a
                    // null message and no error is raised.
                    message = nullableStringAdapter.fromJson(reader);
                    break;
            }
        }
        // Unknown keys are skipped, so an empty object {} still yields a BittrexErrorModel.
        reader.endObject();

        return new BittrexErrorModel(message);
    }

    @Override
    public void toJson(JsonWriter writer,
                          BittrexErrorModel model) throws IOException {

        // A null model is refused. To write nullable values, the caller must wrap the adapter with
        // nullSafe().
        if (!(model != null)) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("code");
        nullableStringAdapter.toJson(writer, model.getMessage());

        writer.endObject();
    }

    @Override
    public String toString() {
        // The capacity of 39 fits "GeneratedJsonAdapter(" (21 characters) plus "BittrexErrorModel"
        // (17) plus ")" (1).
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BittrexErrorModel");
        sb.append(')');
        String sb2 = sb.toString();
        return sb2;
    }
}
