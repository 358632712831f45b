/*
 * Result that wraps a Retrofit response, which may be null, and exposes that response's error
 * body.
 */
package app.model.result;

import retrofit2.Response;

import okhttp3.ResponseBody;

public final class Async<T> extends ApiResult<T> {

    /* PROPERTY DECLARATION */
    public final Response<T> source;


    /* INITIALIZER SECTION */
    public Async(Response<T> source) {
        super(null);
        this.source = source;
    }


    /* PROPERTY REFERENCE SECTION */
    public final Response<T> getSource() {
        return source;
    }

    public final ResponseBody getErrorBody() {
        // A null source gives a null body instead of throwing.
        return source == null ? null : source.errorBody();
    }
}
