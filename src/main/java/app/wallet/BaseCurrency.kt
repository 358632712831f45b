package app.wallet

/**
 * The summed value of the user's wallets, in BTC and in USD.
 */
class BaseCurrency(
  val btcValue: Double = 0.0,
  val usdValue: Double = 0.0
)
