/*
 * Builds a SortingAdapterHolder for Koin with its no-argument constructor. It needs no other
 * dependency, which is why several other definitions in this package can resolve the holder
 * without a cycle.
 */
package app.resources;

import app.data.json.SortingAdapterHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SortingAdapterHolderDefinition extends Lambda implements Function2 {
    public static final SortingAdapterHolderDefinition INSTANCE = new SortingAdapterHolderDefinition();

    public SortingAdapterHolderDefinition() {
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
        // Each call returns a new holder; whether instances are shared depends on how the
        // definition is registered.
        return new SortingAdapterHolder();
    }
}
