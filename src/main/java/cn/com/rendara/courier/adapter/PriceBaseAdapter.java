/*
 * Shows interregional price rows, one per PriceInterregionalJson, and highlights the selected
 * ones. getView builds a fresh item_dispatch_price row on each call, fills five text views from
 * the item's fields and colours the row according to its isSelection flag.
 */
package cn.com.rendara.courier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.PriceInterregionalJson;
import cn.com.rendara.courier.ui.R;

import java.util.List;

public class PriceBaseAdapter extends BaseAdapter {
	private Context context;
	private List<PriceInterregionalJson> mPriceList;
	
	public PriceBaseAdapter(Context context,List<PriceInterregionalJson> mPriceList){
		this.context = context;
		this.mPriceList = mPriceList;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so callers must call it themselves for the list to
	 * redraw with the new data.
	 */
	public void setData(List<PriceInterregionalJson> priceInterregionalJsonList){
		this.mPriceList = priceInterregionalJsonList;
	}

	@Override
	public int getCount() {
		return mPriceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPriceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates the layout and looks up its views again,
		// and no state carries over between rows.
		View view = LayoutInflater.from(context).inflate(R.layout.item_dispatch_price, null);
		TextView vunivalentprice = (TextView) view.findViewById(R.id.act_dispatchprice_txt_univalent);
		TextView vbasalprice = (TextView) view.findViewById(R.id.act_dispatchprice_txt_basal);
		TextView vfiducialprice = (TextView) view.findViewById(R.id.act_dispatchprice_txt_fiducial);
		TextView storekeeperprice = (TextView) view.findViewById(R.id.act_dispatchprice_txt_storekeeper);
		TextView distributorprice = (TextView) view.findViewById(R.id.act_dispatchprice_txt_distributor);
		PriceInterregionalJson priceJson = mPriceList.get(position);
		// Selected rows get a green background with white text, and all others get a white
		// background with black text. Both branches set the background and all five text colours,
		// so a row's look depends only on its own flag.
		if (priceJson.isSelection) {
			view.setBackgroundColor(Color.parseColor("#59B552"));
			vunivalentprice.setTextColor(Color.parseColor("#FFFFFF"));
			vbasalprice.setTextColor(Color.parseColor("#FFFFFF"));
			vfiducialprice.setTextColor(Color.parseColor("#FFFFFF"));
			storekeeperprice.setTextColor(Color.parseColor("#FFFFFF"));
			distributorprice.setTextColor(Color.parseColor("#FFFFFF"));

		} else {
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
			vunivalentprice.setTextColor(Color.parseColor("#000000"));
			vbasalprice.setTextColor(Color.parseColor("#000000"));
			vfiducialprice.setTextColor(Color.parseColor("#000000"));
			storekeeperprice.setTextColor(Color.parseColor("#000000"));
			distributorprice.setTextColor(Color.parseColor("#000000"));
		}
		// The first column joins fees and feee as a range, so 10 and 20 show as "10 - 20".
		vunivalentprice.setText(new StringBuilder().append(priceJson.fees).append(" - ").append(priceJson.feee).toString());
		vbasalprice.setText(priceJson.baseFee);
		vfiducialprice.setText(priceJson.fullFee);
		storekeeperprice.setText(priceJson.feem);
		distributorprice.setText(priceJson.feeo);
		return view;
	}

}
