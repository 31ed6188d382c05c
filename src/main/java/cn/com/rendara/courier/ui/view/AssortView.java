/*
 * Draws 26 letters in equal rows down the view and maps touches to rows. mSelect holds the touched
 * row, or -1 when none is touched. onTouchEvent reports a letter only when the row changes, then
 * repaints so onDraw can color the selected letter red.
 */
package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 快速索引: 竖排的 A-Z 字母条. 手指按下和移动时报告手指下的字母, 抬起时通知 onTouchAssortUP.
 */
public class AssortView extends View {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String letter);

		void onTouchAssortUP();
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchAssortListener mListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSelect = -1;

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rows share the height equally. For a 520 px view each row is 20 px, and with a 30 px
		// width the text size is min(20, 30) × 0.7 = 14.
		float itemHeight = (float) getHeight() / LETTERS.length;
		mPaint.setTextSize(Math.min(itemHeight, getWidth()) * 0.7f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mSelect ? Color.RED : Color.DKGRAY);
			// Text is centered horizontally, with its baseline 20% above the bottom of its row; in
			// that example row 0 sits at 20 − 4 = 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1)
					- itemHeight * 0.2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Y maps to a row by proportion: y = 105 of 520 gives 5.25, which is cast to 5, the letter
		// F. The clamp keeps drags above or below the view on A or Z.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != mSelect) {
				mSelect = index;
				if (mListener != null) {
					mListener.onTouchAssortListener(LETTERS[index]);
				}
				invalidate();
			}
			// Consuming DOWN is what makes the view receive the MOVE and UP events that follow.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// onTouchAssortUP fires only if a letter was selected during the gesture.
			boolean touched = mSelect != -1;
			mSelect = -1;
			invalidate();
			if (touched && mListener != null) {
				mListener.onTouchAssortUP();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
