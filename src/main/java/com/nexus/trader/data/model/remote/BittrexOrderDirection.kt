/*
 * Converts the app's order side to the exchange's order direction, each constant to the one of the
 * same name.
 */
package com.nexus.trader.data.model.remote

import androidx.annotation.Keep
import app.market2.OrderSide

@Keep
enum class BittrexOrderDirection {
  BUY,
  SELL;

  companion object {
    fun toBittrex(side: OrderSide): BittrexOrderDirection = when (side) {
      OrderSide.BUY -> BUY
      OrderSide.SELL -> SELL
    }
  }
}
