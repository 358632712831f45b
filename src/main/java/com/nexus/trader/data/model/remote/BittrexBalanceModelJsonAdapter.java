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
 * Parses a balance; "currencySymbol", "total" and "available" are all required and must be
 * non-null.
 */
public final class BittrexBalanceModelJsonAdapter extends j<BittrexBalanceModel> {
    public final o.a options;
    public final j<String> stringAdapter;
    public final j<Double> doubleAdapter;

    @Override
    public BittrexBalanceModel a(o reader) {
        Double _total;
        Double _available;

        if (reader == null) {
            g.a("reader");
            throw null;
        } else {
            reader.b();
            String symbol = null;
            _total = null;
            _available = null;

            while (reader.n()) {
                switch (reader.a(this.options)) {
                    case -1:

                        reader.u();
                        reader.v();
                        break;

                    // Option index 0 is "currencySymbol", matching the order given to the options
                    // in the constructor.
                    case 0:

                        String symbolValue = this.stringAdapter.a(reader);
                        if (symbolValue == null) {
                            l error = b.b("symbol", "currencySymbol", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"sym\u2026\"currencySymbol\", reader)");
                            throw error;
                        } else {
                            symbol = symbolValue;
                            break;
                        }
                    case 1:

                        Double totalValue = this.doubleAdapter.a(reader);
                        if (totalValue == null) {
                            l error = b.b("total", "total", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"tot\u2026tal\",\n            reader)");
                            throw error;
                        }

                        _total = totalValue.doubleValue();

                        break;
                    // Last case, so it needs no break to end the switch.
                    case 2:
                        Double availableValue = this.doubleAdapter.a(reader);
                        if (availableValue == null) {
                            l error = b.b("available", "available", reader);
                            g.a((Object) error, "Util.unexpectedNull(\"ava\u2026     \"available\", reader)");
                            throw error;
                        }

                        _available = availableValue.doubleValue();
                }
            }

            reader.l();
            // Missing keys are checked in order symbol, total, available; the first missing key
            // gets the error.
            if (symbol == null) {
                // Errors name both the property and its JSON key, e.g. symbol and
                // "currencySymbol".
                l error = b.a("symbol", "currencySymbol", reader);
                g.a((Object) error, "Util.missingProperty(\"sy\u2026\"currencySymbol\", reader)");
                throw error;

            } else if (_total == null) {
                l error = b.a("total", "total", reader);
                g.a((Object) error, "Util.missingProperty(\"total\", \"total\", reader)");
                throw error;

            } else {
                double totalAmount = _total.doubleValue();
                if (_available == null) {
                    l error = b.a("available", "available", reader);
                    g.a((Object) error, "Util.missingProperty(\"av\u2026le\", \"available\", reader)");
                    throw error;
                } else {
                    return new BittrexBalanceModel(symbol, totalAmount, _available.doubleValue());
                }
            }
        }
    }

    @Override
    public void a(s_2 writer, BittrexBalanceModel value) {
        if (writer == null) {
            g.a("writer");
            throw null;
        } else if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.b();
            // Writes the JSON key "currencySymbol", not the field name, so the output can be read
            // back by this adapter.
            writer.b("currencySymbol");
            this.stringAdapter.a(writer, value.getSymbol());
            writer.b("total");
            this.doubleAdapter.a(writer, value.getTotal());
            writer.b("available");
            this.doubleAdapter.a(writer, value.getAvailable());
            writer.m();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(41)).append("GeneratedJsonAdapter(");
        String modelName = "BittrexBalanceModel";
        g.a(builder.append(modelName).append(')').toString(), "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(BittrexBalanceModel)";
    }

    public BittrexBalanceModelJsonAdapter(v_2 moshi) {
        super();
        if (moshi == null) {
            g.a("moshi");
            throw null;
        }

        Object created;
        // The order of the options sets the case indexes 0, 1 and 2 in the reader.
        created = o.a.a("currencySymbol", "total", "available");
        g.a(created, "JsonReader.Options.of(\"c\u2026otal\",\n      \"available\")");
        this.options = (o.a) created;
        created = moshi.a(String.class, i.e, "symbol");
        g.a(created, "moshi.adapter(String::cl\u2026ptySet(),\n      \"symbol\")");
        this.stringAdapter = (j) created;
        created = moshi.a(Double.TYPE, i.e, "total");
        g.a(created, "moshi.adapter(Double::cl\u2026mptySet(),\n      \"total\")");
        // One Double adapter is shared by "total" and "available".
        this.doubleAdapter = (j) created;
    }
}
