package app.model.result;

import y.g0;

/**
 * Result variant that holds a source for the value instead of the value itself.
 */
public final class Async<T> extends ApiResult<T> {

    /* PROPERTY DECLARATION */
    public final g0<T> source;


    /* INITIALIZER SECTION */
    public Async(g0<T> source) {
        // The base class is given null, as in Success.
        super(null);
        this.source = source;
    }


    /* PROPERTY REFERENCE SECTION */
    public final g0<T> getSource() {
        return source;
    }
}
