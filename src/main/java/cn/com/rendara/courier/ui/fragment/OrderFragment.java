/*
 * Shows a paged list of orders requested with the courier's current location, and lets the courier
 * open an order's detail by tapping a row or accept it through a confirmation dialog on the row's
 * button. requestData posts the user number, coordinates, a page size of 10 and currentPage; the
 * reply comes back in onBaseSuccess, which tells list replies from accept replies by type.
 * currentPage is shared by these two methods: page 1 replaces orderList, any later page is merged
 * into it. onResume, a pull-down and taps on the head or info views all reload page 1.
 */
package cn.com.rendara.courier.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.bean.json.Order;
import cn.com.rendara.courier.bean.json.OrderJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.RequestNet;

import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.adapter.PackageAdapter;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.DateTimeUtil;
import com.melnodex.lib.utils.DialogUtils;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.ListUtils;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@SuppressLint("ValidFragment")
public class OrderFragment extends BaseFragment {

	@ViewInject(R.id.frg_order_listview)
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * The inner ListView taken from the pull-to-refresh wrapper; its click positions are one
	 * higher than the matching index in orderList.
	 */
	private ListView listView;
	private Adapter adapter;
	/**
	 * Backs the adapter after a successful list reply; stays null until the first one arrives.
	 */
	private List<Order> orderList;
	@ViewInject(R.id.frg_order_ly_nodata)
	private LinearLayout lyNoData;

	private boolean firstLoad = true;
	/**
	 * One-based page counter, changed only in requestData and only while a location is known;
	 * onBaseSuccess reads it to choose between replacing and merging.
	 */
	private int currentPage;

	@Override
	public int setMyContentView() {
		return R.layout.frg_order;
	}

