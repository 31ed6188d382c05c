/*
 * Home screen. init sets the title icon and puts the cached city on the left of the title bar,
 * builds a three-image banner and starts a Handler timer that rotates it. A page listener keeps
 * mCurrentAdvert at the index after the page shown, wrapping to 0. The runnable moves the pager
 * there and posts itself again. onStop removes the runnable and onResume posts it once more. Three
 * entry views open the balance screen and the order list with a tab index, and tapping the city
 * opens city selection.
 */
package cn.com.rendara.courier.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.BasePagerAdapter;
import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.AccountBalanceActivity;
import cn.com.rendara.courier.ui.activity.location.LocationCityActivity;
import cn.com.rendara.courier.ui.activity.order.OrderListActivity;
import cn.com.rendara.courier.ui.view.viewpager.DxCircleView;
import cn.com.rendara.courier.ui.view.viewpager.DxCircleViewPager;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.ListUtils;
import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
@SuppressLint("ValidFragment")
public class IndexFragment extends BaseFragment {

	private static final int SAOMIAO = 500;
	@ViewInject(R.id.act_index_view_viewFlow)
	private DxCircleViewPager mViewPager;
	@ViewInject(R.id.act_index_view_circleflow)
	private DxCircleView mCircleflow;
	
	private List<Integer> advertResList = new ArrayList<Integer>();
	private List<View> advertList = new ArrayList<View>();
	/**
	 * Created with the fragment and bound to that thread's looper, so the rotation runnable runs
	 * there and may touch the pager.
	 */
	private Handler screenHandler = new Handler();
	
	/**
	 * Index of the page to show on the next tick. It starts at 1, so the first tick moves from
	 * page 0 to page 1.
	 */
	private int mCurrentAdvert = 1;
	/**
	 * Delay in milliseconds between banner moves.
	 */
	private int mSwicthTime = 5000;

	@Override
	public int setMyContentView() {
		return R.layout.frg_index;
	}

	@Override
	public void init() {
		Drawable myImageTitle = getResources().getDrawable(R.drawable.supei);
		// Bounds must be set because setCompoundDrawables draws a drawable using its bounds, here
		// its minimum size.
		myImageTitle.setBounds(0, 0, myImageTitle.getMinimumWidth(), myImageTitle.getMinimumHeight());
		getDxTitleBar().getmBarTitle().setCompoundDrawables(myImageTitle, null, null, null);
		String city = Sphelper.getString(getActivity(), "currentcity");
		setCurrentCity(city);
		//广告图片
		initAdvertAdapter();
		// Starts the banner rotation. The runnable reposts itself, so it repeats every mSwicthTime
		// ms until the fragment stops.
		screenHandler.postDelayed(mSwicthRunnable, mSwicthTime);
	}

	@OnClick(value = { R.id.frg_index_view_duizhang,R.id.frg_index_view_yijie,R.id.frg_index_view_lishi})
	@Override
	public void setViewOnClickListen(View view) {
		Intent intent; 
		switch (view.getId()) {
		//对账
		case R.id.frg_index_view_duizhang:
			intent = new Intent(getActivity(), AccountBalanceActivity.class);
			startActivity(intent);
			break;
			//已揽件
		case R.id.frg_index_view_yijie:
			intent = new Intent(getActivity(), OrderListActivity.class);
			// Both order entries open the same activity and differ only in the tabindex extra: 1
			// here, 2 below.
			intent.putExtra("tabindex", 1);
			startActivity(intent);
			break;
			//历史
		case R.id.frg_index_view_lishi:
			intent = new Intent(getActivity(), OrderListActivity.class);
			intent.putExtra("tabindex", 2);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK)
			switch (requestCode) {
			case SAOMIAO:
				
				break;

			default:
				break;
			}
	}

