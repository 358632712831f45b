package com.nexus.trader.data.model.remote

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The body of a new order (POST v3/orders).
 */
@Keep
@JsonClass(generateAdapter = true)
class BittrexNewOrderModel(
  val marketSymbol: String,
  val direction: BittrexOrderDirection,
  val type: BittrexOrderType,
  val quantity: Double,
  val limit: Double,
  val timeInForce: BittrexTimeInForce = BittrexTimeInForce.GOOD_TIL_CANCELLED
)
