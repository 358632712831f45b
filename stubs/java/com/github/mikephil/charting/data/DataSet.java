// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of entries drawn in its colours against the left or right axis. The stand-in draws no value text and no
 * icons, and its highlight is a plain line: those settings are accepted and not used.
 */
public abstract class DataSet<T extends Entry> {

    protected final List<T> mEntries;
    private List<Integer> mColors = Collections.singletonList(Color.GRAY);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.GRAY;

    /**
     * The label is dropped here, while MPAndroidChart keeps it for the legend.
     */
    public DataSet(List<? extends T> entries, String label) {
        mEntries = new ArrayList<>(entries);
    }

    public boolean addEntry(T entry) {
        return mEntries.add(entry);
    }

    public void clear() {
        mEntries.clear();
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour of the entry at index; the colours repeat. */
    int colorAt(int index) {
        return mColors.get(index % mColors.size());
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /**
     * These setters store nothing here, while MPAndroidChart applies them to highlights, value
     * text and icons.
     */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setValueTypeface(Typeface typeface) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    /** The lowest value of the entry at index, for the axis range. */
    float lowAt(int index) {
        return mEntries.get(index).getY();
    }

    float highAt(int index) {
        return mEntries.get(index).getY();
    }

    /** Draws the entries as a line through their points (the paint's stroke width is set by the chart). */
    public void draw(Canvas canvas, Transformer trans, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorAt(0));
        canvas.drawPath(linePath(trans), paint);
    }

    Path linePath(Transformer trans) {
        Path path = new Path();
        float[] pt = new float[2];
        for (int i = 0; i < mEntries.size(); i++) {
            pt[0] = mEntries.get(i).getX();
            pt[1] = mEntries.get(i).getY();
            trans.pointValuesToPixel(pt);
            if (i == 0) path.moveTo(pt[0], pt[1]);
            else path.lineTo(pt[0], pt[1]);
        }
        return path;
    }
}
