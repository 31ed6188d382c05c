package com.melnodex.lib.ui.time;

/**
 * 滚轮滚动监听器 滚动时滚轮将调用该类
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时时回调
	 * 
	 * @param wheel 滚动的滚轮
	 */
	public void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动停止时回调
	 * 
	 * @param wheel 滚动的滚轮
	 */
	public void onScrollingFinished(WheelView wheel);
}
