/*
 * Callback contract for order updates by side, type, rate and quantity, plus resets.
 */
package app.order.confirm;

import app.market2.OrderSide;
import app.market2.OrderType;

public interface OrderBookListener {

    void onOrderUpdate(OrderSide orderSide, OrderType orderType, double rate, double quantity);

    void onReset();
}
