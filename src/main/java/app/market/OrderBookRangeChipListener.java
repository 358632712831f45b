package app.market;

import com.google.android.material.chip.ChipGroup;
import com.nexus.trader.ui.market.MarketActivity;

/**
 * Keeps exactly one exchange chip selected and forwards real selection changes to the view model.
 */
public final class ExchangeChipListener implements ChipGroup.OnCheckedChangeListener {
    public final ChipGroup chipGroup;
    public final kotlin.jvm.internal.Ref.IntRef selectedRef;
    public final MarketActivity activity;

    public ExchangeChipListener(ChipGroup chipGroup, kotlin.jvm.internal.Ref.IntRef selectedRef, MarketActivity activity) {
        this.chipGroup = chipGroup;
        this.selectedRef = selectedRef;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        // Unchecking the current chip re-checks it, so one chip stays selected
        if (i == -1) {
            this.chipGroup.check(this.selectedRef.element);
            return;
        }
        // selectedRef.e holds the last selected id. Re-reporting that id does nothing, so
        // selectExchange runs only when the id actually changes.
        kotlin.jvm.internal.Ref.IntRef mVar = this.selectedRef;
        if (i != mVar.element) {
            mVar.element = i;
            MarketActivity.getMarketViewModel(this.activity).onOrderBookRangeSelected(i);
        }
    }
}
