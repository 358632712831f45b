/*
 * Reads and writes BittrexResponse envelopes whose result type is supplied at construction. The
 * constructor resolves a boolean adapter for success and a String adapter for message. From the
 * caller's type arguments it resolves an adapter for result. fromJson collects the three names in
 * any order, and toJson writes them back as success, message, result.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;

public final class BittrexResponseJsonAdapter<T> extends JsonAdapter<BittrexResponse<T>> {
    public final JsonReader.Options options;

    public final JsonAdapter<Boolean> booleanAdapter;

    public final JsonAdapter<String> nullableStringAdapter;

    public final JsonAdapter<T> nullableTNullableAnyAdapter;

    /**
     * types must hold at least one element, the type standing for T. For example, a response
     * wrapping a list of orders passes that list type as types[0]. An empty array fails on the
     * index.
     */
    public BittrexResponseJsonAdapter(Moshi moshi, Type[] types) {
        this.options = JsonReader.Options.of("success", "message", "result");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, Collections.emptySet(), "success");
        this.nullableStringAdapter = moshi.adapter(String.class, Collections.emptySet(), "message");
        // The adapter for the generic result type comes from the first type argument.
        this.nullableTNullableAnyAdapter = moshi.adapter(types[0], Collections.emptySet(), "result");
    }

    @Override
    public BittrexResponse<T> fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        Boolean success = null;
        String message = null;
        T result = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name: skip it together with its value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    Boolean successValue = this.booleanAdapter.fromJson(reader);
                    if (successValue == null) {
                        throw Util.unexpectedNull("success", "success", reader);
                    }
                    success = Boolean.valueOf(successValue.booleanValue());
                    break;
                case 1:
                    message = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 2:
                    // The whole result value, whether object, array or scalar, is handed to the
                    // adapter for T.
                    result = this.nullableTNullableAnyAdapter.fromJson(reader);
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        if (success != null) {
            return new BittrexResponse<>(success.booleanValue(), message, result);
        }
        throw Util.missingProperty("success", "success", reader);
    }

    @Override
    public void toJson(JsonWriter writer, BittrexResponse<T> bittrexResponse) throws IOException {
        if (bittrexResponse == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("success");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(bittrexResponse.getSuccess()));
        writer.name("message");
        this.nullableStringAdapter.toJson(writer, bittrexResponse.getMessage());
        writer.name("result");
        this.nullableTNullableAnyAdapter.toJson(writer, bittrexResponse.getResult());
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("GeneratedJsonAdapter(");
        stringBuilder.append("BittrexResponse");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        return sb;
    }
}
