package app.model.error;

/** Base class for error models. */
public abstract class ErrorReport {

    /* METHOD DEFINITION */
    // Error message
    public abstract String getMessage();
}
