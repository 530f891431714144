/*
 * Stand-in for MPAndroidChart's ComponentBase: the text size and text colour that legend and axes
 * share (the enabled flag is accepted and dropped).
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected float textSize = 10f;
    protected int textColor = 0xff000000;

    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
