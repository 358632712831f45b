/*
 * Base class for orders: subclasses supply the fields. Two orders are equal only when they are the
 * same class and have the same id, and the hash uses the id alone.
 */
package app.market2

import java.util.Date

abstract class Order {

  abstract val id: String

  abstract val createdAt: Date?

  abstract val closedAt: Date?

  abstract val marketSymbol: String

  abstract val type: OrderType

  abstract val direction: OrderSide

  abstract val rate: Double?

  abstract val quantity: Double?

  abstract val fillQuantity: Double

  abstract val costOrProceeds: Double

  abstract val commission: Double

  abstract val isClosed: Boolean

  /**
   * Mutable state that equality ignores.
   */
  var isCancelling: Boolean = false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (javaClass != other?.javaClass) return false

    other as Order

    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
