/*
 * Wallet screen pages, each pairing a title with a layout resource id; CHART is titled
 * "Distribution" and uses the distribution layout.
 */
package app.wallet;

import com.nexus.trader.R;

public enum WalletDataPage {
    CHART("Distribution", R.layout.view_wallets_distribution),
    DEPOSITS("Deposits", R.layout.view_wallet_deposits),
    WITHDRAWALS("Withdrawals", R.layout.view_wallet_withdrawals);

    public final String title;
    public final int layoutId;

    WalletDataPage(final String title, final int layoutId) {
        this.title = title;
        this.layoutId = layoutId;
    }
}
