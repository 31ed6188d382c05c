/*
 * A vertical container that wraps one refreshable view built by the subclass and turns vertical
 * drags on it into refresh gestures. Every touch of that view is copied to onPullTouchEvent. DOWN
 * records the start Y and which edges may pull, MOVE switches the header or footer LoadingLayout
 * between pull and release, and UP starts a refresh once the drag reached mPullDistance. Touches
 * are ignored until onRefreshComplete.
 */
package com.melnodex.lib.ui.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melnodex.lib.ui.pulltorefresh.library.internal.LoadingLayout;
import com.melnodex.lib.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新/上拉加载的容器。子类给出可刷新的视图T，并判断它是否已到顶/到底；
 * 到顶时下拉、到底时上拉超过一定距离后松手，就通知OnRefreshListener2，
 * 直到调用onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 允许的拉动方向 */
	public static enum Mode {
		/** 只能在顶部下拉 */
		PULL_FROM_START,
		/** 只能在底部上拉 */
		PULL_FROM_END,
		/** 两者都可以 */
		BOTH;

		/**
		 * Read at ACTION_DOWN to decide whether the top edge may start a pull.
		 */
		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 下拉和上拉分别回调 */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 触发刷新要拉动的距离(dp) */
	private static final int PULL_DISTANCE_DP = 60;

	/**
	 * Created before createRefreshableView runs, so the subclass can place them inside its view,
	 * e.g. as list header and footer.
	 */
	protected final LoadingLayout mHeaderLayout;
	protected final LoadingLayout mFooterLayout;
	private final T mRefreshableView;
	/**
	 * Threshold in pixels: 60dp is 180px at density 3.
	 */
	private final int mPullDistance;

	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private float mInitialY;
	/**
	 * Fixed at ACTION_DOWN for the whole gesture, so a view that reaches its top mid-drag cannot
	 * pull until the next touch.
	 */
	private boolean mReadyForStart;
	private boolean mReadyForEnd;
	/** 当前拉动(或刷新)的方向，PULL_FROM_START或PULL_FROM_END，没有时为null */
	private Mode mCurrentMode;
	private boolean mReleaseReady;
	/**
	 * Set from release until onRefreshComplete; while it is set, onPullTouchEvent returns at once.
	 */
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mPullDistance = Util.dip2px(context, PULL_DISTANCE_DP);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// Called from this constructor before the subclass constructor body runs, so subclass
		// fields are not yet initialised inside createRefreshableView.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 创建可刷新的视图(在构造时调用，此时mHeaderLayout/mFooterLayout已建好) */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图是否已到顶 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图是否已到底 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/** 同时设置头部和尾部的提示 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/**
	 * @param includeStart 是否设置头部(下拉)的提示
	 * @param includeEnd 是否设置尾部(上拉)的提示
	 */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// A new proxy on each call, holding the live layouts, so later setter calls reach them
		// directly.
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.layouts.add(mHeaderLayout);
		}
		if (includeEnd) {
			proxy.layouts.add(mFooterLayout);
		}
		return proxy;
	}

	/** 刷新结束，收起提示，可再次拉动 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		// resetPull hides both layouts; until this runs, no new pull is accepted.
		resetPull();
	}

	/**
	 * 可刷新视图收到的每个触摸事件都交到这里(不消费事件)。
	 * 刷新中不再响应新的拉动。
	 */
	protected final void onPullTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mReadyForStart = mMode.showHeaderLoadingLayout() && isReadyForPullStart();
			mReadyForEnd = mMode.showFooterLoadingLayout() && isReadyForPullEnd();
			// Clears readiness and the visible layout left over from a previous gesture.
			resetPull();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			// The sign of dy picks the edge: finger down pulls the header, finger up the footer.
			// Crossing back past the start point with the other edge not ready resets.
			if (dy > 0 && mReadyForStart) {
				pull(Mode.PULL_FROM_START, dy);
			} else if (dy < 0 && mReadyForEnd) {
				pull(Mode.PULL_FROM_END, -dy);
			} else {
				resetPull();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Readiness comes from the last MOVE. With a 180px threshold, dragging to 200px then
			// back to 100px releases without refreshing.
			if (mCurrentMode != null && mReleaseReady) {
				startRefresh();
			} else {
				resetPull();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetPull();
			break;
		}
	}

	private void pull(Mode mode, float distance) {
		if (mCurrentMode != mode) {
			// Changing direction within one gesture resets the other layout first, so only one is
			// shown.
			resetPull();
			mCurrentMode = mode;
		}
		// Compares raw finger travel, not a layout height.
		mReleaseReady = distance >= mPullDistance;
		LoadingLayout layout = mode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		if (mReleaseReady) {
			layout.releaseToRefresh();
		} else {
			layout.pullToRefresh();
		}
	}

	private void startRefresh() {
		mRefreshing = true;
		// Only reached from ACTION_UP with mCurrentMode set, so the else branch means
		// PULL_FROM_END.
		if (mCurrentMode == Mode.PULL_FROM_START) {
			mHeaderLayout.refreshing();
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		} else {
			mFooterLayout.refreshing();
			if (mOnRefreshListener2 != null) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void resetPull() {
		// Does not clear mRefreshing; onRefreshComplete does that itself before calling here.
		mCurrentMode = null;
		mReleaseReady = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	/** 把设置转给选中的头部/尾部 */
	private static class LoadingLayoutProxy implements ILoadingLayout {
		/**
		 * Every setter is forwarded to these in the order added; with both flags false the list is
		 * empty and the setters do nothing.
		 */
		final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			for (LoadingLayout layout : layouts) {
				layout.setPullLabel(pullLabel);
			}
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			for (LoadingLayout layout : layouts) {
				layout.setReleaseLabel(releaseLabel);
			}
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			for (LoadingLayout layout : layouts) {
				layout.setRefreshingLabel(refreshingLabel);
			}
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			for (LoadingLayout layout : layouts) {
				layout.setLastUpdatedLabel(label);
			}
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			for (LoadingLayout layout : layouts) {
				layout.setLoadingDrawable(drawable);
			}
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			for (LoadingLayout layout : layouts) {
				layout.setTextTypeface(tf);
			}
		}
	}
}
