package com.nexus.trader.ui.main;

import app.main.viewmodel.MainViewModel;

import r.q.k;

import u.u.b.a;
import u.u.c.h;
import u.u.c.n;

/**
 * Lazy factory for MainViewModel, scoped to the given lifecycle owner. The qualifier and
 * parameters are forwarded as given; MainActivity passes null for both.
 */
public final class MainViewModelProvider extends h implements a {
    public final k owner;
    public final x.b.b.k.a qualifier;
    public final a parameters;

    @Override
    public Object invoke() {
        k lifecycleOwner = owner;
        x.b.b.k.a viewModelQualifier = qualifier;
        a viewModelParameters = parameters;
        return u.r.a.a(lifecycleOwner, n.a(MainViewModel.class), viewModelQualifier, viewModelParameters);
    }

    public MainViewModelProvider(k owner, x.b.b.k.a qualifier, a parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
