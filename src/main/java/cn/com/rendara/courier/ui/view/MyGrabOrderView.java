/*
 * Paints a round "接单" button over the normal RadioButton drawing. The constructors chain into
 * initGrabOrder, which converts the dp sizes held in the fields to pixels once and builds four
 * paints. onDraw then works out, from the view's width, a white ring, a green filled circle, a
 * thin grey arc across the top and the centred label.
 */
package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.melnodex.lib.utils.Util;

public class MyGrabOrderView extends RadioButton {

	/**
	 * These four sizes start as dp and are overwritten with pixels in initGrabOrder, so they must
	 * not be converted again later.
	 */
	private int mReceiveRadius = 25;//中间部分半径
	private int mReceiveFill = 10;//中间部分边框
	private int mReceiveArc = 1;//圆弧边框
	private int mTextSize = 18;//文本大小
	private String mBtnTxt = "接单";
	
	private Paint mPaintReceive;
	private Paint mPaintFill;
	private Paint mPaintArc;
	private TextPaint mPaintBtnTxt;

	public MyGrabOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGrabOrder();
	}

	public MyGrabOrderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyGrabOrderView(Context context) {
		this(context, null);
	}

	/**
	 * 初始化画笔
	 */
	private void initGrabOrder() {
		mReceiveFill = getDpVal(mReceiveFill);
		mReceiveRadius = getDpVal(mReceiveRadius);
		mReceiveArc = getDpVal(mReceiveArc);
		mTextSize = getDpVal(mTextSize);

		mPaintReceive = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintReceive.setStyle(Paint.Style.FILL);
		mPaintReceive.setColor(Color.parseColor("#59B552"));

		mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintFill.setColor(Color.parseColor("#FFFFFF"));
		mPaintFill.setStyle(Paint.Style.STROKE);
		mPaintFill.setStrokeWidth(mReceiveFill);

		mPaintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintArc.setColor(Color.parseColor("#CDCDCD"));
		mPaintArc.setStyle(Paint.Style.STROKE);
		mPaintArc.setStrokeWidth(mReceiveArc);

		mPaintBtnTxt = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		mPaintBtnTxt.setTextSize(mTextSize);
		mPaintBtnTxt.setColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth();//控件宽度
		int leftReceive = viewWidth / 2 - mReceiveRadius;
		// The circle hangs from the top edge, leaving room above it for the ring and arc strokes
		// plus 1px. Example at 2px per dp on a 300px wide view: radius 50, ring 20, arc 2, giving
		// left 100, top 23, right 200, bottom 123.
		int topReceive = mReceiveFill + mReceiveArc + 1;
		int rightReceive = leftReceive + (mReceiveRadius * 2);
		int bottomReceive = topReceive + (mReceiveRadius *2);
		//绘制中间外围边框
		RectF mRectFFill = new RectF(  leftReceive - mReceiveFill / 2, topReceive - mReceiveFill / 2,
						(rightReceive + mReceiveFill / 2), (bottomReceive + mReceiveFill / 2));
		// The rectangle grows by half the stroke because a stroke is centred on its outline:
		// 90,13,210,133 in the example, so on the left the 20px stroke covers 80 to 100.
		canvas.drawOval(mRectFFill, mPaintFill);
		//绘制中间圆形
		int extendsize = getDpVal(5);
		// At these defaults 5dp equals half the ring width, so the green circle uses the same
		// rectangle as the ring and, drawn after it, covers the ring's inner half.
		RectF mRectFReceive = new RectF((leftReceive - extendsize), (topReceive - extendsize)
				,(rightReceive)+ extendsize,(bottomReceive) + extendsize);
		canvas.drawOval(mRectFReceive, mPaintReceive);
		//绘制外圆弧
		RectF mRectFArc = new RectF( leftReceive - mReceiveFill - mReceiveArc,
						topReceive - mReceiveFill - mReceiveArc,(rightReceive) 
						+ mReceiveFill + mReceiveArc,(bottomReceive) + mReceiveFill + mReceiveArc);
		// Angles run clockwise from three o'clock, so 207 to 331 degrees is an arc over the top;
		// in the example its rectangle is 78,1,222,145, just outside the ring.
		canvas.drawArc(mRectFArc, 207, 124, false, mPaintArc);
		//绘制文字接单
		Rect mTxtBounds = new Rect();
		mPaintBtnTxt.getTextBounds(mBtnTxt, 0, mBtnTxt.length(), mTxtBounds);
		int widths = mTxtBounds.width();
		int heights = mTxtBounds.height();
		// The label is centred across on the green circle, and its baseline sits half the text
		// height below the view's vertical middle, which centres the glyphs on the view's height
		// rather than on the circle.
		canvas.drawText(mBtnTxt, mRectFReceive.centerX()- Math.abs(widths)/2, getHeight() / 2 + heights / 2, mPaintBtnTxt);
	}

	/**
	 * 将dp值转换为像素
	 * */
	private int getDpVal(int val){
		return Util.dip2px(getContext() , val);
	}

}
