/*
 * With no data set this stub draws nothing, where MPAndroidChart draws its no-data text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 2.x's PieChart, which is not served: a plain view that draws the
 * data set's slices in its colours, each proportional to its value, and the centre text. It has no
 * description, legend, rotation, selection or animation.
 */
public class PieChart extends View {

    private PieData mData;
    private String mCenterText = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final RectF mOval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public String getCenterText() {
        return mCenterText;
    }

    public void setCenterTextColor(int color) {
        mCenterPaint.setColor(color);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterPaint.setTypeface(typeface);
    }

    /** The size in dp. */
    public void setCenterTextSize(float size) {
        mCenterPaint.setTextSize(size * getResources().getDisplayMetrics().density);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    /**
     * Redraws at once, where MPAndroidChart animates both axes over the given durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        List<Entry> values = mData.getYVals();
        List<Integer> colors = mData.getColors();
        float total = 0;
        for (Entry e : values) total += e.getVal();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float start = -90;
        for (int i = 0; i < values.size() && total > 0; i++) {
            float sweep = 360 * values.get(i).getVal() / total;
            mPaint.setColor(colors.isEmpty() ? 0xFF888888 : colors.get(i % colors.size()));
            canvas.drawArc(mOval, start, Math.max(sweep - mData.getSliceSpace(), 0), true, mPaint);
            start += sweep;
        }
        canvas.drawText(mCenterText, getWidth() / 2f, getHeight() / 2f - (mCenterPaint.descent() + mCenterPaint.ascent()) / 2, mCenterPaint);
    }
}
