// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * A chart with an x axis and a left and a right y axis. It draws the data sets of the visible x range, the limit
 * lines, the highlight and the right axis' labels; a tap highlights the nearest entry. It does not zoom or scroll by
 * touch (moveViewToX scrolls) and draws no x labels, grid or left labels.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    private YAxisRenderer mRendererRightYAxis = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightTransformer);
    private final float mDensity;
    private float[] mOffsets;
    private float mExtraBottomOffset;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mAutoScaleMinMaxEnabled;
    private float mVisibleXRange = Float.NaN;
    private float mViewX = Float.NEGATIVE_INFINITY;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Fixed default room of 8, 8, 56 and 16 dp (left, top, right, bottom), unlike the library,
        // which sizes it from the axis labels and the legend.
        mOffsets = new float[] {8f * mDensity, 8f * mDensity, 56f * mDensity, 16f * mDensity};
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftTransformer : mRightTransformer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mRendererRightYAxis;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mRendererRightYAxis = renderer;
    }

    /** Room in pixels between the view's edges and the content area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    public void setExtraBottomOffset(float offsetDp) {
        mExtraBottomOffset = offsetDp * mDensity;
    }

    /** Kept only: the stand-in does not zoom. */
    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** When on, the y axes fit the entries of the visible x range. */
    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** The stand-in always shows the widest allowed range, maxXRange x units (or all of them). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRange = maxXRange;
        invalidate();
    }

    /** Scrolls so that the visible range starts at xValue, or ends at the axis' end. */
    public void moveViewToX(float xValue) {
        mViewX = xValue;
        invalidate();
    }

    public float getXChartMax() {
        return mXAxis.getAxisMaximum();
    }

    public float getHighestVisibleX() {
        return lowestVisibleX() + visibleXRange();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private float visibleXRange() {
        float all = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return Float.isNaN(mVisibleXRange) ? all : Math.min(mVisibleXRange, all);
    }

    private float lowestVisibleX() {
        return Math.max(mXAxis.getAxisMinimum(), Math.min(mViewX, mXAxis.getAxisMaximum() - visibleXRange()));
    }

    /** Lays out the content area and the value-to-pixel mapping, for drawing and for taps alike. */
    private void prepare() {
        mViewPortHandler.setDimens(getWidth(), getHeight(), mOffsets[0], mOffsets[1], mOffsets[2],
                mOffsets[3] + mExtraBottomOffset);
        float fromX = lowestVisibleX();
        float rangeX = visibleXRange();
        if (mAutoScaleMinMaxEnabled) {
            mData.calcMinMaxY(fromX, fromX + rangeX);
            notifyDataSetChanged();
        }
        mLeftTransformer.prepare(fromX, rangeX, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightTransformer.prepare(fromX, rangeX, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            super.onDraw(canvas);
            return;
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        canvas.save();
        canvas.clipRect(content);
        mPaint.setStrokeWidth(mDensity);
        for (DataSet<? extends Entry> set : sets) {
            set.draw(canvas, getTransformer(set.getAxisDependency()), mPaint);
        }
        drawLimitLines(canvas, mAxisLeft, mLeftTransformer, content);
        drawLimitLines(canvas, mAxisRight, mRightTransformer, content);
        drawLimitLines(canvas, mXAxis, mRightTransformer, content);
        Highlight[] highlighted = getHighlighted();
        for (int i = 0; highlighted != null && i < highlighted.length; i++) {
            float[] pt = {highlighted[i].getX(), 0f};
            mRightTransformer.pointValuesToPixel(pt);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(sets.get(highlighted[i].getDataSetIndex()).getHighLightColor());
            canvas.drawLine(pt[0], content.top, pt[0], content.bottom, mPaint);
        }
        canvas.restore();
        if (mAxisRight.isEnabled()) mRendererRightYAxis.renderAxisLabels(canvas);
    }

    /** A y axis' limit lines run across the content area, the x axis' ones from top to bottom. */
    private void drawLimitLines(Canvas canvas, AxisBase axis, Transformer trans, RectF content) {
        for (LimitLine line : axis.getLimitLines()) {
            float[] pt = {line.getLimit(), line.getLimit()};
            trans.pointValuesToPixel(pt);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth() * mDensity);
            if (axis == mXAxis) canvas.drawLine(pt[0], content.top, pt[0], content.bottom, mPaint);
            else canvas.drawLine(content.left, pt[1], content.right, pt[1], mPaint);
        }
    }

    /** A tap highlights the entry nearest to it in x, among the data sets that can be highlighted. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mData != null) {
            prepare();
            RectF content = mViewPortHandler.getContentRect();
            float x = lowestVisibleX() + (event.getX() - content.left) / content.width() * visibleXRange();
            List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
            int nearestSet = -1;
            float nearestDistance = Float.MAX_VALUE;
            for (int i = 0; i < sets.size(); i++) {
                for (int j = 0; sets.get(i).isHighlightEnabled() && j < sets.get(i).getEntryCount(); j++) {
                    float distance = Math.abs(sets.get(i).getEntryForIndex(j).getX() - x);
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearestSet = i;
                    }
                }
            }
            // Unlike the library, a tap on the highlighted entry keeps it rather than clearing it,
            // and the end of a drag highlights too.
            if (nearestSet >= 0) highlightValue(x, nearestSet);
        }
        return true;
    }
}
