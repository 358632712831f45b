package app.util;

import app.model.result.ApiException;
import app.model.result.ApiResult;
import app.model.result.Async;
import app.model.result.Success;

import com.nexus.trader.data.model.remote.BittrexResponse;

import p.a.g;

import u.j;

import y.d;
import y.f;
import y.g0;

/**
 * Callback that resumes a coroutine continuation with the outcome of a call.
 *
 * A present body becomes a [Success], unless it is a [BittrexResponse] that is unsuccessful
 * or has no result. Such a response, and any unsuccessful response or missing body, becomes
 * an [Async].
 *
 * If the network request fails, you will get an [ApiException].
 */
public final class CallbackAdapter implements f {

    /**
     * Each callback path below resumes this continuation once.
     */
    public final g continuation;

    @Override
    public void a(d call, Throwable t) {
        if (call == null) {
            u.u.c.g.a("call");
            throw null;
        }
        if (t == null) {
            u.u.c.g.a("t");
            throw null;
        }
        a0.a.a.c.a(t);
        u.s.c cont = continuation;
        // A transport failure resumes the continuation with an ApiException holding the throwable.
        ApiException error = new ApiException<>(t);
        j.a resultCompanion = j.f;
        cont.a(error);

    }

    @Override
    public void a(d call, g0 response) {
        if (call == null) {
            u.u.c.g.a("call");
            throw null;
        }
        if (response == null) {
            u.u.c.g.a("response");
            throw null;
        }
        final Object body = response.b;
       final u.s.c cont = continuation;

        ApiResult apiResponse;
        // An unsuccessful response, or a successful one with a null body, becomes an Async
        // carrying the raw response.
        if (response.a() && body != null) {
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
        j.a resultCompanion = j.f;
        // resume the waiting coroutine with the result
        cont.a(apiResponse);
    }

    public CallbackAdapter(g continuation) {

        this.continuation = continuation;
    }

}
