/*
 * Caches currency logo URLs under "L:" plus the currency, loading the stored entries once at
 * construction. saveLogos replaces the whole map from market summaries and writes each entry to
 * preferences. Listeners are refreshed only if the cache was empty before the save.
 */
package app.listener

import androidx.core.content.edit
import app.data.local.prefs.PreferencesHelper
import app.market.scope.Market
import app.market.scope.MarketSummary
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class CurrencyLogoHelper(private val helper: PreferencesHelper) {

  // Logo entries stored in preferences, keyed by "L:" + currency
  var logos: Map<String, String>

  init {
    @Suppress("UNCHECKED_CAST")
    this.logos = helper.preferences.all.filterKeys { it.startsWith("L:") } as Map<String, String>
  }

  suspend fun saveLogos(
    marketSummaries: List<Market>,
    delimiter: Char
  ) {
    withContext(Dispatchers.Default) {
      // This is read before the map is replaced, so only a first fill, and not a later update,
      // triggers the refresh.
      val flag = logos.isEmpty()

      // Keeps one entry per quoted currency, taken from the first market with that currency. Every
      // market must be a MarketSummary, or the cast throws.
      logos = marketSummaries.distinctBy { AppUtils.getQuotedCurrency((it as MarketSummary).symbol, delimiter) }
        .map {
          it as MarketSummary
          val currency = AppUtils.getQuotedCurrency(it.symbol, delimiter)
          helper.preferences.edit { putString("L:$currency", it.logoUrl) }
          "L:$currency" to it.logoUrl
        }
        .toMap()

      if (flag) {
        coroutineScope {
          listeners
            .forEach(Refreshable::refresh)
        }
      }
    }
  }

  val listeners: MutableList<Refreshable> = ArrayList()
}