	@Override
	public void init() {
		// The adapter is created before it is attached here and before any requestData call,
		// because requestData clears it on a reload.
		adapter = new Adapter(getActivity());
		setViewOnClickListener();
		// 设置下拉刷新和上拉加载
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) proxy reaches only the pull-up loading layout, so these labels apply
		// to loading more, not to the pull-down refresh.
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"加载更多");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"加载");
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"loading...");
		listView = mPullRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracting one maps the ListView position back to orderList, so the first order
				// is position 1 here.
				Order order = orderList.get(position - 1);
				RequestParams request = CommonUtils.getParams();
				XbApplication app = (XbApplication) getActivity()
						.getApplication();
				LatLng latLng = app.getLatLng();
				if (latLng != null) {
					request.addBodyParameter("lng",
							String.valueOf(latLng.longitude));
					request.addBodyParameter("lat",
							String.valueOf(latLng.latitude));
				} else {
					// With no location, lng and lat are still sent, as empty values.
					request.addBodyParameter("lng", "");
					request.addBodyParameter("lat", "");
				}
				request.addBodyParameter("oecode", order.getOecode());
				// The detail request goes through RequestNet with the activity instead of through
				// sendHttpUtils, so its reply does not reach onBaseSuccess below.
				RequestNet.requestOrderDetail(getActivity(), request);
			}
		});
		if (firstLoad) {
			firstLoad = false;
		}
	}

	@Override
	@OnClick({ R.id.frg_order_iv_head, R.id.frg_order_txt_info })
	public void setViewOnClickListen(View view) {
		// Both the head image and the info text reload the first page.
		switch (view.getId()) {
		case R.id.frg_order_iv_head:
		case R.id.frg_order_txt_info:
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
		super.onResume();
		requestData(true);
	}

	public void setViewOnClickListener() {
		// 添加刷新监听器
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
						// Pull-up loads the next page and adds it to the list.
						requestData(false);
					}
				});
	}

	/**
	 * Builds the "last updated" label from the current time, with date and time in abbreviated
	 * form.
	 */
	private String getLabelTime() {
		return DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * 请求数据
	 */
	public void requestData(boolean loadnew) {
		firstLoad = false;
		// The adapter is cleared before every first-page request so stale rows never show while
		// loading, or when no location is available.
		if (loadnew) {
			adapter.setmData(null);
		}
		XbApplication app = (XbApplication) getActivity().getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			// For example, with currentPage at 2, a pull-up asks for page 3, while a reload resets
			// it to 1.
			currentPage = loadnew ? 1 : currentPage + 1;
			RequestParams request = CommonUtils.getParams();
			request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
			request.addBodyParameter("pageSize", String.valueOf(10));
			request.addBodyParameter("currentPage", String.valueOf(currentPage));
			// A false return means no request went out: the no-data view then replaces the list
			// right away.
			boolean isNet = sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.RECSRDER, request,
					OrderJson.class);
			if (!isNet) {
				lyNoData.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
		} else {
			// Without a location no request is sent and currentPage is left unchanged; this call
			// only stops the refresh spinner, so the list stays empty after a reload.
			mPullRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * 接单
	 * 
	 * @param order
	 */
	private void requestDataJieDan(Order order) {
		// The reply is parsed as Base and handled in the Base branch of onBaseSuccess.
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(getActivity()));
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ORDERRECEIVING, request, Base.class);
	}

	@Override
	public void onBaseSuccess(Object result) {
		// The two reply types share this callback: OrderJson is a page of orders, Base is the
		// reply to accepting an order.
		if (result instanceof OrderJson) {
			mPullRefreshListView.onRefreshComplete();
			OrderJson orderJson = (OrderJson) result;
			// "0000" is the success code; any other code shows the no-data view and the server's
			// message.
			if (orderJson.getErrorcode().equals("0000")) {
				// Page 1 replaces the whole list, so a reload drops orders that are no longer
				// returned; later pages go through ListUtils.addDistinctList into the existing
				// list.
				if (currentPage == 1) {
					orderList = orderJson.getData().getList();
				} else {
					ListUtils.addDistinctList(orderList, orderJson.getData().getList());
				}
				// An empty result, including an empty first page, hides the list and shows the
				// no-data layout.
				if (ListUtils.isEmpty(orderList)) {
					lyNoData.setVisibility(View.VISIBLE);
					mPullRefreshListView.setVisibility(View.GONE);
				} else {
					adapter.setmData(orderList);
					lyNoData.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
				}
			} else {
				lyNoData.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
				showTextToast(orderJson.getErrormsg());
			}
		} else if (result instanceof Base) {
			Base base = (Base) result;
			// After a successful accept, the list is cleared and page 1 requested again so the
			// shown orders reflect the change.
			if (base.getErrorcode().equals("0000")) {
				showTextToast("接单成功");
				adapter.setmData(null);
				requestData(true);
			} else {
				showTextToast(base.getErrormsg());
			}
		}
	}

	@Override
	public void onBaseFailure(HttpException error, String msg) {
		// Every failed request lands here, an accept request included, and each one hides the list
		// behind the no-data view.
		lyNoData.setVisibility(View.VISIBLE);
		mPullRefreshListView.setVisibility(View.GONE);
		ToastUtils.show(getActivity(), getResources().getString(R.string.msg_get_info_failed));
	}

	/**
	 * Binds each Order to a row of item_order_list; rows come from mData, which the fragment sets
	 * through setmData.
	 */
	public class Adapter extends PackageAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		public View view(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated and its child views cached in a ViewHolder only when no
			// recycled view is given; otherwise the cached holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.item_order_list, null);
				holder.tvJuli = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_juli));
				holder.tvMoney = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_money));
				holder.tvSotime = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_sotime));
				holder.tvFa = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_fa));
				holder.tvShou = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_shou));
				holder.tvJili = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_jili));
				holder.btnJiedan = ((Button) convertView
						.findViewById(R.id.item_order_list_btn_jiedan));
				holder.tvHdfk = ((TextView) convertView
						.findViewById(R.id.item_order_list_tv_hdfk));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Order order = (Order) mData.get(position);
			// Distance to the courier comes from getIfdist and the delivery distance from
			// getFsdist, both formatted by CommonUtils.getJuli.
			holder.tvJuli.setText("距我"
					+ CommonUtils.getJuli(order.getIfdist()));
			holder.tvMoney.setText("订单金额 ￥"
					+ DigitalUtils.getDecimalFormat(order
							.getGsprice()));
			holder.tvSotime.setText(DateTimeUtil.toDateTimeString(
					order.getGstime(), "HH:mm"));
			holder.tvFa.setText(CommonUtils.getAddressNub(order.getFstreet()));
			holder.tvShou.setText(CommonUtils.getAddressNub(order.getSstreet()));
			holder.tvJili.setText("配送距离："
					+ CommonUtils.getJuli(order.getFsdist()));
			// The label is shown only when iscod is exactly "1"; the else branch is needed because
			// a recycled row may still have it visible.
			if (StringUtils.isNotEmpty(order.getIscod())
					&& order.getIscod().equals("1")) {
				holder.tvHdfk.setVisibility(View.VISIBLE);
			} else {
				holder.tvHdfk.setVisibility(View.GONE);
			}

			// The click listener is set again on every bind, so a recycled button always acts on
			// the order of the row it now shows.
			holder.btnJiedan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils
							.showDialog(
									getActivity(),
									"",
									"请确定是否接单?接单后如不能在指定的时间内取件，将影响您以后接单的成功率，严重者将被禁止接单。",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Sends the accept request for the order captured when
											// the row was bound, not for whatever row the view
											// shows later.
											requestDataJieDan(order);
										}
									});
				}
			});

			return convertView;
		}

		/**
		 * Holds the child views found once per inflated row, so binding avoids repeated
		 * findViewById lookups.
		 */
		public final class ViewHolder {
			private TextView tvJuli;
			private TextView tvMoney;
			private TextView tvSotime;
			private TextView tvFa;
			private TextView tvShou;
			private TextView tvJili;
			private TextView tvHdfk;
			private Button btnJiedan;
		}
	}
}
