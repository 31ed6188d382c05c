package com.melnodex.lib.ui.selecctcity;

/**
 * 滚轮视图适配器
 *
 */
public interface WheelAdapter {
    /**
     * 获取项目个数
     *
     * @return 项目个数
     */
    public int getItemsCount();

    /**
     * 获取指定项目
     *
     * @param index 项目索引
     * @return 指定位置的项目. 空为索引点无数据。
     */
    public String getItem(int index);

    /**
     * 获取项目的最大长度.
     * 如果字符串长度小于该值，视图宽度也会一致，可以包含空格。
     *
     * @return 返回-1，视为长度不强制限制
     */
    public int getMaximumLength();
}
