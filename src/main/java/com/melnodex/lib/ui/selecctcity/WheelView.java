package com.melnodex.lib.ui.selecctcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melnodex.lib.ui.selecctcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮视图：持有适配器和当前项，当前项改变时通知OnWheelChangedListener
 */
public class WheelView extends View {

	private WheelViewAdapter adapter;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelViewAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设置当前项(超出适配器范围时忽略)，有变化时通知监听器 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}
}
