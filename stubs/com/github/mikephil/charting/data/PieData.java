package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: the x labels and the one data set of a
 * pie. Value texts are not drawn by this stand-in, so their formatter, size and colour are kept
 * unused.
 */
public class PieData {

    private final PieDataSet mDataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    /** The values of the slices, in order. */
    public List<Entry> getYVals() {
        return mDataSet.mYVals;
    }

    public List<Integer> getColors() {
        return mDataSet.mColors;
    }

    public float getSliceSpace() {
        return mDataSet.mSliceSpace;
    }
}
