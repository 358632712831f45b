// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line across the chart at a value of an axis (width in dp). */
public class LimitLine {

    private final float mLimit;
    private int mLineColor = Color.GRAY;
    private float mLineWidth = 1f;

    public LimitLine(float limit) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Not clamped to 0.2-12 dp, unlike the library.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }
}
