/*
 * ListView form of the pull container. The header LoadingLayout is list position 0 and the footer
 * the last position. An inner ListView passes each touch to onPullTouchEvent before normal
 * handling. Both edge checks treat a list with no adapter, no items or no laid-out children as
 * ready, so an empty list can still be pulled.
 */
package com.melnodex.lib.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带下拉刷新/上拉加载的ListView。
 * 列表有且只有一个头部行(下拉提示)，所以点击回调的position比数据下标大1；
 * 尾部行是上拉提示。两者都不可点击。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context);
		lv.setHeaderDividersEnabled(false);
		lv.setFooterDividersEnabled(false);
		// A null data object and isSelectable false keep header and footer rows from being
		// clicked.
		lv.addHeaderView(mHeaderLayout, null, false);
		lv.addFooterView(mFooterLayout, null, false);
		return lv;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getAdapter() == null || lv.getAdapter().isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		// 位置0是头部行，1是第一条数据
		if (lv.getFirstVisiblePosition() > 1) {
			return false;
		}
		// A first child top at or below the top padding means nothing is scrolled above it.
		return lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		if (lv.getAdapter() == null || lv.getAdapter().isEmpty() || lv.getChildCount() == 0) {
			return true;
		}
		// 最后一个位置是尾部行，它前面是最后一条数据
		int lastVisible = lv.getLastVisiblePosition();
		// getCount includes the header and footer rows, so with 10 items it is 12 and the last
		// data row is position 10.
		if (lastVisible < lv.getCount() - 2) {
			return false;
		}
		// Child indexes are relative to the first visible position.
		View lastChild = lv.getChildAt(lastVisible - lv.getFirstVisiblePosition());
		return lastChild.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	/** 把触摸事件先交给外层判断拉动 */
	private class InternalListView extends ListView {

		public InternalListView(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Runs before super so the pull logic sees events the list itself handles; the list's
			// own result is returned unchanged, so scrolling still works.
			onPullTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
		}
	}
}
