/*
 * Moshi adapter that reads a JSON object with required "quantity" and "rate" numbers into a
 * BittrexAskModel and writes both back. Reading loops over the object's names, decodes known
 * values with one shared double adapter and skips any other name. After the object closes, it
 * checks that both values were seen before calling the model's constructor. Writing emits the
 * fields in a fixed order through the model's getters.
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

public final class BittrexAskModelJsonAdapter extends JsonAdapter<BittrexAskModel> {
    /**
     * Index 0 is "quantity" and index 1 is "rate", matching the switch cases in fromJson.
     */
    public final JsonReader.Options options;
    /**
     * One primitive-double adapter serves both fields, because both are plain doubles.
     */
    public final JsonAdapter<Double> doubleAdapter;

    @Override
    public BittrexAskModel fromJson(JsonReader reader) throws IOException {

        Double _quantity;
        Double _rate;

        if (reader == null) {
            Intrinsics.checkNotNullParameter(null, "reader");
            throw null;
        } else {
            reader.beginObject();
            Double quantity = null;
            _rate = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Names outside the options are dropped along with their values.
                    case -1:

                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:

                        _quantity = this.doubleAdapter.fromJson(reader);
                        // A present key with a JSON null value is rejected here. An absent key is
                        // caught later by the missingProperty checks.
                        if (_quantity == null) {
                            JsonDataException error = Util.unexpectedNull("quantity", "quantity", reader);
                            Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                            throw error;
                        } else {
                            quantity = _quantity.doubleValue();

                            break;
                        }
                    case 1:
                        // The same local is reused to hold the rate value before it is copied into
                        // _rate. A duplicate key overwrites the earlier value.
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
            // The null checks run in order, quantity then rate, so an object missing both reports
            // only quantity. Example: {"rate":1.5} fails with a missing "quantity" error.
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
                    // Reached only when both keys held non-null numbers; unboxing here cannot hit
                    // null.
                    return new BittrexAskModel(quantityValue, _rate.doubleValue());
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, BittrexAskModel value) throws IOException {
        if (writer == null) {
            Intrinsics.checkNotNullParameter(null, "writer");
            throw null;
        } else if (value == null) {
            // Null models are refused; wrap the adapter with nullSafe() to allow them.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("quantity");
            // The primitive getter result is boxed to Double to pass through the generic delegate
            // adapter.
            this.doubleAdapter.toJson(writer, value.getQuantity());
            writer.name("rate");
            this.doubleAdapter.toJson(writer, value.getRate());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(37)).append("GeneratedJsonAdapter(");
        String modelName = "BittrexAskModel";
        Intrinsics.checkNotNullExpressionValue(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexAskModel)";
    }

    /**
     * Builds the name options and the double adapter once for reuse across calls. The "quantity"
     * label is passed to Moshi only as the property name used in its messages.
     */
    public BittrexAskModelJsonAdapter(Moshi moshi) {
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
