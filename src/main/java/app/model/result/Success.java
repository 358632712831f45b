package app.model.result;

/**
 * Result variant that carries a value that is already available.
 */
public final class Success<T> extends ApiResult<T> {

    /* PROPERTY DECLARATION */
    public final T value;


    /* INITIALIZER SECTION */
    public Success(T value) {
        // The base class is given null here, and the value lives only in this class.
        super(null);
        this.value = value;
    }


    /* PROPERTY REFERENCE SECTION */
    public final T getValue() {
        return value;
    }
}
