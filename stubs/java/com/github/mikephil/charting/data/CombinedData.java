// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** Bar and candle data in one chart: its data sets list the bar sets first, then the candle sets. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super(new ArrayList<>());
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    @Override
    public void notifyDataChanged() {
        mDataSets.clear();
        if (mBarData != null) mDataSets.addAll(mBarData.getDataSets());
        if (mCandleData != null) mDataSets.addAll(mCandleData.getDataSets());
        super.notifyDataChanged();
    }
}
