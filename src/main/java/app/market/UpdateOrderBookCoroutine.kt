/*
 * Polls the order book for the market symbol every 10 seconds until its coroutine is cancelled,
 * passing each success to processOrderBook and posting a message on failure.
 */
package app.market

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl
import app.model.result.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class UpdateOrderBookCoroutine(private val viewModel: MarketViewModel, private val interval: Long, private val updateImmediately: Boolean)  {

    suspend fun run() {
        if (interval > 0) delay(interval)

        // The progress flag is raised and cleared around the first fetch only, and only when
        // updateImmediately is set; later polls run without it.
        var shouldSetInProgress = updateImmediately

        while (coroutineContext.isActive) {
            if (shouldSetInProgress) viewModel.orderInProgress.value = true

            val result = (viewModel.exchangeRepository as ExchangeRepositoryBittrexImpl).getOrderBook(viewModel.marketSymbol)
            if (result is Success) {
                viewModel.processOrderBook(result.data)
            } else {
                viewModel.postMessage("Could not update order book...")
            }

            if (shouldSetInProgress) {
                viewModel.orderInProgress.value = false
                shouldSetInProgress = false
            }

            delay(10000)
        }
    }

}
