package app.resources;

import app.listener.CurrencyLogoHelper;
import app.data.local.prefs.PreferencesHelper;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class ServiceDefinition extends h implements c {
    public static final ServiceDefinition INSTANCE = new ServiceDefinition();

    public ServiceDefinition() {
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
        // CurrencyLogoHelper depends only on PreferencesHelper, fetched by class without a
        // qualifier.
        PreferencesHelper prefs = (PreferencesHelper) scope.a(n.a(PreferencesHelper.class), null, null);
        return new CurrencyLogoHelper(prefs);
    }
}
