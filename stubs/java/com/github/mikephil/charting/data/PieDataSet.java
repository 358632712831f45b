// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<? extends PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Draws a slice for each entry, its angle in proportion to its value, clockwise from the top. */
    public void drawSlices(Canvas canvas, RectF oval, Paint paint) {
        float total = 0f;
        for (PieEntry entry : mEntries) total += entry.getY();
        float angle = -90f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mEntries.size() && total > 0f; i++) {
            float sweep = 360f * mEntries.get(i).getY() / total;
            paint.setColor(colorAt(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
