/*
 * Stand-in for MPAndroidChart's XAxis: the stand-in chart draws its labels at the bottom, so the
 * position is accepted and dropped.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }
}
