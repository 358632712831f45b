package app.resources;

import android.content.Context;

import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class StoreDefinition extends h implements c {
    public static final StoreDefinition INSTANCE = new StoreDefinition();

    public StoreDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        // Both checks run before any dependency is requested, so a null receiver or parameter set
        // builds nothing.
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        // Context and SortingAdapterHolder are fetched by class from the scope, unqualified and
        // without parameters.
        Context context = (Context) scope.a(n.a(Context.class), null, null);
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.a(n.a(SortingAdapterHolder.class), null, null);
        return new PreferencesHelper(context, adapterHolder);
    }
}
