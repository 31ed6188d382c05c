/*
 * Shows the points total passed in as the "numerial" extra and a paged record list fetched from
 * the server. A pull-down resets to page 1 and clears the list, and a pull-up asks for the next
 * page. Each non-empty page is appended to mIntegralList, which is then handed to the adapter.
 * currentPage decides both what is requested and how an empty result is treated: the empty-record
 * text on page 1, or only undoing the page step later.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.IntegralListAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.IntegralJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前积分
 */
public class IntegralActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.act_integral_txt_integral)
	private TextView txtIntegral;
	@ViewInject(R.id.act_integral_txt_numerial)
	private TextView txtNumerial;
	@ViewInject(R.id.act_integral_txt_detailed)
	private TextView detailed;
	
	@ViewInject(R.id.act_integral_lv_record)
	private PullToRefreshListView mIntegralRecordList;
	@ViewInject(R.id.act_integral_record_not)
	private TextView mIntegraRecordNot;
	private List<IntegralJson> mIntegralList;
	private IntegralListAdapter mIntegralListAdapter;
	
	/**
	 * Page last requested, starting at 1; pull-down resets it, and pull-up increments it.
	 */
	private int currentPage = 1; 
	private int pageSize = 10;//默认每页显示的数量
	
	@Override
	public int setMyContentView() {
		return R.layout.act_integral;
	}

	@Override
	public void init() {
		initDxBarTheme1("当前积分", R.drawable.nav_return);
		Intent intent = getIntent();
		// The total comes only from the starting Intent; getIntegralList never updates
		// txtNumerial.
		String numerial = intent.getStringExtra("numerial");
		txtNumerial.setText(numerial);
		
		// The request starts before mIntegralList and the adapter are created, and its success
		// callback appends to mIntegralList, so the list must exist by the time the callback runs.
		getIntegralList();

		mIntegralList = new ArrayList<IntegralJson>();
		mIntegralListAdapter = new IntegralListAdapter(this, mIntegralList);
		mIntegralRecordList.setAdapter(mIntegralListAdapter);
		mIntegralRecordList.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up; the labels below apply only to the pull-up end
		// (includeStart false, includeEnd true).
		mIntegralRecordList.setMode(PullToRefreshBase.Mode.BOTH);
		mIntegralRecordList.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		mIntegralRecordList.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载");
		mIntegralRecordList.getLoadingLayoutProxy(false, true).setReleaseLabel("loading...");
	}

	@Override
	@OnClick(value = {R.id.act_integral_lv_record})
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_integral_lv_record:
			// Clicking the list view reloads from page 1, the same as a pull-down.
			onPullDownToRefresh(null);
			break;
		default:
			break;
		}
		
	}
	
	
	private void getIntegralList() {
		String userno = Sphelper.getString(getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", userno);
		requestParams.addBodyParameter("paytype", ""); 
		requestParams.addBodyParameter("currentPage", currentPage+"");
		requestParams.addBodyParameter("pageSize", pageSize+"");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SEARCHPAYINFOINTEGRAL,
				requestParams, new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						// Stops the refresh indicator first, whatever the page holds.
						mIntegralRecordList.onRefreshComplete();
						String listResult = JSONObject.parseObject(mResult).getString(
								"list");
						List<IntegralJson> mRecordJsonList  = JSONObject.parseArray(
										listResult, IntegralJson.class);
						// An empty first page swaps the list for the empty-record text; an empty
						// later page keeps the records already shown.
						if ((currentPage == 1) && (mRecordJsonList.size() == 0)) {
							mIntegralRecordList.setVisibility(View.GONE);
							mIntegraRecordNot.setVisibility(View.VISIBLE);
						} else {
							mIntegralRecordList.setVisibility(View.VISIBLE);
							mIntegraRecordNot.setVisibility(View.GONE);
							if (mRecordJsonList.size() == 0) {
								// E.g. with pages 1 and 2 loaded, a pull-up asks for page 3; if
								// that page is empty, currentPage returns to 2, so the next
								// pull-up asks for 3 again.
								currentPage = currentPage - 1;//如果返回数据为0,则不保存当前页
							} else {
								// Records only accumulate here; only onPullDownToRefresh, also
								// reached by clicking the list, clears them.
								mIntegralList.addAll(mRecordJsonList);
								mIntegralListAdapter.setDataList(mIntegralList);
							}
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		// Cleared here so that page 1 replaces the records already held instead of being added to
		// them.
		mIntegralList.clear();
		getIntegralList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stepped back in getIntegralList if this page turns out empty.
		currentPage = currentPage+1;
		getIntegralList();
	}
}
