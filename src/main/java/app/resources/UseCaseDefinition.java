package app.resources;

import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.RetrofitHelper;
import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class UseCaseDefinition extends h implements c {
    public static final UseCaseDefinition INSTANCE = new UseCaseDefinition();

    public UseCaseDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        // A null receiver or parameter set ends in an exception before any of the three
        // dependencies is requested.
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        RetrofitHelper retrofit = (RetrofitHelper) scope.a(n.a(RetrofitHelper.class), null, null);
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.a(n.a(SortingAdapterHolder.class), null, null);
        PreferencesHelper prefs = (PreferencesHelper) scope.a(n.a(PreferencesHelper.class), null, null);
        // The arguments follow the constructor order: RetrofitHelper, SortingAdapterHolder,
        // PreferencesHelper, each fetched unqualified.
        return new ExchangeRepositoryBittrexImpl(retrofit, adapterHolder, prefs);
    }
}
