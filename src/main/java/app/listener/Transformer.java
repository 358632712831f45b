/*
 * Declares one String-to-String operation; what happens on null input is up to each implementer.
 */
package app.listener;

public interface Transformer {
    //--------------------------------------------------------------------------------------------//
    //  PUBLIC METHODS
    //--------------------------------------------------------------------------------------------//

    String transform(String value);
}
