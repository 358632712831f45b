package com.nexus.trader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import exchange.ExchangeServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Runs the app on this host (README "Run"; not part of the test run, its name is outside surefire's
 * patterns): the exchange stand-in on a free localhost port, the launcher activity through the
 * manifest and the Application, then a PNG of the screen in target/screens/ once the first data is in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RunApp {

  private val server = ExchangeServer()

  @After
  fun tearDown() {
    stopKoin()
    server.stop()
  }

  @Test
  fun run() {
    // This is set before the activity is built, so the app's first requests go to this server.
    System.setProperty("bittrex.url", server.start(0))
    val app = RuntimeEnvironment.getApplication()
    // The launcher comes from the manifest, so no activity class is named here.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    val content = activity.window.decorView
    Harness.waitFor("the first data") {
      // Advancing the clock by 100 ms lets delayed posts run, which plain idle() would not.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      // A list counts only once it has more than one child. A hidden page's list never ends the
      // wait.
      lists(content).any { it.childCount > 1 }
    }
    // One more second lets pending animations and posts finish before drawing.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // At xhdpi (2x), the w360dp-h720dp window gives a bitmap of 720 by 1440 px.
    val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
    content.draw(Canvas(bitmap))
    val file = File("target/screens/${activity.javaClass.simpleName}.png")
    // This creates target/screens/ on the first run.
    file.parentFile.mkdirs()
    // PNG is lossless, so the quality argument of 100 is ignored.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen written to ${file.absolutePath}")
  }

  private fun lists(view: View): List<RecyclerView> = when (view) {
    is RecyclerView -> if (view.isShown) listOf(view) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
    else -> emptyList()
  }
}
