/*
 * Overlays animated markers on a palm photo shown in another image view: for each of eight regions
 * it draws a point, an L-shaped leader line and a rounded text label. setHashMap must run first;
 * it derives the scale and offsets that map bitmap pixels to view pixels, decides handedness, and
 * builds one Model per region, each owning a Point, Line and Label whose change methods advance
 * one animation step per call. onDraw walks the models in start order, calls those methods each
 * frame and invalidates itself until the last label finishes; with animation off it paints every
 * element in its end state at once.
 */
package predictor.disk.new_palm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import predictor.disk.new_palm.model.PalmCheckModel;
import predictor.disk.utils.DisplayUtil;

public class LineView extends AppCompatImageView
{
    /**
     * One entry per region, in the order setHashMap adds them, which is also increasing startTime
     * order; null until setHashMap runs.
     */
    private List<Model> models;
    private Context context;
    private Paint pointPaint, bluePointPaint, linePaint, textPaint, spreadPaint, borderPaint;
    /**
     * bili is the bitmap-to-screen scale set by setHashMap; the radii and label sizes are pixel
     * values converted from dp or sp in init.
     */
    private float pointRadius, labelW, labelH, labelSize, blueRadius, spreadRadius, bili;
    private boolean isLeftHand;
    /**
     * Offsets added to scaled bitmap coordinates; each setHashMap call sets only one of the two
     * paddings, depending on bitmap orientation.
     */
    private float marginTop, marginLeft, paddingTop, paddingLeft;
    /**
     * When false, onDraw ignores start times and per-frame steps and paints every model complete.
     */
    private boolean isAnimation = true;
    private HashMap<String, PalmCheckModel> hashMap;

    public LineView(Context context)
    {
        super(context, null);
        this.context = context;
        init();
    }

    public LineView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setAnimation(boolean isAnimation)
    {
        // Redraw so the switch between stepped and static drawing shows on the next frame.
        this.isAnimation = isAnimation;
        invalidate();
    }

    private void init()
    {
        pointRadius = DisplayUtil.dip2px(context, 2);
        spreadRadius = DisplayUtil.dip2px(context, 4);
        blueRadius = DisplayUtil.dip2px(context, 2);
        labelW = DisplayUtil.dip2px(context, 62);
        labelH = DisplayUtil.dip2px(context, 25);
        labelSize = DisplayUtil.sp2px(context, 15);

        pointPaint = new Paint();
        pointPaint.setColor(Color.WHITE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        bluePointPaint = new Paint();
        bluePointPaint.setColor(Color.parseColor("#3e44fc"));
        bluePointPaint.setAntiAlias(true);
        bluePointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bluePointPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#0A87F9"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(labelSize);

        spreadPaint = new Paint();
        spreadPaint.setColor(Color.WHITE);
        // Alpha 100 of 255 makes the halo around each point translucent white; its stroke width is
        // a raw 1 px, not dp.
        spreadPaint.setAlpha(100);
        spreadPaint.setAntiAlias(true);
        spreadPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        spreadPaint.setStrokeWidth(1);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1.5f));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Nothing to draw until setHashMap supplies data; models is also null before then.
        if (hashMap == null)
        {
            return;
        }

