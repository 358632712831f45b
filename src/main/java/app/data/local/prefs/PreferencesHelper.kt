/*
 * Keeps app settings in the default shared preferences: each screen's sorting is stored as JSON,
 * and other values as plain strings by key. The preferences field is public so other classes can
 * read it directly.
 */
package app.data.local.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import app.data.json.SortingAdapterHolder
import com.nexus.trader.data.model.local.sorting.SortingModel

class PreferencesHelper(
  private val context: Context, private val moshiHelper: SortingAdapterHolder
) {

  val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

  fun saveSorting(screen: String, model: SortingModel) {
    preferences.edit {
      // The screen name is part of the key, so each screen has one stored sorting and saving again
      // overwrites it.
      putString("KEY_SCREEN_SORTING:$screen", moshiHelper.sortingAdapter.toJson(model))
    }
  }

  /**
   * Returns null when the key has never been set or was removed.
   */
  fun getString(key: String): String? = preferences.getString(key, null)

  fun setString(key: String, value: String) {
    preferences.edit { putString(key, value) }
  }

  fun removeKey(key: String) {
    preferences.edit { remove(key) }
  }

  companion object {}
}
