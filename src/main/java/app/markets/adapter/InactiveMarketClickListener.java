/*
 * Shows a short toast when an inactive market is clicked, with the market's notice or, if that is
 * null, a fixed inactive message; each instance is bound to one market.
 */
package app.markets.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.market.scope.Market;
import app.market.scope.MarketSummary;

import kotlin.jvm.internal.Intrinsics;

public final class InactiveMarketClickListener implements View.OnClickListener {

    public final Market market;

    public InactiveMarketClickListener(Market market) {
        this.market = market;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // The market must be a WalletBalance-like summary type, MarketSummary, for this cast to
        // succeed; its notice is the preferred toast text.
        String str = ((MarketSummary) market).notice;
        if (str == null) {
            str = "This market is inactive.";
        }
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
}
