/*
 * Hosts the home and my fragments in center_content and keeps three radio buttons in step with
 * whichever one is shown. mCurrent records the visible fragment: showTab swaps in a new fragment
 * through SwitchContent, and checkTab derives the checked states from mCurrent. The order button
 * opens OrderListActivity instead of swapping a fragment. XbApplication finds this activity
 * through AppManager.stack to push the located city into the home fragment.
 */
package cn.com.rendara.courier.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.order.OrderListActivity;
import cn.com.rendara.courier.ui.fragment.IndexFragment;
import cn.com.rendara.courier.ui.fragment.MyFragment;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnodex.lib.fragment.utils.SwitchContent;
import com.melnodex.lib.utils.AppManager;

/**
 * @ClassName: MainActivity.java
 * @Description: 主页面：首页、接单、我的三个标签
 */
public class MainActivity extends BaseActivity {
    @ViewInject(R.id.act_main_imgbnt_index)
    private RadioButton mTabIndex;
    @ViewInject(R.id.act_main_imgbnt_order)
    private RadioButton mTabOrder;
    @ViewInject(R.id.act_main_imgbnt_my)
    private RadioButton mTabMy;

    private IndexFragment mIndexFragment;
    private MyFragment mMyFragment;
    /** 当前显示的Fragment */
    private Fragment mCurrent;

    @Override
    public int setMyContentView() {
        return R.layout.act_main;
    }

    @Override
    public void init() {
        // XbApplication.showCity walks AppManager.stack looking for MainActivity, so this
        // registration is how a found city reaches this screen.
        AppManager.getInstance().addActivity(this);
        // Both fragments are created once here and reused on every later tab switch.
        mIndexFragment = new IndexFragment();
        mMyFragment = new MyFragment();
        showTab(mIndexFragment);
    }

    @Override
    @OnClick({R.id.act_main_imgbnt_index, R.id.act_main_imgbnt_order, R.id.act_main_imgbnt_my})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.act_main_imgbnt_index:
                showTab(mIndexFragment);
                break;
            case R.id.act_main_imgbnt_order:
                // 接单：打开订单列表的第一页(抢单)，当前标签不变
                startActivity(new Intent(this, OrderListActivity.class));
                // The click would otherwise leave the order button checked; checkTab unchecks it
                // and re-checks the tab still showing.
                checkTab();
                break;
            case R.id.act_main_imgbnt_my:
                showTab(mMyFragment);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时，当前Fragment按需刷新
        if (mCurrent != null && mCurrent.isAdded()) {
            mCurrent.setUserVisibleHint(true);
        }
    }

    /** 首页标题栏显示城市(首页已建好时) */
    public void setCurrentCity(String city) {
        if (mIndexFragment.isAdded()) {
            mIndexFragment.setCurrentCity(city);
        }
    }

    /** 隐藏当前Fragment，显示to(首次显示时添加) */
    private void showTab(Fragment to) {
        SwitchContent.switchContent(mCurrent, to, R.id.center_content, this);
        // Re-selecting the tab already shown skips the visibility signal.
        if (mCurrent != to && to.isAdded()) {
            // MyFragment在余额变动后(Constant.BALANCEUPDATE)重新取余额
            to.setUserVisibleHint(true);
        }
        // Set after the switch, because the old value is what gets passed in as the fragment being
        // left.
        mCurrent = to;
        checkTab();
    }

    private void checkTab() {
        mTabIndex.setChecked(mCurrent == mIndexFragment);
        // The order button is unchecked in every case, because it opens a separate screen instead
        // of a tab.
        mTabOrder.setChecked(false);
        mTabMy.setChecked(mCurrent == mMyFragment);
    }
}
