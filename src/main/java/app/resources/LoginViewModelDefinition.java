/*
 * Builds the LoginViewModel for Koin. It combines the scope's default PreferencesHelper with the
 * ExchangeRepository registered under the name "bittrex", and passes both to the view model's
 * constructor.
 */
package app.resources;

import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.repository.ExchangeRepository;
import app.login.LoginViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

public final class LoginViewModelDefinition extends Lambda implements Function2 {
    public static final LoginViewModelDefinition INSTANCE = new LoginViewModelDefinition();

    public LoginViewModelDefinition() {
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
        PreferencesHelper prefs = (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        // The named("bittrex") qualifier selects the repository registered under that name.
        // Without it, Koin would look for an unnamed ExchangeRepository definition instead.
        ExchangeRepository repository = (ExchangeRepository) scope.get(Reflection.getOrCreateKotlinClass(ExchangeRepository.class), QualifierKt.named("bittrex"), null);
        return new LoginViewModel(prefs, repository);
    }
}
