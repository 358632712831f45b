/*
 * Refreshes the market's candle data in a loop until its coroutine is cancelled. It first waits
 * interval ms when interval is positive, then fetches every 60 seconds.
 */
package app.market

import androidx.lifecycle.MutableLiveData
import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl
import app.model.result.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class UpdateCandlesCoroutine(private val viewModel: MarketViewModel, private val interval: Long, private val updateImmediately: Boolean)  {

    suspend fun run() {
        if (interval > 0) delay(interval)

        // Only the first fetch toggles orderInProgress, and only when updateImmediately is set;
        // for example, with interval 5000 and false, it waits 5 s and then updates silently every
        // minute.
        var shouldSetInProgress = updateImmediately

        while (coroutineContext.isActive) {
            if (shouldSetInProgress) viewModel.orderInProgress.value = true

            val result = (viewModel.exchangeRepository as ExchangeRepositoryBittrexImpl).getCandles(viewModel.marketSymbol, viewModel.getCandleInterval())
            if (result is Success) {
                (viewModel.candlesData as MutableLiveData).value = result.data
            } else {
                viewModel.postMessage("Could not update candles...")
            }

            if (shouldSetInProgress) {
                viewModel.orderInProgress.value = false
                shouldSetInProgress = false
            }

            delay(60000)
        }
    }

}
