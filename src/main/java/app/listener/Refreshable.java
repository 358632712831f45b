/*
 * Declares one callback, refresh, with no arguments and no result, which implementers run when
 * asked.
 */
package app.listener;

public interface Refreshable {
    //--------------------------------------------------------------------------------------------//
    //  PUBLIC METHODS
    //--------------------------------------------------------------------------------------------//

    void refresh();
}
