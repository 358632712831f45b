/*
 * Wraps a Retrofit call as a one-argument Kotlin function that cancels the call when invoked,
 * ignoring the argument and returning Unit.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

// function that cancels the wrapped call when invoked
public final class CallCanceller extends Lambda implements kotlin.jvm.functions.Function1 {
    public final Call call;

    @Override
    public Object invoke(Object argument) {
        this.call.cancel();
        return Unit.INSTANCE;
    }

    public CallCanceller(Call call) {
        // Arity 1 matches Function1.
        super(1);
        this.call = call;
    }
}
