// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

/** Bars and candles in one chart, drawn in the order of CombinedData's data sets: bars first, candles on top. */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder { BAR, CANDLE }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.CANDLE};
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept only: the drawing order is the data's. */
    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    /** Kept only: a highlight is always one entry. */
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /**
     * Ignored, unlike the library, which draws a shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
    }
}
