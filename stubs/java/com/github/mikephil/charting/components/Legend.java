package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: keeps the form and position it is given. The stand-in
 * chart draws no legend.
 */
public class Legend extends ComponentBase {
    public enum LegendForm {
        LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendForm form = LegendForm.LINE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
