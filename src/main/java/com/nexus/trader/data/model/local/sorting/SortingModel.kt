package com.nexus.trader.data.model.local.sorting

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A screen's sort choice, stored as JSON by PreferencesHelper.saveSorting.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SortingModel(
  val type: SortingType = SortingType.UNDEFINED,
  val ascending: Boolean = false
) {
  // The name the main screen reads it by
  val isAscending: Boolean get() = ascending
}
