/*
 * Handles the cancel-orders button. It reads the current open-order list from the market view
 * model. With more than one open order it first shows a confirmation dialog naming the market
 * symbol; otherwise it cancels all orders at once.
 */
package app.market;

import android.content.DialogInterface;
import android.view.View;

import app.market2.Order;

import com.nexus.trader.ui.market.MarketActivity;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

public final class CancelOrdersClickListener implements View.OnClickListener {
    public final MarketActivity activity;

    public CancelOrdersClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        List<Order> list = MarketActivity.getMarketViewModel(this.activity).getOpenOrders().getValue();
        // Ask for confirmation only when more than one order would be cancelled
        if ((list != null ? list.size() : 0) > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("Do you really want to cancel all ");
            sb.append(MarketActivity.getMarketSymbol(this.activity));
            sb.append(" orders?");

            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Runs only when the positive button is pressed. The negative button has no
                    // listener, so choosing it just closes the dialog and nothing is cancelled.
                    MarketActivity.getMarketViewModel(CancelOrdersClickListener.this.activity).cancelAllOrders();
                }
            };
            new AlertDialog.Builder(this.activity).setTitle("Confirm action").setMessage(sb.toString())
                    .setPositiveButton(android.R.string.yes, listener).setNegativeButton(android.R.string.cancel, null).show();
            return;
        }
        this.activity.getViewModel().cancelAllOrders();
    }
}
