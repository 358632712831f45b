/*
 * Common view shared by the deposit and withdrawal records: a symbol, a time and a quantity.
 */
package app.wallet;

import java.util.Date;

public interface Transaction {
    //--------------------------------------------------------------------------------------------//
    //  PUBLIC METHODS
    //--------------------------------------------------------------------------------------------//

    String getSymbol();

    Date getTime();

    double getQuantity();
}
