package com.melnodex.lib.ui.selecctcity;

/**
 * 滚轮项目点击回调
 *
 */
public interface OnWheelClickedListener {
    /**
     * 点击监听
     * @param wheel 滚轮视图
     * @param itemIndex 项目点击索引号
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
