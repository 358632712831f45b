// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area: its size less the offsets around it (room for the axis labels). */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void setDimens(float width, float height, float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, width - right), Math.max(top, height - bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
