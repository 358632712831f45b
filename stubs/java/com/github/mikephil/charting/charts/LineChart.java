// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
