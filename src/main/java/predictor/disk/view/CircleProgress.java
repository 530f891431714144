/*
 * Draws a ring-shaped progress gauge: a filled disc, a full background ring, a coloured arc whose
 * sweep follows amount over total, and two centred text lines with a label and a truncated
 * percentage. init rebuilds the geometry and all four Paint objects, and runs from the sized
 * constructor and from onSizeChanged. Color and shadow setters therefore store their value and
 * also push it into a paint that already exists. startAnim restarts a grow effect that onDraw
 * advances itself frame by frame.
 */
package predictor.disk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {
	private Paint textPain, backPain, forePain, backgroundPaint;
	private int backColor=0xfff0f0f0;
	private int foreColor=0xff4caf50;
	private int textColor=0xff404040;
	private int backgroundColor=0xffffff;
	/**
	 * The percentage shown is amount / total * 100, so amount equal to total reads 100%.
	 */
	private float total =100f,amount=100f;
	private String text="综合";
	private float width, height;
	private float size, strokeWidth, textSize, spacing;
	private RectF rectF = new RectF();
	/**
	 * Animation fraction from 0 to 1 that scales both the arc sweep and the percentage; at 1 the
	 * final state is drawn and no further frames are requested.
	 */
	private float animProgress=1;
	/**
	 * Kept in fields so that init, which creates a fresh text paint on every resize, can reapply
	 * the shadow last passed to setShadowLayer.
	 */
	private float shadowRadius, shadowDx, shadowDy;
	private int shadowColor;

	public CircleProgress(Context context) {
		super(context);
	}

	public CircleProgress(Context context, float width, float height) {
		super(context);
		init(width, height);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTotal(float total){
		this.total=total;
	}
	public float getTotal(){
		return this.total;
	}
	public void setAmount(float amount){
		this.amount=amount;
	}
	public float getAmount(){
		return this.amount;
	}
	public void setText(String text){
		this.text=text;
	}
	public String getText(){
		return this.text;
	}
	
	public void setTextColor(int textColor){
		this.textColor=textColor;
		if(textPain!=null){
			textPain.setColor(this.textColor);
		}
	}
	
	@Override
	public void setBackgroundColor(int backgroundColor){
		this.backgroundColor=backgroundColor;
		if(backgroundPaint!=null){
			backgroundPaint.setColor(this.backgroundColor);
		}
	}
	
	public void setProgressBackground(int backColor){
		this.backColor=backColor;
		if(backPain!=null){
			backPain.setColor(this.backColor);
		}
	}
	
	public void setForeColor(int foreColor){
		this.foreColor=foreColor;
		if(forePain!=null){
			forePain.setColor(this.foreColor);
		}
	}
	
	public int getForeColor(){
		return this.foreColor;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		init(getWidth(), getHeight());
	}

	private void init(float width, float height) {
		this.width = width;
		this.height = height;
		size = Math.min(width, height);
		strokeWidth = size * 0.1f;
		textSize = size * 0.18f;
		spacing = size * 0.06f;
		// The square is inset by half the stroke so the stroke stays inside it; for 200x100, size
		// 100 and stroke 10 give left 55, top 5, right 145, bottom 95.
		float left = (width - size) / 2 + strokeWidth / 2;
		float top = (height - size) / 2 + strokeWidth / 2;
		float right = (width + size) / 2 - strokeWidth / 2;
		float bottom = (height + size) / 2 - strokeWidth / 2;
		rectF.set(left, top, right, bottom);

		backPain = new Paint();
		backPain.setAntiAlias(true);
		backPain.setStyle(Paint.Style.STROKE);
		backPain.setColor(backColor);
		backPain.setStrokeCap(Paint.Cap.ROUND);
		backPain.setStrokeWidth(strokeWidth);

		forePain = new Paint();
		forePain.setAntiAlias(true);
		forePain.setStyle(Paint.Style.STROKE);
		forePain.setColor(foreColor);
		forePain.setStrokeCap(Paint.Cap.ROUND);
		forePain.setStrokeWidth(strokeWidth);

		textPain = new Paint();
		textPain.setAntiAlias(true);
		textPain.setColor(textColor);
		textPain.setStrokeCap(Paint.Cap.ROUND);
		textPain.setTextSize(textSize);
		textPain.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		
		backgroundPaint=new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(backgroundColor);
	}

	public void setShadowLayer(float radius, float dx, float dy, int color) {
		shadowRadius=radius;
		shadowDx=dx;
		shadowDy=dy;
		shadowColor=color;
		if(textPain!=null){
			textPain.setShadowLayer(radius, dx, dy, color);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawOval(rectF, backgroundPaint);
		// The full 360-degree track is drawn first so the foreground arc paints over it.
		canvas.drawArc(rectF, 0, 360, false, backPain);
		float fg=amount>1f?amount-1f:1f;
		// Starting at -90 degrees puts the arc's origin at the top, and it sweeps clockwise in
		// proportion to the value over total, scaled by animProgress.
		canvas.drawArc(rectF, -90, 360*(fg*animProgress)/total, false, forePain);
		// Truncation toward zero: amount 37.5 of total 100 at full animation gives 37, shown as
		// "37%".
		int number=(int)((amount*animProgress/total)*100);
		String percentText=number+"%";
		float textHeight = textPain.descent() - textPain.ascent();
		// The label's baseline sits half a gap above the vertical centre, and the percentage is
		// drawn one text-line height lower.
		canvas.drawText(text, (width - textPain.measureText(text)) / 2, height / 2 - spacing / 2, textPain);
		canvas.drawText(percentText, (width - textPain.measureText(percentText)) / 2, height / 2 + textHeight - spacing / 2, textPain);

		// keep redrawing until the grow animation has reached its end
		if(animProgress<1){
			// Steps of 0.02 reach 1 after 50 redraws; the value is capped at 1 so the final frame
			// matches the resting state.
			animProgress=(float)(animProgress+0.02);
			if(animProgress>1){
				animProgress=1f;
			}
			invalidate();
		}
	}

	/**
	 * Resets the fraction to 0 so the arc and percentage grow again from empty on the following
	 * frames.
	 */
	public void startAnim(){
		animProgress=0f;
		invalidate();
	}

}
