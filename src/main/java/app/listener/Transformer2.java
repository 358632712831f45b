package app.listener;

/**
 * Maps one string to another string.
 */
public interface Transformer2 {
    //--------------------------------------------------------------------------------------------//
    //  PUBLIC METHODS
    //--------------------------------------------------------------------------------------------//

    String transform(String value);
}
