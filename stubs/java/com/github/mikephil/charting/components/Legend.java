/*
 * Stand-in for MPAndroidChart's Legend: the stand-in chart draws no legend, so its form and
 * position are accepted and dropped.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public void setForm(LegendForm form) {
    }

    public void setPosition(LegendPosition position) {
    }
}
