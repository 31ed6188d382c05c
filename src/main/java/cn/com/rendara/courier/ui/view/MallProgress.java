/*
 * Draws a horizontal progress line for a participation count. A caller stores the counts through
 * calculatePercentage, and each onDraw turns the participated share of the total into an x
 * position. Left of that position the line is light, right of it grey, and a thicker marker is
 * drawn at the split. Storing counts does not redraw the view by itself, so the caller must
 * invalidate it or wait for the next draw.
 */
package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MallProgress extends View {
	
	private double canyuProgressLine;
	private double shengyuProgressLine;
	private double canyuPercentage;
	private double shengyuPercentage;
	private int canyu = 0;
	private int zongshu = 0;
	private int shengyu = 0;
	
	public MallProgress(Context context) {
		super(context);
	
	}

	public MallProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public MallProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}
	
	public void calculatePercentage(int canyu, int zongshu, int shengyu) {
		this.canyu = canyu;
		this.zongshu = zongshu;
		this.shengyu = shengyu;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		System.out.println("调用onLayout"+left+"   "+top+"   "+right+"   "+bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//测量
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Example: canyu 30 of zongshu 120 gives 0.25; on a 400px wide view the split lands at
		// x=100.
		canyuPercentage =(double)canyu / zongshu;
		shengyuPercentage = (double)shengyu / zongshu;
		canyuProgressLine =  getWidth() * canyuPercentage;
		shengyuProgressLine = getWidth() * shengyuPercentage;
		
	
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(3);
		paint.setColor(Color.parseColor("#FCC9BE"));
		canvas.drawLine(0 , getHeight() / 2,(float)canyuProgressLine, getHeight() / 2, paint);
		paint.setColor(Color.parseColor("#B9B9B9"));
		canvas.drawLine((float)canyuProgressLine, getHeight() / 2, getWidth(), getHeight() / 2, paint);
		
		paint.setStrokeWidth(10);
		paint.setColor(Color.parseColor("#F76C4F"));
		// The 10px marker spans the full height at the split and is drawn after both segments so
		// it sits on top of them.
		canvas.drawLine((float)canyuProgressLine, 0 , (float)canyuProgressLine, getHeight(), paint);
		
		super.onDraw(canvas);
	}

	
}
