/*
 * Lists the couriers bound to the logged-in user, whose number is read from Sphelper under
 * "userno", ten per page with pull-to-refresh at both ends. currentPage and mPersonnelList are the
 * shared state: a pull-down resets both and reloads page 1, and a pull-up advances the page and
 * appends. The adapter is built on that same list, so the response callback appends to it and
 * hands it back. Tapping a row opens PersonnelItemActivity with that row's bean.
 * showVerifyPopWindow asks for confirmation, then submitEditMcrInfos unbinds the courier and
 * triggers a reload from page 1.
 */
package cn.com.rendara.courier.ui.activity.affiliated;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.PersonnelInfoListAdapter;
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
 * @class describe: 所属人员列表
 * 
 */
public class PersonnelListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.personnel_info_list)
	private PullToRefreshListView mLvListPersonnel;
	// 显示数据为空时或者其它
	@ViewInject(R.id.personnel_info_list_not)
	private TextView mTvListPersonnelNot;
	/**
	 * One-based page index sent to the server. When a later page comes back empty it is stepped
	 * back, so the next pull-up asks for the same page again; for example, an empty page 3 leaves
	 * currentPage at 2, and the next pull-up requests 3 once more.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	// 弹出框选择
	private PopupWindow showPopupWindow;
	private PersonnelInfoListAdapter mPersonnelInfoAdapter;
	/**
	 * Holds every page loaded since the last reset and is the same instance the adapter displays.
	 */
	private List<AffiliatedListBean> mPersonnelList = new ArrayList<AffiliatedListBean>();

	@Override
	public int setMyContentView() {
		return R.layout.activity_personnel_info;
	}

	@Override
	public void init() {
		initDxBarTheme1("业务员", R.drawable.nav_return);
		mPersonnelInfoAdapter = new PersonnelInfoListAdapter(this, mPersonnelList);
		mLvListPersonnel.setAdapter(mPersonnelInfoAdapter);
		mLvListPersonnel.setOnItemClickListener(this);
		mLvListPersonnel.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		mLvListPersonnel.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) selects only the end (footer) loading layout, so
		// these labels apply to pull-up loading, not to pull-down.
		mLvListPersonnel.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		mLvListPersonnel.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("加载");
		mLvListPersonnel.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"loading...");
		// A transparent divider with a height of 10 leaves a blank gap between rows.
		mLvListPersonnel.getRefreshableView().setDivider(new ColorDrawable(0));
		mLvListPersonnel.getRefreshableView().setDividerHeight(10);
		getPersonnelList();
	}

	@Override
	@OnClick({ R.id.personnel_info_list_not })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.personnel_info_list_not:
			// Tapping the empty-state text reuses the pull-down reload; null is passed because
			// that callback ignores its argument.
			onPullDownToRefresh(null);
			break;
		}
	}

	// 弹出框
	public void showVerifyPopWindow(final int position,
			final AffiliatedListBean data) {
		View mPopLayout = baseInflater.inflate(R.layout.pop_tipwindow, null);
		TextView mContent = (TextView) mPopLayout
				.findViewById(R.id.tipwindow_content);
		mContent.setText("您确定要对 "+data.getTel()+" 解除绑定吗?");
		View mSureView = mPopLayout.findViewById(R.id.tipwindow_ok);
		View mBackView = mPopLayout.findViewById(R.id.tipwindow_no);
		// 使用PopupWindow
		showPopupWindow = UIUtils.showPopupWindow(this, mPopLayout, true);
		mSureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the request is sent, so the user cannot confirm
				// twice from the same window.
				showPopupWindow.dismiss();
				submitEditMcrInfos(data);
			}
		});
		mBackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow.dismiss();
			}
		});
	}

	public void addTaskPriceFragment(int position,AffiliatedListBean data) {
		TaskPriceSetting mPriceSetting = new TaskPriceSetting();
		Bundle mbundle = new Bundle();
		// The fragment receives the courier's user number under the key "userno".
		mbundle.putString("userno", data.getUserNo());
		mPriceSetting.setArguments(mbundle);
		addFragment(mPriceSetting,"",android.R.id.content);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,
				PersonnelItemActivity.class);
		// Positions reported by the list include a leading header row, so position 1 maps to index
		// 0 of mPersonnelList.
		intent.putExtra("AffiliatedListBean", mPersonnelList.get(position - 1));
		startActivity(intent);
	}

	/**
	 * @method describe:编辑业务员信息
	 */
 	private void submitEditMcrInfos(final AffiliatedListBean data) {
		// The logged-in user is sent as parentNo and the selected courier as userNo, identifying
		// the binding to remove.
		String userno = Sphelper.getString(this.getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("parentNo", userno);
		requestParams.addBodyParameter("userNo", data.getUserNo());
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.EDITMCRINFOS,
				requestParams, new RequestHttpBack(){
					@Override
					public void onSuccess(String mResult) {
						ToastUtils.show(PersonnelListActivity.this,
								data.getTel()+"已解除绑定");
						// The reload starts again from page 1 with a cleared list, so the rows
						// shown match the server after the change.
						onPullDownToRefresh(null);
					}
				});
	}

	/**
	 * @method describe:获取业务员信息
	 */
	private void getPersonnelList() {
		String userno = Sphelper.getString(this.getContext(), "userno");
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userNo", userno);
		requestParams.addBodyParameter("currentPage", currentPage + "");
		requestParams.addBodyParameter("pageSize", pageSize + "");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETMCRINFOPAGER,
				requestParams, new RequestHttpBack(){
					@Override
					public void onSuccess(String mResult) {
						// The refresh indicator is stopped first, before any parsing, so it ends
						// even when the page turns out empty.
						mLvListPersonnel.onRefreshComplete();
						// The response is expected to be a JSON object whose "list" field holds an
						// array of AffiliatedListBean objects.
						JSONObject mPersonnelJson = JSONObject
								.parseObject(mResult);
						String listResult = mPersonnelJson.getString("list");
						List<AffiliatedListBean> mVerifyListJson = JSONObject
								.parseArray(listResult, AffiliatedListBean.class);
						// An empty first page hides the list and shows the empty-state text. Any
						// other result shows the list, keeping rows already loaded.
						if (currentPage == 1 && mVerifyListJson.size() == 0) {
							mLvListPersonnel.setVisibility(View.GONE);
							mTvListPersonnelNot.setVisibility(View.VISIBLE);
						} else {
							mLvListPersonnel.setVisibility(View.VISIBLE);
							mTvListPersonnelNot.setVisibility(View.GONE);
							if (mVerifyListJson.size() == 0) {
								// An empty later page adds no rows and undoes the increment made
								// in onPullUpToRefresh.
								currentPage = currentPage - 1;
							} else {
								mPersonnelList.addAll(mVerifyListJson);
								// The same list instance the adapter was built with is passed back
								// after appending.
								mPersonnelInfoAdapter.setDataList(mPersonnelList);
							}
						}
						
					}
				});
	}

	/**
	 * 下拉刷新的回调
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting the page and clearing the list before the request means the callback appends
		// page 1 to an empty list rather than duplicating rows.
		currentPage = 1;
		mPersonnelList.clear();
		getPersonnelList();
	}

	/**
	 * 上拉加载的回调
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and getPersonnelList reverts it if that page is
		// empty.
		currentPage++;
		getPersonnelList();
	}
}
