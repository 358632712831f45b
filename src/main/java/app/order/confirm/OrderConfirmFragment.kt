/*
 * Shows a bottom sheet that summarises a pending order and lets the user confirm or cancel it.
 * newInstance packs the order values into the fragment arguments. onAttach takes the host activity
 * as the OrderBookListener. onViewCreated reads those arguments back, formats them into the
 * layout's text views and wires the buttons so that each one reports to that listener and then
 * dismisses the sheet. A checkbox stores a "do not show again" flag in shared preferences.
 */
package app.order.confirm

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.nexus.trader.R
import app.resources.ResourceIds
import app.market2.OrderSide
import app.market2.OrderType
import app.data.local.prefs.PreferencesHelper
import app.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import org.koin.android.ext.android.get

class OrderConfirmFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Every key written here must match a key read in onViewCreated. direction and orderType
         * must be exact constant names of OrderSide and OrderType, because onViewCreated parses
         * them with valueOf, which throws IllegalArgumentException for any other text.
         */
        fun newInstance(
            exchangeName: String,
            delimeter: Char,
            market: String,
            direction: String,
            orderType: String,
            rate: Double,
            quantity: Double,
            total: Double,
            feeCost: Double,
            costOrProceeds: Double
        ): OrderConfirmFragment {
            return OrderConfirmFragment().apply {
                arguments = bundleOf(
                    "KEY_EXCHANGE_NAME" to exchangeName,
                    "KEY_DELIMETER" to delimeter,
                    "KEY_MARKET" to market,
                    "KEY_DIRECTION" to direction,
                    "KEY_ORDER_TYPE" to orderType,
                    "KEY_RATE" to rate,
                    "KEY_QUANTITY" to quantity,
                    "KEY_TOTAL" to total,
                    "KEY_FEE" to feeCost,
                    "KEY_COST_OR_PROCEEDS" to costOrProceeds
                )
            }
        }
    }

    /**
     * Resolved from Koin when the fragment is constructed, so a PreferencesHelper must already be
     * registered by then.
     */
    private val preferenceManager: PreferencesHelper = get()

    lateinit var callback: OrderBookListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement OrderBookListener, otherwise attaching throws
        // ClassCastException. The button listeners set up in onViewCreated rely on this field
        // already being assigned.
        callback = context as OrderBookListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_confirm_order, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing string argument fails fast with IllegalStateException. getChar and getDouble
        // below do not fail when a key is absent; they return the zero char and 0.0, which would
        // then be shown.
        val exchangeName = requireArguments().getString("KEY_EXCHANGE_NAME") ?: throw IllegalStateException()

        val delimeter = requireArguments().getChar("KEY_DELIMETER")

        val market = requireArguments().getString("KEY_MARKET") ?: throw IllegalStateException()
        val quoteCurrency = AppUtils.quoteCurrency(market, delimeter)
        val baseCurrency = AppUtils.baseCurrency(market, delimeter)

        val direction =
            requireArguments().getString("KEY_DIRECTION")?.let { OrderSide.valueOf(it) } ?: throw IllegalStateException()
        val orderType =
            requireArguments().getString("KEY_ORDER_TYPE")?.let { OrderType.valueOf(it) } ?: throw IllegalStateException()
        val rate = requireArguments().getDouble("KEY_RATE")
        val quantity = requireArguments().getDouble("KEY_QUANTITY")
        val total = requireArguments().getDouble("KEY_TOTAL")
        val feeCost = requireArguments().getDouble("KEY_FEE")
        val costOrProceeds = requireArguments().getDouble("KEY_COST_OR_PROCEEDS")

        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmMarket).text = market
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmType).apply {
            text = "$orderType $direction"
            setTextColor(context.resources.getColor(if (direction == OrderSide.BUY) R.color.green_600 else R.color.red_600))
        }
        // Formatting with Locale.US and %.8f always gives a dot as the decimal separator and eight
        // decimal places. For example, a rate of 0.5 shows as "0.50000000" followed by the quote
        // currency.
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmRate).text = "${String.format(Locale.US, "%.8f", rate)} $quoteCurrency"
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmQuantity).text = "${String.format(Locale.US, "%.8f", quantity)} $baseCurrency"
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmTotal).text = "${String.format(Locale.US, "%.8f", total)} $quoteCurrency"
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmFeeLabel).text = "$exchangeName fee:"

        // BUY gets a "+" sign on the fee; any other side, including SELL, gets "-".
        val prefix = when(direction) {
            OrderSide.BUY -> "+"
            else -> "-"
        }
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmFee).text = "$prefix${String.format(Locale.US, "%.8f", feeCost)} $quoteCurrency"

        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmCostOrProceedsLabel).text = when (direction) {
            OrderSide.BUY -> "Cost:"
            else -> "Proceeds:"
        }
        requireView().findViewById<TextView>(ResourceIds.tvOrderConfirmCostOrProceeds).text = "${String.format(Locale.US, "%.8f", costOrProceeds)} $quoteCurrency"


        // The flag is saved on every toggle, even if the user then cancels. Unchecking the box
        // writes false rather than removing the key.
        requireView().findViewById<CheckBox>(ResourceIds.cbOrderConfirmShowAgain).setOnCheckedChangeListener { _, isChecked ->
            preferenceManager.preferences.edit { putBoolean("KEY_DO_NOT_SHOW_ORDER_CONFIRM", isChecked) }
        }

        // The listener is notified before dismiss(), while the fragment is still attached.
        requireView().findViewById<MaterialButton>(ResourceIds.btnOrderCancel).setOnClickListener {
            callback.onReset()

            dismiss()
        }

        requireView().findViewById<MaterialButton>(ResourceIds.btnOrderConfirm).setOnClickListener {
            // Only direction, type, rate and quantity go back to the listener. Total, fee and cost
            // or proceeds are for display only.
            callback.onOrderUpdate(direction, orderType, rate, quantity)

            dismiss()
        }

    }
}
