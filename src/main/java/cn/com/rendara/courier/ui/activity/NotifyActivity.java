/*
 * Shows a paged list of notices fetched by POST with type 5, and opens a notice's page when it is
 * tapped. Pulling down resets to page 1 and clears the list; pulling up asks for the next page.
 * Both pulls go through getNoticeList. Its response callback either shows the empty-state text,
 * steps the page back, or appends the new rows to mNotifyList, which the adapter also holds.
 * Tapping a row opens a NotifyFragment with that notice's title and URL over the content area.
 */
package cn.com.rendara.courier.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.NotifyListAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.NotifyBean;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.fragment.NotifyFragment;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */
public class NotifyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    @ViewInject(R.id.activity_notify_list)
    private PullToRefreshListView mListViewNotify;
    private NotifyListAdapter mNotifyListAdapter;

    /**
     * Backing list shared with the adapter: it is cleared on pull-down and appended on each
     * non-empty page.
     */
    private List<NotifyBean> mNotifyList;

    /**
     * 1-based page number sent with each request; together with pageSize 10 it asks for rows 11–20
     * when it is 2.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    @ViewInject(R.id.activity_notify_not)
    private TextView mListNotifyNot;
    /**
     * 重新配置布局
     *
     * @return
     */
    @Override
    public int setMyContentView() {
        return R.layout.activity_notify;
    }

    @Override
    public void init() {
        initDxBarTheme1("通知",R.drawable.nav_return);

        mNotifyList = new ArrayList<>();
        mNotifyListAdapter = new NotifyListAdapter(this, mNotifyList);
        mListViewNotify.setAdapter(mNotifyListAdapter);
        mListViewNotify.setOnRefreshListener(this);
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh; the three label calls pass
        // (false, true), so they only relabel the pull-up end.
        mListViewNotify.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewNotify.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        mListViewNotify.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载");
        mListViewNotify.getLoadingLayoutProxy(false, true).setReleaseLabel("loading...");
        mListViewNotify.setOnItemClickListener(this);
        mListViewNotify.getRefreshableView().setDividerHeight(16);

        getNoticeList();
    }


    private void getNoticeList() {
        RequestParams params = CommonUtils.getParams();
        params.addBodyParameter("type", "5");
        params.addBodyParameter("currentPage", currentPage + "");
        params.addBodyParameter("pageSize", pageSize + "");
        sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SELECTNOTICE, params, new RequestHttpBack() {
            @Override
            public void onSuccess(String mResult) {
                // Ends the pull indicator before parsing, so the spinner stops on every successful
                // response, even an empty one.
                mListViewNotify.onRefreshComplete();
                JSONObject mJSONObject = JSONObject.parseObject(mResult);
                String listResult = mJSONObject.getString("list");
                List<NotifyBean> mNotifyJsonList = JSONObject.parseArray(listResult, NotifyBean.class);

                // The empty-state text replaces the list only when the very first page is empty;
                // an empty later page keeps the rows already shown.
                if (currentPage == 1 && mNotifyJsonList.size() == 0) {
                    //首页无数据
                    mListViewNotify.setVisibility(View.GONE);
                    mListNotifyNot.setVisibility(View.VISIBLE);
                } else {
                    mListViewNotify.setVisibility(View.VISIBLE);
                    mListNotifyNot.setVisibility(View.GONE);
                    if (mNotifyJsonList.size() == 0) {
                        // Undoes the pull-up increment so the same page is asked for again, e.g.
                        // pulling from page 2 to 3 with nothing returned leaves currentPage at 2,
                        // and the next pull-up requests page 3 again.
                        currentPage -= 1;
                    } else {
                        mNotifyList.addAll(mNotifyJsonList);
                        mNotifyListAdapter.setDataList(mNotifyList);
                    }
                }
            }
        });
    }

    /**
     * 设置监听事件
     *
     * @param v
     */
    @Override
    public void setViewOnClickListen(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage = 1;
        // Clearing before the request makes page 1 replace the old rows instead of being appended
        // after them.
        mNotifyList.clear();
        getNoticeList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        currentPage += 1;
        getNoticeList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's positions run one ahead of mNotifyList, so position 1 maps to the first
        // notice.
        int index = position - 1;

        NotifyBean notifyBean = mNotifyList.get(index);

        NotifyFragment mNotifyFragment = new NotifyFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("title", notifyBean.getTitle());
        mBundle.putString("url", notifyBean.getCurl());
        mNotifyFragment.setArguments(mBundle);
        // Adds the detail fragment over the activity's root content view, with an empty tag.
        addFragment(mNotifyFragment, "", android.R.id.content);
    }
}
