// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its limit lines, its label settings and its range. The stand-in spaces labels evenly over the range
 * (granularity is kept, not applied) and draws no grid or axis line.
 */
public abstract class AxisBase extends ComponentBase {

    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private ValueFormatter mValueFormatter = new ValueFormatter();
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private int mGridColor = Color.GRAY;
    private float mSpaceMin;
    private float mSpaceMax;
    private boolean mCustomMinimum;
    private boolean mCustomMaximum;
    private float mAxisMinimum;
    private float mAxisMaximum;

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    /** Room in value units added below the data's lowest value. */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public float getSpaceMax() {
        return mSpaceMax;
    }

    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the low end of the range, whatever the data. */
    public void setAxisMinimum(float min) {
        mCustomMinimum = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomMaximum = true;
        mAxisMaximum = max;
    }

    /** Sets the range from the data's lowest and highest values, widened by the space, unless an end is fixed. */
    public void calculate(float dataMin, float dataMax) {
        // Unlike the library, equal ends are not widened by one each way, so the range can be
        // zero.
        if (!mCustomMinimum) mAxisMinimum = dataMin - mSpaceMin;
        if (!mCustomMaximum) mAxisMaximum = dataMax + mSpaceMax;
    }
}
