package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: the chart's drawing area, named in
 * ValueFormatter's signature only.
 */
public class ViewPortHandler {
}
