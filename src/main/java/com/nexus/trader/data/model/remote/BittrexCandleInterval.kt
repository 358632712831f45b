/*
 * Translates each chart interval to the exchange candle interval of the same name.
 */
package com.nexus.trader.data.model.remote

import androidx.annotation.Keep
import app.market2.ChartInterval

/**
 * The candleInterval query value; Retrofit sends the constant's name.
 */
@Keep
enum class BittrexCandleInterval {
  MINUTE_1,
  MINUTE_5,
  HOUR_1,
  DAY_1;

  companion object {
    /**
     * The when has no else branch, so a new ChartInterval won't compile until it is mapped here.
     */
    fun toBittrex(interval: ChartInterval): BittrexCandleInterval = when (interval) {
      ChartInterval.MINUTE_1 -> MINUTE_1
      ChartInterval.MINUTE_5 -> MINUTE_5
      ChartInterval.HOUR_1 -> HOUR_1
      ChartInterval.DAY_1 -> DAY_1
    }
  }
}
