package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: one value of a data set. The x index,
 * which ties it to its label, is not used by this stand-in.
 */
public class Entry {

    private final float mVal;

    public Entry(float val, int xIndex) {
        mVal = val;
    }

    public float getVal() {
        return mVal;
    }
}
