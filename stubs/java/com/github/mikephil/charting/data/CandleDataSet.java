// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/** Candles: a wick from low to high and a body from open to close, 0.7 x units wide, in the rising or falling colour. */
public class CandleDataSet extends DataSet<CandleEntry> {

    private int mIncreasingColor = Color.GREEN;
    private int mDecreasingColor = Color.RED;
    /**
     * The library's rising candles default to a hollow STROKE body; here both default to FILL.
     */
    private Paint.Style mIncreasingPaintStyle = Paint.Style.FILL;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<? extends CandleEntry> entries, String label) {
        super(entries, label);
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    /** The wick always has the candle's colour. */
    public void setShadowColorSameAsCandle(boolean enabled) {
    }

    @Override
    float lowAt(int index) {
        return mEntries.get(index).low;
    }

    @Override
    float highAt(int index) {
        return mEntries.get(index).high;
    }

    @Override
    public void draw(Canvas canvas, Transformer trans, Paint paint) {
        float[] pts = new float[8];
        for (CandleEntry candle : mEntries) {
            boolean rising = candle.close >= candle.open;
            pts[0] = candle.getX();
            pts[1] = candle.high;
            pts[2] = candle.getX();
            pts[3] = candle.low;
            pts[4] = candle.getX() - 0.35f;
            pts[5] = Math.max(candle.open, candle.close);
            pts[6] = candle.getX() + 0.35f;
            pts[7] = Math.min(candle.open, candle.close);
            trans.pointValuesToPixel(pts);
            paint.setColor(rising ? mIncreasingColor : mDecreasingColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
            paint.setStyle(rising ? mIncreasingPaintStyle : mDecreasingPaintStyle);
            canvas.drawRect(pts[4], pts[5], pts[6], Math.max(pts[7], pts[5] + 1f), paint);
        }
    }
}
