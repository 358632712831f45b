package app.resources;

import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.login.LoginViewModel;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class ViewModelDefinition extends h implements c {
    public static final ViewModelDefinition INSTANCE = new ViewModelDefinition();

    public ViewModelDefinition() {
        super(2);
    }

    @Override
    public Object a(Object receiver, Object args) {
        a scope = (a) receiver;
        x.b.b.j.a parameters = (x.b.b.j.a) args;
        if (scope == null) {
            g.a("$receiver");
            throw null;
        }
        // A null receiver or parameter set ends in an exception before any dependency is
        // requested.
        if (parameters == null) {
            g.a("it");
            throw null;
        }
        PreferencesHelper prefs = (PreferencesHelper) scope.a(n.a(PreferencesHelper.class), null, null);
        // The repository must be the qualified binding; PreferencesHelper is fetched without a
        // qualifier.
        ExchangeRepository repository = (ExchangeRepository) scope.a(n.a(ExchangeRepository.class), u.r.a.a("bittrex"), null);
        return new LoginViewModel(prefs, repository);
    }
}
