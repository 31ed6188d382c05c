/*
 * Base list adapter that holds a raw List and a Context. getView forwards to the subclass's
 * view(), and row ids are simply positions.
 */
package com.melnodex.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：子类只需实现view()，数据由setmData给入
 */
public abstract class PackageAdapter extends BaseAdapter {

	protected Context context;
	/** 当前数据，可为null(此时没有行) */
	protected List mData;

	public PackageAdapter(Context context) {
		this.context = context;
	}

	/** 换数据并刷新列表，可传null清空 */
	public void setmData(List data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data counts as zero rows, so the list shows nothing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return view(position, convertView, parent);
	}

	public abstract View view(int position, View convertView, ViewGroup parent);
}
