package com.melnodex.lib.ui.selecctcity;

/**
 * 滚轮改变监听器. 当滚轮的当前项改变时执行此监听器
 */
public interface OnWheelChangedListener {
    /**
     * 回调方法<br>
     * 滚轮项目改变时被调用
     * 
     * @param wheel
     * 	改变的滚轮
     * @param oldValue
     * 	旧的
     * @param newValue
     * 	新的
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
