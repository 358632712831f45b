/*
 * Deposit record: besides the symbol, quantity and time that Transaction requires, implementers
 * supply identifiers, the address with its tag, a confirmation count and a DepositState.
 */
package app.wallet;

import java.util.Date;

public abstract class DepositTransaction implements Transaction {

    /* METHOD DEFINITION */
    public abstract String getId();

    @Override
    public abstract String getSymbol();

    @Override
    public abstract double getQuantity();

    public abstract String getAddress();

    public abstract String getAddressTag();

    /** Transaction id. */
    public abstract String getTxId();

    @Override
    public abstract Date getTime();

    public abstract int getConfirmations();

    public abstract DepositState getState();
}
