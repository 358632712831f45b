package app.resources;

import app.data.json.SortingAdapterHolder;
import app.listener.CurrencyLogoHelper;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.main.viewmodel.MainViewModel;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class ExchangeDefinition extends h implements c {
    public static final ExchangeDefinition INSTANCE = new ExchangeDefinition();

    public ExchangeDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        // A null receiver or parameter set ends in an exception before any dependency is
        // requested.
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.a(n.a(SortingAdapterHolder.class), null, null);
        PreferencesHelper prefs = (PreferencesHelper) scope.a(n.a(PreferencesHelper.class), null, null);
        // Only the repository is requested with a named qualifier. The other three are
        // unqualified, so they must be bound without a name.
        ExchangeRepository repository = (ExchangeRepository) scope.a(n.a(ExchangeRepository.class), u.r.a.a("bittrex"), null);
        CurrencyLogoHelper currencyLogoHelper = (CurrencyLogoHelper) scope.a(n.a(CurrencyLogoHelper.class), null, null);
        // The argument order must match the MainViewModel constructor.
        return new MainViewModel(adapterHolder, prefs, repository, currencyLogoHelper);
    }
}
