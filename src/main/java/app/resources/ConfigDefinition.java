package app.resources;

import app.data.json.SortingAdapterHolder;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;

import x.b.b.m.a;

public final class ConfigDefinition extends h implements c {
    public static final ConfigDefinition INSTANCE = new ConfigDefinition();

    public ConfigDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        // A null receiver or parameter set ends in an exception; otherwise a new
        // SortingAdapterHolder is returned on each call.
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        return new SortingAdapterHolder();
    }
}
