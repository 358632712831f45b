/*
 * Sorts three wallet balances with WalletComparator for each type constant and compares the
 * resulting order of symbols. The type picks the field compared, and adding 4 reverses the order.
 */
package app.ui.wallet

import app.wallet.Wallet
import app.wallet.WalletBalance
import org.junit.Assert.assertEquals
import org.junit.Test

class WalletComparatorTest {

  /**
   * The quantity fills both numeric constructor slots. Value and change are set after construction
   * on usdValue and usdRate, which the value and change sorts follow.
   */
  private fun wallet(symbol: String, name: String?, quantity: Double, value: Double, change: Double) =
    WalletBalance(symbol, quantity, quantity, name, true, false, null).apply {
      usdValue = value
      usdRate = change
    }

  /**
   * XLM has no name, so it sorts by its symbol under TYPE_NAME. Bitcoin, US Dollar and XLM give
   * BTC, USD, XLM ascending.
   */
  private val wallets = listOf(
    wallet("BTC", "Bitcoin", 0.5, 15000.0, 0.03),
    wallet("USD", "US Dollar", 9000.0, 9000.0, 0.0),
    wallet("XLM", null, 100.0, 40.0, -0.05)
  )

  // Type 0 value, 1 quantity, 2 change, 3 name (the shown name, else the symbol); plus 4 descending
  private fun sorted(type: Int) = wallets.sortedWith(WalletComparator(type)).map { (it as WalletBalance).symbol }

  @Test
  fun walletsSortByValueQuantityChangeOrNameInBothDirections() {
    assertEquals(listOf("XLM", "USD", "BTC"), sorted(WalletComparator.TYPE_VALUE))
    assertEquals(listOf("BTC", "USD", "XLM"), sorted(WalletComparator.TYPE_VALUE + 4))
    assertEquals(listOf("BTC", "XLM", "USD"), sorted(WalletComparator.TYPE_QUANTITY))
    // Change ascends from XLM at -0.05 through USD at 0.0 to BTC at 0.03.
    assertEquals(listOf("XLM", "USD", "BTC"), sorted(WalletComparator.TYPE_CHANGE))
    assertEquals(listOf("BTC", "USD", "XLM"), sorted(WalletComparator.TYPE_NAME))
    assertEquals(listOf("XLM", "USD", "BTC"), sorted(WalletComparator.TYPE_NAME + 4))
  }
}
