/*
 * Overlays an image with dots that fade in at random points, send out a ring and fade away. Each
 * onDraw may spawn one drop, draws every live drop's dot and ring while stepping its state,
 * removes finished drops and calls invalidate, so the view keeps redrawing frame after frame.
 */
package predictor.disk.new_palm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Random;

import predictor.disk.utils.DisplayUtil;

public class PointView extends AppCompatImageView {
    /**
     * Static and read by the static nested Raindrop; every PointView's init rewrites them as 3dp
     * and 9dp in pixels.
     */
    private static float pointRadio;
    private static float maxExtendRadio;
    private Context context;

    private int DEFAULT_COLOR = Color.parseColor("#91D7F4");
    private int mRaindropColor = DEFAULT_COLOR;
    private int mRaindropNum = 10;
    private float mFlicker = 3;
    private Paint mRaindropPaint;
    private ArrayList<Raindrop> mRaindrops = new ArrayList<>();

    public PointView(Context context) {
        super(context);

        this.context = context;

        init();
    }

    public PointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public PointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init();
    }

    private void init() {
        mRaindropPaint = new Paint();
        mRaindropPaint.setColor(Color.WHITE);
        mRaindropPaint.setAntiAlias(true);
        pointRadio = DisplayUtil.dip2px(context, 3);
        maxExtendRadio = DisplayUtil.dip2px(context, 9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        generateRaindrop();

        // Per drop, the calls run in this order: dot alpha, ring alpha, then ring radius, so both
        // alpha steps see the radius from the previous frame.
        for (Raindrop raindrop : mRaindrops) {
            mRaindropPaint.setAlpha(raindrop.changePointAlpha());
            canvas.drawCircle(raindrop.x, raindrop.y, pointRadio, mRaindropPaint);
            mRaindropPaint.setAlpha(raindrop.changeExtendAlpha());
            canvas.drawCircle(raindrop.x, raindrop.y, raindrop.changeExtendRadio(), mRaindropPaint);
        }

        removeRaindrop();

        invalidate();
    }

    private void removeRaindrop() {
        for (int i = 0; i < mRaindrops.size(); i++) {
            Raindrop raindrop = mRaindrops.get(i);
            if (raindrop.isFinish) {
                mRaindrops.remove(raindrop);
            }
        }
    }

    private void generateRaindrop() {
        if (mRaindrops.size() < mRaindropNum) {
            // About one frame in ten adds a drop while fewer than mRaindropNum are alive; getWidth
            // and getHeight must be positive because nextInt needs a positive bound.
            boolean satisfy = ((int) (Math.random() * 10) == 0);
            if (satisfy) {
                int x = new Random().nextInt(getWidth());
                int y = new Random().nextInt(getHeight());
                Raindrop r = new Raindrop(x, y);
                mRaindrops.add(r);
            }
        }
    }

    private static class Raindrop {
        int x;
        int y;

        int pointAlpha = 0;
        int extendAlpha = 255;
        // 初始半径
        float extendRadio = 0;
        int speed;
        boolean isFinish;

        public Raindrop(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Lifecycle in frames: the dot's alpha climbs 20 per frame to 255 (13 frames), the ring
         * then grows one pixel per frame to maxExtendRadio, then alpha falls 20 per frame to 0 and
         * the next call marks the drop finished.
         */
        public int changePointAlpha() {
            if (extendRadio == maxExtendRadio) {
                if (pointAlpha <= 0) {
                    isFinish = true;
                } else {
                    pointAlpha = pointAlpha - 20;
                    if (pointAlpha < 0) {
                        pointAlpha = 0;
                    }
                }
            } else {
                pointAlpha = pointAlpha + 20;
                if (pointAlpha > 255) {
                    pointAlpha = 255;
                }
            }


            return pointAlpha;
        }

        /**
         * The ring stays put until the dot is fully opaque; clamping to maxExtendRadio lets the
         * equality tests in the other steps match exactly.
         */
        public float changeExtendRadio() {
            if (pointAlpha != 255) {
                return extendRadio;
            }

            extendRadio++;
            if (extendRadio > maxExtendRadio) {
                extendRadio = maxExtendRadio;
            }

            return extendRadio;
        }

        /**
         * The ring is drawn at alpha 50 while it grows; once at full size it fades to 30, 10, then
         * 0.
         */
        public int changeExtendAlpha() {
            if (extendRadio == maxExtendRadio) {
                extendAlpha -= 20;
                if (extendAlpha < 0) {
                    extendAlpha = 0;
                }
            } else {
                extendAlpha = 50;
            }
            return extendAlpha;
        }
    }
}
