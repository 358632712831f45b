/*
 * Turns a checked radio button in one of three sort groups into a SortingType on the MainActivity
 * view model. Kind 0 reads the markets group, 1 the orders group and 2 the wallets group. Each
 * kind's switch knows only its own group's button ids. Any other id returns without a call, and a
 * matched id ends in exactly one setSortingType call.
 */
package unnamed;

import android.widget.RadioGroup;

import app.main.viewmodel.MainViewModel;

import com.nexus.trader.R;
import com.nexus.trader.data.model.local.sorting.SortingType;
import com.nexus.trader.ui.main.MainActivity;

public final class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {
    // 0 sorts markets, 1 sorts orders, 2 sorts wallets
    public final int kind;
    /**
     * Cast to MainActivity only in a matched case, after the id has been recognised.
     */
    public final Object target;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Kinds outside 0 to 2 throw a NullPointerException, whatever the checked id.
                    throw null;
                }
                MainViewModel viewModel;
                SortingType type;
                // Wallets sort by change, name, quantity or value.
                switch (checkedId) {
                    case R.id.rbWalletsSortChange:
                        viewModel = MainActivity.getViewModel((MainActivity) target);
                        type = SortingType.CHANGE;
                        break;
                    case R.id.rbWalletsSortName:
                        viewModel = MainActivity.getViewModel((MainActivity) target);
                        type = SortingType.NAME;
                        break;
                    case R.id.rbWalletsSortQuantity:
                        viewModel = MainActivity.getViewModel((MainActivity) target);
                        type = SortingType.QUANTITY;
                        break;
                    case R.id.rbWalletsSortValue:
                        viewModel = MainActivity.getViewModel((MainActivity) target);
                        type = SortingType.VALUE;
                        break;
                    // Any unknown id leaves the sort untouched, including the -1 that RadioGroup
                    // passes when its selection is cleared.
                    default:
                        return;
                }
                // Only the type is passed on, so NAME from the wallets group and NAME from the
                // markets group make the same call.
                viewModel.setSortingType(type);
                return;
            }
            MainViewModel viewModel;
            SortingType type;
            // Orders sort by date, filled amount, name, quantity or total; only this group offers
            // DATE, FILLED and TOTAL.
            switch (checkedId) {
                case R.id.rbOrdersSortDate:
                    viewModel = MainActivity.getViewModel((MainActivity) target);
                    type = SortingType.DATE;
                    break;
                case R.id.rbOrdersSortFilled:
                    viewModel = MainActivity.getViewModel((MainActivity) target);
                    type = SortingType.FILLED;
                    break;
                case R.id.rbOrdersSortName:
                    viewModel = MainActivity.getViewModel((MainActivity) target);
                    type = SortingType.NAME;
                    break;
                case R.id.rbOrdersSortQuantity:
                    viewModel = MainActivity.getViewModel((MainActivity) target);
                    type = SortingType.QUANTITY;
                    break;
                case R.id.rbOrdersSortTotal:
                    viewModel = MainActivity.getViewModel((MainActivity) target);
                    type = SortingType.TOTAL;
                    break;
                default:
                    // A cleared selection or an id from another group returns here with no view
                    // model call.
                    return;
            }
            viewModel.setSortingType(type);
            return;
        }
        MainViewModel viewModel;
        SortingType type;
        // Markets sort by change, name, rate or volume; RATE and VOLUME appear only in this group.
        switch (checkedId) {
            case R.id.rbMarketsSortChange:
                viewModel = MainActivity.getViewModel((MainActivity) target);
                type = SortingType.CHANGE;
                break;
            case R.id.rbMarketsSortName:
                viewModel = MainActivity.getViewModel((MainActivity) target);
                type = SortingType.NAME;
                break;
            case R.id.rbMarketsSortRate:
                viewModel = MainActivity.getViewModel((MainActivity) target);
                type = SortingType.RATE;
                break;
            case R.id.rbMarketsSortVolume:
                viewModel = MainActivity.getViewModel((MainActivity) target);
                type = SortingType.VOLUME;
                break;
            default:
                return;
        }
        // Reached once per matched id, through the same MainActivity.getViewModel call that the
        // other kinds use.
        viewModel.setSortingType(type);
    }

    public SortCheckedListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
