/*
 * Shows a city list grouped by the first character of each item's sort letter, reusing a
 * HolderView stored in each row's tag. A row shows the uppercase letter header only when it is the
 * first item starting with that character, which a linear scan in getPositionForSection finds.
 * setSelectPosition uses the same scan to jump a ListView to a picked letter. Items sharing a
 * first letter must be adjacent, otherwise later runs of that letter get no header.
 */
package cn.com.rendara.courier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.bean.CitySortBean;
import cn.com.rendara.courier.ui.R;

import java.util.List;

/**
 *
 * 适配器
 */
public class CitySortAdapter extends BaseAdapter {
	private Context mContext;
	private List<CitySortBean> mCitySortList;
	
	
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param mCitySortList
	 */
	public void setmCitySortList(List<CitySortBean> mCitySortList) {
		this.mCitySortList = mCitySortList;
		notifyDataSetChanged();
	}
	public CitySortAdapter(Context mContext, List<CitySortBean> mCitySortList) {
		super();
		this.mContext  = mContext;
		this.mCitySortList = mCitySortList;
	}

	@Override
	public int getCount() {
		return this.mCitySortList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCitySortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Cached in the tag of each inflated row so that recycled rows skip findViewById.
	 */
	class HolderView {
		TextView catalog;
		TextView cityname;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_sort, null);
			holderView.catalog = (TextView)convertView.findViewById(R.id.item_city_sort_catalog);
			holderView.cityname = (TextView)convertView.findViewById(R.id.item_city_sort_cityname);
			
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		CitySortBean citySortBean = mCitySortList.get(position);
		int  mSortLetter = getFirstLetter(position);
		int section =getPositionForSection(mSortLetter);
		// Example: for sort letters a, a, b, position 1 finds section 0 and hides its header,
		// while position 2 finds itself and shows "B".
		if(position == section){
			holderView.catalog.setVisibility(View.VISIBLE);//分组的第一项显示分类字母
			String catalog ="";
			catalog = mCitySortList.get(position).getSortLetter()
					.toUpperCase().charAt(0) + "";
			holderView.catalog.setText(catalog);
		}else{
			holderView.catalog.setVisibility(View.GONE);
		}
		holderView.cityname.setText(citySortBean.getCity());
		
		return convertView;
	}
	/**
	 * Returns the first character as an int, so an empty sort letter throws from charAt(0).
	 */
	private int getFirstLetter(int position){
		return mCitySortList.get(position).getSortLetter().charAt(0);
	}
	/**
	 * 获取首字母为section的第一项的位置，没有则返回-1
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {
		// The scan runs over the whole list for every getView call, compares characters exactly so
		// case must match, and falls through to -1 when no item starts with the character.
		for (int i = 0; i < getCount(); i++) {
			char firLetter = mCitySortList.get(i).getSortLetter().charAt(0);
			if(firLetter == section){
				return i;
			}
		}
		return -1;
	}
	
	public void setSelectPosition(String picked,ListView mlv){
		// The picked letter is lowercased before the search, so a match is found only when sort
		// letters are stored lowercase. A miss passes -1 to setSelection.
		int posSecion = getPositionForSection(picked.toLowerCase().charAt(0));
		mlv.setSelection(posSecion);
		System.out.println("positionForSection : "+posSecion);
	}
	
}
