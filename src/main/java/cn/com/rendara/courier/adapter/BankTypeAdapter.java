/*
 * Shows each bank type as an icon loaded from its URL next to its name, using item_back_type rows
 * whose views BaseListAdapter caches.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.BankTypeJson;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BankTypeAdapter extends  BaseListAdapter<BankTypeJson> {
	
	/**
	 * One BitmapUtils per adapter, built from the constructor context, loads the icon for every
	 * row.
	 */
	private BitmapUtils bitmapUtils;

	public BankTypeAdapter(Context context, List<BankTypeJson> dataLists) {
		super(context, dataLists, R.layout.item_back_type);
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	protected void getDxView(int position, SparseArray<View> viewholder, BankTypeJson data) {
		// The holder is keyed by view ID, so indexing moduleViewId() picks the same IDs the base
		// class cached. Reordering that array changes which view gets cast to ImageView.
		ImageView mBankTypeIc = (ImageView) viewholder.get(moduleViewId()[0]);
		TextView  mBankTypeName = (TextView) viewholder.get(moduleViewId()[1]);
		bitmapUtils.display(mBankTypeIc, data.getUrl());
		mBankTypeName.setText(data.getName());
	}

	@Override
	protected int[] moduleViewId() {
		return new int[]{R.id.item_backtype_ic,R.id.item_backtype_name};
	}
}
