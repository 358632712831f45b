package app.market;

import com.github.mikephil.charting.components.LimitLine;
import com.nexus.trader.ui.market.MarketActivity;

import app.market2.Ticker;

import u.u.c.g;

/**
 * Yields true only for limit lines whose colour equals the activity's resolved secondary colour;
 * colour is the only property compared.
 */
public final class LimitLinePredicate extends u.u.c.h implements u.u.b.b {
    public final MarketActivity activity;

    public LimitLinePredicate(MarketActivity activity, Ticker ticker) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object a(Object obj) {
        LimitLine limitLine = (LimitLine) obj;
        g.a(limitLine, "it");
        return limitLine.getLineColor() == MarketActivity.resolveSecondaryColor(this.activity);
    }
}
