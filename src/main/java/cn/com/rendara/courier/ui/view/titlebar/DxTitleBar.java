/*
 * Builds a title bar in code from three TextViews: a centered title, and left and right side texts
 * with 12 dp of horizontal padding. The title is added first, so the side texts draw over it where
 * they overlap. Only the title and left views have getters here.
 */
package cn.com.rendara.courier.ui.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏。构造时建好默认样式：左侧文字、居中标题、右侧文字；
 * 页面也可以清空后放入自己的布局(BaseActivity.getDxTitleBar(int))
 */
public class DxTitleBar extends RelativeLayout {

	private TextView mBarLeft;
	private TextView mBarTitle;
	private TextView mBarRight;

	public DxTitleBar(Context context) {
		super(context);
		// 与BaseActivity默认的状态栏颜色相同
		setBackgroundColor(Color.parseColor("#EFEFEF"));
		// 12 dp is converted to pixels by screen density; for example it becomes 24 px at density
		// 2.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				12, getResources().getDisplayMetrics());

		mBarTitle = new TextView(context);
		mBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mBarTitle.setTextColor(Color.parseColor("#333333"));
		mBarTitle.setGravity(Gravity.CENTER);
		// Full height plus center gravity centers the title vertically as well as horizontally.
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(mBarTitle, titleParams);

		mBarLeft = newSideText(context, padding);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(mBarLeft, leftParams);

		mBarRight = newSideText(context, padding);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(mBarRight, rightParams);
	}

	private TextView newSideText(Context context, int padding) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setTextColor(Color.parseColor("#333333"));
		// Side texts are vertically centered in the full bar height, while their width wraps their
		// own text plus padding.
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setPadding(padding, 0, padding, 0);
		return text;
	}

	public TextView getmBarTitle() {
		return mBarTitle;
	}

	public TextView getmBarLeft() {
		return mBarLeft;
	}
}
