package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: the slices' values and colours. The label
 * and the selection shift are not drawn by this stand-in.
 */
public class PieDataSet {

    final List<Entry> mYVals;
    List<Integer> mColors = new ArrayList<>();
    float mSliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
    }

    /** The gap between slices, in degrees here. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public void setSelectionShift(float shift) {
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }
}
