package com.nexus.trader

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import exchange.ExchangeServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * What the app's tests share: the exchange stand-in on a free localhost port, and waiting for the
 * main looper to show a result (the network runs on OkHttp's threads).
 */
object Harness {
  /**
   * This pair logs in to the seeded account. LoginActivityTest shows that it is accepted.
   */
  const val KEY = "standin-key-1-4f7a2c9e"
  const val SECRET = "standin-secret-1-9b3d6e1f"

  fun startExchange(): ExchangeServer = ExchangeServer().also {
    // Port 0 picks a free port. The returned base URL goes where the app reads "bittrex.url".
    System.setProperty("bittrex.url", it.start(0))
  }

  fun waitFor(what: String = "the screen to show the result", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
      // Results from the network threads reach the screen only when the main looper runs, so it is
      // idled on every round.
      shadowOf(Looper.getMainLooper()).idle()
      if (condition()) return
      // The limit is 15 s. It is checked only after the condition, so a result that arrives late
      // still counts.
      assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
      Thread.sleep(10)
    }
  }

  // Every text shown in the activity's window, Snackbars included
  fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

  private fun texts(view: View): List<String> = when {
    // A hidden view hides its children too, so none of their text is collected.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }
}
