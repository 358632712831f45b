/*
 * Supplies spinner rows for a list of ExchangeSettings and labels each row with its exchange
 * type's readableName, both in the closed spinner and in its dropdown. getView and getDropDownView
 * follow the same steps but inflate different layouts, and each reuses convertView when the
 * spinner passes one back. With no items argument, the list holds a single Bittrex entry.
 */
package app.exchange.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.exchange.bittrex.repository.ExchangeType
import app.market.scope.ExchangeSettings
import com.nexus.trader.R

class ExchangeSpinnerAdapter(context: Context,
                             private val layoutId : Int = R.layout.item_spinner_exchange,
                             private val dropDownLayoutId : Int = R.layout.item_dropdown_spinner_exchange,
                             textViewId : Int = R.id.tvSpinnerExchange,
                             private val items : List<ExchangeSettings> = listOf(ExchangeSettings(ExchangeType.BITTREX))) :
        android.widget.ArrayAdapter<ExchangeSettings>(context, layoutId, textViewId, items) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as it is; a new one is inflated without attaching it to
        // parent, so the spinner can add it itself.
        val view = convertView ?: (context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(dropDownLayoutId, parent, false)


        val textView = view.findViewById<TextView>(R.id.tvSpinnerExchange)

        textView.text = items[position].type.readableName

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: (context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, parent, false)


        val textView = view.findViewById<TextView>(R.id.tvSpinnerExchange)

        textView.text = items[position].type.readableName

        return view
    }
}
