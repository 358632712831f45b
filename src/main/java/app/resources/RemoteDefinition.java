package app.resources;

import app.data.json.SortingAdapterHolder;
import app.exchange.bittrex.RetrofitHelper;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class RemoteDefinition extends h implements c {
    public static final RemoteDefinition INSTANCE = new RemoteDefinition();

    public RemoteDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        // A null receiver or parameter set ends in an exception before anything is requested.
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        // RetrofitHelper is built from the unqualified SortingAdapterHolder alone.
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.a(n.a(SortingAdapterHolder.class), null, null);
        return new RetrofitHelper(adapterHolder);
    }
}
