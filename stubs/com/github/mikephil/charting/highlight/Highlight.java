package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 2.x, which is not served: a selected value, named in
 * OnChartValueSelectedListener's signature; this stand-in selects none.
 */
public class Highlight {
}
