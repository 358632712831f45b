/*
 * Moshi adapter that turns a JSON object with "type" and "ascending" into a SortingModel and back.
 * Reading matches each name against the prebuilt options and decodes the value with the delegate
 * adapter fetched in the constructor. It records which fields were present in a bit mask. It then
 * builds the model through a reflectively found constructor that takes that mask, so fields left
 * out of the JSON fall back to the model's own defaults. Writing always emits both fields in a
 * fixed order.
 */
package com.nexus.trader.data.model.local.sorting;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class SortingModelJsonAdapter extends JsonAdapter<SortingModel> {
    /**
     * Cached on first read; stays null until fromJson has looked up the constructor once.
     */
    public volatile Constructor<SortingModel> constructorRef;
    /**
     * Index 0 is "type" and index 1 is "ascending"; selectName returns these indices, which the
     * switch in fromJson depends on.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<SortingType> sortingTypeAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;

    @Override
    public SortingModel fromJson(JsonReader reader) throws IOException {
        try {
            if (reader == null) {
                Intrinsics.checkNotNullParameter(null, "reader");
                throw null;
            } else {
                reader.beginObject();
                // Starts with all bits set. Each field that is read clears its own bit, so a set
                // bit marks a constructor parameter with no JSON value.
                int mask0 = -1;
                SortingType type = null;
                // Placeholder passed when "ascending" is absent; its mask bit stays set in that
                // case, so the constructor does not take this value as given.
                Boolean ascending = false;

                while (reader.hasNext()) {
                    switch (reader.selectName(this.options)) {
                        // Unknown names are consumed together with their values, so extra fields
                        // in the JSON are ignored instead of failing.
                        case -1:

                            reader.skipName();
                            reader.skipValue();
                            break;

                        case 1:

                            Object value = this.booleanAdapter.fromJson(reader);
                            // An explicit JSON null for "ascending" is rejected, while leaving the
                            // key out entirely is allowed and falls back to the default.
                            if (value == null) {
                                JsonDataException error = Util.unexpectedNull("ascending", "ascending", reader);
                                Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"asc\u2026     \"ascending\", reader)");
                                throw error;
                            } else {
                                ascending = ((Boolean) value).booleanValue();
                                // Clears bit 1 (the cast int is -3), marking "ascending" as
                                // supplied. A repeated key just overwrites the value and clears
                                // the same bit again.
                                mask0 &= (int) 4294967293L;
                            }
                            break;
                        case 0:

                            value = this.sortingTypeAdapter.fromJson(reader);
                            if (value == null) {
                                JsonDataException error = Util.unexpectedNull("type", "type", reader);
                                Intrinsics.checkNotNullExpressionValue(error, "Util.unexpectedNull(\"typ\u2026e\",\n              reader)");
                                throw error;
                            } else {
                                type = (SortingType) value;
                                // Clears bit 0 (the cast int is -2), marking "type" as supplied.
                                mask0 &= (int) 4294967294L;
                            }
                    }
                }

                reader.endObject();
                Constructor<SortingModel> localConstructor = this.constructorRef;
                // The lookup needs the parameter list in order: type, the boolean, the int mask
                // and Moshi's default-constructor marker class.
                if (localConstructor == null) {
                    localConstructor = SortingModel.class
                            .getDeclaredConstructor(SortingType.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "SortingModel::class.java\u2026his.constructorRef = it }");
                }

                // Trace: for {"type":"NAME"} the mask ends as -2, so bit 1 is still set and the
                // constructor uses its own default for ascending. For {} the mask stays -1 and
                // both parameters default, even though type is passed as null here.
                Object result = localConstructor.newInstance(type, ascending, mask0, null);
                Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst\u2026mask0,\n        null\n    )");
                return (SortingModel) result;
            }
        } catch (Throwable thrown) {
            // Re-throws any Throwable unchanged, including checked reflection exceptions, without
            // wrapping it or declaring it.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, SortingModel value) throws IOException {
        if (writer == null) {
            Intrinsics.checkNotNullParameter(null, "writer");
            throw null;
        } else if (value == null) {
            // Null models are refused here; a caller that needs null support wraps the adapter
            // with nullSafe(), as the message says.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("type");
            this.sortingTypeAdapter.toJson(writer, value.getType());
            writer.name("ascending");
            this.booleanAdapter.toJson(writer, value.getAscending());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The returned label is the literal below; the builder's string is only passed to the
        // not-null check.
        StringBuilder builder = (new StringBuilder(34)).append("GeneratedJsonAdapter(");
        String modelName = "SortingModel";
        Intrinsics.checkNotNullExpressionValue(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(SortingModel)";
    }

    /**
     * Builds the name options and both delegate adapters once, so each fromJson and toJson call
     * reuses them.
     */
    public SortingModelJsonAdapter(Moshi moshi) {
        super();
        if (moshi == null) {
            Intrinsics.checkNotNullParameter(null, "moshi");
            throw null;
        }

        Object created;
        created = JsonReader.Options.of("type", "ascending");
        Intrinsics.checkNotNullExpressionValue(created, "JsonReader.Options.of(\"type\", \"ascending\")");
        this.options = (JsonReader.Options) created;
        created = moshi.adapter(SortingType.class, EmptySet.INSTANCE, "type");
        Intrinsics.checkNotNullExpressionValue(created, "moshi.adapter(SortingTyp\u2026      emptySet(), \"type\")");
        this.sortingTypeAdapter = (JsonAdapter) created;
        // Boolean.TYPE asks Moshi for the primitive boolean adapter, matching the model's non-null
        // boolean field.
        created = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "ascending");
        Intrinsics.checkNotNullExpressionValue(created, "moshi.adapter(Boolean::c\u2026Set(),\n      \"ascending\")");
        this.booleanAdapter = (JsonAdapter) created;
    }

    /**
     * Generic trick: the unchecked cast to T lets a checked Throwable pass through a method that
     * does not declare it, and it never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
