package app.resources;

import android.content.Context;

import app.chart.format.DateLabelFormatter;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class DatabaseDefinition extends h implements c {
    public static final DatabaseDefinition INSTANCE = new DatabaseDefinition();

    public DatabaseDefinition() {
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
        // The formatter receives the Context from the scope, fetched by class without a qualifier.
        Context context = (Context) scope.a(n.a(Context.class), null, null);
        return new DateLabelFormatter(context);
    }
}
