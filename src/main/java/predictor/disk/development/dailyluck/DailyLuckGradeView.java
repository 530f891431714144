package predictor.disk.development.dailyluck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import predictor.disk.development.EverydayFateFragment.attribute;

/**
 * What DailyLuckCircleView and DailyLuckLineView share: the day's grade of each
 * EverydayFateFragment.attribute, and their growing from 0 when refreshAnim is called.
 */
abstract class DailyLuckGradeView extends View {
    final attribute[] attributes = attribute.values();
    final float[] values = new float[attributes.length];
    float animProgress = 1f;

    DailyLuckGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the grades of info; null shows every grade at 0.
     */
    void setGrades(DailyLuckData.DailyLuckInfo info) {
        for (int i = 0; i < attributes.length; i++) {
            values[i] = info == null ? 0 : info.gradeMap.get(attributes[i].name());
        }
        refreshAnim();
    }

    /**
     * Grows the grades again from 0.
     */
    public void refreshAnim() {
        animProgress = 0f;
        invalidate();
    }

    /**
     * Moves a running grow animation one step on (onDraw calls it after painting).
     */
    void stepAnim() {
        if (animProgress < 1f) {
            animProgress = Math.min(1f, animProgress + 0.04f);
            postInvalidateOnAnimation();
        }
    }
}
