package app.util;

import app.model.result.ApiException;
import app.model.result.ApiResult;
import app.model.result.Async;
import app.model.result.Success;

import com.nexus.trader.data.model.remote.BittrexResponse;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Callback that resumes a coroutine continuation with the outcome of a call.
 *
 * A present body becomes a [Success], unless it is a [BittrexResponse] that is unsuccessful
 * or has no result. Such a response, and any unsuccessful response or missing body, becomes
 * an [Async].
 *
 * If the network request fails, you will get an [ApiException].
 */
public final class CallbackAdapter implements Callback {

    /**
     * Each callback path below resumes this continuation once.
     */
    public final CancellableContinuation continuation;

    @Override
    public void onFailure(Call call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "t");
            throw null;
        }
        Timber.e(t);
        // A transport failure resumes the continuation with an ApiException holding the throwable.
        ApiException error = new ApiException<>(t);
        continuation.resumeWith(error);

    }

    @Override
    public void onResponse(Call call, Response response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        final Object body = response.body();

        ApiResult apiResponse;
        // An unsuccessful response, or a successful one with a null body, becomes an Async
        // carrying the raw response.
        if (response.isSuccessful() && body != null) {
            if (body instanceof BittrexResponse) {
                // wrapped response: valid only when successful and carrying a result
                BittrexResponse bittrexRes = (BittrexResponse) body;
                if (!bittrexRes.getSuccess() || bittrexRes.getResult() == null) {
                    apiResponse = new Async<>(response);
                } else {
                    apiResponse = new Success<>(body);
                }
            } else {
                // Any other present body is treated as success, with no further flag or result
                // check.
                apiResponse = new Success<>(body);
            }
        } else {
            apiResponse = new Async<>(response);
        }
        // resume the waiting coroutine with the result
        continuation.resumeWith(apiResponse);
    }

    public CallbackAdapter(CancellableContinuation continuation) {

        this.continuation = continuation;
    }

}
