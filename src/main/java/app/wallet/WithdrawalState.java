/*
 * Four withdrawal states, one more than DepositState has: CANCELLED.
 */
package app.wallet;

public enum WithdrawalState {
    PENDING,
    COMPLETED,
    INVALID,
    CANCELLED;

    WithdrawalState() {}
}
