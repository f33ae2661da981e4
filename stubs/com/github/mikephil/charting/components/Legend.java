package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: the legend's settings. This stand-in
 * draws no legend.
 */
public class Legend {

    public enum LegendPosition { BELOW_CHART_CENTER }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
