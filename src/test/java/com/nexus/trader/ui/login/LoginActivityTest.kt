/*
 * Drives LoginActivity against the local exchange server that setUp starts for each test. One test
 * submits a wrong key pair and then the seeded one. It checks the loading states, the stored
 * preferences and that the repository then authenticates. The other tests check when the continue
 * button is enabled and that the international checkbox persists its value across activities.
 */
package com.nexus.trader.ui.login

import android.preference.PreferenceManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.nexus.trader.Harness
import com.nexus.trader.Harness.KEY
import com.nexus.trader.Harness.SECRET
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import exchange.ExchangeServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import app.exchange.bittrex.repository.ExchangeRepository
import app.model.result.Success
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

  private lateinit var server: ExchangeServer

  @Before
  fun setUp() {
    // Harness points the bittrex.url system property at the server's free port before any activity
    // is built.
    server = Harness.startExchange()
  }

  @After
  fun tearDown() {
    // Koin's context is global, so it is stopped here to keep it from carrying into the next
    // test's application.
    stopKoin()
    server.stop()
  }

  /**
   * setup() takes the activity through create, start and resume, so its views are laid out and
   * listening.
   */
  private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

  private fun LoginActivity.type(key: String, secret: String) {
    findViewById<TextInputEditText>(R.id.etApiKey).setText(key)
    findViewById<TextInputEditText>(R.id.etSecretKey).setText(secret)
  }

  private val LoginActivity.continueButton get() = findViewById<MaterialButton>(R.id.btnLoginContinue)

  private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

  @Test
  fun aUserLogsInWithAKeyPair() {
    // a wrong secret: the exchange's answer shows and the screen stays
    val first = open()
    // Records every value that the view model's loading LiveData emits. observeForever needs no
    // lifecycle owner.
    val loading = mutableListOf<Boolean>()
    first.getViewModel().loading.observeForever { loading.add(it) }
    first.type(KEY, "standin-secret-that-is-wrong")
    first.continueButton.performClick()
    waitFor { Harness.texts(first).any { it.contains("INVALID_SIGNATURE") } }
    // Exactly two emissions arrive: the check started, then it ended.
    assertEquals(listOf(true, false), loading) // the progress bar showed while the check ran
    assertFalse(first.isFinishing)
    assertTrue(first.continueButton.isEnabled)
    assertEquals(View.GONE, first.findViewById<ProgressBar>(R.id.pbLogin).visibility)
    // A rejected pair stores nothing under the key preference.
    assertNull(prefs.getString("KEY_NIGHT_MODE", null))

    // the seeded pair: verified, stored, and the screen closes
    first.type(KEY, SECRET)
    first.continueButton.performClick()
    waitFor { first.isFinishing }
    // After success the key sits under KEY_NIGHT_MODE and the secret under KEY_SCREEN_FILTER.
    assertEquals(KEY, prefs.getString("KEY_NIGHT_MODE", null))
    assertEquals(SECRET, prefs.getString("KEY_SCREEN_FILTER", null))
    val repository = GlobalContext.get().get<ExchangeRepository>(named("bittrex"))
    // The repository from Koin now works with the stored pair, so a balances request succeeds.
    assertTrue(runBlocking { repository.getBalances() } is Success)
  }

  @Test
  fun continueNeedsTwoKeysOfSeventeenCharactersAndNoLoad() {
    val activity = open()
    // Each field is tried at 16 and at 17 characters. The button is enabled only when both reach
    // 17.
    activity.type("a".repeat(17), "b".repeat(16))
    assertFalse(activity.continueButton.isEnabled)
    activity.type("a".repeat(16), "b".repeat(17))
    assertFalse(activity.continueButton.isEnabled)
    activity.type("a".repeat(17), "b".repeat(17))
    assertTrue(activity.continueButton.isEnabled)
    // while a check runs, the button stays disabled
    LoginActivity.updateContinueButton(activity, "a".repeat(17), "b".repeat(17), true, 0)
    assertFalse(activity.continueButton.isEnabled)
  }

  @Test
  fun theInternationalChoiceIsSavedAndBackCloses() {
    val activity = open()
    val option = activity.findViewById<CheckBox>(R.id.cbLoginOption)
    assertEquals(View.VISIBLE, option.visibility)
    assertEquals("I'm using Bittrex International", option.text.toString())
    assertTrue(option.isChecked) // the default
    option.isChecked = false
    // getBoolean defaults to true here, so reading false proves the uncheck was written at once.
    assertFalse(prefs.getBoolean("KEY_BITTREX_USING_INTERNATIONAL", true))
    // A freshly built activity reads the saved value back into its checkbox.
    assertFalse(open().findViewById<CheckBox>(R.id.cbLoginOption).isChecked)
    activity.findViewById<ImageView>(R.id.ivBack).performClick()
    assertTrue(activity.isFinishing)
  }
}
