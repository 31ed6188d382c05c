/*
 * Extends the support ViewPager, adding only the two standard view constructors, which pass
 * straight through to the parent; paging, offscreen loading and the settle animation come from
 * ViewPager itself.
 */
package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LazyViewPager extends ViewPager {

	private static final String TAG = "LazyViewPager";
	private static final boolean DEBUG = false;

	private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;

	private static final int DEFAULT_OFFSCREEN_PAGES = 0;

	private static final boolean USE_CACHE = false;
	/**
	 * 默认动画执行时间
	 */
	private static final int MAX_SETTLE_DURATION = 600;

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
}
