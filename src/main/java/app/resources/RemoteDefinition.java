/*
 * Builds the RetrofitHelper for Koin by resolving the scope's SortingAdapterHolder and passing it
 * to the helper's constructor. ExchangeRepositoryDefinition then resolves this helper when it
 * builds the Bittrex repository.
 */
package app.resources;

import app.data.json.SortingAdapterHolder;
import app.exchange.bittrex.RetrofitHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RemoteDefinition extends Lambda implements Function2 {
    public static final RemoteDefinition INSTANCE = new RemoteDefinition();

    public RemoteDefinition() {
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
        // An unqualified lookup, so the default SortingAdapterHolder definition is used.
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.get(Reflection.getOrCreateKotlinClass(SortingAdapterHolder.class), null, null);
        return new RetrofitHelper(adapterHolder);
    }
}
