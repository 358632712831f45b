package app.market.scope

import app.exchange.bittrex.repository.ExchangeType

/**
 * Exchange model containing name, delimiter and volume.
 */
data class ExchangeModel(
  val name: ExchangeType,
  val delimeter: Char = '-',
  var volume: Double = 0.0
)
