/*
 * Stand-in for MPAndroidChart's Easing (MPAndroidChart is not served by Maven Central): only the
 * easing name the app passes to LineChart.animateY.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuart
    }
}
