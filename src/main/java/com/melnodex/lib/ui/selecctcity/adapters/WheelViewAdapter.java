package com.melnodex.lib.ui.selecctcity.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器视图接口
 */

public interface WheelViewAdapter {
    /**
     * 获取元素的个数
     *
     * @return 元素的个数
     */
    public int getItemsCount();

    /**
     * 获取一个滚轮项目
     *
     * @param index       项目索引[0...getItemsCount().
     * @param convertView 可重复使用的项目参考. 如果为空，需要创建新。
     *                    当然,您可以返回自己,如果它不是空的和适合的。
     * @param parent      父视图创建该项目的视图。
     * @return {@link View}列表的指定项目
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取可显示的列表,depecrated的项目。
     *
     * @param convertView 可重复使用的项目参考. 如果为空，需要创建新。
     * @param parent      父视图创建该项目的视图。
     * @return {@link View}的空项目在指定的位置的列表。
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册观察员的滚轮更改事件
     *
     * @param observer {@link DataSetObserver}
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册观察员的滚轮更改事件
     *
     * @param observer {@link DataSetObserver}
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
