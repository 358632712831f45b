/*
 * Draws the price axis as the charting library does, then adds a tag for every limit line. Each
 * tag is a short tick, a rounded box filled in the line's color that runs off the right edge, and
 * the limit value with one decimal drawn on top. Each limit value goes through the transformer
 * into pixels via a shared two-element buffer. The text paint is made on first use as a copy of
 * the axis label paint in the color passed to the constructor.
 */
package app.orderbook.chart;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import app.util.AppUtils;
import app.ui.util.NumberFormatter;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PriceAxisRenderer extends YAxisRenderer {

    /**
     * Lazy holder for the label text paint; getValue builds it once through TextPaintFactory and
     * returns that same paint afterwards.
     */
    public final Lazy textPaint$delegate;
    public final Paint fillPaint;
    public final Paint strokePaint;
    /**
     * labelPadding is an int, so halving it below drops any remainder, e.g. 5 becomes 2.
     */
    public final int labelPadding = AppUtils.dpToPx(4);
    public final float cornerRadius = AppUtils.dpToPx(2);

    /**
     * Full display width in pixels from the system resources, used to push the box's right end off
     * screen.
     */
    public final float screenWidth;

    /**
     * Reused for every conversion so no array is allocated per label; index 0 is x and index 1 is
     * y.
     */
    public final float[] pointBuffer = new float[2];

    public PriceAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer, int textColor) {
        super(viewPortHandler, yAxis, transformer);
        if (viewPortHandler == null) {
            Intrinsics.checkNotNullParameter(null, "viewPortHandler");
            throw null;
        }
        if (yAxis == null) {
            Intrinsics.checkNotNullParameter(null, "yAxis");
            throw null;
        }
        if (transformer == null) {
            Intrinsics.checkNotNullParameter(null, "transformer");
            throw null;
        }

        // Lazily creates the limit label paint from the axis label paint with the given color
        final class TextPaintFactory extends Lambda implements kotlin.jvm.functions.Function0 {
            TextPaintFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                Paint textPaint = new Paint(axisLabelPaintOf(PriceAxisRenderer.this));
                textPaint.setColor(textColor);
                return textPaint;
            }
        }
        textPaint$delegate = LazyKt.lazy(new TextPaintFactory());

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so both paints draw smooth edges; only the stroke paint
        // gets a width, 1dp, for the tick.
        Paint paint = new Paint(1);
        paint.setStrokeWidth(AppUtils.dpToPx(1));

        strokePaint = paint;
        fillPaint = new Paint(1);

        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        screenWidth = system.getDisplayMetrics().widthPixels;
    }

    @Override
    public void drawYLabels(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        if (canvas == null) {
            Intrinsics.checkNotNullParameter(null, "c");
            throw null;
        }
        if (positions == null) {
            Intrinsics.checkNotNullParameter(null, "positions");
            throw null;
        }
        // Regular labels are drawn first, so the tags paint over them.
        super.drawYLabels(canvas, fixedPosition, positions, offset);
        // x stays 0 because only the converted y is read.
        this.pointBuffer[0] = 0.0F;
        this.pointBuffer[1] = 0.0F;
        AxisBase yAxis = mYAxis;
        Intrinsics.checkNotNullExpressionValue(yAxis, "mYAxis");
        Iterable<LimitLine> limitLines = yAxis.getLimitLines();
        Intrinsics.checkNotNullExpressionValue(limitLines, "mYAxis.limitLines");
        for (LimitLine line : limitLines) {
            NumberFormatter formatter = NumberFormatter.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(line, "line");
            String label = formatter.formatFixed(line.getLimit(), 1);
            this.pointBuffer[1] = line.getLimit();
            // Converts in place, so after this call pointBuffer[1] holds the limit's pixel y.
            this.mTrans.pointValuesToPixel(this.pointBuffer);
            float textHeight = Utils.calcTextHeight((Paint) this.textPaint$delegate.getValue(), label);
            // Label box around the limit line's pixel position
            float baseline = textHeight / 2 + this.pointBuffer[1];
            float top = baseline - textHeight - this.labelPadding;
            float bottom = baseline + this.labelPadding;
            float centerY = (bottom - top) / 2 + top;
            float axisX = fixedPosition - offset;
            // The tick starts half a padding plus one pixel left of the axis, 3 pixels for padding
            // 4, and ends at the box's left edge.
            float lineStart = axisX - this.labelPadding / 2 - 1;
            Paint paint = this.strokePaint;
            // The color is set only when it differs from the paint's current one; the fill paint
            // below does the same.
            if (paint.getColor() != line.getLineColor()) {
                paint.setColor(line.getLineColor());
            }
            canvas.drawLine(lineStart, centerY, axisX, centerY, paint);
            // Adding the corner radius puts the right rounded corners one radius past the display
            // width.
            float rectRight = this.screenWidth + this.cornerRadius;
            Paint paint2 = this.fillPaint;
            if (paint2.getColor() != line.getLineColor()) {
                paint2.setColor(line.getLineColor());
            }
            canvas.drawRoundRect(axisX, top, rectRight, bottom, this.cornerRadius, this.cornerRadius, paint2);
            // Text starts at fixedPosition, which lies offset pixels right of the box's left edge
            // at axisX.
            canvas.drawText(label, fixedPosition, baseline, (Paint) this.textPaint$delegate.getValue());
        }
    }

    /**
     * Returns the renderer's inherited axis label paint, which the lazy text paint copies.
     */
    public static final Paint axisLabelPaintOf(PriceAxisRenderer renderer) {
        return renderer.mAxisLabelPaint;
    }

    /**
     * Reflective reference to the textPaint property that textPaint$delegate backs.
     */
    public static final KProperty[] properties;

    static {
        KProperty[] propertyArray = new KProperty[1];
        PropertyReference1Impl textPaintProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PriceAxisRenderer.class), "textPaint", "getTextPaint()Landroid/graphics/Paint;");
        Reflection.property1(textPaintProperty);
        propertyArray[0] = textPaintProperty;
        properties = propertyArray;
    }
}
