// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

/** The pie's value formatter. The stand-in draws no value text, so it adds nothing of its own. */
public class PercentFormatter extends ValueFormatter {

    /**
     * The chart is ignored here, while MPAndroidChart consults it when formatting.
     */
    public PercentFormatter(PieChart chart) {
    }
}
