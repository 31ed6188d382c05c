/*
 * Shows the account balance, a paged list of payment records and the amount available for
 * withdrawal. init shows the balance passed in the intent, sets up the pull-to-refresh list for
 * both directions, and starts the first record page and the baodiMoney request. Each reply that
 * changes balances or baodiMoney recomputes the available amount in getAdvisableMoeny. currentPage
 * and mRecordList are shared by the refresh callbacks and the record reply, so the page number is
 * set before each request. When Constant.BALANCEUPDATE is set, onResume reloads the records and
 * the balance, then clears the flag.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.BalanceListAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Record;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;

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

public class BalanceActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.act_balance_txt_number)
	private TextView mTvBalanceNumber;
	@ViewInject(R.id.act_balance_txt_remainder)
	private TextView mTvRemainder;
	@ViewInject(R.id.act_balance_btn_recharge)
	private Button mBtnRecharge;
	@ViewInject(R.id.act_balance_btn_withdraw)
	private Button mBtnWithDraw;
	@ViewInject(R.id.act_balance_txt_available)
	private TextView mTvAvailable;
	@ViewInject(R.id.balance_record_list)
	private PullToRefreshListView mBalanceRecordList;
	@ViewInject(R.id.balance_record_not)
	private TextView mBalanceRecordNot;
	private BalanceListAdapter mBalanceListAdapter;
	private List<Record> mRecordList;
	/**
	 * The page of records last requested, starting at 1. Pull-down resets it and pull-up advances
	 * it, in each case before the request is sent.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Balance text as received in the intent or from the server. It may be null until
	 * getAdvisableMoeny replaces null with 0.00.
	 */
	private String balances = "0.00";
	/**
	 * Stays 0 until the server answers with errorcode 0000, so until then the whole balance counts
	 * as available.
	 */
	private Double baodiMoney = 0d;

	@Override
	public int setMyContentView() {
		return R.layout.act_balance;
	}

	@Override
	public void init() {
		initDxBarTheme1("账户余额", R.drawable.nav_return);
		balances = getIntent().getStringExtra("balances");
		mTvBalanceNumber.setText(balances);
		mRecordList = new ArrayList<Record>();
		mBalanceListAdapter = new BalanceListAdapter(this, mRecordList);
		mBalanceRecordList.setAdapter(mBalanceListAdapter);
		mBalanceRecordList.setOnRefreshListener(this);
		mBalanceRecordList.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) addresses only the end labels, the ones shown when
		// pulling up for the next page.
		mBalanceRecordList.getLoadingLayoutProxy(false, true).setPullLabel(
				"加载更多");
		mBalanceRecordList.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("加载");
		mBalanceRecordList.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"loading...");
		getConsumeList();
		getBaodiMoney();
	}

	@OnClick({ R.id.act_balance_btn_withdraw, R.id.act_balance_btn_recharge,
			R.id.balance_record_not })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.act_balance_btn_withdraw:
			// 提现
			Intent mWithdrawIntent = new Intent(BalanceActivity.this,
					WithdrawActivity.class);
			mWithdrawIntent.putExtra("baodiMoney", baodiMoney);
			// The balance string must parse as a number here, since it is passed on as a Double; no
			// balance yet counts as "0.00", as in getAdvisableMoeny.
			mWithdrawIntent.putExtra("balances", new Double(balances == null ? "0.00" : balances));
			startActivity(mWithdrawIntent);
			break;
		case R.id.act_balance_btn_recharge:
			// 充值
			startActivity(new Intent(BalanceActivity.this,
					RechargeActivity.class));
			break;
		case R.id.balance_record_not:
			// Tapping the empty-list notice retries from the first page.
			onPullDownToRefresh(null);
			break;
		}
	}

	/**
	 * 消费纪录表
	 */
	private void getConsumeList() {
		String userno = Sphelper.getString(getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", userno);
		requestParams.addBodyParameter("paytype", "");
		requestParams.addBodyParameter("currentPage", currentPage + "");
		requestParams.addBodyParameter("pageSize", pageSize + "");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SEARCHPAYINFO,
				requestParams, new RequestHttpBack() {
					@Override
					public void onSuccess(String result) {
						// The refresh indicator is stopped first, whatever the reply holds.
						mBalanceRecordList.onRefreshComplete();
						String listResult = JSONObject.parseObject(result)
								.getString("list");
						List<Record> mRecordJsonList = JSONObject.parseArray(
								listResult, Record.class);
						// On page 1, an empty reply hides the list and shows the notice. On later
						// pages the list stays visible, and an empty reply steps currentPage back
						// so the next pull-up asks for the same page again. For example, an empty
						// page 3 returns currentPage to 2.
						if (currentPage == 1) {
							if (mRecordJsonList.size() == 0) {
								mBalanceRecordList.setVisibility(View.GONE);
								mBalanceRecordNot.setVisibility(View.VISIBLE);
							} else {
								mBalanceRecordList.setVisibility(View.VISIBLE);
								mBalanceRecordNot.setVisibility(View.GONE);
								mRecordList.addAll(mRecordJsonList);
								mBalanceListAdapter.setDataList(mRecordList);
							}
						} else {
							mBalanceRecordList.setVisibility(View.VISIBLE);
							mBalanceRecordNot.setVisibility(View.GONE);
							if (mRecordJsonList.size() == 0) {
								// No Data
								currentPage--;
							} else {
								mRecordList.addAll(mRecordJsonList);
								mBalanceListAdapter.setDataList(mRecordList);
							}
						}
					}
				});
	}

	/**
	 * 获得积分或余额
	 */
	private void getBalanceOrIntegral() {
		RequestParams requestParams = CommonUtils.getParams();
		String userno = Sphelper.getString(getContext(), "userno");
		requestParams.addBodyParameter("userno", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SEARCHBALANCEDOUINT,
				requestParams, true, new RequestHttpBack() {
					@Override
					public void onSuccess(String result) {
						JSONObject resultJson = JSONObject.parseObject(result);
						balances = resultJson.getString("balance");
						// The server balance is rounded with getRoundDefStr2 before it is stored,
						// broadcast and shown. getAdvisableMoeny then parses this rounded text.
						balances = DxUtil.getRoundDefStr2(balances);
						String numerial = resultJson.getString("integral");
						// 通知个页面
						Intent mIntent = new Intent(
								"com.userbroadcastaction");
						mIntent.putExtra("balances", balances);
						mIntent.putExtra("numerial", numerial);
						// Type 2 on the com.userbroadcastaction broadcast carries the rounded
						// balance and the integral value to receivers of that action.
						mIntent.putExtra("userbroadcasttype", 2);
						sendBroadcast(mIntent);
						mTvBalanceNumber.setText(balances);
						getAdvisableMoeny();
					}
				});
	}
	
	/*
	 * 获得保底金接口
	 */
	private void getBaodiMoney() {
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("type",
				Sphelper.getString(BalanceActivity.this, "usertype"));
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETBAODIMONEY,
				requestParams, true, new RequestHttpBack() {
					@Override
					public void onSuccess(String result) {
						JSONObject resultJson = JSONObject.parseObject(result);
						String errorcode = resultJson.getString("errorcode");
						// Any other errorcode leaves baodiMoney and the shown available amount
						// unchanged.
						if ("0000".equals(errorcode)) {
							baodiMoney = resultJson.getDouble("baodiMoney");
							getAdvisableMoeny();
						}
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage = 1;
		// The old records are dropped before the request, so the list stays empty until the reply
		// arrives.
		mRecordList.clear();
		getConsumeList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentPage++;
		getConsumeList();
	}

	private void getAdvisableMoeny() {

		if (balances == null) {
			balances = "0.00";
		}
		double maxadvisable;
		// balances must parse as a number. The available amount is balance minus baodiMoney,
		// floored at zero. For example, 150.00 with 100 gives 可用余额:50.00, and 80.00 with 100 gives
		// 可用余额:0.00.
		Double mbalances = new Double(balances);
		if (mbalances - baodiMoney >= 0) {
			maxadvisable = mbalances - baodiMoney;
			mTvAvailable.setText("可用余额:" + DxUtil.getRoundDefStr2(maxadvisable));
		} else {
			mTvAvailable.setText("可用余额:0.00");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Constant.BALANCEUPDATE) {
			onPullDownToRefresh(null);
			getBalanceOrIntegral();
			// The flag is cleared after one reload, so later resumes do not reload again until it
			// is set once more.
			Constant.BALANCEUPDATE = false;
		}
	}
}
