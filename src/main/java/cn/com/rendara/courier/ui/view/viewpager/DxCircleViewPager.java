/*
 * A ViewPager that sends each page selection to an attached dot indicator and to an optional
 * listener, and can swap in a scroller that gives every page change a fixed animation time. The
 * listener added in the constructor is the only path from a page change to either target. Both
 * targets may be attached later or left null.
 */
package cn.com.rendara.courier.ui.view.viewpager;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 广告轮播ViewPager：可设置翻页速度，翻页时更新指示圆点并通知监听
 */
public class DxCircleViewPager extends ViewPager {

	private DxCircleView mCircleView;
	private OnPageSwithListener mOnPageSwithListener;

	public DxCircleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (mCircleView != null) {
					mCircleView.setCurrent(position);
				}
				if (mOnPageSwithListener != null) {
					mOnPageSwithListener.pageChange(position);
				}
			}
		});
	}

	/**
	 * 设置翻页动画时长(毫秒)
	 */
	public void controlViewPagerSpeed(int duration) {
		try {
			// Reflection reaches the pager's private scroller and its static interpolator by field
			// name. If either field is missing, the exception is printed and the pager keeps its
			// own scroller.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			// The interpolator field is static, so get(null) reads it without an instance.
			Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);
			field.set(this, new FixedSpeedScroller(getContext(),
					(Interpolator) interpolator.get(null), duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关联指示圆点
	 */
	public void openCircleView(DxCircleView circleView) {
		mCircleView = circleView;
		// Syncs the indicator to the page already showing, because after this it changes only from
		// onPageSelected.
		mCircleView.setCurrent(getCurrentItem());
	}

	public void setOnPageSwithListener(OnPageSwithListener listener) {
		mOnPageSwithListener = listener;
	}

	public interface OnPageSwithListener {
		void pageChange(int position);
	}

	private static class FixedSpeedScroller extends Scroller {

		private int mDuration;

		FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
			super(context, interpolator);
			mDuration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The duration the pager asks for is ignored; both overloads use the one given at
			// construction.
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}
}
