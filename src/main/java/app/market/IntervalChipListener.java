package app.market;

import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.nexus.trader.ui.market.MarketActivity;

/**
 * Keeps exactly one interval chip selected and calls onCandleIntervalSelected only when the selection
 * actually changes.
 */
public final class IntervalChipListener implements ChipGroup.OnCheckedChangeListener {
    public final ChipGroup chipGroup;
    public final kotlin.jvm.internal.Ref.IntRef selectedRef;
    public final MarketActivity activity;

    public IntervalChipListener(ChipGroup chipGroup, kotlin.jvm.internal.Ref.IntRef selectedRef, MarketActivity activity) {
        this.chipGroup = chipGroup;
        this.selectedRef = selectedRef;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // Unchecking the current chip re-checks it, so one chip stays selected
        if (checkedId == View.NO_ID) {
            this.chipGroup.check(this.selectedRef.element);
        } else if (checkedId != this.selectedRef.element) {
            this.selectedRef.element = checkedId;
            MarketActivity.getMarketViewModel(this.activity).onCandleIntervalSelected(checkedId);
        }
    }
}
