/*
 * Two transaction kinds, deposit and withdrawal; the constructor does nothing.
 */
package app.wallet;

public enum TransactionType {
    DEPOSIT,
    WITHDRAWAL;

    TransactionType() {}
}
