/*
 * Shows one paged list of a courier's orders, filtered by searchType, and lets the courier move
 * each order along from its row's button. requestData posts the location, user number and page to
 * the order-list endpoint. onBaseSuccess then replaces or extends orderList and switches between
 * the list and the no-data panel, while onBaseFailure shows the panel. Row actions store the
 * chosen order, send a sign-in, pickup or sign-off request, and reload page one when the reply
 * carries the success code. Pickup first runs a camera shot and a square crop, and the cropped
 * bitmap is sent Base64-encoded with the request.
 */
package cn.com.rendara.courier.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.bean.json.Order;
import cn.com.rendara.courier.bean.json.OrderJson;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.activity.order.ShowImageActivity;
import cn.com.rendara.courier.ui.view.alipay.PayResult;
import cn.com.rendara.courier.ui.view.alipay.PayUtiels;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.PayCircuitUtil;
import cn.com.rendara.courier.utils.RequestNet;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.adapter.PackageAdapter;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.DialogUtils;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.FileUtils;
import com.melnodex.lib.utils.ListUtils;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * The lint check is suppressed because the app's constructor takes dataType; the system rebuilds
 * the fragment with the empty one and restores dataType from the saved state.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment {

	@ViewInject(R.id.frg_order_list_listview)
	private PullToRefreshListView mPullRefreshListView;

	// 暂无数据显示与隐藏
	@ViewInject(R.id.frg_order_list_ly_nodata)
	private LinearLayout lyNoData;
	
	/**
	 * The inner ListView of the pull-to-refresh widget; it holds the adapter and the row click
	 * handler.
	 */
	private ListView listView;
	/**
	 * Orders received so far. Page 1 replaces the list, later pages are merged into it, and the
	 * adapter is handed this same list after each change. It stays null until the first successful
	 * list response.
	 */
	private List<Order> orderList;
	/**
	 * Sent as searchType. A value of 1 also makes rows show the status action button; any other
	 * value shows the state text instead.
	 */
	private int dataType = 1;
	private Adapter adapter;

	/**
	 * A fragment rebuilt by the system goes through the empty constructor and gets dataType back
	 * in onCreate.
	 */
	public OrderListFragment(int dataType) {
		this.dataType = dataType;
	}

	public OrderListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screen rebuilt while the camera was open gets back the photo file and its order.
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is absent, which counts as a non-1 list.
			dataType = savedInstanceState.getInt("dataType");
			filePiao = (File) savedInstanceState.getSerializable("filePiao");
			order = (Order) savedInstanceState.getSerializable("order");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putInt("dataType", dataType);
		outState.putSerializable("filePiao", filePiao);
		outState.putSerializable("order", order);
	}

	@Override
	public int setMyContentView() {
		return R.layout.frg_order_list;
	}

	@Override
	public void init() {
		// The adapter is created before the list is wired up, so setAdapter below receives it.
		adapter = new Adapter(getActivity());
		setViewOnClickListener();
		// BOTH enables pull-down (reload page 1) and pull-up (next page).
		// getLoadingLayoutProxy(false, true) means the labels set next apply only to the bottom
		// loading layout.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"loading...");
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the pull-to-refresh header row, so row n maps to orderList index
				// n-1. When no location is known, empty lng and lat are sent here, whereas
				// requestData sends nothing at all.
				Order order = orderList.get(position - 1);
				RequestParams request = CommonUtils.getParams();
				XbApplication app = (XbApplication)getActivity().getApplication();
				LatLng latLng = app.getLatLng();
				if (latLng != null) {
					request.addBodyParameter("lng", String.valueOf(latLng.longitude));
					request.addBodyParameter("lat", String.valueOf(latLng.latitude));
				} else {
					request.addBodyParameter("lng","");
					request.addBodyParameter("lat","");
				}
				request.addBodyParameter("oecode", order.getOecode());
				RequestNet.requestOrderDetail(getActivity(), request);

			}
		});
	}
	
	/**
	 * The 1-based page number of the last list request. requestData sets or increments it before
	 * sending, and onBaseSuccess reads it to choose between replacing and merging.
	 */
	private int currentPage;
	/**
	 * Only the first list request after creation, or after a header tap, uses the sendHttpUtils
	 * overload without the false flag.
	 */
	private boolean firstLoad = true;

	/**
	 * Tapping the header image or the info text re-arms firstLoad and reloads from page 1.
	 */
	@OnClick({ R.id.frg_order_list_iv_head,R.id.frg_order_list_txt_info })
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.frg_order_list_iv_head:
		case R.id.frg_order_list_txt_info:
			firstLoad = true;
			requestData(true);
			break;
		default:
			break;
		}

	}
	
	

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		// Page 1 is reloaded on every resume, including each return from another screen.
		super.onResume();// 每次Fragment启动的时候都会触发该方法
		requestData(true);
	}

	/**
	 * Pull-down reloads page 1 and pull-up asks for the next page. Both first stamp the loading
	 * layout with the current time.
	 */
	public void setViewOnClickListener() {
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getLabelTime());
						requestData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								getLabelTime());
						requestData(false);
					}
				});

	}

	private String getLabelTime() {
		// Formats the current time as an abbreviated date plus time, using the device locale.
		return DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * loadnew true restarts at page 1; false requests currentPage + 1. For example, two pull-ups
	 * after a reload request pages 2 and then 3.
	 */
	public void requestData(boolean loadnew) {
		XbApplication app = (XbApplication)getActivity().getApplication();
		LatLng latLng = app.getLatLng();
		// With no location the request is dropped silently: currentPage and the views stay as they
		// are, and only the refresh spinner stops.
		if(latLng == null){
			mPullRefreshListView.onRefreshComplete();
			return;
		}
		// Both views stay hidden until the response decides which one to show.
		if(loadnew){
			currentPage = 1;
			lyNoData.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.GONE);
		}else{
			currentPage++;
		}
		
		RequestParams request = CommonUtils.getParams();
		
		request.addBodyParameter("lng", String.valueOf(latLng.longitude));
		request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
		request.addBodyParameter("currentPage", String.valueOf(currentPage));
		// The page size is fixed at 10 orders.
		request.addBodyParameter("pageSize", String.valueOf(10));
		request.addBodyParameter("searchType", String.valueOf(dataType));
		// isNet holds what sendHttpUtils returns. When it is false, the no-data panel is shown
		// right away instead of waiting for a response.
		boolean isNet = false;
		if (firstLoad) {
			firstLoad=false;
			isNet = sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SELECTSRDER,
					request, OrderJson.class);
		} else {
			isNet = sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SELECTSRDER,
					request, false, OrderJson.class);
		}
		if (!isNet ) {
			lyNoData.setVisibility(View.VISIBLE);
			mPullRefreshListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The three action requests share one shape: order code, user number and location (empty
	 * strings when unknown), posted to different endpoints. Each Base reply is handled in
	 * onBaseSuccess. Storing the order first keeps the shared field on the order being acted on.
	 */
	private void requestQiandao(Order order) {
		this.order = order;
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
		XbApplication app = (XbApplication)getActivity().getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng","");
			request.addBodyParameter("lat","");
		}
		// Sign-in, offered for status "1".
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SIGNOEINFO, request,Base.class);//签到
	}
	
	
	/**
	 * Sign-off, offered for status "3" after a confirmation dialog.
	 */
	private void requestWangong(Order order) {
		this.order = order;
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
		
		XbApplication app = (XbApplication)getActivity().getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng","");
			request.addBodyParameter("lat","");
		}
		
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.TOFINISHED, request,Base.class); //完工button
	}
	
	/**
	 * Pickup, reached for status "2" only once the crop result arrives in onActivityResult.
	 */
	private void requestQujian(Order order) {
		this.order = order;
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
		
		XbApplication app = (XbApplication)getActivity().getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng","");
			request.addBodyParameter("lat","");
		}
		// bitmapPiao is the cropped photo. If the crop returned no bitmap, the pickup is sent
		// without gsurl.
		if(bitmapPiao!=null){
			request.addBodyParameter("gsurl", DxUtil.bitmapToBase64(bitmapPiao));
		}
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.PICKUPOEINFO, request,Base.class);
	}


	@Override
	public void onBaseSuccess(Object result) {
		// OrderJson is tested before Base, so a list response is always handled as a list.
		if (result instanceof OrderJson) {
			OrderJson orderJson = (OrderJson) result;
			mPullRefreshListView.onRefreshComplete();
			// "0000" is the success code checked throughout this class. Any other code shows the
			// no-data panel and leaves orderList untouched.
			if (orderJson.getErrorcode().equals("0000")) {
				List<Order> orderLists = orderJson.getData().getList();
				// Page 1 replaces the list. Later pages go through ListUtils.addDistinctList into
				// the existing list, and the adapter is reset to that same list.
				if (currentPage == 1) {
					orderList = orderLists;
					adapter.setmData(orderList);
				} else {
					ListUtils.addDistinctList(orderList, orderLists);
					adapter.setmData(orderList);
				}
				// Emptiness is judged on the merged list, so an empty later page still leaves the
				// earlier rows visible.
				if (ListUtils.isEmpty(orderList)) {
					lyNoData.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				} else {
					lyNoData.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}

			}else{
				lyNoData.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}

		} else if (result instanceof Base) {
			Base base = (Base) result;
			// A successful action reloads page 1 so the row shows its new status. The server
			// message is shown whether or not the action succeeded.
			if (base.getErrorcode().equals("0000")) {
				requestData(true);
				showTextToast(base.getErrormsg());
			}else {
				showTextToast(base.getErrormsg());
			}
		}
	}

	/**
	 * Any network failure, for the list or for an action, hides the list and shows the no-data
	 * panel.
	 */
	@Override
	public void onBaseFailure(HttpException exception, String message) {
		lyNoData.setVisibility(View.VISIBLE);
		mPullRefreshListView.setVisibility(View.GONE);
		ToastUtils.show(getActivity(),
				getResources().getString(R.string.msg_get_info_failed));
	}
	
	/**
	 * The order that the current action, camera step or payment works on. It is set by each
	 * request method and by getImageFromAlbum, and kept across recreation.
	 */
	private Order order;

	/**
	 * Fetches the user's balance and compares it with the order's gsprice. A balance of 12.5
	 * against a price of 10 goes to requestPayment; 8 against 10 goes to zhifubao. The order field
	 * must already be set.
	 */
	private void requestUserMoney() {
		RequestParams requestParams = CommonUtils.getParams();
		String userno = Sphelper.getString(getContext(), "userno");
		requestParams.addBodyParameter("userno", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETDOUINTEGRAL,
				requestParams, new RequestHttpBack() {

					public void onSuccess(String mResult) {
						String balanceText = JSONObject.parseObject(mResult).getString(
								"balance");
						// parseDouble throws if balance is missing or not a number.
						double balance = Double.parseDouble(balanceText);
						if (balance >= order.getGsprice()) {
							requestPayment();
						} else {
							zhifubao();
						}

					}
				});
	}
	
	/**
	 * Pays the order's gsprice through PayCircuitUtil in DAISHOUKUAN mode, sending the same paysrc
	 * "2" as zhifubao.
	 */
	private void requestPayment() {
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("orderno", order.getOecode());
		requestParams.addBodyParameter("amount", String.valueOf(order.getGsprice()));
		requestParams.addBodyParameter("userno", CommonUtils.getUserNo(getActivity()));
		requestParams.addBodyParameter("paysrc", "2");	
		
		new PayCircuitUtil(this, String.valueOf(order.getGsprice()), requestParams, PayCircuitUtil.DAISHOUKUAN);
	}

	/**
	 * Asks the server to create a payment with payplat "z". On "0000", the returned payno and url
	 * are passed to PayUtiels, which reports back through mHandler.
	 */
	private void zhifubao() {
		final String amount = String.valueOf(order.getGsprice());
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno",
				CommonUtils.getUserNo(getActivity()));
		requestParams.addBodyParameter("orderno", order.getOecode());
		requestParams.addBodyParameter("paysrc", "2");
		requestParams.addBodyParameter("payplat", "z");
		requestParams.addBodyParameter("amount", amount);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ORDERDONEPAY,
				requestParams, true, new RequestHttpBack() {

					public void onSuccess(String mResult) {
						JSONObject resultJson = JSONObject.parseObject(mResult);
						String errorCode = resultJson.getString("errorcode");
						String errormsg = resultJson.getString("errormsg");
						final String payno = resultJson.getString("payno");
						final String url = resultJson.getString("url");
						if (errorCode.equals("0000")) {
							PayUtiels payUtiels = new PayUtiels(OrderListFragment.this.getActivity(), mHandler);
							payUtiels.pay(amount, payno, url);

						} else {
							ToastUtils.show(OrderListFragment.this.getActivity(), errormsg);
						}

					}
				});
	}

	// 支付宝支付
	private Handler mHandler = new Handler() {
		// A message with what 1 carries a payment result string. Status "9000" sets
		// Constant.BALANCEUPDATE and reloads page 1, "8000" only reports that the result is
		// pending, and any other status reports failure. A message with what 2 shows the text in
		// msg.obj.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					//修改当前余额页面
					Constant.BALANCEUPDATE=true;
					
					Toast.makeText(getActivity(), "充值成功", Toast.LENGTH_SHORT).show();
					requestData(true);
				} else {
					// 该笔订单真实的支付结果，需要以服务器端的异步通知或主动查询交易为准
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(getActivity(), "充值结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他支付错误，具体错误代码可参考接口文档
						Toast.makeText(getActivity(), "充值失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			}
			case 2: {
				Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Row adapter over orderList. Because row views are reused, each bind sets visibility, the
	 * button listener and the receipt link afresh.
	 */
	public class Adapter extends PackageAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		public View view(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row inflates item_order_list2 and caches its views in a ViewHolder stored as
			// the tag; a reused row reads that tag back.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.item_order_list2, null);
				holder.txtState = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_state);
				holder.btnWangong = (Button) convertView
						.findViewById(R.id.item_order_list2_txt_wangong);
				holder.txtFa = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_fa);
				holder.txtShou = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_shou);
				holder.txtJuli = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_juli);

				holder.txtdaishou = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_daishou);
				holder.txtYufei = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_money);
				holder.txtFali = (TextView) convertView
						.findViewById(R.id.item_order_list2_txt_fali);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Order order = (Order) mData.get(position);
			// For dataType 1 the button is made visible before the status check, because a
			// recycled row may have had it hidden.
			if (dataType == 1) {
				holder.txtState.setVisibility(View.GONE);
				holder.btnWangong.setVisibility(View.VISIBLE);
				// The listener is set again on each bind so it captures this row's order. Status
				// "1" confirms and then signs in, "2" confirms and then opens the camera, "3"
				// confirms and then signs off; other statuses do nothing.
				holder.btnWangong.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if("1".equals(order.getStatus())){
							DialogUtils.showCustomDialog(getActivity(),
									"请确定是否签到？签到必须在发货地完成，否则会产生不良记录！","确认", "取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											requestQiandao(order);
										}
									},null);
						}else if("2".equals(order.getStatus())){
							DialogUtils.showCustomDialog(getActivity(),
									"请确定是否取件?必须在发货地100米以内才可以成功取件，取件后需在60分钟内准点送达客户，否则无准点费。因为是快捷下单，需要拍照小票","拍照", "取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											getImageFromAlbum(order);
										}
									},null);
						}else if("3".equals(order.getStatus())){
							DialogUtils.showDialog(getActivity(), "",
									"请确定签收订单?物品必须送达客户后再确认签收，如客户举报非实际签收，网点将受到每次50元的罚款。",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											requestWangong(order);
										}
									});
						}
					}
				});
				// The label follows the same status codes, and any other status hides the button.
				if ("1".equals(order.getStatus())) {// 已预约
					holder.btnWangong.setText("签到");
				} else if("2".equals(order.getStatus())){//已签到
					holder.btnWangong.setText("取件");
				}else if("3".equals(order.getStatus())){//已取貨
					holder.btnWangong.setText("签收");
				}
				else {
					holder.btnWangong.setVisibility(View.GONE);
				}
			} else {
				holder.txtState.setVisibility(View.VISIBLE);
				holder.btnWangong.setVisibility(View.GONE);
			}

			holder.txtYufei.setText("￥"
					+ DigitalUtils.getDecimalFormat(order.getCosty()));
			holder.txtFa.setText(order.getFstreet());
			// ifdist fills txtFali and fsdist fills txtJuli, each formatted by
			// CommonUtils.getJuli.
			holder.txtFali.setText("距我" + CommonUtils.getJuli(order.getIfdist()));
			holder.txtShou.setText(order.getSstreet());
			holder.txtJuli.setText("距" + CommonUtils.getJuli(order.getFsdist()));
			// Recycled rows may still carry the underline, icon and receipt click from a status-3
			// row, so all three are cleared here.
			if("1".equals(order.getStatus()) || "2".equals(order.getStatus())){//select。status 1：已经预约未签到 2:已经到达准备拍照取件 3：用户收货		
				holder.txtShou.getPaint().setFlags(0);
				holder.txtShou.setCompoundDrawables(null, null, null, null);
				holder.txtShou.setOnClickListener(null);
			}else{
				//显示发货人清单信息
				Drawable drawable = getResources().getDrawable(R.drawable.billcheck);
				// Bounds are set because setCompoundDrawables, unlike the intrinsic-bounds
				// variant, draws nothing without them.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				holder.txtShou.setCompoundDrawables(null, null, drawable, null);
				// setFlags replaces all paint flags with the underline flag alone; the branch
				// above resets them to 0.
				holder.txtShou.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);	
				// Tapping the receiving street opens ShowImageActivity with the order's gsurl.
				holder.txtShou.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(), ShowImageActivity.class);
						intent.putExtra("imageurl", order.getGsurl());
						startActivity(intent);
					}
				});
			}
			holder.txtdaishou.setText("订单金额     ￥"
					+ DigitalUtils.getDecimalFormat(order.getGsprice()));
			// Orders with iscod "1" get a suffix appended to the amount text.
			if(StringUtils.isNotEmpty(order.getIscod()) && "1".equals(order.getIscod())){
				holder.txtdaishou.setText(holder.txtdaishou.getText().toString()+"(货到付款)");
			}
			return convertView;

		}

		/**
		 * Cached row views, stored as the convertView tag.
		 */
		public final class ViewHolder {
			public TextView txtState;
			public Button btnWangong;
			public TextView txtFa;
			public TextView txtShou;
			public TextView txtJuli;
			public TextView txtdaishou;
			public TextView txtYufei;
			public TextView txtFali;
		}

	}




	/**
	 * Launches the camera. The shot is written to a random-UUID PNG under FileUtils.getPath, and
	 * filePiao keeps that file so the result handler can find it.
	 */
	protected void getImageFromAlbum(Order order) {
		this.order=order;
		try {
			String filePath = FileUtils.getPath(getActivity()) + "/"
					+ UUID.randomUUID().toString() + ".png";
			Intent intent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			filePiao = new File(filePath);
			// "output" is the extra that tells the capture intent where to write the full image.
			intent.putExtra("output", Uri.fromFile(filePiao));
			// Started from the host activity with REQUEST_CODE_CAPTURE_CAMEIA, the code matched in
			// onActivityResult.
			getActivity().startActivityForResult(intent,
					REQUEST_CODE_CAPTURE_CAMEIA);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Request code for the crop step; 600 is the code for the camera step.
	 */
	public static final int REQUESET_PHOTO_CORP = 700;
	/**
	 * The cropped pickup photo. Each crop result replaces it, and requestQujian reads it.
	 */
	private Bitmap bitmapPiao;
	private File filePiao;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 600;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles a two-step chain. A camera result with the file present starts the crop, and a
		// crop result carrying an Intent sends the pickup for the saved order. Results that are
		// not RESULT_OK do nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				if (filePiao.exists()) {
					getCropPhoto(Uri.fromFile(filePiao));
				} else {
					Toast.makeText(getActivity(), "不存在", Toast.LENGTH_SHORT).show();
				}
				
			} else if(requestCode == REQUESET_PHOTO_CORP && data!=null){
				// The order comes from the field, which onCreate restores if the fragment was
				// rebuilt during the camera or crop step.
				Bundle extras = data.getExtras();
				// A crop result without extras leaves no bitmap; requestQujian then sends no image.
				bitmapPiao = extras == null ? null : (Bitmap) extras.getParcelable("data");
				requestQujian(order);
			}
		}
	}
	
	
	/**
	 * 以保存的图片进行裁剪
	 * 
	 * @param mUri
	 *            文件Uri
	 */
	public void getCropPhoto(Uri mUri) {
		// A null Uri starts nothing.
		if (mUri != null) {
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");
			/**
			 * 下面这个crop = true是设置在开启的Intent中设置显示的view可以剪裁
			 */
			intent.putExtra("crop", "true");

			// aspectX,aspectY 是宽高的比例,这里设置正方形
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			// outputX ,outputY 是剪裁图片的宽高
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			// The crop is square at 1:1 and 300x300 pixels. return-data asks for the cropped
			// bitmap in the result extras under "data", which is where onActivityResult reads it.
			intent.putExtra("return-data", true);
			getActivity().startActivityForResult(intent, REQUESET_PHOTO_CORP);// 启动剪裁功能
		}
	}

}
