package app.market;

import android.content.DialogInterface;
import android.view.View;

import app.market2.Order;

import com.nexus.trader.ui.market.MarketActivity;

import java.util.List;

import r.b.k.h;

/**
 * Cancels every open order in the current market, asking for confirmation first when there are
 * several.
 */
public final class CancelOrdersClickListener implements View.OnClickListener {
    public final MarketActivity activity;

    public CancelOrdersClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null list counts as zero orders, so with no list or a single order the cancel runs at
        // once, without a dialog.
        List<Order> list = (List) MarketActivity.getMarketViewModel(this.activity).getOpenOrders().a();
        // Ask for confirmation only when more than one order would be cancelled
        if ((list != null ? list.size() : 0) > 1) {
            h.a aVar = new h.a(this.activity);
            aVar.a.f = "Confirm action";

            StringBuilder sb = new StringBuilder();
            sb.append("Do you really want to cancel all ");
            // The message names the market symbol: symbol S gives "Do you really want to cancel
            // all S orders?".
            sb.append(MarketActivity.getMarketSymbol(this.activity));
            sb.append("" + "" +
                    " orders?");
            aVar.a.h = sb.toString();

            // On this path cancelAllOrders is called only from this callback, after the user
            // answers the dialog.
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    MarketActivity.getMarketViewModel(CancelOrdersClickListener.this.activity).cancelAllOrders();
                }
            };
            aVar.a.i = aVar.a.a.getText(android.R.string.yes);
            aVar.a.k = listener;
            aVar.a.l = aVar.a.a.getText(android.R.string.cancel);
            aVar.a.n = null;
            aVar.a().show();
            return;
        }
        this.activity.getViewModel().cancelAllOrders();
    }
}
