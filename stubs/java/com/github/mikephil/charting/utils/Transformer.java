// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps values to pixels of the content area: x grows to the right, y upwards. */
public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXScale, mYMin, mYScale;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Shows the values from xMin to xMin + xRange and from yMin to yMin + yRange in the content area. */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        RectF content = mViewPortHandler.getContentRect();
        mXMin = xMin;
        mYMin = yMin;
        mXScale = content.width() / (xRange == 0f ? 1f : xRange);
        mYScale = content.height() / (yRange == 0f ? 1f : yRange);
    }

    /** Converts (x, y) value pairs to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        RectF content = mViewPortHandler.getContentRect();
        // There is no zoom or pan here, unlike MPAndroidChart's matrices.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = content.left + (pts[i] - mXMin) * mXScale;
            pts[i + 1] = content.bottom - (pts[i + 1] - mYMin) * mYScale;
        }
    }
}
