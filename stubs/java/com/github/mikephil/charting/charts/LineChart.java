/*
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by Maven Central). It keeps
 * the data it is given and draws each visible data set as a plain polyline between the view-port
 * offsets, with the x labels of the x axis's formatter and the y labels of the left axis's
 * formatter, centred on their lines. Description, selection, touch, drag, zoom and highlighting
 * are accepted and dropped.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private LineData data;
    private String noDataText = "No chart data available.";
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private float phaseY = 1f, phaseStep = 1f;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
    }

    /**
     * The stand-in has no movable view port, so there is nothing to centre.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
    }

    /**
     * Grows the lines from the bottom over about durationMillis (one step per frame of ~16 ms).
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // Unlike MPAndroidChart, which shapes the animation with the chosen easing curve, this
        // stub ignores the easing and raises the phase linearly: 1000 ms gives a step of 0.016, so
        // about 63 frames.
        phaseStep = Math.min(1f, 16f / Math.max(16, durationMillis));
        phaseY = 0f;
        invalidate();
    }

    public void setDescription(String desc) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getDataSetCount() == 0) {
            textPaint.setColor(0xff404040);
            textPaint.setTextSize(12 * density);
            canvas.drawText(noDataText, (getWidth() - textPaint.measureText(noDataText)) / 2, getHeight() / 2f, textPaint);
            return;
        }
        // Every set is scaled against one shared range, whatever its axis dependency, and the
        // right axis is never drawn, unlike MPAndroidChart, which plots right-dependent sets
        // against the right axis.
        float left = offsetLeft, top = offsetTop, right = getWidth() - offsetRight, bottom = getHeight() - offsetBottom;
        // The y range always runs from 0 to at least 1, so negative values fall below the bottom
        // offset, unlike MPAndroidChart, which fits the axis to the data.
        float yMax = Math.max(1f, data.getYMax()), xMax = Math.max(1f, data.getXMax());
        // axis labels: every whole x value, and 0 / half / top on the left axis
        textPaint.setTextSize(xAxis.getTextSize() * density);
        textPaint.setColor(xAxis.getTextColor());
        for (int x = 0; x <= (int) xMax && xAxis.getValueFormatter() != null; x++) {
            String s = xAxis.getValueFormatter().getFormattedValue(x, xAxis);
            canvas.drawText(s, left + (right - left) * x / xMax - textPaint.measureText(s) / 2, getHeight() - 2, textPaint);
        }
        textPaint.setTextSize(axisLeft.getTextSize() * density);
        textPaint.setColor(axisLeft.getTextColor());
        for (int k = 0; k <= 2 && axisLeft.getValueFormatter() != null; k++) {
            String s = axisLeft.getValueFormatter().getFormattedValue(yMax * k / 2, axisLeft);
            canvas.drawText(s, 2, bottom - (bottom - top) * k / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            linePaint.setColor(set.getColor());
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine(left + (right - left) * a.getX() / xMax, bottom - (bottom - top) * a.getY() * phaseY / yMax,
                        left + (right - left) * b.getX() / xMax, bottom - (bottom - top) * b.getY() * phaseY / yMax, linePaint);
            }
        }
        if (phaseY < 1f) {
            phaseY = Math.min(1f, phaseY + phaseStep);
            postInvalidateDelayed(16);
        }
    }
}
