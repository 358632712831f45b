/*
 * Changes the market screen's rate field on a click. Kinds 0 and 1 step the typed rate up or down
 * by one unit of its last decimal, and kinds 2, 3 and 4 fill it from the current ticker's bid,
 * last or ask price. Precision follows the base currency: 3 decimals when it is USD, 8 otherwise.
 * Every branch that writes the field then sets the activity's rateInitialized flag and passes the
 * field's resulting text to MarketViewModel.onRateChanged.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import app.market.MarketViewModel;
import app.market2.Ticker;
import app.resources.ResourceIds;
import kotlin.text.StringsKt;
import app.widget.EditTextHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.nexus.trader.ui.market.MarketActivity;

import java.util.Arrays;
import java.util.Locale;

public final class MarketRateFillListener implements View.OnClickListener {
    // 0 raises the rate, 1 lowers it, 2/3/4 fill it from the ticker's bid, last or ask
    public final int kind;
    /**
     * Cast to MarketActivity for every kind.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Decimal counts used in the formats: 8 for any base currency other than USD, 3 for USD.
        int defaultDigits = 8;
        int usdDigits = 3;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        if (kind != 4) {
                            // Kinds outside 0 to 4 throw a NullPointerException.
                            throw null;
                        }
                        // The latest ticker value may be absent. In that case the click does
                        // nothing, and both the field and rateInitialized stay unchanged.
                        Ticker ticker = (Ticker) MarketActivity.getMarketViewModel((MarketActivity) this.target).getTickerData().getValue();
                        if (ticker != null) {
                            TextInputEditText rateInput = (TextInputEditText) ((MarketActivity) this.target)
                                    .findCachedViewById(ResourceIds.etMarketRate);
                            double ask = ticker.getAsk();
                            String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                            // The hash test only short-cuts equals; the condition picks 3 digits
                            // just when the base currency is exactly USD.
                            int digits = baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD") ? 8 : usdDigits;
                            Locale locale = Locale.US;
                            String format = "%." + digits + "f";
                            Object[] args = {ask};
                            String formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
                            EditTextHelper.setText(rateInput, formatted);
                            MarketActivity activity = (MarketActivity) this.target;
                            activity.rateInitialized = true;
                            MarketViewModel viewModel = activity.getViewModel();
                            // The text handed to the view model is read back from the field, not
                            // taken from the formatted string directly.
                            TextInputEditText rateField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                            viewModel.onRateChanged(String.valueOf(rateField.getText()));
                        }
                        return;
                    }
                    Ticker ticker = (Ticker) MarketActivity.getMarketViewModel((MarketActivity) this.target).getTickerData().getValue();
                    if (ticker != null) {
                        TextInputEditText rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                        double last = ticker.getLast();
                        String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                        int digits = baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD") ? 8 : usdDigits;
                        Locale locale = Locale.US;
                        String format = "%." + digits + "f";
                        Object[] args = {last};
                        String formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
                        EditTextHelper.setText(rateInput, formatted);
                        MarketActivity activity = (MarketActivity) this.target;
                        activity.rateInitialized = true;
                        MarketViewModel viewModel = activity.getViewModel();
                        TextInputEditText rateField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                        viewModel.onRateChanged(String.valueOf(rateField.getText()));
                    }
                    return;
                }
                Ticker ticker = (Ticker) MarketActivity.getMarketViewModel((MarketActivity) this.target).getTickerData().getValue();
                if (ticker != null) {
                    TextInputEditText rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                    double bid = ticker.getBid();
                    String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                    int digits = baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD") ? 8 : usdDigits;
                    Locale locale = Locale.US;
                    String format = "%." + digits + "f";
                    Object[] args = {bid};
                    String formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
                    EditTextHelper.setText(rateInput, formatted);
                    MarketActivity activity = (MarketActivity) this.target;
                    activity.rateInitialized = true;
                    MarketViewModel viewModel = activity.getViewModel();
                    TextInputEditText rateField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                    viewModel.onRateChanged(String.valueOf(rateField.getText()));
                }
                return;
            }
            TextInputEditText rateField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
            Editable text = rateField.getText();
            String value;
            Double rate;
            // Missing, empty or non-numeric text gives a null rate; for example, "" or "abc".
            if (text != null && (value = text.toString()) != null) {
                rate = StringsKt.toDoubleOrNull(value);
            } else {
                rate = null;
            }
            TextInputEditText rateInput;
            String newRate;
            // With no readable rate, lowering resets the field to zero at the currency's
            // precision.
            if (rate == null) {
                rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                if (baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD")) {
                    newRate = "0.00000000";
                } else {
                    newRate = "0.000";
                }
            } else {
                double doubleValue = rate;
                String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                // Subtracts one unit of the last shown decimal: 0.001 for USD, 1e-08 otherwise.
                double decreased = doubleValue - (baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD") ? 1e-08 : 0.001);
                rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
                Locale locale = Locale.US;
                StringBuilder builder = new StringBuilder().append("%.");
                String currency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
                String format = builder.append(currency.hashCode() == 84326 && currency.equals("USD") ? 3 : defaultDigits).append('f').toString();
                // Clamps at zero, so USD "0.000" steps to -0.001 and is written back as "0.000".
                // Formatting also rounds away the floating error of the subtraction.
                Object[] args = {decreased < 0 ? 0.0 : decreased};
                newRate = String.format(locale, format, Arrays.copyOf(args, args.length));
            }
            EditTextHelper.setText(rateInput, newRate);
            MarketActivity activity = (MarketActivity) this.target;
            activity.rateInitialized = true;
            MarketViewModel viewModel = activity.getViewModel();
            TextInputEditText updatedField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
            viewModel.onRateChanged(String.valueOf(updatedField.getText()));
            return;
        }
        TextInputEditText rateField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
        Editable text = rateField.getText();
        String value;
        Double rate;
        if (text != null && (value = text.toString()) != null) {
            rate = StringsKt.toDoubleOrNull(value);
        } else {
            rate = null;
        }
        // With no readable rate, raising starts at one unit: "0.001" for USD and "0.00000001"
        // otherwise.
        if (rate == null) {
            TextInputEditText rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
            String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
            EditTextHelper.setText(rateInput, baseCurrency.hashCode() != 84326 || !baseCurrency.equals("USD") ? "0.00000001" : "0.001");
        } else {
            TextInputEditText rateInput = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
            Locale locale = Locale.US;
            StringBuilder builder = new StringBuilder().append("%.");
            String baseCurrency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
            String format = builder.append(baseCurrency.hashCode() == 84326 && baseCurrency.equals("USD") ? 3 : defaultDigits).append('f').toString();
            Object[] args = new Object[1];
            double doubleValue = rate;
            String currency = ((MarketActivity) this.target).getViewModel().getBaseCurrency();
            // Adds one unit; for example, non-USD "0.12345678" becomes "0.12345679" once %.8f
            // rounds off the binary error of the sum.
            args[0] = doubleValue + (currency.hashCode() != 84326 || !currency.equals("USD") ? 1e-08 : 0.001);
            String formatted = String.format(locale, format, Arrays.copyOf(args, args.length));
            EditTextHelper.setText(rateInput, formatted);
        }
        MarketActivity activity = (MarketActivity) this.target;
        activity.rateInitialized = true;
        MarketViewModel viewModel = activity.getViewModel();
        // The field is read again after setText, so onRateChanged sees the formatted text, for
        // example "10.001", rather than the unformatted sum.
        TextInputEditText updatedField = (TextInputEditText) ((MarketActivity) this.target).findCachedViewById(ResourceIds.etMarketRate);
        viewModel.onRateChanged(String.valueOf(updatedField.getText()));
    }

    public MarketRateFillListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
