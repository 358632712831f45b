/*
 * Builds a MarketViewModel for Koin. It combines three caller-supplied values (currency, rate and
 * a buy flag) with the SortingAdapterHolder, the "bittrex" ExchangeRepository, the
 * PreferencesHelper and the DateLabelFormatter, all resolved from the calling scope. It is the
 * only definition in this package that reads the ParametersHolder.
 */
package app.resources;

import app.chart.format.DateLabelFormatter;
import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.market.MarketViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class MarketViewModelDefinition extends Lambda implements Function2 {
    public static final MarketViewModelDefinition INSTANCE = new MarketViewModelDefinition();

    public MarketViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        if (scope == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        // If the scope or the holder is null, checkNotNullParameter throws and names that
        // parameter.
        if (parameters == null) {
            Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
            throw null;
        }
        // The parameters are positional: index 0 is the currency String, index 1 a Number and
        // index 2 a Boolean. A caller that passes them in another order or with other types fails
        // at these casts.
        String currency = (String) parameters.get(0);
        // Any Number subtype is accepted and widened. For example, an Integer 3 becomes the double
        // 3.0.
        double rate = ((Number) parameters.get(1)).doubleValue();
        // Unboxing means a null in slot 2 throws a NullPointerException.
        boolean isBuy = ((Boolean) parameters.get(2)).booleanValue();
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.get(Reflection.getOrCreateKotlinClass(SortingAdapterHolder.class), null, null);
        ExchangeRepository repository = (ExchangeRepository) scope.get(Reflection.getOrCreateKotlinClass(ExchangeRepository.class), QualifierKt.named("bittrex"), null);
        PreferencesHelper prefs = (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        // The DateLabelFormatter is resolved inline as the last constructor argument, after the
        // repository and the preferences.
        return new MarketViewModel(currency, rate, isBuy, adapterHolder, repository, prefs, (DateLabelFormatter) scope.get(Reflection.getOrCreateKotlinClass(DateLabelFormatter.class), null, null));
    }
}
