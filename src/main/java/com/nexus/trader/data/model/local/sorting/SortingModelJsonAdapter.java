package com.nexus.trader.data.model.local.sorting;

import e.f.a.j;
import e.f.a.l;
import e.f.a.o;
import e.f.a.s_2;
import e.f.a.v_2;
import e.f.a.x.b;

import java.lang.reflect.Constructor;

import u.r.i;
import u.u.c.g;

/**
 * Reads and writes SortingModel as a JSON object with "type" and "ascending"; other keys are
 * skipped.
 */
public final class SortingModelJsonAdapter extends j<SortingModel> {
    public volatile Constructor<SortingModel> constructorRef;
    public final o.a options;
    public final j<SortingType> sortingTypeAdapter;
    public final j<Boolean> booleanAdapter;

    @Override
    public SortingModel a(o reader) {
        try {
            if (reader == null) {
                g.a("reader");
                throw null;
            } else {
                reader.b();
                // Bit mask of constructor parameters still missing; all bits set means every
                // parameter should take its default value.
                int mask0 = -1;
                SortingType type = null;
                // Placeholder only; while bit 1 of the mask stays set the constructor ignores it.
                Boolean ascending = false;

                while (reader.n()) {
                    switch (reader.a(this.options)) {
                        case -1:

                            // Unknown key: the name and its value are both skipped so the loop
                            // stays aligned on the next name.
                            reader.u();
                            reader.v();
                            break;

                        case 1:

                            Object value = this.booleanAdapter.a(reader);
                            // A JSON null for "ascending" is rejected instead of falling back to
                            // the default.
                            if (value == null) {
                                l error = b.b("ascending", "ascending", reader);
                                g.a((Object) error, "Util.unexpectedNull(\"asc\u2026     \"ascending\", reader)");
                                throw error;
                            } else {
                                ascending = ((Boolean) value).booleanValue();
                                // Clears bit 1 (0xFFFFFFFD), e.g. -1 becomes -3, marking
                                // "ascending" as supplied.
                                mask0 &= (int) 4294967293L;
                            }
                            break;
                        case 0:

                            value = this.sortingTypeAdapter.a(reader);
                            if (value == null) {
                                l error = b.b("type", "type", reader);
                                g.a((Object) error, "Util.unexpectedNull(\"typ\u2026e\",\n              reader)");
                                throw error;
                            } else {
                                type = (SortingType) value;
                                // Clears bit 0 (0xFFFFFFFE), e.g. -1 becomes -2, or -3 becomes -4
                                // when both keys are present.
                                mask0 &= (int) 4294967294L;
                            }
                    }
                }

                reader.l();
                // The reflective constructor lookup is cached; racing threads may each look it up,
                // but they store equivalent results.
                Constructor<SortingModel> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = SortingModel.class
                            .getDeclaredConstructor(SortingType.class, Boolean.TYPE, Integer.TYPE, b.c);
                    constructorRef = localConstructor;
                    g.a(localConstructor, "SortingModel::class.java\u2026his.constructorRef = it }");
                }

                // The mask tells the constructor which arguments to replace with defaults; the
                // trailing null fills the marker parameter.
                Object result = localConstructor.newInstance(type, ascending, mask0, null);
                g.a(result, "localConstructor.newInst\u2026mask0,\n        null\n    )");
                return (SortingModel) result;
            }
        } catch (Throwable thrown) {
            // Rethrows checked reflection and parse exceptions unchanged, without wrapping them.
            throw rethrow(thrown);
        }
    }

    @Override
    public void a(s_2 writer, SortingModel value) {
        if (writer == null) {
            g.a("writer");
            throw null;
        } else if (value == null) {
            // Only non-null models can be written; the message names the way to allow nulls.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Always writes both fields, so output read back has its mask cleared.
            writer.b();
            writer.b("type");
            this.sortingTypeAdapter.a(writer, value.getType());
            writer.b("ascending");
            this.booleanAdapter.a(writer, value.getAscending());
            writer.m();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(34)).append("GeneratedJsonAdapter(");
        String modelName = "SortingModel";
        g.a(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(SortingModel)";
    }

    public SortingModelJsonAdapter(v_2 moshi) {
        super();
        if (moshi == null) {
            g.a("moshi");
            throw null;
        }

        Object created;
        created = o.a.a("type", "ascending");
        g.a(created, "JsonReader.Options.of(\"type\", \"ascending\")");
        this.options = (o.a) created;
        created = moshi.a(SortingType.class, i.e, "type");
        g.a(created, "moshi.adapter(SortingTyp\u2026      emptySet(), \"type\")");
        this.sortingTypeAdapter = (j) created;
        created = moshi.a(Boolean.TYPE, i.e, "ascending");
        g.a(created, "moshi.adapter(Boolean::c\u2026Set(),\n      \"ascending\")");
        this.booleanAdapter = (j) created;
    }

    /**
     * Generic cast lets a checked Throwable escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
