// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.Arrays;
import java.util.List;

/** A chart's data sets, with the range of their values (kept until notifyDataChanged). */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected final List<T> mDataSets;
    private float mXMin;
    private float mXMax;
    private final float[] mYMin = new float[2];
    private final float[] mYMax = new float[2];

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** Recomputes the range of the values; call after the data sets changed. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                mXMin = Math.min(mXMin, set.getEntryForIndex(i).getX());
                mXMax = Math.max(mXMax, set.getEntryForIndex(i).getX());
            }
        }
        if (mXMin > mXMax) mXMin = mXMax = 0f;
        calcMinMaxY(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    /** Recomputes the y range of each axis from the entries whose x lies from fromX to toX. */
    public void calcMinMaxY(float fromX, float toX) {
        Arrays.fill(mYMin, Float.MAX_VALUE);
        Arrays.fill(mYMax, -Float.MAX_VALUE);
        for (T set : mDataSets) {
            int axis = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x < fromX || x > toX) continue;
                mYMin[axis] = Math.min(mYMin[axis], set.lowAt(i));
                mYMax[axis] = Math.max(mYMax[axis], set.highAt(i));
            }
        }
        for (int axis = 0; axis < 2; axis++) {
            if (mYMin[axis] > mYMax[axis]) mYMin[axis] = mYMax[axis] = 0f;
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return mYMin[axis.ordinal()];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return mYMax[axis.ordinal()];
    }
}
