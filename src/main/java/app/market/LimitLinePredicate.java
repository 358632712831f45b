/*
 * Predicate over chart limit lines. It is true when a line's color equals the activity's secondary
 * color, which is resolved again on every call rather than stored.
 */
package app.market;

import com.github.mikephil.charting.components.LimitLine;
import com.nexus.trader.ui.market.MarketActivity;

import app.market2.Ticker;

import kotlin.jvm.internal.Intrinsics;

public final class LimitLinePredicate extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function1<LimitLine, Boolean> {
    public final MarketActivity activity;

    public LimitLinePredicate(MarketActivity activity, Ticker ticker) {
        // An arity of 1 matches the single LimitLine argument that invoke takes.
        super(1);
        this.activity = activity;
    }

    @Override
    public Boolean invoke(LimitLine limitLine) {
        Intrinsics.checkNotNullExpressionValue(limitLine, "it");
        return limitLine.getLineColor() == MarketActivity.resolveSecondaryColor(this.activity);
    }
}
