package app.market.scope

import app.exchange.bittrex.repository.ExchangeType

/**
 * The exchange's settings: its type, the delimiter of its market symbols ("BTC-LTC") and the summed
 * 24 h volume of its markets in USD.
 */
class ExchangeSettings @JvmOverloads constructor(
  val exchange: ExchangeType,
  val baseCurrency: Char = '-',
  var totalValue: Double = 0.0
) {

  /**
   * Returns exchange, the same value as exchangeType(); the two cannot differ.
   */
  val type: ExchangeType
    get() = exchange

  // Suffix of the watchlist's preference key
  fun exchangeType(): ExchangeType = exchange
}
