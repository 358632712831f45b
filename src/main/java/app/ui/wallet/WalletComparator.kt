/*
 * Orders wallets for the wallet list by one of four keys, picked together with a direction from
 * one integer given at construction. On every call compare splits that integer with two masks. It
 * then compares the first wallet's key with the second's, or the second's with the first's for
 * descending order. Value and change are read from Wallet itself, while quantity and name need
 * both wallets to be WalletBalance instances, or the cast throws.
 */
package app.ui.wallet

import app.wallet.Wallet
import app.wallet.WalletBalance

class WalletComparator(private val comparatorType: Int) : Comparator<Wallet> {

    companion object {
        // The low bits pick the compared field, DESC_TYPE_MASK reverses the order.
        private const val NAME_TYPE_MASK = 0x03
        private const val DIRECTION_TYPE_MASK = 0x04
        private const val ASC_TYPE_MASK = 0x00
        private const val DESC_TYPE_MASK = 0x04

        const val TYPE_VALUE = 0x00
        const val TYPE_QUANTITY = 0x01
        const val TYPE_CHANGE = 0x02
        const val TYPE_NAME = 0x03
    }

    /**
     * Example: a type of 0x05 gives field 0x05 and 0x03 = 1 (quantity) and direction 0x05 and 0x04
     * = 4, so wallets with more available come first; bits above 0x07 are ignored.
     */
    override fun compare(wallet0: Wallet, wallet1: Wallet): Int {
        val typeName = comparatorType and NAME_TYPE_MASK
        val typeDirection = comparatorType and DIRECTION_TYPE_MASK

        return when (typeDirection) {
            ASC_TYPE_MASK -> {
                when (typeName) {
                    TYPE_VALUE -> wallet0.value.compareTo(wallet1.value)
                    TYPE_QUANTITY -> (wallet0 as WalletBalance).available.compareTo((wallet1 as WalletBalance).available)
                    TYPE_CHANGE -> wallet0.change.compareTo(wallet1.change)
                    // The name key is the currency name when present, else the symbol, matching what the
                    // list shows; string comparison is case-sensitive.
                    TYPE_NAME -> (wallet0 as WalletBalance).let { it.currencyName ?: it.symbol }.compareTo((wallet1 as WalletBalance).let { it.currencyName ?: it.symbol })
                    else -> throw IllegalStateException()
                }
            }
            DESC_TYPE_MASK -> {
                when (typeName) {
                    // Descending order swaps the operands instead of negating the result.
                    TYPE_VALUE -> wallet1.value.compareTo(wallet0.value)
                    TYPE_QUANTITY -> (wallet1 as WalletBalance).available.compareTo((wallet0 as WalletBalance).available)
                    TYPE_CHANGE -> wallet1.change.compareTo(wallet0.change)
                    TYPE_NAME -> (wallet1 as WalletBalance).let { it.currencyName ?: it.symbol }.compareTo((wallet0 as WalletBalance).let { it.currencyName ?: it.symbol })
                    else -> throw IllegalStateException()
                }
            }
            else -> throw IllegalStateException()
        }
    }
}
