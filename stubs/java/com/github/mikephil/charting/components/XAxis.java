package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: keeps its position.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }
}
