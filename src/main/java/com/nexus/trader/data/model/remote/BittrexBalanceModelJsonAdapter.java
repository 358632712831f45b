/*
 * Moshi adapter between BittrexBalanceModel and a JSON object with required "currencySymbol",
 * "total" and "available" keys. Reading walks the object's names against the prebuilt options,
 * decodes each known value with the string or double delegate and skips unknown names. After the
 * object closes, it confirms that all three values were seen, then calls the model's constructor.
 * Writing emits the three keys in that same order from the model's getters.
 */
package com.nexus.trader.data.model.remote;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class BittrexBalanceModelJsonAdapter extends JsonAdapter<BittrexBalanceModel> {
    /**
     * Index order "currencySymbol", "total", "available" gives the case numbers 0, 1 and 2 used in
     * fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    /**
     * Shared by total and available, which are both primitive doubles.
     */
    public final JsonAdapter<Double> doubleAdapter;

    @Override
    public BittrexBalanceModel fromJson(JsonReader reader) throws IOException {
        Double _total;
        Double _available;

        if (reader == null) {
            Intrinsics.checkNotNullParameter(null, "reader");
            throw null;
        } else {
            reader.beginObject();
            String symbol = null;
            _total = null;
            _available = null;

            while (reader.hasNext()) {
                // A repeated key overwrites the earlier value; an unknown key is skipped with its
                // value.
                switch (reader.selectName(this.options)) {
                    case -1:

                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:

                        String symbolValue = this.stringAdapter.fromJson(reader);
                        if (symbolValue == null) {
                            // The error names both the Kotlin property ("symbol") and the JSON key
                            // ("currencySymbol"), so messages can point at either side of the
                            // mapping.
                            JsonDataException error = Util.unexpectedNull("symbol", "currencySymbol", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"sym\u2026\"currencySymbol\", reader)");
                            throw error;
                        } else {
                            symbol = symbolValue;
                            break;
                        }
                    case 1:

                        Double totalValue = this.doubleAdapter.fromJson(reader);
                        if (totalValue == null) {
                            JsonDataException error = Util.unexpectedNull("total", "total", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"tot\u2026tal\",\n            reader)");
                            throw error;
                        }

                        _total = totalValue.doubleValue();

                        break;
                    // Last case, so it needs no break; a JSON null for "available" is rejected
                    // like the others.
                    case 2:
                        Double availableValue = this.doubleAdapter.fromJson(reader);
                        if (availableValue == null) {
                            JsonDataException error = Util.unexpectedNull("available", "available", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"ava\u2026     \"available\", reader)");
                            throw error;
                        }

                        _available = availableValue.doubleValue();
                }
            }

            reader.endObject();
            // Missing keys are checked in the order symbol, total, available, and only the first
            // missing one is reported. Example: {"total":2.0} fails on "currencySymbol".
            if (symbol == null) {
                JsonDataException error = Util.missingProperty("symbol", "currencySymbol", reader);
                Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"sy\u2026\"currencySymbol\", reader)");
                throw error;

            } else if (_total == null) {
                JsonDataException error = Util.missingProperty("total", "total", reader);
                Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"total\", \"total\", reader)");
                throw error;

            } else {
                double totalAmount = _total.doubleValue();
                if (_available == null) {
                    JsonDataException error = Util.missingProperty("available", "available", reader);
                    Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"av\u2026le\", \"available\", reader)");
                    throw error;
                } else {
                    // All three values are known to be non-null here, so the constructor's own
                    // symbol check cannot fail.
                    return new BittrexBalanceModel(symbol, totalAmount, _available.doubleValue());
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, BittrexBalanceModel value) throws IOException {
        if (writer == null) {
            Intrinsics.checkNotNullParameter(null, "writer");
            throw null;
        } else if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            // The model's symbol is written back under its JSON name, so the output can be read
            // again by fromJson.
            writer.name("currencySymbol");
            this.stringAdapter.toJson(writer, value.getSymbol());
            writer.name("total");
            this.doubleAdapter.toJson(writer, value.getTotal());
            writer.name("available");
            this.doubleAdapter.toJson(writer, value.getAvailable());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(41)).append("GeneratedJsonAdapter(");
        String modelName = "BittrexBalanceModel";
        Intrinsics.checkNotNullExpressionValue(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexBalanceModel)";
    }

    public BittrexBalanceModelJsonAdapter(Moshi moshi) {
        super();
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(null, "moshi");
            throw null;
        }

        Object created;
        created = JsonReader.Options.of("currencySymbol", "total", "available");
        Intrinsics.checkNotNullExpressionValue(created, "JsonReader.Options.of(\"c\u2026otal\",\n      \"available\")");
        this.options = (JsonReader.Options) created;
        // "symbol" is the property name Moshi uses in its messages; the JSON key comes from the
        // options above.
        created = moshi.adapter(String.class, EmptySet.INSTANCE, "symbol");
        Intrinsics.checkNotNullExpressionValue(created, "moshi.adapter(String::cl\u2026ptySet(),\n      \"symbol\")");
        this.stringAdapter = (JsonAdapter) created;
        // The "total" label serves only for messages; this one adapter also serves available.
        created = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "total");
        Intrinsics.checkNotNullExpressionValue(created, "moshi.adapter(Double::cl\u2026mptySet(),\n      \"total\")");
        this.doubleAdapter = (JsonAdapter) created;
    }
}
