// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart view holding its data, its highlighted entry and the listener told of selections. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T mData;
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    /**
     * Null by default, so a chart without data stays blank; the library shows a default message.
     */
    private String mNoDataText;
    private OnChartValueSelectedListener mListener;
    private Highlight[] mHighlighted;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    /** Shows the data (null clears the chart) and drops the highlight. */
    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes what the chart derives from its data; call after the data changed. */
    public void notifyDataSetChanged() {
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    /** Text drawn while the chart has no data; null draws nothing. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public Highlight[] getHighlighted() {
        return mHighlighted;
    }

    /**
     * Highlights the entry of data set dataSetIndex nearest to x and tells the listener; with no such data set
     * (index -1) it clears the highlight and tells the listener that nothing is selected.
     */
    public void highlightValue(float x, int dataSetIndex) {
        Entry nearest = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSets().size()) {
            DataSet<? extends Entry> set = mData.getDataSets().get(dataSetIndex);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) nearest = entry;
            }
        }
        mHighlighted = nearest == null ? null : new Highlight[] {new Highlight(nearest.getX(), dataSetIndex)};
        if (mListener != null && nearest == null) mListener.onNothingSelected();
        else if (mListener != null) mListener.onValueSelected(nearest, mHighlighted[0]);
        invalidate();
    }

    /** The stand-in does not animate: the chart is drawn at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Draws at once, like animateX.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && mNoDataText != null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(14f * getResources().getDisplayMetrics().density);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
