/*
 * Generic ListView adapter that keeps the data list and row layout. In getView it inflates a row
 * only when no recycled view is supplied, caches the views named by moduleViewId in a SparseArray
 * stored as the row's tag, and passes position, cache and item to getDxView. Subclasses supply the
 * ID list and the binding, and new data goes through setDataList so the list refreshes.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基础适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * 列表数据
     */
    private List<T> dataList;
    /**
     * 列表项布局
     */
    private int layoutRes;
    /**
     * 装载工具
     */
    private LayoutInflater layoutInflater;

    public BaseListAdapter(Context context, List<T> dataLists, int layoutRes) {
        this.dataList = dataLists;
        this.layoutRes = layoutRes;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // dataList is dereferenced directly, so the list passed in must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SparseArray<View> viewholder;

        // A recycled row reuses the SparseArray in its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the ListView.
            convertView = layoutInflater.inflate(layoutRes, null);
            viewholder = new SparseArray<>();

            for (Integer modelid : moduleViewId()) {
                viewholder.put(modelid, convertView.findViewById(modelid));
            }

            convertView.setTag(viewholder);
        } else {
            viewholder = (SparseArray<View>) convertView.getTag();
        }

        getDxView(position, viewholder, dataList.get(position));

        return convertView;
    }

    /**
     * @param position   控件位置
     * @param viewholder 基础视图
     * @param data       数据
     */
    protected abstract void getDxView(int position, SparseArray<View> viewholder, T data);

    /**
     * 获取模块视图ID
     */
    protected abstract int[] moduleViewId();
}
