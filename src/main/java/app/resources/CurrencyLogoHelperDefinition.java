/*
 * Builds a CurrencyLogoHelper for Koin. It is called with the resolving Scope and a
 * ParametersHolder, takes the scope's PreferencesHelper and passes it to the new helper. The
 * lambda holds no state, so the single shared INSTANCE can serve every resolution.
 */
package app.resources;

import app.listener.CurrencyLogoHelper;
import app.data.local.prefs.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CurrencyLogoHelperDefinition extends Lambda implements Function2 {
    public static final CurrencyLogoHelperDefinition INSTANCE = new CurrencyLogoHelperDefinition();

    public CurrencyLogoHelperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        // If the scope or the holder is null, checkNotNullParameter throws and names that
        // parameter, so no lookup runs.
        if (scope == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        if (parameters == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // No qualifier is passed, so this resolves the scope's default PreferencesHelper
        // definition.
        PreferencesHelper prefs = (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        return new CurrencyLogoHelper(prefs);
    }
}
