// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.components;

/** A vertical axis; each data set depends on the left or the right one. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;

    /** Room above the data, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, zero range is not widened.
        float range = dataMax - dataMin;
        super.calculate(dataMin - range * mSpaceBottom / 100f, dataMax + range * mSpaceTop / 100f);
    }
}
