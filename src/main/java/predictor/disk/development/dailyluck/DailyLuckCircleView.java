package predictor.disk.development.dailyluck;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import predictor.disk.view.CircleProgress;

/**
 * The day's grades as rings, one per EverydayFateFragment.attribute, four to a row. Each ring is
 * painted by a view.CircleProgress (label, "NN%" and arc in the attribute's colour); the rings grow
 * from 0 when refreshAnim is called.
 */
public class DailyLuckCircleView extends DailyLuckGradeView {
    private static final int COLUMNS = 4;
    private CircleProgress[] rings;
    private float cell;

    public DailyLuckCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the grades of info; null shows every ring at 0.
     */
    public void updateCircleProgress(DailyLuckData.DailyLuckInfo info) {
        setGrades(info);
    }

    /**
     * Ends a running grow animation at once (the page calls it while scrolling).
     */
    public void hideAnimView() {
        if (animProgress < 1f) {
            animProgress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (attributes.length + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(width / COLUMNS * rows, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cell = (float) w / COLUMNS;
        rings = new CircleProgress[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            rings[i] = new CircleProgress(getContext(), cell, cell);
            rings[i].setText(attributes[i].text);
            rings[i].setForeColor(attributes[i].color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rings == null) return;
        for (int i = 0; i < rings.length; i++) {
            canvas.save();
            canvas.translate(i % COLUMNS * cell, i / COLUMNS * cell);
            rings[i].setAmount(values[i] * animProgress);
            rings[i].draw(canvas);
            canvas.restore();
        }
        stepAnim();
    }
}
