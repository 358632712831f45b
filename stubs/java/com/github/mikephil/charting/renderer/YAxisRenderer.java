// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis' labels right of the content area; subclasses may draw more on top (drawYLabels). */
public class YAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mLabelValues = new float[0];

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    /** Labels the axis with labelCount values spread evenly over its range, through its value formatter. */
    public void renderAxisLabels(Canvas canvas) {
        int count = Math.max(2, mYAxis.getLabelCount());
        float min = mYAxis.getAxisMinimum();
        // The step splits the range evenly here, where MPAndroidChart rounds it unless the label
        // count is forced.
        float step = (mYAxis.getAxisMaximum() - min) / (count - 1);
        mLabelValues = new float[count];
        float[] positions = new float[count * 2];
        for (int i = 0; i < count; i++) {
            mLabelValues[i] = min + step * i;
            positions[i * 2 + 1] = mLabelValues[i];
        }
        mTrans.pointValuesToPixel(positions);
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize() * Resources.getSystem().getDisplayMetrics().density);
        float offset = Utils.calcTextHeight(mAxisLabelPaint, "0") / 2f;
        // Labels always go right of the content here, while MPAndroidChart places them by the
        // axis' side.
        drawYLabels(canvas, mViewPortHandler.getContentRect().right + offset, positions, offset);
    }

    /** Draws the labels at x = fixedPosition, each centred on its pixel position (offset: half the text height). */
    protected void drawYLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mLabelValues.length; i++) {
            String label = mYAxis.getValueFormatter().getFormattedValue(mLabelValues[i]);
            canvas.drawText(label, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }
}
