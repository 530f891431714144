/*
 * Stand-in for MPAndroidChart's ILineDataSet: the members the app and the stand-in chart read.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    void setVisible(boolean visible);

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();
}
