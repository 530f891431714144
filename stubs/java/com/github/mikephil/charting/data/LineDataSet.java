/*
 * Stand-in for MPAndroidChart's LineDataSet: keeps a copy of the entries, the label, the axis side
 * and the line colour; the other drawing settings are accepted and dropped.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private boolean visible = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = 0xff8cebff;

    public LineDataSet(List<Entry> yVals, String label) {
        // The caller reuses and clears its list before each rebuild, so the entries are copied.
        this.entries = yVals == null ? new ArrayList<Entry>() : new ArrayList<>(yVals);
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    /**
     * The mode is ignored, so CUBIC_BEZIER sets are drawn as straight segments, unlike
     * MPAndroidChart, which curves them.
     */
    public void setMode(Mode mode) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
