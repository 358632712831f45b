package com.nexus.trader.ui.main

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the main screen's tests share: the app started as the launcher starts it, a login as the
 * login screen stores it, and the lists as shown.
 */
object Screens {

  /**
   * Starts whatever activity the launcher intent names and casts it to MainActivity, so the cast
   * fails if the launcher entry is another screen. Returns only once the markets list shows at
   * least two rows.
   */
  fun launch(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as MainActivity
    waitFor("the markets") { activity.list(R.id.rvMarkets).size >= 2 }
    return activity
  }

  /**
   * Uses commit rather than apply, so the pair is written before an activity launched next reads
   * it.
   */
  fun logIn(key: String = KEY, secret: String = SECRET) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
      .putString("KEY_NIGHT_MODE", key).putString("KEY_SCREEN_FILTER", secret).commit()
  }

  // Lets layout, animations and posted work run
  fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

  /**
   * Settles after selecting, so the chosen page has laid out before anything reads it.
   */
  fun MainActivity.show(page: Int) {
    findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = page
    settle()
  }

  /**
   * Settles first so the RecyclerView has laid out what it got. Only attached children count, so
   * rows off the screen are never seen.
   */
  fun MainActivity.rowViews(list: Int): List<View> {
    settle()
    val view = findViewById<RecyclerView>(list)
    return (0 until view.childCount).map { view.getChildAt(it) }
  }

  // A list's rows as shown, each by the text of the first of the given views it has
  fun MainActivity.list(list: Int, vararg texts: Int = intArrayOf(R.id.tvHeader, R.id.tvMarketName)): List<String> =
    rowViews(list).mapNotNull { row -> texts.asSequence().mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.firstOrNull() }

  /**
   * Throws NoSuchElementException when no shown row has that text under that id.
   */
  fun MainActivity.row(list: Int, text: String, id: Int): View = rowViews(list).first { it.findViewById<TextView>(id)?.text == text }

  fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

  // Waits for the screen to show the expected value (some lists are built off the main thread)
  fun <T> assertShows(expected: T, actual: () -> T) {
    // A timeout from waitFor is swallowed so that assertEquals reports the expected and actual
    // values instead.
    runCatching { waitFor { actual() == expected } }
    assertEquals(expected, actual())
  }
}
