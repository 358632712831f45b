/*
 * Builds a WalletsAdapter outside any RecyclerView and feeds it one wallet. It then binds the only
 * row by hand and clicks it, expecting a toast that says the wallet is unavailable.
 */
package app.ui.wallet

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.listener.Transformer
import app.wallet.WalletBalance
import com.nexus.trader.Harness.waitFor
import com.nexus.trader.R
import com.nexus.trader.data.model.local.sorting.SortingType
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletsAdapterTest {

  @After
  fun tearDown() = stopKoin()

  @Test
  fun aDisabledWalletWithoutANoticeSaysItIsUnavailable() {
    // The themed context lets the row layout resolve the app theme's attributes when it inflates.
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    val adapter = WalletsAdapter(context, MainScope(), object : WalletsAdapter.WalletsDelegate {}, object : Transformer {
      override fun transform(value: String) = value
    }, false, SortingType.VALUE, false, "")
    val job = adapter.updateWallets(listOf(WalletBalance("DOGE", 0.0, 0.0, "Dogecoin", false, false, null)))
    // waitFor idles the main looper on each round, so the item count is checked only after work
    // posted there has run.
    waitFor("the wallets") { job.isCompleted && adapter.itemCount == 1 }
    val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
    // No RecyclerView lays out the row, so position 0 is bound directly.
    adapter.onBindViewHolder(holder, 0)
    holder.itemView.performClick()
    assertEquals("Wallet is unavailable.", ShadowToast.getTextOfLatestToast())
  }
}
