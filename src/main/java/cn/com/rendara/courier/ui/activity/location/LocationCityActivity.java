/*
 * Shows the list of open cities fetched from the server, sorted for a letter index, with the saved
 * current city above it. init reads the saved city, wires the index bar and starts the request.
 * The response fills mCitySortBeanList, and citySort labels and orders it; only then is the
 * adapter created. Touching the index bar shows the touched letter in an overlay, and releasing
 * the bar hands that letter to the adapter to move the list.
 */
package cn.com.rendara.courier.ui.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.CitySortAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.CitySortBean;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.view.AssortView;
import cn.com.rendara.courier.utils.CharacterParser;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.PinyinComparator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationCityActivity extends BaseActivity implements
		AssortView.OnTouchAssortListener {
	@ViewInject(R.id.act_location_city_current)
	private TextView mTvCurrentCity;// 当前城市
	@ViewInject(R.id.act_location_city_inputhind)
	private LinearLayout mLlInputHind;// 搜索布局
	@ViewInject(R.id.act_location_city_listview)
	private ListView mLvAllCity;
	@ViewInject(R.id.act_location_city_assortview)
	private AssortView mBtnAssortView;
	@ViewInject(R.id.act_location_city_assortview_tv)
	private TextView mTvAssortView;// 快速索引
	/**
	 * The last index letter touched. It is kept between the touch callback and the release
	 * callback, and emptied after each release.
	 */
	private String mCurrentCity = "";
	private String mSelecLetter = "";
	/**
	 * Filled by the server response; it stays empty until a successful reply brings at least one
	 * city.
	 */
	private List<CitySortBean> mCitySortBeanList;
	private CharacterParser mCharacterParser;
	private CitySortAdapter mCitySortAdapter;

	@Override
	public int setMyContentView() {
		return R.layout.act_location_city;
	}

	@Override
	public void init() {
		initDxBarTheme1("开通城市", R.drawable.nav_return);
		// The city stored under the preference key currentcity; it is only displayed here.
		mCurrentCity = Sphelper.getString(this, "currentcity");
		mTvCurrentCity.setText(mCurrentCity + "");
		mCitySortBeanList = new ArrayList<CitySortBean>();
		mCharacterParser = CharacterParser.getInstance();
		mBtnAssortView.setOnTouchAssortListener(this);
		initAllCityAdapter();
	}

	@Override
	public void setViewOnClickListen(View v) {

	}

	private void initAllCityAdapter() {
		RequestParams mRequestParams = CommonUtils.getParams();
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETAREAOPENLIST,
				mRequestParams, new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						String areaOpenList = JSONObject.parseObject(mResult)
								.getString("areaOpenList");
						List<CitySortBean> parseArray = JSONArray.parseArray(
								areaOpenList, CitySortBean.class);
						// The parsed cities are appended. When the reply holds none, sorting and
						// adapter creation are skipped, so mCitySortAdapter stays null.
						mCitySortBeanList.addAll(parseArray);
						if (mCitySortBeanList.size() != 0) {
							citySort();
						}
					}
				});
	}

	private void citySort() {
		for (CitySortBean mCitySortBean : mCitySortBeanList) {
			// Entries whose city field holds the literal 直辖市 take their province name as the city,
			// so the sort letter and the displayed name both come from that province name.
			if ("直辖市".equals(mCitySortBean.getCity())) {
				mCitySortBean.setCity(mCitySortBean.getProvince());
			}
			mCitySortBean.setSortLetter(mCharacterParser.getSelling(mCitySortBean.getCity()));
		}
		// The order is whatever PinyinComparator defines over the beans, applied only after every
		// sort letter has been set.
		Collections.sort(mCitySortBeanList,
				new PinyinComparator());
		mCitySortAdapter = new CitySortAdapter(this, mCitySortBeanList);
		mLvAllCity.setAdapter(mCitySortAdapter);

	}

	@Override
	public void onTouchAssortListener(String indexString) {
		mTvAssortView.setVisibility(View.VISIBLE);
		mTvAssortView.setText(indexString);
		// The letter is only remembered here; the list moves on release, in onTouchAssortUP.
		mSelecLetter = indexString;
	}

	@Override
	public void onTouchAssortUP() {
		// 城市列表未加载时没有适配器
		if (mCitySortAdapter != null) {
			mCitySortAdapter.setSelectPosition(mSelecLetter, mLvAllCity);
		}
		mTvAssortView.setVisibility(View.GONE);
		mSelecLetter = "";
	}
}
