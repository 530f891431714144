package predictor.disk.development.dailyluck;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The day's grades as bars, one row per EverydayFateFragment.attribute: label, bar in the
 * attribute's colour, value. The bars grow from 0 when refreshAnim is called.
 */
public class DailyLuckLineView extends DailyLuckGradeView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DailyLuckLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the grades of info; null shows every bar at 0.
     */
    public void updateLineProgress(DailyLuckData.DailyLuckInfo info) {
        setGrades(info);
    }

    private float rowHeight() {
        return 28 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (rowHeight() * attributes.length), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        for (int i = 0; i < attributes.length; i++) {
            drawBar(canvas, paint, 0, i * row + row * 0.2f, getWidth(), row * 0.6f, attributes[i].text, attributes[i].color,
                    values[i] * animProgress, 0xff424242, false);
        }
        stepAnim();
    }

    /**
     * Paints one bar in the box (x, y, w, h): the label at the left, the value (0 to 100) at the
     * right, both in textColor (with a black shadow when asked), and between them a track in
     * textColor at a quarter alpha filled up to percent in color.
     */
    static void drawBar(Canvas canvas, Paint paint, float x, float y, float w, float h, String text, int color, float percent, int textColor, boolean shadow) {
        paint.setTextSize(h * 0.9f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        if (shadow) {
            paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        } else {
            paint.clearShadowLayer();
        }
        float baseline = y + h / 2 - (paint.descent() + paint.ascent()) / 2;
        float labelWidth = paint.measureText(text) + h * 0.5f;
        float valueWidth = paint.measureText("100") + h * 0.5f;
        canvas.drawText(text, x, baseline, paint);
        String value = String.valueOf((int) percent);
        canvas.drawText(value, x + w - paint.measureText(value), baseline, paint);
        paint.clearShadowLayer();
        float left = x + labelWidth, right = x + w - valueWidth, barH = h * 0.5f, top = y + (h - barH) / 2;
        paint.setColor((textColor & 0x00ffffff) | 0x40000000);
        canvas.drawRoundRect(new RectF(left, top, right, top + barH), barH / 2, barH / 2, paint);
        paint.setColor(color);
        float fill = left + (right - left) * Math.max(0, Math.min(100, percent)) / 100;
        canvas.drawRoundRect(new RectF(left, top, Math.max(left + barH, fill), top + barH), barH / 2, barH / 2, paint);
    }
}
