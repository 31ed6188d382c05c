/*
 * Draws a green background with white curved bumps along its bottom edge, all in onDraw and sized
 * from the current width and height.
 */
package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnodex.lib.utils.Util;

/**
 * 背景图片：绿色底色，底部绘制白色曲线
 */
public class AccountBgView extends View {
	private Context mContext;

	public AccountBgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public AccountBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext=context;
	}

	public AccountBgView(Context context) {
		super(context);
		this.mContext=context;
	}
	
	@Override  
    protected void onDraw(Canvas canvas) {  
        // One paint is reused, green for the full rectangle and then white for the path; with the
        // default fill style each curve is closed against its chord and filled as a white bump.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#59B552"));  
        RectF mRectF=new RectF(0,0,getWidth(),getHeight());
        canvas.drawRect(mRectF, mPaint);
        mPaint.setColor(Color.WHITE);  
        Path mPath = new Path();  
        mPath.moveTo(0, (getHeight())); 
        // First bump runs from the bottom-left corner to a quarter of the width, with its control
        // point 25dp above the bottom; for width 800 the control sits at x=100 and the end at
        // x=200.
        mPath.quadTo(getWidth()/4/2, (getHeight())-Util.dip2px(mContext, 25), getWidth()/4,  getHeight());
        mPath.moveTo(getWidth()/4, (getHeight())+15);
        // Second curve starts 15px below the bottom edge and ends 150px past the right edge, so
        // part of it lies outside the view's bounds.
        mPath.quadTo(getWidth()/4*3,  (getHeight())-120, getWidth()+150,  getHeight());
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);  
    }  

}
