/*
 * Lists pending applications addressed to the logged-in user, ten per page with pull-to-refresh at
 * both ends. The paging, the empty-state handling and the list shared with the adapter work as in
 * PersonnelListActivity. showVerifyPopWindow turns its two buttons into approve and reject, and
 * each button sends a different result code through submitUpdateMcrApply. After a successful
 * update the list is reloaded from page 1. An approval also opens TaskPriceSetting for the
 * approved applicant.
 */
package cn.com.rendara.courier.ui.activity.affiliated;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.VerifyListAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.AffiliatedListBean;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.fragment.TaskPriceSetting;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.UIUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe: 审核界面列表
 * 
 */
public class VerifyListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.verify_list)
	private PullToRefreshListView mLvListVerify;
	// 显示数据为空时或者其它
	@ViewInject(R.id.verify_list_not)
	private TextView mTvListVerifyNot;
	/**
	 * One-based page index. It is stepped back when a later page comes back empty, so the next
	 * pull-up retries the same page number.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	// 弹出框选择
	private PopupWindow showPopupWindow;
	private VerifyListAdapter mVerifyListAdapter;
	/**
	 * Accumulates every loaded page and is the list the adapter displays.
	 */
	private List<AffiliatedListBean> mVerifyList = new ArrayList<AffiliatedListBean>();

	@Override
	public int setMyContentView() {
		return R.layout.activity_verify_list;
	}

	@Override
	public void init() {
		initDxBarTheme1("审核", R.drawable.nav_return);
		mVerifyListAdapter = new VerifyListAdapter(this, mVerifyList);
		mLvListVerify.setAdapter(mVerifyListAdapter);
		mLvListVerify.setOnRefreshListener(this);
		// BOTH enables pull-down reload and pull-up paging, handled by the two OnRefreshListener2
		// callbacks.
		mLvListVerify.setMode(PullToRefreshBase.Mode.BOTH);
		// Passing (false, true) changes only the footer labels used while pulling up.
		mLvListVerify.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		mLvListVerify.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("加载");
		mLvListVerify.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"loading...");
		mLvListVerify.getRefreshableView().setDivider(new ColorDrawable(0));
		mLvListVerify.getRefreshableView().setDividerHeight(10);
		getVerifyList();
	}

	@Override
	@OnClick({ R.id.verify_list_not })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.verify_list_not:
			// A tap on the empty-state text reloads from page 1 through the pull-down path.
			onPullDownToRefresh(null);
			break;
		}
	}

	/**
	 * @method describe:获取审核
	 */
	private void getVerifyList() {
		String userno = Sphelper.getString(this.getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userNo", userno);
		requestParams.addBodyParameter("currentPage", currentPage + "");
		requestParams.addBodyParameter("pageSize", pageSize + "");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETMCRAPPLYPAGE,
				requestParams, new RequestHttpBack(){
					@Override
					public void onSuccess(String mResult) {
						// The refresh indicator stops before parsing, whatever the page contains.
						mLvListVerify.onRefreshComplete();
						JSONObject mVerifyJson = JSONObject
								.parseObject(mResult);
						String listResult = mVerifyJson.getString("list");
						List<AffiliatedListBean> mVerifyListJson = JSONObject
								.parseArray(listResult, AffiliatedListBean.class);
						// Only an empty first page switches to the empty-state text. An empty
						// later page keeps the rows already loaded.
						if (currentPage == 1 && mVerifyListJson.size() == 0) {
							mLvListVerify.setVisibility(View.GONE);
							mTvListVerifyNot.setVisibility(View.VISIBLE);
						} else {
							mLvListVerify.setVisibility(View.VISIBLE);
							mTvListVerifyNot.setVisibility(View.GONE);
							if (mVerifyListJson.size() == 0) {
								// Undoes the increment from onPullUpToRefresh, so requesting past
								// the last page does not move the page index forward.
								currentPage = currentPage - 1;
							} else {
								mVerifyList.addAll(mVerifyListJson);
								mVerifyListAdapter.setDataList(mVerifyList);
							}
						}
						
					}
				});
	}

	/**
	 * @method describe:审核更新接口
	 */
	private void submitUpdateMcrApply(final AffiliatedListBean data,
			final String result) {
		String userno = Sphelper.getString(this.getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		// The application is identified by its id and type. The reviewer is sent as ruserNo and
		// the applicant as userNo.
		requestParams.addBodyParameter("id", data.getId() + "");
		requestParams.addBodyParameter("result", result);
		requestParams.addBodyParameter("remark", "");
		requestParams.addBodyParameter("type", data.getType());
		requestParams.addBodyParameter("ruserNo", userno);
		requestParams.addBodyParameter("userNo", data.getUserNo());
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.UPDATEMCRAPPLYBYID,
				requestParams, new RequestHttpBack(){

					@Override
					public void onSuccess(String mResult) {
						// The reload runs for both result codes, before the toast and the optional
						// fragment.
						onPullDownToRefresh(null);
						// Result "1" is the approve button in showVerifyPopWindow. Only this case
						// shows the approval toast and opens price setting.
						if("1".equals(result)){
							ToastUtils.show(VerifyListActivity.this,
									data.getTel()+"已通过您的审核!");
							TaskPriceSetting mPriceSetting = new TaskPriceSetting();
							Bundle mbundle = new Bundle();
							mbundle.putString("userno", data.getUserNo());
							mPriceSetting.setArguments(mbundle);
							// The fragment gets the applicant's user number under "userno" and is
							// placed in the window's root content container android.R.id.content.
							addFragment(mPriceSetting,"",android.R.id.content);
						}
						// Result "3" comes from the reject button and shows only a rejection
						// toast.
						if("3".equals(result)){
							ToastUtils.show(VerifyListActivity.this,
									data.getTel()+"的申请已被您拒绝!");
						}
					}
				});
	}

	// 弹出框
	public void showVerifyPopWindow(final int position,final AffiliatedListBean data) {
		View mPopLayout = baseInflater.inflate(R.layout.pop_tipwindow, null);
		TextView mContent = (TextView) mPopLayout.findViewById(R.id.tipwindow_content);
		mContent.setText("您确定要对"+data.getTel()+"通过审核吗?");
		TextView mSureView = (TextView) mPopLayout.findViewById(R.id.tipwindow_ok);
		TextView mBackView = (TextView) mPopLayout.findViewById(R.id.tipwindow_no);
		// The shared pop_tipwindow layout is relabelled, so its confirm and cancel buttons act as
		// pass and fail.
		mSureView.setText("通过");
		mBackView.setText("不通过");
		// 使用PopupWindow
		showPopupWindow = UIUtils.showPopupWindow(this, mPopLayout, true);
		mSureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow.dismiss();
				// Each button dismisses the popup before submitting, so one popup produces at most
				// one update request.
				submitUpdateMcrApply(data, "1");
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow.dismiss();
				submitUpdateMcrApply(data, "3");
			}
		});
	}

	/**
	 * 下拉刷新的回调
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page and list are reset before fetching, so page 1 replaces the old rows instead of
		// being appended to them.
		currentPage = 1;
		mVerifyList.clear();
		getVerifyList();
	}

	/**
	 * 上拉加载的回调
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// getVerifyList reverts this increment if the requested page returns no rows.
		currentPage++;
		getVerifyList();
	}
}
