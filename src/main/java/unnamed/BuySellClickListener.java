/*
 * Handles a click on the market screen in one of three ways chosen by kind: a limit buy order or a
 * limit sell order through MarketActivity.placeOrder, or starting LoginActivity.
 */
package unnamed;

import android.view.View;

import kotlin.Pair;
import app.market2.OrderSide;
import app.market2.OrderType;
import app.navigation.ActivityStarter;

import com.nexus.trader.ui.login.LoginActivity;
import com.nexus.trader.ui.market.MarketActivity;

public final class BuySellClickListener implements View.OnClickListener {
    // 0 selects buy, 1 selects sell, 2 opens the login screen
    public final int kind;
    /**
     * Cast to MarketActivity whatever the kind.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Any kind outside 0 to 2 throws a NullPointerException on click; the clicked
                    // view itself is never read.
                    throw null;
                }
                ActivityStarter.startActivity((MarketActivity) target, LoginActivity.class, new Pair[0]);
                return;
            }
            MarketActivity.placeOrder((MarketActivity) target, OrderSide.SELL, OrderType.LIMIT);
            return;
        }
        MarketActivity.placeOrder((MarketActivity) target, OrderSide.BUY, OrderType.LIMIT);
    }

    public BuySellClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
