package app.resources;

import app.chart.format.DateLabelFormatter;
import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.market.MarketViewModel;

import u.u.b.c;
import u.u.c.g;
import u.u.c.h;
import u.u.c.n;

import x.b.b.m.a;

public final class OrderDefinition extends h implements c {
    public static final OrderDefinition INSTANCE = new OrderDefinition();

    public OrderDefinition() {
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
        // The parameter set is required here, because its entries are read below.
        if (parameters == null) {
            g.a("<name for destructuring parameter 0>");
            throw null;
        }
        // Entries are positional: 0 is a String currency, 1 is any Number widened to double, 2 is
        // a Boolean. A wrong type throws ClassCastException, and null at 1 or 2 fails on unboxing.
        String currency = (String) parameters.a(0);
        double rate = ((Number) parameters.a(1)).doubleValue();
        boolean isBuy = ((Boolean) parameters.a(2)).booleanValue();
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.a(n.a(SortingAdapterHolder.class), null, null);
        // Only the repository lookup carries a qualifier.
        ExchangeRepository repository = (ExchangeRepository) scope.a(n.a(ExchangeRepository.class), u.r.a.a("bittrex"), null);
        PreferencesHelper prefs = (PreferencesHelper) scope.a(n.a(PreferencesHelper.class), null, null);
        return new MarketViewModel(currency, rate, isBuy, adapterHolder, repository, prefs, (DateLabelFormatter) scope.a(n.a(DateLabelFormatter.class), null, null));
    }
}
