package com.nexus.trader.data.model.remote;

import e.f.a.j;
import e.f.a.l;
import e.f.a.o;
import e.f.a.s_2;
import e.f.a.v_2;
import e.f.a.x.b;

import u.r.i;
import u.u.c.g;

/**
 * Parses an ask level; both "quantity" and "rate" must be present and non-null, or parsing fails.
 */
public final class BittrexAskModelJsonAdapter extends j<BittrexAskModel> {
    public final o.a options;
    /**
     * One Double adapter serves both fields because they share the same type.
     */
    public final j<Double> doubleAdapter;

    @Override
    public BittrexAskModel a(o reader) {

        Double _quantity;
        Double _rate;

        if (reader == null) {
            g.a("reader");
            throw null;
        } else {
            reader.b();
            Double quantity = null;
            _rate = null;

            while (reader.n()) {
                switch (reader.a(this.options)) {
                    case -1:

                        // Unknown key: the name and its value are both skipped.
                        reader.u();
                        reader.v();
                        break;

                    case 0:

                        _quantity = this.doubleAdapter.a(reader);
                        if (_quantity == null) {
                            l error = b.b("quantity", "quantity", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                            throw error;
                        } else {
                            quantity = _quantity.doubleValue();

                            break;
                        }
                    // Reached only through the break above or the switch, never by falling
                    // through, because case 0 either throws or breaks.
                    case 1:
                        _quantity = this.doubleAdapter.a(reader);
                        if (_quantity == null) {
                            l error = b.b("rate", "rate", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"rat\u2026ate\",\n            reader)");
                            throw error;
                        }

                        // Holds "rate"; the _quantity variable is reused only as a temporary here.
                        _rate = _quantity.doubleValue();

                        break;
                    default:
                }
            }

            reader.l();
            // Absent keys are reported as missing properties, which is a different error from an
            // explicit null.
            if (quantity == null) {
                l error = b.a("quantity", "quantity", reader);
                g.a((Object) error, "Util.missingProperty(\"qu\u2026ity\", \"quantity\", reader)");
                throw error;
            } else {
                double quantityValue = quantity.doubleValue();
                if (_rate == null) {
                    l error = b.a("rate", "rate", reader);
                    g.a((Object) error, "Util.missingProperty(\"rate\", \"rate\", reader)");
                    throw error;
                } else {
                    return new BittrexAskModel(quantityValue, _rate.doubleValue());
                }
            }
        }
    }

    @Override
    public void a(s_2 writer, BittrexAskModel value) {
        if (writer == null) {
            g.a("writer");
            throw null;
        } else if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Field order is quantity then rate; readers match keys by name, so the order is not
            // required.
            writer.b();
            writer.b("quantity");
            this.doubleAdapter.a(writer, value.getQuantity());
            writer.b("rate");
            this.doubleAdapter.a(writer, value.getRate());
            writer.m();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(37)).append("GeneratedJsonAdapter(");
        String modelName = "BittrexAskModel";
        g.a(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexAskModel)";
    }

    public BittrexAskModelJsonAdapter(v_2 moshi) {
        super();
        if (moshi == null) {
            g.a("moshi");
            throw null;
        }
        Object created;
        created = o.a.a("quantity", "rate");
        g.a(created, "JsonReader.Options.of(\"quantity\", \"rate\")");
        this.options = (o.a) created;
        created = moshi.a(Double.TYPE, i.e, "quantity");
        g.a(created, "moshi.adapter(Double::cl\u2026ySet(),\n      \"quantity\")");
        this.doubleAdapter = (j) created;
    }
}
