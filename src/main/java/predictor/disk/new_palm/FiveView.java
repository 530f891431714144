/*
 * Draws a five-axis radar chart: a circular grid of rings and five spokes 72 degrees apart, with a
 * filled pentagon whose vertex i sits at values[i] percent of the outer radius along spoke i. Each
 * constructor stores the context and calls init, which builds every paint once. setValues replaces
 * the data and requests a redraw, and onDraw recomputes all points from the current size on each
 * pass. Circles and vertices take height/2 as both centre coordinate and radius, so the figure
 * lines up only in a square view.
 */
package predictor.disk.new_palm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import predictor.disk.utils.DisplayUtil;

public class FiveView extends AppCompatImageView {
    private Paint outCirclePaint;
    private Paint inCirclePaint;
    private Paint fillCirclePaint;
    private Paint frameLinePaint;
    private Paint pointPaint;
    private Paint valuePaint;
    /**
     * Percent of the outer radius for each axis, read at indexes 0 to 4. An array shorter than
     * five throws when drawn, and a value above 100 puts its vertex outside the outer circle.
     */
    private int[] values = new int[]{80, 70, 75, 50, 90};
    /**
     * Needed by init and onDraw to turn dp sizes into pixels, so each constructor sets it before
     * calling init.
     */
    private Context context;

    public FiveView(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    public FiveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        init();
    }

    public FiveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it appear on the
     * next redraw.
     */
    public void setValues(int[] values) {
        this.values = values;
        invalidate();
    }

    private void init() {

        outCirclePaint = new Paint();
        outCirclePaint.setColor(Color.parseColor("#C8FFF4"));
        outCirclePaint.setAntiAlias(true);
        outCirclePaint.setStyle(Paint.Style.STROKE);
        outCirclePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        inCirclePaint = new Paint();
        inCirclePaint.setColor(Color.parseColor("#95FFFF"));
        inCirclePaint.setAntiAlias(true);
        inCirclePaint.setStyle(Paint.Style.STROKE);
        inCirclePaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.5f));
        // The dash and gap lengths of 4 are raw pixels, unlike the stroke widths, which are
        // converted from dp.
        inCirclePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));


        fillCirclePaint = new Paint();
        fillCirclePaint.setColor(Color.parseColor("#F6FFFF"));
        fillCirclePaint.setAntiAlias(true);
        fillCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillCirclePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        frameLinePaint = new Paint();
        frameLinePaint.setColor(Color.parseColor("#C7FBFB"));
        frameLinePaint.setAntiAlias(true);
        frameLinePaint.setStyle(Paint.Style.STROKE);
        frameLinePaint.setStrokeWidth(DisplayUtil.dip2px(context, 0.5f));

        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#06E5FF"));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));

        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#a09BFFFF"));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setStrokeWidth(DisplayUtil.dip2px(context, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //绘制填充圆
        float radius = getHeight() / 2f;
        // getHeight() / 3 is integer division, so a 200-pixel view gets a 66-pixel ring. The fill
        // goes first so that the dashed ring on the same radius is painted over it.
        canvas.drawCircle(radius, radius, getHeight() / 3, fillCirclePaint);
        //绘制空心圆
        canvas.drawCircle(radius, radius, getHeight() / 3, inCirclePaint);
        canvas.drawCircle(radius, radius, getHeight() / 6, inCirclePaint);


        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Each wedge drawn with its centre edges adds two spokes: -90 to -18 gives the top and
        // upper-right spokes, 54 to 126 the two lower ones, and 198 to 270 the upper-left one and
        // the top again. The arcs follow the oval of the full view bounds.
        canvas.drawArc(rectF, -90, 72, true, frameLinePaint);
        canvas.drawArc(rectF, 54, 72, true, frameLinePaint);
        canvas.drawArc(rectF, 198, 72, true, frameLinePaint);

        //绘制最大外圆
        canvas.drawCircle(radius, radius, radius, outCirclePaint);

        // Vertex i lies on spoke i at values[i]% of the radius. With radius 100 and values[1] = 70: x
        // = 100 + 70·cos18° ≈ 166.6 and y = 100 − 70·sin18° ≈ 78.4.
        float[][] maxs = new float[5][2];
        // Vertex 0 points straight up, and its x is getWidth()/2 while the other four use the
        // height-based centre.
        maxs[0] = new float[]{getWidth() / 2, radius - (values[0] / 100f) * radius};
        maxs[1] = new float[]{
                radius + (float) (radius * (values[1] / 100f) * Math.cos(Math.toRadians(18))),
                radius - (float) (radius * (values[1] / 100f) * Math.sin(Math.toRadians(18)))};
        // The lower spokes lie 54 degrees below horizontal, written with sin 36 and cos 36; vertex
        // 3 mirrors vertex 2 across the vertical centre line.
        maxs[2] = new float[]{
                radius + (float) (radius * (values[2] / 100f) * Math.sin(Math.toRadians(36))),
                radius + (float) (radius * (values[2] / 100f) * Math.cos(Math.toRadians(36)))};
        maxs[3] = new float[]{
                radius - (float) (radius * (values[3] / 100f) * Math.sin(Math.toRadians(36))),
                radius + (float) (radius * (values[3] / 100f) * Math.cos(Math.toRadians(36)))};
        maxs[4] = new float[]{
                radius - (float) (radius * (values[4] / 100f) * Math.cos(Math.toRadians(18))),
                radius - (float) (radius * (values[4] / 100f) * Math.sin(Math.toRadians(18)))};

        Path path = new Path();
        path.moveTo(maxs[0][0], maxs[0][1]);
        path.lineTo(maxs[1][0], maxs[1][1]);
        path.lineTo(maxs[2][0], maxs[2][1]);
        path.lineTo(maxs[3][0], maxs[3][1]);
        path.lineTo(maxs[4][0], maxs[4][1]);
        path.lineTo(maxs[0][0], maxs[0][1]);
        path.close();
        // The pentagon is filled before the outline and dots so both stay visible over it.
        canvas.drawPath(path,valuePaint);

        // drawLines takes four floats per segment, so each vertex is listed twice to give five
        // edges, the last returning to vertex 0.
        float[] floats = {
                maxs[0][0], maxs[0][1], maxs[1][0], maxs[1][1],
                maxs[1][0], maxs[1][1], maxs[2][0], maxs[2][1],
                maxs[2][0], maxs[2][1], maxs[3][0], maxs[3][1],
                maxs[3][0], maxs[3][1], maxs[4][0], maxs[4][1],
                maxs[4][0], maxs[4][1], maxs[0][0], maxs[0][1]};


        canvas.drawLines(floats, pointPaint);
        // Dots of 2 dp radius mark the vertices, drawn last over the edges.
        canvas.drawCircle(maxs[0][0], maxs[0][1], DisplayUtil.dip2px(context, 2), pointPaint);
        canvas.drawCircle(maxs[1][0], maxs[1][1], DisplayUtil.dip2px(context, 2), pointPaint);
        canvas.drawCircle(maxs[2][0], maxs[2][1], DisplayUtil.dip2px(context, 2), pointPaint);
        canvas.drawCircle(maxs[3][0], maxs[3][1], DisplayUtil.dip2px(context, 2), pointPaint);
        canvas.drawCircle(maxs[4][0], maxs[4][1], DisplayUtil.dip2px(context, 2), pointPaint);

    }
}
