// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/** A bar from zero to each entry's y, 0.8 x units wide. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<? extends BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    float lowAt(int index) {
        return Math.min(0f, super.lowAt(index));
    }

    @Override
    float highAt(int index) {
        return Math.max(0f, super.highAt(index));
    }

    @Override
    public void draw(Canvas canvas, Transformer trans, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        float[] bar = new float[4];
        for (int i = 0; i < mEntries.size(); i++) {
            BarEntry entry = mEntries.get(i);
            // Fixed width 0.8; the library defaults to 0.85 and lets BarData change it.
            bar[0] = entry.getX() - 0.4f;
            bar[1] = entry.getY();
            bar[2] = entry.getX() + 0.4f;
            bar[3] = 0f;
            trans.pointValuesToPixel(bar);
            paint.setColor(colorAt(i));
            canvas.drawRect(bar[0], Math.min(bar[1], bar[3]), bar[2], Math.max(bar[1], bar[3]), paint);
        }
    }
}
