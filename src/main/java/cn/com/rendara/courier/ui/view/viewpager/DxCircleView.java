/*
 * Draws a row of equal filled dots centred in the view, one per page, with the dot at the current
 * index in the highlight paint and all others in the grey paint. The setters only store values and
 * call invalidate, so onDraw recomputes the whole row from the stored count, radius and spacing on
 * every pass.
 */
package cn.com.rendara.courier.ui.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melnodex.lib.utils.Util;

/**
 * 广告页指示圆点：画circleNum个圆点，当前页的圆点高亮
 */
public class DxCircleView extends View {

	private int mCircleNum = 0;
	private int mCurrent = 0;
	private int mRadius;//圆点半径
	private int mSpace;//圆点间距
	private Paint mPaintNormal;
	private Paint mPaintSelect;

	public DxCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = Util.dip2px(context, 4);
		mSpace = Util.dip2px(context, 8);
		mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintNormal.setColor(Color.parseColor("#CDCDCD"));
		mPaintSelect = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintSelect.setColor(Color.parseColor("#59B552"));
	}

	/**
	 * 设置圆点个数
	 */
	public void setCircleNum(int num) {
		mCircleNum = num;
		// Moving the highlight back to the first dot keeps it inside the row when the count
		// shrinks below the current index.
		if (mCurrent >= num) {
			mCurrent = 0;
		}
		invalidate();
	}

	/**
	 * 设置当前页(高亮的圆点)
	 */
	public void setCurrent(int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCircleNum <= 0) {
			return;
		}
		// Full row width, e.g. 3 dots with radius 4dp and spacing 8dp give 3*8 + 2*8 = 40dp.
		int total = mCircleNum * mRadius * 2 + (mCircleNum - 1) * mSpace;
		// Centre of the first dot is half the leftover width as a left margin plus one radius.
		float x = (getWidth() - total) / 2f + mRadius;
		float y = getHeight() / 2f;
		for (int i = 0; i < mCircleNum; i++) {
			canvas.drawCircle(x, y, mRadius, i == mCurrent ? mPaintSelect : mPaintNormal);
			x += mRadius * 2 + mSpace;
		}
	}
}
