package com.melnodex.lib.ui.selecctcity;

/**
 * 滚轮滚动监听器
 * 			滚动时滚轮将调用该类
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时时回调
     * @param wheel 滚动的滚轮
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动停止时回调
     * @param wheel 滚动的滚轮
     */
    void onScrollingFinished(WheelView wheel);
}
