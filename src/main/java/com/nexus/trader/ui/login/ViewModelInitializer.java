package com.nexus.trader.ui.login;

import app.login.LoginViewModel;

import r.q.k;

import u.u.b.a;
import u.u.c.h;
import u.u.c.n;

public final class ViewModelInitializer extends h implements a {
    public final k owner;
    public final x.b.b.k.a qualifier;
    public final a parameters;

    public ViewModelInitializer(k owner, x.b.b.k.a qualifier, a parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    /**
     * The lookup is put off until invoke(), so building this object resolves nothing; qualifier
     * and parameters are passed on unchanged.
     */
    @Override
    public Object invoke() {
        k owner = this.owner;
        x.b.b.k.a qualifier = this.qualifier;
        a parameters = this.parameters;
        return u.r.a.a(owner, n.a(LoginViewModel.class), qualifier, parameters);
    }
}
