/*
 * Three deposit states; the constructor takes nothing and does nothing.
 */
package app.wallet;

public enum DepositState {
    PENDING,
    COMPLETED,
    INVALID;

    DepositState() {}
}
