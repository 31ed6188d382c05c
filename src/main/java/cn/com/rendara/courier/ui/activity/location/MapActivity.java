/*
 * Displays a Baidu map and turns geocoding results into a marker with an info bubble. init sets
 * the map to normal type with rotation, compass and my-location on, centres it on a fixed point at
 * zoom 4, and registers the activity as listener of a GeoCoder. A forward geocoding result that
 * has an address is sent back through reverseGeoCode on its location. The reverse result adds a
 * marker, shows the bubble from showPopupOverlay and zooms to level 14 on that point. The GeoCoder
 * is released in onDestroy.
 */
package cn.com.rendara.courier.ui.activity.location;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.DxUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 地图页面.
 */

public class MapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {
	public static final String DATA_STRING = "data";
	/**
	 * Taken from mMapView in init; it is null before init runs.
	 */
	public BaiduMap mBaiduMap = null;
	@ViewInject(R.id.act_map_mapview)
	private MapView mMapView;
	private GeoCoder mSearchCoder;
	private View popupView;
	private InfoWindow mInfoWindow;

	@Override
	public int setMyContentView() {
		return R.layout.act_map;
	}

	@Override
	public void init() {
		initDxBarTheme1("", R.drawable.nav_return, 0);
		mBaiduMap = mMapView.getMap();
		// 设置地图普通模式
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		UiSettings mUiSettings = mBaiduMap.getUiSettings();
		// 设置地图在单指操作下支持旋转
		mUiSettings.setRotateGesturesEnabled(true);
		mUiSettings.setCompassEnabled(true);
		// 开启显示我的位置
		mBaiduMap.setMyLocationEnabled(true);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);

		// 定义地图状态
		LatLng centerPoiit = new LatLng(34.682768, 109.364428);
		// Zoom level 4 shows a wide area around the fixed centre until a reverse result moves the
		// view to zoom 14.
		MapStatus mMapStatus = new MapStatus.Builder().target(centerPoiit)
				.zoom(4).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		// 初始化搜索模块，注册搜索事件监听
		mSearchCoder = GeoCoder.newInstance();
		mSearchCoder.setOnGetGeoCodeResultListener(this);

	}

	@Override
	public void setViewOnClickListen(View v) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A result with an empty address only shows a toast. Otherwise its location is
		// reverse-geocoded, and the answer arrives in onGetReverseGeoCodeResult.
		if (DxUtil.isEmpty(result.getAddress())) {
			ToastUtils.show(getContext(), "该地址无效,请重新输入");
		} else {
			mSearchCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(result.getLocation()));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Each reverse result adds another marker; earlier markers stay on the map. A failed search
		// carries no location and only shows a toast.
		if (result.getLocation() == null) {
			ToastUtils.show(getContext(), "该地址无效,请重新输入");
			return;
		}
		double longitude = result.getLocation().longitude;
		double latitude = result.getLocation().latitude;
		// 坐标描点
		LatLng point = new LatLng(latitude, longitude);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.iconmarka);
		// Each call builds a new marker from the same drawable resource that showPopupOverlay
		// measures for its offset.
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

		// 声明一个View在地图中显示为Popup气泡样式
		showPopupOverlay(point);
		// 设置级别
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(14)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onDestroy() {
		// mSearchCoder is created in init, so this teardown relies on init having run. The
		// GeoCoder is destroyed before the superclass handles destruction.
		mSearchCoder.destroy();
		super.onDestroy();
	}

	/** 显示气泡 */
	private void showPopupOverlay(LatLng point) {
		// A fresh bubble view is inflated on every call and replaces mInfoWindow, so only the
		// bubble for the latest point is referenced.
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_location,
				null);
		TextView tvAddress = (TextView) popupView
				.findViewById(R.id.pop_location_tv_address);
		TextView tvPhone = (TextView) popupView
				.findViewById(R.id.pop_location_tv_phone);
		// 计算偏移值
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decoding with inJustDecodeBounds only fills the size fields of opts, without allocating
		// pixels. This is enough to learn the marker icon's height.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.iconmarka, opts);
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		int height = opts.outHeight;
		// The negative icon height is passed as the vertical offset so the bubble is lifted above
		// the marker point. For example, an icon 40 pixels tall gives an offset of -40.
		mInfoWindow = new InfoWindow(popupView, point, (0 - height));
		mBaiduMap.showInfoWindow(mInfoWindow);
		tvPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}
}