	private void initAdvertAdapter() {
		advertResList.add(R.drawable.vf_advert_item1);
		advertResList.add(R.drawable.vf_advert_item2);
		advertResList.add(R.drawable.vf_advert_item3);
		for(int i = 0 ;i< advertResList.size();i++){
			ImageView img = new ImageView(getActivity());
			img.setBackgroundResource(advertResList.get(i));
			advertList.add(img);
		}
		
		mViewPager.setAdapter(new BasePagerAdapter(advertList));
		// Fixed at 3 to match the three images added above. Adding an image means changing this
		// count too.
		mCircleflow.setCircleNum(3);
		mViewPager.controlViewPagerSpeed(500);
		mViewPager.openCircleView(mCircleflow);
		// With three pages, a limit of 2 keeps every page's view alive whichever page is shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageSwithListener(onPageSwithListener);
	}

	DxCircleViewPager.OnPageSwithListener onPageSwithListener = new DxCircleViewPager.OnPageSwithListener() {

		@Override
		public void pageChange(int position) {
			// With three images, position 0 gives 1 and 1 gives 2. Position 2 gives 0, because 2 +
			// 1 >= 3.
			mCurrentAdvert = position;
			mCurrentAdvert += 1;
			if (position + 1 >= advertResList.size()) {
				mCurrentAdvert = 0;
			}
		}
	};

	Runnable mSwicthRunnable = new Runnable() {

		@Override
		public void run() {
			// The listener has already set this index to the page after the current one.
			mViewPager.setCurrentItem(mCurrentAdvert);
			screenHandler.postDelayed(mSwicthRunnable, mSwicthTime);
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		// Without this, the pending runnable would keep moving the pager after the fragment stops.
		screenHandler.removeCallbacks(mSwicthRunnable);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The rotation stops with the screen and starts again here, never twice.
		screenHandler.removeCallbacks(mSwicthRunnable);
		screenHandler.postDelayed(mSwicthRunnable, mSwicthTime);
	}

	private void requestImage(){
		RequestParams  request = CommonUtils.getParams();
		String sooImgUrl = UrlsConstant.SSOBANNER + "?token=" + "YOUR_TOKEN";
		sendHttpUtils(HttpRequest.HttpMethod.GET, sooImgUrl, request, new RequestHttpBack() {
			
			@Override
			public void onSuccess(String mResult) {
				// Expects a JSON object whose "list" is an array of objects. Only the value of
				// each object's first entry is kept, so {"list":[{"url":"a"}]} gives ["a"].
				String imglist = JSONObject.parseObject(mResult).getString("list");
				List<HashMap> mMapList = JSONObject.parseArray(imglist,HashMap.class);
				ArrayList list = new ArrayList<String>();
				if(!ListUtils.isEmpty(mMapList)){
					for (Map<String,String> map : mMapList) {
						// An object with no entries makes next() throw NoSuchElementException.
						Map.Entry<String,String> entry = map.entrySet().iterator().next();
						list.add(entry.getValue());
					}
				}
			}
			
			@Override
			public void onFailure() {
				
			}
		});
	}
	
	@Override
	public void barLeftClick() {
		Intent mLocationCity = new Intent(getActivity(), LocationCityActivity.class);
		startActivity(mLocationCity);
	}
	
	/**
	 * 在标题栏左侧显示当前城市
	 * @param city
	 */
	public void setCurrentCity(String city){
		// Returns silently when the title bar is not there yet.
		if(getDxTitleBar() == null)return;
		TextView mBarLeft = getDxTitleBar().getmBarLeft();
		mBarLeft.setText(city);
		Drawable myImageLeft = getResources().getDrawable(R.drawable.img_bottom);
		// Width is capped at 35 and height is fixed at 35. A minimum width of 48 gives 35x35, and
		// 20 gives 20x35.
		myImageLeft.setBounds(0, 0, myImageLeft.getMinimumWidth()>35?35:myImageLeft.getMinimumWidth(), 35);
		mBarLeft.setCompoundDrawables(null, null, myImageLeft, null);
		// Taps on the city text go to barLeftClick, which opens city selection.
		mBarLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				barLeftClick();
			}
		});
	}
}
