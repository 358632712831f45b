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
 * Parses a bid level; "quantity" and "rate" must both be present and non-null.
 */
public final class BittrexBidModelJsonAdapter extends j<BittrexBidModel> {
    public final o.a options;
    public final j<Double> doubleAdapter;

    @Override
    public BittrexBidModel a(o reader) {

        if (reader == null) {
            g.a("reader");
            throw null;
        } else {
            reader.b();
            Double _rate;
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

                        Double _quantity = this.doubleAdapter.a(reader);
                        if (_quantity == null) {
                            l error = b.b("quantity", "quantity", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"qua\u2026      \"quantity\", reader)");
                            throw error;
                        }

                        quantity = _quantity.doubleValue();

                        break;

                    case 1:
                        // Reuses the local variable for "rate"; a null value is reported under
                        // "rate".
                        _quantity = this.doubleAdapter.a(reader);
                        if (_quantity == null) {
                            l error = b.b("rate", "rate", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"rat\u2026ate\",\n            reader)");
                            throw error;
                        }

                        _rate = _quantity.doubleValue();

                        break;
                    default:
                }
            }

            reader.l();
            // A missing "quantity" is reported before a missing "rate".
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
                    return new BittrexBidModel(quantityValue, _rate.doubleValue());
                }
            }
        }
    }

    @Override
    public void a(s_2 writer, BittrexBidModel value) {
        if (writer == null) {
            g.a("writer");
            throw null;
        } else if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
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
        String modelName = "BittrexBidModel";
        g.a(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexBidModel)";
    }

    public BittrexBidModelJsonAdapter(v_2 moshi) {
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
