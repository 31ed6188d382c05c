/*
 * Lists notifications in item_notify rows, showing each item's title and creation time as given,
 * while BaseListAdapter handles view caching.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.NotifyBean;
import cn.com.rendara.courier.ui.R;

import java.util.List;

public class NotifyListAdapter extends BaseListAdapter<NotifyBean>
{
	public NotifyListAdapter(Context context, List<NotifyBean> dataLists)
	{
		super(context, dataLists, R.layout.item_notify);
	}

	@Override
	protected void getDxView(int position, SparseArray<View> viewholder,
							 NotifyBean data)
	{
		// Indexes 0 and 1 of moduleViewId map to the title and time views, so that order must be
		// kept if IDs are added.
		TextView mItemTitle = (TextView) viewholder.get(moduleViewId()[0]);
		TextView mItemTime = (TextView) viewholder.get(moduleViewId()[1]);
		mItemTitle.setText(data.getTitle());
		mItemTime.setText(data.getCreatetime());
	}

	@Override
	protected int[] moduleViewId()
	{
		return new int[]
		{ R.id.item_notify_title, R.id.item_notify_time };
	}
}
