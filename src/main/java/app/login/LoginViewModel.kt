/*
 * Drives the login screen. verifyApiKeys checks a key pair through the exchange repository and
 * publishes a loading flag and a one-shot verified event for the screen to observe. The other
 * methods pick text and defaults by the repository's current exchange type, and the international
 * choice is kept in shared preferences.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.local.prefs.PreferencesHelper
import app.exchange.bittrex.repository.ExchangeRepository
import app.exchange.bittrex.repository.ExchangeType
import app.model.result.ApiException
import app.model.result.Async
import app.model.result.Success
import app.ui.base.BaseViewModel
import app.ui.util.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginViewModel(private val preferencesHelper: PreferencesHelper,
                     private val exchangeRepository: ExchangeRepository) : BaseViewModel() {

    private val isLoading = MutableLiveData<Boolean>()
    private val verifiedEvent = SingleLiveEvent<Unit?>()

    val verified: LiveData<Unit?>
        get() = verifiedEvent

    val loading: LiveData<Boolean>
        get() = isLoading

    /**
     * Shows loading, checks the key pair against the exchange, and stores the keys only when the
     * check succeeds.
     */
    fun verifyApiKeys(apiKey: String, secretKey: String): Job = launch {
        // loading stays true for the whole check and is reset after the when, whichever branch
        // ran.
        isLoading.value = true
        // An Async failure shows the error body text from its source when one is present, or else
        // a fixed message; ApiException always shows the connection message.
        when (val result = exchangeRepository.verifyKeyPair(apiKey, secretKey)) {
            is Success -> {
                // Keys are stored only after a successful check, and then the event fires with
                // null because it carries no data.
                exchangeRepository.setApiKeys(apiKey to secretKey)
                verifiedEvent.value = null
            }
            is Async -> postMessage(result.source?.errorBody()?.string() ?: "Exchange is unavailable... Please try again later.")
            is ApiException -> postMessage("Couldn't verify the keys... Please check your internet connection.")
        }

        isLoading.value = false
    }

    fun saveUsingInternational(value: Boolean) {
        preferencesHelper.preferences.edit().run {
            putBoolean("KEY_BITTREX_USING_INTERNATIONAL", value)
            apply()
        }
    }

    /**
     * An unset preference counts as international. Because when here is an expression, it must
     * cover every ExchangeType, as must the two methods below it.
     */
    fun isInternational(): Boolean = when (exchangeRepository.marketState.type) {
        ExchangeType.BITTREX -> preferencesHelper.preferences.getBoolean("KEY_BITTREX_USING_INTERNATIONAL", true)
    }

    fun getLoginOptionText(): String = when (exchangeRepository.marketState.type) {
        ExchangeType.BITTREX -> "I'm using Bittrex International"
    }

    fun isInternationalEnabled(): Boolean = when (exchangeRepository.marketState.type) {
        ExchangeType.BITTREX -> true
    }
}
