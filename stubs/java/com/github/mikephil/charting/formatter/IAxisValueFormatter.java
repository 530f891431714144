/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter, in its 3.0.0 pre-release form (with
 * getDecimalDigits).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);

    int getDecimalDigits();
}
