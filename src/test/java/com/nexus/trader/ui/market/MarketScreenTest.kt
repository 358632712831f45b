package com.nexus.trader.ui.market

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.exchange.bittrex.repository.ExchangeRepository
import com.nexus.trader.Harness
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import exchange.ExchangeServer
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the market screen's tests share: the exchange stand-in, and the screen opened as the markets
 * list opens it.
 */
abstract class MarketScreenTest {

  private lateinit var server: ExchangeServer
  /**
   * Each opened screen is kept so that it can be paused, stopped and destroyed after the test.
   */
  private val controllers = mutableListOf<ActivityController<MarketActivity>>()

  @Before
  fun startExchange() {
    server = Harness.startExchange()
  }

  @After
  fun closeScreens() {
    // The screens are closed before Koin and the exchange stop, since they may still use both.
    controllers.forEach { it.pause().stop().destroy() }
    stopKoin()
    server.stop()
  }

  val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

  val repository get() = GlobalContext.get().get<ExchangeRepository>(named("bittrex"))

  // stores the seeded key pair as the login does
  fun logIn() {
    prefs.edit().putString("KEY_NIGHT_MODE", KEY).putString("KEY_SCREEN_FILTER", SECRET).apply()
  }

  /**
   * Throws unless the activity was opened through open.
   */
  fun controller(activity: MarketActivity) = controllers.single { it.get() == activity }

  fun open(symbol: String = "BTC-LTC", notice: String? = null, restricted: Boolean = false, minQuantity: Double = 0.05,
           shown: (MarketActivity) -> Unit = {}): MarketActivity {
    // the extras MainActivity.onMarketClick writes
    val intent = Intent(RuntimeEnvironment.getApplication(), MarketActivity::class.java).putExtras(bundleOf(
      "KEY_MARKET_SYMBOL" to symbol, "KEY_MARKET_NOTICE" to notice, "KEY_MIN_TRADE_QUANTITY" to minQuantity,
      "KEY_IS_RESTRICTED" to restricted, "KEY_MARKET_LOGO" to null))
    // setup runs create, start and resume.
    val controller = Robolectric.buildActivity(MarketActivity::class.java, intent).setup()
    controllers.add(controller)
    // shown sees the screen before the first-load wait runs the clock. The returned screen has
    // finished its first load, after isOrderInProgress turns false.
    shown(controller.get())
    // the first load is done
    return controller.get().also { activity -> waitFor { activity.viewModel.isOrderInProgress.value == false } }
  }

  // Harness.waitFor, letting the clock run a frame at a time so that the lists lay out what they get
  fun waitFor(condition: () -> Boolean) = Harness.waitFor {
    // One 16 ms frame per check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    condition()
  }

  fun MarketActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

  /**
   * getChildAt gives null past childCount, so asking for a row not laid out throws.
   */
  fun RecyclerView.cell(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()
}
