package app.market.scope

abstract class Market {

  var active: Boolean = false

  var position: Int = 0

  // The names the markets list uses: whether the market is in the watchlist, and its rank in
  // the chosen sorting
  var isInWatchlist: Boolean
    get() = active
    set(value) { active = value }

  var rank: Int
    get() = position
    set(value) { position = value }

  /**
   * Every Market must be a MarketSummary. Equality and hash use only symbol.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as Market

    if ((this as MarketSummary).symbol != (other as MarketSummary).symbol) return false
    return true
  }

  override fun hashCode() = (this as MarketSummary).symbol.hashCode()
}
