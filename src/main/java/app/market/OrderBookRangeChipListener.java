package app.market;

import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.nexus.trader.ui.market.MarketActivity;

/**
 * Keeps exactly one order-book range chip selected and forwards real selection changes to the view model.
 */
public final class OrderBookRangeChipListener implements ChipGroup.OnCheckedChangeListener {
    public final ChipGroup chipGroup;
    /**
     * Shared with the activity; holds the id of the chip selected last.
     */
    public final kotlin.jvm.internal.Ref.IntRef selectedRef;
    public final MarketActivity activity;

    public OrderBookRangeChipListener(ChipGroup chipGroup, kotlin.jvm.internal.Ref.IntRef selectedRef, MarketActivity activity) {
        this.chipGroup = chipGroup;
        this.selectedRef = selectedRef;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // Unchecking the current chip re-checks it, so one chip stays selected
        if (checkedId == View.NO_ID) {
            // check fires this listener again with the old id. That id matches selectedRef, so the
            // second call does nothing.
            this.chipGroup.check(this.selectedRef.element);
            return;
        }
        // selectedRef.element holds the last selected id. Re-reporting that id does nothing, so
        // onOrderBookRangeSelected runs only when the id actually changes.
        if (checkedId != this.selectedRef.element) {
            this.selectedRef.element = checkedId;
            MarketActivity.getMarketViewModel(this.activity).onOrderBookRangeSelected(checkedId);
        }
    }
}
