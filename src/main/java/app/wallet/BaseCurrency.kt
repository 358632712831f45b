package app.wallet

import app.ui.util.NumberFormatter

/**
 * The summed value of the user's wallets, in BTC and in USD.
 */
class BaseCurrency(
  val btcValue: Double = 0.0,
  val usdValue: Double = 0.0
) {

  // What the wallets' USD values add up to
  val totalValue: Double get() = usdValue

  // The wallets page's net worth line, such as "$21.3k (Ƀ0.71000000)"
  val netWorth: String get() = "${NumberFormatter.formatCurrency(usdValue, "USD")} (${NumberFormatter.formatPrice(btcValue, "BTC")})"
}
