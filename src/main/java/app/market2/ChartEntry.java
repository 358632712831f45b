/*
 * Chart point that also keeps its x coordinate in its own final field, xValue.
 */
package app.market2;

import com.github.mikephil.charting.data.Entry;

public final class ChartEntry extends Entry {

    /* PROPERTY DECLARATIONS */
    public final float xValue;


    /* INITIALIZER SECTION */
    public ChartEntry(final float x, final float y) {
        super(x, y);

        xValue = x;
    }
}