        for (Model model : models)
        {
            long time = System.currentTimeMillis();
            // Start times rise along the list, so once one model is not due yet no later one is
            // either, and the loop can stop.
            if (model.startTime > time && isAnimation)
            {
                break;
            }

            //------ 点和点特效
            pointPaint.setColor(Color.WHITE);
            // The white reset just above is needed because the label step switches the shared
            // pointPaint to the label background color. The halo stays hidden (alpha 0) until the
            // blue pulse peaks, then shows at 100.
            spreadPaint.setAlpha(isAnimation ? model.point.changeSpreadAlpha() : 100);
            canvas.drawCircle(model.point.positionX, model.point.positionY, spreadRadius, spreadPaint);

            if (isAnimation)
            {
                // The blue pulse fades in while growing, then fades out while shrinking once
                // blueFinish is set; alpha is read before changeBlueSize, so the turn shows in
                // alpha one frame later.
                bluePointPaint.setAlpha(model.point.changeBlueAlpha());
                canvas.drawCircle(model.point.positionX, model.point.positionY, model.point.changeBlueSize(), bluePointPaint);
            }

            // Called after changeBlueSize, so the white point starts fading in during the same
            // frame the pulse reaches full size.
            pointPaint.setAlpha(isAnimation ? model.point.changePointAlpha() : 255);
            canvas.drawCircle(model.point.positionX, model.point.positionY, pointRadius, pointPaint);

            //------- 线
            if (model.point.isFinish || !isAnimation)
            {
                // Vertical leg: grows 12 px per frame from the point toward the label's center
                // height, starting only once the point is fully opaque.
                canvas.drawLine(model.point.positionX, model.point.positionY, model.point.positionX, isAnimation ? model.line.changeY() : model.line.maxY, linePaint);
            }
            if (model.line.partOneFinish || !isAnimation)
            {
                // Horizontal leg at the label's center height, from the point's x toward the
                // label's center x; it starts once the vertical leg has landed. The label is drawn
                // afterwards, so it covers the line's end.
                canvas.drawLine(model.point.positionX, model.labelY, isAnimation ? model.line.changeX() : model.line.maxX, model.labelY, linePaint);
            }

            //------- 标签
            if (model.line.partTwoFinish || !isAnimation)
            {
                // Label bounds; a corner radius of half the height gives a pill shape.
                RectF rect = new RectF(model.left, model.top, model.left + labelW, model.top + labelH);
                // Color before alpha: setColor also replaces the alpha, so the reverse order would
                // lose the fade.
                pointPaint.setColor(Color.parseColor("#C6D9F9"));
                pointPaint.setAlpha(isAnimation ? model.label.changeLabelBgAlpha() : 255);
                canvas.drawRoundRect(rect, labelH / 2, labelH / 2, pointPaint);
                canvas.drawRoundRect(rect, labelH / 2, labelH / 2, borderPaint);

                textPaint.setAlpha(isAnimation ? model.label.changeLabelAlpha() : 255);
                // textPaint is shared, so each model sets its own size before drawing.
                textPaint.setTextSize(isAnimation ? model.label.changeLabelSize() : labelSize);
                Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                // Puts the middle of the font's top-to-bottom span at the rect's center. E.g. rect
                // 100 to 175 with font top -40 and bottom 10 gives (275 - 10 + 40) / 2 = 152.5.
                float baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                canvas.drawText(model.text, rect.centerX(), baseline, textPaint);
            }
        }

