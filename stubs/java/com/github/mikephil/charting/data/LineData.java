/*
 * Stand-in for MPAndroidChart's LineData: the data sets of a chart, found by label or index, and
 * their largest x and y values.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;
    private float yMax, xMax;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
        notifyDataChanged();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public ILineDataSet getDataSetByLabel(String label, boolean ignorecase) {
        for (ILineDataSet set : dataSets) {
            if (ignorecase ? set.getLabel().equalsIgnoreCase(label) : set.getLabel().equals(label)) {
                return set;
            }
        }
        return null;
    }

    /**
     * Recomputes the largest x and y values over the visible sets.
     */
    public void notifyDataChanged() {
        yMax = -Float.MAX_VALUE;
        // xMax starts at 0, so sets whose x values are all negative report 0, unlike
        // MPAndroidChart, which gives their true largest x.
        xMax = 0;
        for (ILineDataSet set : dataSets) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                yMax = Math.max(yMax, e.getY());
                xMax = Math.max(xMax, e.getX());
            }
        }
        if (yMax == -Float.MAX_VALUE) {
            yMax = 0;
        }
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMax() {
        return xMax;
    }
}
