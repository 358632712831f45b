// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/** A line through the entries, filled down to the bottom of the chart when asked; no circles on the points. */
public class LineDataSet extends DataSet<Entry> {

    private int mFillColor = Color.GRAY;
    private boolean mDrawFilled;

    public LineDataSet(List<? extends Entry> entries, String label) {
        super(entries, label);
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    /**
     * Ignored here, while MPAndroidChart draws circles on the points unless this turns them off.
     */
    public void setDrawCircles(boolean enabled) {
    }

    @Override
    public void draw(Canvas canvas, Transformer trans, Paint paint) {
        if (mDrawFilled && !mEntries.isEmpty()) {
            float[] ends = {mEntries.get(0).getX(), 0f, mEntries.get(mEntries.size() - 1).getX(), 0f};
            trans.pointValuesToPixel(ends);
            float bottom = canvas.getClipBounds().bottom;
            Path fill = linePath(trans);
            fill.lineTo(ends[2], bottom);
            fill.lineTo(ends[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mFillColor);
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        super.draw(canvas, trans, paint);
    }
}
