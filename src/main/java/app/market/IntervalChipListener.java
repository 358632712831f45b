package app.market;

import com.google.android.material.chip.ChipGroup;
import com.nexus.trader.ui.market.MarketActivity;

/**
 * Keeps exactly one interval chip selected and calls selectInterval only when the selection
 * actually changes.
 */
public final class IntervalChipListener implements ChipGroup.d {
    public final ChipGroup chipGroup;
    public final u.u.c.m selectedRef;
    public final MarketActivity activity;

    public IntervalChipListener(ChipGroup chipGroup, u.u.c.m selectedRef, MarketActivity activity) {
        this.chipGroup = chipGroup;
        this.selectedRef = selectedRef;
        this.activity = activity;
    }

    @Override
    public final void a(ChipGroup chipGroup, int i) {
        // Unchecking the current chip re-checks it, so one chip stays selected
        if (i == -1) {
            this.chipGroup.a(this.selectedRef.e);
        } else if (i != this.selectedRef.e) {
            this.selectedRef.e = i;
            MarketActivity.getMarketViewModel(this.activity).selectInterval(i);
        }
    }
}
