/*
 * Builds the PreferencesHelper for Koin from the scope's Android Context and SortingAdapterHolder.
 * Most other definitions in this package resolve this PreferencesHelper, so a failure here breaks
 * their resolution too.
 */
package app.resources;

import android.content.Context;

import app.data.json.SortingAdapterHolder;
import app.data.local.prefs.PreferencesHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class StoreDefinition extends Lambda implements Function2 {
    public static final StoreDefinition INSTANCE = new StoreDefinition();

    public StoreDefinition() {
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
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        SortingAdapterHolder adapterHolder = (SortingAdapterHolder) scope.get(Reflection.getOrCreateKotlinClass(SortingAdapterHolder.class), null, null);
        // The Context comes first and the adapter holder second, matching the constructor order.
        return new PreferencesHelper(context, adapterHolder);
    }
}
