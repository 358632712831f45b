/*
 * Builds the Bittrex exchange repository for Koin. It resolves three dependencies from the calling
 * scope, the RetrofitHelper, the SortingAdapterHolder and the PreferencesHelper, and passes them
 * in that order to ExchangeRepositoryBittrexImpl. Each lookup uses no qualifier, so it picks the
 * default definition of its type.
 */
package app.resources;

import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;
import app.exchange.bittrex.RetrofitHelper;
import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ExchangeRepositoryDefinition extends Lambda implements Function2 {
    public static final ExchangeRepositoryDefinition INSTANCE = new ExchangeRepositoryDefinition();

    public ExchangeRepositoryDefinition() {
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
        // RemoteDefinition in this package builds a RetrofitHelper from a SortingAdapterHolder, so
        // this lookup can itself trigger a holder lookup.
        RetrofitHelper retrofit = (RetrofitHelper) scope.get(Reflection.getOrCreateKotlinClass(RetrofitHelper.class), null, null);
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.get(Reflection.getOrCreateKotlinClass(SortingAdapterHolder.class), null, null);
        PreferencesHelper prefs = (PreferencesHelper) scope.get(Reflection.getOrCreateKotlinClass(PreferencesHelper.class), null, null);
        // The argument order must match the constructor: retrofit helper first, then adapter
        // holder, then preferences.
        return new ExchangeRepositoryBittrexImpl(retrofit, adapterHolder, prefs);
    }
}
