/*
 * Withdrawal record: besides the symbol, quantity and time that Transaction requires, implementers
 * supply identifiers, the address with its tag, a transaction cost and a WithdrawalState, but no
 * confirmation count.
 */
package app.wallet;

import java.util.Date;

public abstract class WithdrawalTransaction implements Transaction {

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

    /** Transaction cost. */
    public abstract double getTxCost();

    public abstract WithdrawalState getState();
}
