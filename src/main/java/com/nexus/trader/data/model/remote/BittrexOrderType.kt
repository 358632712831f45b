/*
 * Converts the app's order type to the exchange order type that a new order's body carries, each
 * of the four constants to its same-named one.
 */
package com.nexus.trader.data.model.remote

import androidx.annotation.Keep
import app.market2.OrderType

@Keep
enum class BittrexOrderType {
  LIMIT,
  MARKET,
  CEILING_LIMIT,
  CEILING_MARKET;

  companion object {
    fun toBittrex(type: OrderType): BittrexOrderType = when (type) {
      OrderType.LIMIT -> LIMIT
      OrderType.MARKET -> MARKET
      OrderType.CEILING_LIMIT -> CEILING_LIMIT
      OrderType.CEILING_MARKET -> CEILING_MARKET
    }
  }
}
