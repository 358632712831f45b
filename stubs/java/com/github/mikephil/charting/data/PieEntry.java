// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the Maven registry does not serve: a plain
// chart with only the members the app calls. It is not the library; see the README, "Stand-ins".
package com.github.mikephil.charting.data;

/** A slice: its value is y, its label is kept as the entry's data. */
public class PieEntry extends Entry {

    /**
     * MPAndroidChart keeps the label apart, as getLabel.
     */
    public PieEntry(float value, String label) {
        super(0f, value, label);
    }
}
