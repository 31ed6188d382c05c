/*
 * A FrameLayout holding one horizontal row, with an optional icon and two text lines, used as the
 * header or footer prompt of the pull container. The reset state hides the row, so the layout
 * collapses; pull, release and refreshing show it with the matching label. Label setters store the
 * text and re-apply the current state, so a visible row updates at once.
 */
package com.melnodex.lib.ui.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.lib.ui.pulltorefresh.library.ILoadingLayout;
import com.melnodex.lib.utils.Util;

/**
 * 下拉(头部)或上拉(尾部)时显示的提示行：图标、状态文字、最后更新时间。
 * 空闲时内容隐藏，高度为0。
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/**
	 * Only setState reads these; they are distinct tags with no order meaning.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	private final LinearLayout mInner;
	private final ImageView mImage;
	private final TextView mText;
	private final TextView mSubText;

	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;
	private int mState = STATE_RESET;

	/**
	 * @param start true为列表头部(下拉刷新)，false为尾部(上拉加载)
	 */
	public LoadingLayout(Context context, boolean start) {
		super(context);
		// The header gets refresh wording and the footer load-more wording; the ILoadingLayout
		// setters can replace either.
		if (start) {
			mPullLabel = "下拉刷新";
			mReleaseLabel = "松开刷新";
			mRefreshingLabel = "正在刷新...";
		} else {
			mPullLabel = "上拉加载更多";
			mReleaseLabel = "松开加载更多";
			mRefreshingLabel = "正在加载...";
		}
		int padding = Util.dip2px(context, 10);

		mInner = new LinearLayout(context);
		mInner.setOrientation(LinearLayout.HORIZONTAL);
		mInner.setGravity(Gravity.CENTER);
		mInner.setPadding(padding, padding, padding, padding);

		mImage = new ImageView(context);
		// The icon and second line stay hidden until setLoadingDrawable or setLastUpdatedLabel
		// give them content.
		mImage.setVisibility(GONE);
		mInner.addView(mImage);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(padding, 0, 0, 0);
		mText = new TextView(context);
		mSubText = new TextView(context);
		mSubText.setVisibility(GONE);
		texts.addView(mText);
		texts.addView(mSubText);
		mInner.addView(texts);

		// With its only child GONE, this frame measures zero content height while idle.
		mInner.setVisibility(GONE);
		addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 正在拉，未到可刷新的距离 */
	public void pullToRefresh() {
		setState(STATE_PULL);
	}

	/** 已到可刷新的距离，松手即刷新 */
	public void releaseToRefresh() {
		setState(STATE_RELEASE);
	}

	public void refreshing() {
		setState(STATE_REFRESHING);
	}

	/** 回到空闲，隐藏内容 */
	public void reset() {
		setState(STATE_RESET);
	}

	private void setState(int state) {
		mState = state;
		// Reset leaves the text as it was and only hides it; the next state sets the text.
		if (state == STATE_PULL) {
			mText.setText(mPullLabel);
		} else if (state == STATE_RELEASE) {
			mText.setText(mReleaseLabel);
		} else if (state == STATE_REFRESHING) {
			mText.setText(mRefreshingLabel);
		}
		mInner.setVisibility(state == STATE_RESET ? GONE : VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		// Re-applying the state shows a new label at once if the row is visible; in reset it stays
		// hidden.
		setState(mState);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		setState(mState);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		setState(mState);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubText.setText(label);
		// A null or empty label hides the second line.
		mSubText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mImage.setImageDrawable(drawable);
		// A null drawable hides the icon.
		mImage.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mText.setTypeface(tf);
		mSubText.setTypeface(tf);
	}
}
