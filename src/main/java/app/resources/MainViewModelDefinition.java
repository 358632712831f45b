/*
 * Builds the MainViewModel for Koin from four dependencies resolved in the calling scope: the
 * SortingAdapterHolder, the PreferencesHelper, the ExchangeRepository named "bittrex" and the
 * CurrencyLogoHelper. CurrencyLogoHelperDefinition builds that last helper from PreferencesHelper.
 * No runtime parameters are read.
 */
package app.resources;

import app.data.json.SortingAdapterHolder;
import app.listener.CurrencyLogoHelper;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.main.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class MainViewModelDefinition extends Lambda implements Function2 {
    public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

    public MainViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        // If the scope or the holder is null, checkNotNullParameter throws and names that
        // parameter.
        if (scope == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        if (parameters == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.get(Reflection.getOrCreateKotlinClass(SortingAdapterHolder.class), null, null);
        PreferencesHelper prefs = (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        // Only the repository lookup is qualified. It must use the same "bittrex" name the
        // repository was registered with, or resolution fails to find it.
        ExchangeRepository repository = (ExchangeRepository) scope.get(Reflection.getOrCreateKotlinClass(ExchangeRepository.class), QualifierKt.named("bittrex"), null);
        CurrencyLogoHelper currencyLogoHelper = (CurrencyLogoHelper) scope.get(Reflection.getOrCreateKotlinClass(CurrencyLogoHelper.class), null, null);
        // The constructor order is holder, preferences, repository, logo helper; keep this call in
        // step with the constructor if either changes.
        return new MainViewModel(adapterHolder, prefs, repository, currencyLogoHelper);
    }
}
