/*
 * Price range choices, each holding a fraction: RANGE_5 holds 0.05, and RANGE_ALL holds 1000, far
 * above the 1.00 of RANGE_100.
 */
package app.market2;

public enum PriceRange {

    /* ENUMERATION DECLARATION */
    RANGE_5(0.05f),
    RANGE_25(0.25f),
    RANGE_50(0.50f),
    RANGE_100(1.00f),
    RANGE_ALL(1000f);

    /* PROPERTY DECLARATIONS */
    public final float rangeFraction;


    /* INITIALIZER SECTION */
	PriceRange(final float rangeFraction) {
        this.rangeFraction = rangeFraction;
    }
}
