/*
 * Moshi adapter that reads a JSON object with required "quantity" and "rate" numbers into a
 * BittrexBidModel and writes both back. Reading matches names against the prebuilt options,
 * decodes both values with one shared double adapter and skips any other name. Once the object
 * closes, it checks that both values arrived before constructing the model. Writing emits
 * quantity, then rate, through the model's getters.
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

public final class BittrexBidModelJsonAdapter extends JsonAdapter<BittrexBidModel> {
    /**
     * Holds "quantity" at index 0 and "rate" at index 1, matching the switch cases below.
     */
    public final JsonReader.Options options;
    /**
     * One primitive-double adapter decodes and encodes both fields.
     */
    public final JsonAdapter<Double> doubleAdapter;

    @Override
    public BittrexBidModel fromJson(JsonReader reader) throws IOException {

        if (reader == null) {
            Intrinsics.checkNotNullParameter(null, "reader");
            throw null;
        } else {
            reader.beginObject();
            Double _rate;
            Double quantity = null;
            _rate = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // do not cause errors.
                    case -1:

                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:

                        Double _quantity = this.doubleAdapter.fromJson(reader);
                        // A JSON null is rejected at once; only a missing key reaches the
                        // missingProperty checks after the loop.
                        if (_quantity == null) {
                            JsonDataException error = Util.unexpectedNull("quantity", "quantity", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                            throw error;
                        }

                        quantity = _quantity.doubleValue();

                        break;

                    case 1:
                        // The local declared in case 0 is reused for the rate value. A repeated
                        // key overwrites the earlier one.
                        _quantity = this.doubleAdapter.fromJson(reader);
                        if (_quantity == null) {
                            JsonDataException error = Util.unexpectedNull("rate", "rate", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"rat\u2026ate\",\n            reader)");
                            throw error;
                        }

                        _rate = _quantity.doubleValue();

                        break;
                    default:
                }
            }

            reader.endObject();
            // Quantity is checked before rate, so an object with neither reports quantity.
            // Example: {"quantity":3.0} fails with a missing "rate" error.
            if (quantity == null) {
                JsonDataException error = Util.missingProperty("quantity", "quantity", reader);
                Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"qu\u2026ity\", \"quantity\", reader)");
                throw error;
            } else {
                double quantityValue = quantity.doubleValue();
                if (_rate == null) {
                    JsonDataException error = Util.missingProperty("rate", "rate", reader);
                    Intrinsics.checkNotNullExpressionValue(error, "Util.missingProperty(\"rate\", \"rate\", reader)");
                    throw error;
                } else {
                    // Reached only when both values are non-null, so unboxing is safe from null
                    // here.
                    return new BittrexBidModel(quantityValue, _rate.doubleValue());
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, BittrexBidModel value) throws IOException {
        if (writer == null) {
            Intrinsics.checkNotNullParameter(null, "writer");
            throw null;
        } else if (value == null) {
            // Null models are refused; nullSafe() wrapping is the route for nullable values.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("quantity");
            // The primitive getter values are boxed to Double for the generic delegate.
            this.doubleAdapter.toJson(writer, value.getQuantity());
            writer.name("rate");
            this.doubleAdapter.toJson(writer, value.getRate());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(37)).append("GeneratedJsonAdapter(");
        String modelName = "BittrexBidModel";
        Intrinsics.checkNotNullExpressionValue(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexBidModel)";
    }

    /**
     * Creates the options and the double adapter once; the "quantity" label only names the
     * property in Moshi's messages.
     */
    public BittrexBidModelJsonAdapter(Moshi moshi) {
        super();
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(null, "moshi");
            throw null;
        }
        Object created;
        created = JsonReader.Options.of("quantity", "rate");
        Intrinsics.checkNotNullExpressionValue(created, "JsonReader.Options.of(\"quantity\", \"rate\")");
        this.options = (JsonReader.Options) created;
        created = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "quantity");
        Intrinsics.checkNotNullExpressionValue(created, "moshi.adapter(Double::cl\u2026ySet(),\n      \"quantity\")");
        this.doubleAdapter = (JsonAdapter) created;
    }
}