        // Redraws stop only once the last model's label reaches full size and opacity. It reads
        // the last element, so models must not be empty here.
        if (!models.get(models.size() - 1).label.isFinish && isAnimation)
        {
            invalidate();
        }
    }

    /**
     * Holds one region's label placement, start time and display text plus its animated Point,
     * Line and Label. The constructor reads the outer bili, margins, paddings, isLeftHand and
     * labelW, so those must be set before any Model is built.
     */
    class Model
    {
        public PalmCheckModel palmCheckModel;
        /**
         * left/top are the label's top-left corner in view pixels; labelX/labelY are its center,
         * where the leader line ends.
         */
        public float left, top, labelX, labelY;
        public Line line;
        public Label label = new Label();
        public Point point;
        public boolean isFinish;
        public long startTime;
        /**
         * Milliseconds between the start times of consecutive regions.
         */
        public int delayed = 500;
        public String text;

        public Model(PalmCheckModel palmCheckModel, float left, float top)
        {
            this.palmCheckModel = palmCheckModel;

            long time = System.currentTimeMillis();
            // Each known title gets its display text and a start time 500 ms after the previous
            // title's; any other title keeps startTime 0, which is always due, and text null.
            if (palmCheckModel.title.equals("f1"))
            {
                startTime = time;
                text = "拇指";
            }
            else if (palmCheckModel.title.equals("f2"))
            {
                startTime = time + delayed;
                text = "食指";
            }
            else if (palmCheckModel.title.equals("f3"))
            {
                startTime = time + delayed * 2;
                text = "中指";
            }
            else if (palmCheckModel.title.equals("f4"))
            {
                startTime = time + delayed * 3;
                text = "无名指";
            }
            else if (palmCheckModel.title.equals("f5"))
            {
                startTime = time + delayed * 4;
                text = "尾指";
            }
            else if (palmCheckModel.title.equals("love_line"))
            {
                startTime = time + delayed * 5;
                text = "感情线";
            }
            else if (palmCheckModel.title.equals("life_line"))
            {
                startTime = time + delayed * 6;
                text = "生命线";
            }
            else if (palmCheckModel.title.equals("wisdom_line"))
            {
                startTime = time + delayed * 7;
                text = "智慧线";
            }

            // left is an offset from the display's horizontal center: a negative one puts the
            // label's right edge there, a positive one its left edge. E.g. width 1080, left -294
            // and labelW 186 give 540 - 294 - 186 = 60. The cast needs an Activity context.
            if (left < 0)
            {
                this.left = DisplayUtil.getDisplaySize((Activity) context).width / 2.0f + left - labelW;
            }
            else
            {
                this.left = DisplayUtil.getDisplaySize((Activity) context).width / 2.0f + left;
            }
            // Adding marginTop makes labels follow the image view's vertical position.
            this.top = top + marginTop;
            this.labelX = this.left + labelW / 2;
            this.labelY = this.top + labelH / 2;

            float pointX;
            float pointY;

            // Scales a bitmap-space box by bili and adds the image offsets. Fingers use the box
            // center; the three lines use a corner that mirrors with handedness, e.g. wisdom_line
            // takes bottom-right when isLeftHand and bottom-left otherwise.
            if (isLeftHand)
            {
                if (palmCheckModel.title.equals("wisdom_line"))
                {
                    pointX = palmCheckModel.location.right * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.bottom * bili + marginTop + paddingTop;
                }
                else if (palmCheckModel.title.equals("love_line"))
                {
                    pointX = palmCheckModel.location.left * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.top * bili + marginTop + paddingTop;
                }
                else if (palmCheckModel.title.equals("life_line"))
                {
                    pointX = palmCheckModel.location.right * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.bottom * bili + marginTop + paddingTop;
                }
                else
                {
                    pointX = (palmCheckModel.location.right + palmCheckModel.location.left) / 2.0f * bili + marginLeft + paddingLeft;
                    pointY = (palmCheckModel.location.top + palmCheckModel.location.bottom) / 2.0f * bili + marginTop + paddingTop;
                }
            }
            else
            {
                if (palmCheckModel.title.equals("wisdom_line"))
                {
                    pointX = palmCheckModel.location.left * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.bottom * bili + marginTop + paddingTop;
                }
                else if (palmCheckModel.title.equals("love_line"))
                {
                    pointX = palmCheckModel.location.right * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.top * bili + marginTop + paddingTop;
                }
                else if (palmCheckModel.title.equals("life_line"))
                {
                    pointX = palmCheckModel.location.left * bili + marginLeft + paddingLeft;
                    pointY = palmCheckModel.location.bottom * bili + marginTop + paddingTop;
                }
                else
                {
                    pointX = (palmCheckModel.location.right + palmCheckModel.location.left) / 2.0f * bili + marginLeft + paddingLeft;
                    pointY = (palmCheckModel.location.top + palmCheckModel.location.bottom) / 2.0f * bili + marginTop + paddingTop;
                }
            }

            point = new Point(pointX, pointY);
            // The line starts at the point; its max values are the label center.
            line = new Line(this.labelX, this.labelY, pointX, pointY);
        }
    }

    /**
     * Animates the leader in two legs: changeY moves toward maxY and sets partOneFinish, changeX
     * moves toward maxX and sets partTwoFinish.
     */
    class Line
    {
        public float maxX, positionX, maxY, positionY;
        public boolean partOneFinish, partTwoFinish;

        public Line(float maxX, float maxY, float startX, float startY)
        {
            this.maxX = maxX;
            this.maxY = maxY;
            positionX = startX;
            positionY = startY;
        }

        /**
         * Steps 12 px toward maxX per call; only the clamp on overshoot sets the flag. From 100
         * toward 130 it returns 112, 124, then 130 with partTwoFinish set. Landing exactly on maxX
         * does not set it; the next call steps back through the else branch, clamps and sets it
         * then.
         */
        public float changeX()
        {
            if (maxX > positionX)
            {
                positionX += 12;
                if (positionX > maxX)
                {
                    positionX = maxX;
                    partTwoFinish = true;
                }
            }
            else
            {
                positionX -= 12;
                if (positionX < maxX)
                {
                    positionX = maxX;
                    partTwoFinish = true;
                }
            }
            return positionX;
        }

        /**
         * Same stepping as changeX, on y, setting partOneFinish.
         */
        public float changeY()
        {
            if (maxY > positionY)
            {
                positionY += 12;
                if (positionY > maxY)
                {
                    positionY = maxY;
                    partOneFinish = true;
                }
            }
            else
            {
                positionY -= 12;
                if (positionY < maxY)
                {
                    positionY = maxY;
                    partOneFinish = true;
                }
            }
            return positionY;
        }
    }

    /**
     * Size starts at a raw 15 px and grows by 2 per frame up to the outer sp-based labelSize.
     * isFinish is set once the size is reached and the text is opaque.
     */
    class Label
    {
        /**
         * Per-model text size in px, separate from the outer labelSize it grows toward.
         */
        public float labelSize;
        public int labelAlpha;
        public boolean isFinish;
        /**
         * Starts at 100; the text alpha only advances once this reaches 255.
         */
        public int labelBgAlpha = 100;

        public Label()
        {
            labelSize = 15;
            labelAlpha = 50;
        }

        /**
         * +20 per call, clamped: 100, 120, ... 240, then 255 on the eighth call.
         */
        public int changeLabelBgAlpha()
        {
            labelBgAlpha += 20;
            if (labelBgAlpha > 255)
            {
                labelBgAlpha = 255;
            }
            return labelBgAlpha;
        }

        /**
         * Returns 0, hiding the text, until the background is opaque; from there 70, 90, ... 250,
         * then 255 on the eleventh counting call.
         */
        public int changeLabelAlpha()
        {
            if (labelBgAlpha != 255)
            {
                return 0;
            }
            else
            {
                labelAlpha += 20;
                if (labelAlpha > 255)
                {
                    labelAlpha = 255;
                }
            }

            return labelAlpha;
        }

        /**
         * Grows 2 px per call from 15. Once the target is passed the clamp runs on every call, so
         * isFinish is rechecked each frame and turns true when text alpha reaches 255 even if size
         * got there first. With a 45 px target, 15 calls reach 45 and the 16th clamps.
         */
        public float changeLabelSize()
        {

            labelSize += 2;
            if (labelSize > LineView.this.labelSize)
            {
                labelSize = LineView.this.labelSize;
                isFinish = labelAlpha == 255;
            }

            return labelSize;
        }
    }

    /**
     * A blue disc grows to blueRadius while fading in, then shrinks and fades; once it peaks, the
     * white point fades in and the halo appears. isFinish marks the white point fully opaque,
     * which starts the line.
     */
    class Point
    {
        public float positionX, positionY;
        public boolean isFinish, blueFinish;
        public int blueAlpha, pointAlpha = 0, spreadAlpha = 100;
        public float blueSize;
        /**
         * Steps per phase: each call moves alpha by 255/20 or size by blueRadius/20.
         */
        public float blueSpeed = 20;

        public Point(float x, float y)
        {
            positionX = x;
            positionY = y;
        }

        public int changeBlueAlpha()
        {
            if (blueFinish)
            {
                // Compound assignment on an int truncates: 255 / 20f is 12.75, but 12 + 12.75 is
                // stored as 24, so alpha moves by 12 per call.
                blueAlpha -= 255 / blueSpeed;
                if (blueAlpha < 0)
                {
                    blueAlpha = 0;
                }
            }
            else
            {
                blueAlpha += 255 / blueSpeed;
                if (blueAlpha > 255)
                {
                    blueAlpha = 255;
                }
            }
            return blueAlpha;
        }

        public float changeBlueSize()
        {
            if (blueFinish)
            {
                blueSize -= blueRadius / blueSpeed;
                if (blueSize < 0)
                {
                    blueSize = 0;
                }
            }
            else
            {
                // Grows by a twentieth of blueRadius; on passing it, clamps and sets blueFinish,
                // after which calls shrink it to 0 and hold it there.
                blueSize += blueRadius / blueSpeed;
                if (blueSize > blueRadius)
                {
                    blueFinish = true;
                    blueSize = blueRadius;
                }
            }
            return blueSize;
        }

        /**
         * Returns 0 until the pulse peaks; then climbs 12 per call through 252, and the 22nd
         * counting call clamps to 255 and sets isFinish.
         */
        public int changePointAlpha()
        {
            if (blueFinish)
            {
                pointAlpha += 255 / blueSpeed;
                if (pointAlpha > 255)
                {
                    pointAlpha = 255;
                    isFinish = true;
                }
            }
            else
            {
                return 0;
            }
            return pointAlpha;
        }

        /**
         * spreadAlpha never changes, so the halo is either hidden or at 100.
         */
        public int changeSpreadAlpha()
        {
            if (!blueFinish)
            {
                return 0;
            }

            return spreadAlpha;
        }
    }

    /**
     * The map must hold all eight keys f1 to f5, love_line, life_line and wisdom_line; a missing
     * one makes get return null and the title read in Model throws. imageView must already be laid
     * out, since its size and position are read here.
     */
    public void setHashMap(HashMap<String, PalmCheckModel> hashMap, Bitmap bitmap, ImageView imageView, boolean isAnimation)
    {
        this.hashMap = hashMap;
        this.isAnimation = isAnimation;
        // Height minus a 1.5 dp border at top and bottom, over bitmap height. E.g. a 1000 px view
        // at density 2 and a 497 px bitmap: (1000 - 6) / 497 = 2.
        bili = (float) (imageView.getHeight() - DisplayUtil.dip2px(context, 1.5f) * 2) / bitmap.getHeight();
        // Offsets are the image view's position in its parent plus the border, so marks line up
        // only when this view's origin matches that parent's.
        marginLeft = imageView.getLeft() + DisplayUtil.dip2px(context, 1.5f);
        marginTop = imageView.getTop() + DisplayUtil.dip2px(context, 1.5f);
        // A portrait bitmap is centered horizontally, otherwise vertically; e.g. view width 800
        // and bitmap width 300 at scale 2 leave 200 px, so paddingLeft is 100.
        if (bitmap.getHeight() > bitmap.getWidth())
        {
            paddingLeft = (imageView.getWidth() - bitmap.getWidth() * bili) / 2;
        }
        else
        {
            paddingTop = (imageView.getHeight() - bitmap.getHeight() * bili) / 2;
        }

        // A fresh list each call, so earlier models are dropped and start times count from now.
        models = new ArrayList<>();
        // Left hand when the f5 box starts right of the f1 box; set before the models are built
        // because Model reads it.
        isLeftHand = hashMap.get("f5").location.left > hashMap.get("f1").location.left;

        if (isLeftHand)
        {
            // Label offsets in dp from the display center and image top; the other branch mirrors
            // the x offsets. Adding in this order keeps startTime increasing along the list, which
            // the early break in onDraw relies on.
            models.add(new Model(hashMap.get("f1"), DisplayUtil.dip2px(context, -98), DisplayUtil.dip2px(context, 47)));
            models.add(new Model(hashMap.get("f2"), DisplayUtil.dip2px(context, -70), DisplayUtil.dip2px(context, -21)));
            models.add(new Model(hashMap.get("f3"), DisplayUtil.dip2px(context, 70), DisplayUtil.dip2px(context, -21)));
            models.add(new Model(hashMap.get("f4"), DisplayUtil.dip2px(context, 98), DisplayUtil.dip2px(context, 47)));
            models.add(new Model(hashMap.get("f5"), DisplayUtil.dip2px(context, 102), DisplayUtil.dip2px(context, 115)));
            models.add(new Model(hashMap.get("love_line"), DisplayUtil.dip2px(context, -102), DisplayUtil.dip2px(context, 115)));
            models.add(new Model(hashMap.get("life_line"), DisplayUtil.dip2px(context, -72), DisplayUtil.dip2px(context, 183)));
            models.add(new Model(hashMap.get("wisdom_line"), DisplayUtil.dip2px(context, 72), DisplayUtil.dip2px(context, 183)));
        }
        else
        {
            models.add(new Model(hashMap.get("f1"), DisplayUtil.dip2px(context, 98), DisplayUtil.dip2px(context, 47)));
            models.add(new Model(hashMap.get("f2"), DisplayUtil.dip2px(context, 70), DisplayUtil.dip2px(context, -21)));
            models.add(new Model(hashMap.get("f3"), DisplayUtil.dip2px(context, -70), DisplayUtil.dip2px(context, -21)));
            models.add(new Model(hashMap.get("f4"), DisplayUtil.dip2px(context, -98), DisplayUtil.dip2px(context, 47)));
            models.add(new Model(hashMap.get("f5"), DisplayUtil.dip2px(context, -102), DisplayUtil.dip2px(context, 115)));
            models.add(new Model(hashMap.get("love_line"), DisplayUtil.dip2px(context, 102), DisplayUtil.dip2px(context, 115)));
            models.add(new Model(hashMap.get("life_line"), DisplayUtil.dip2px(context, 72), DisplayUtil.dip2px(context, 183)));
            models.add(new Model(hashMap.get("wisdom_line"), DisplayUtil.dip2px(context, -72), DisplayUtil.dip2px(context, 183)));
        }

        invalidate();
    }
}
