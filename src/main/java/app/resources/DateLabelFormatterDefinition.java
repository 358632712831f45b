/*
 * Builds a DateLabelFormatter for Koin. It resolves the Android Context registered in the calling
 * scope and passes it to the formatter's constructor; the shared INSTANCE carries no state of its
 * own.
 */
package app.resources;

import android.content.Context;

import app.chart.format.DateLabelFormatter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DateLabelFormatterDefinition extends Lambda implements Function2 {
    public static final DateLabelFormatterDefinition INSTANCE = new DateLabelFormatterDefinition();

    public DateLabelFormatterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        // If the scope or the holder is null, checkNotNullParameter throws and names that
        // parameter, before any Context lookup.
        if (scope == null) {
            Intrinsics.checkNotNullParameter(null, "$receiver");
            throw null;
        }
        if (parameters == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // The scope must hold a Context definition for this unqualified get to succeed.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new DateLabelFormatter(context);
    }
}
