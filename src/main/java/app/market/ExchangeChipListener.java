package app.market;

import com.google.android.material.chip.ChipGroup;
import com.nexus.trader.ui.market.MarketActivity;

/**
 * Keeps exactly one exchange chip selected and forwards real selection changes to the view model.
 */
public final class ExchangeChipListener implements ChipGroup.d {
    public final ChipGroup chipGroup;
    public final u.u.c.m selectedRef;
    public final MarketActivity activity;

    public ExchangeChipListener(ChipGroup chipGroup, u.u.c.m selectedRef, MarketActivity activity) {
        this.chipGroup = chipGroup;
        this.selectedRef = selectedRef;
        this.activity = activity;
    }

    @Override
    public final void a(ChipGroup chipGroup, int i) {
        // Unchecking the current chip re-checks it, so one chip stays selected
        if (i == -1) {
            this.chipGroup.a(this.selectedRef.e);
            return;
        }
        // selectedRef.e holds the last selected id. Re-reporting that id does nothing, so
        // selectExchange runs only when the id actually changes.
        u.u.c.m mVar = this.selectedRef;
        if (i != mVar.e) {
            mVar.e = i;
            MarketActivity.getMarketViewModel(this.activity).selectExchange(i);
        }
    }
}
