package cn.com.rendara.courier.ui.activity;

import android.view.View;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;

/**
 * @ClassName: MainActivity.java
 * @Description: 主页面
 */
public class MainActivity extends BaseActivity {

    @Override
    public int setMyContentView() {
        return R.layout.act_main;
    }

    @Override
    public void init() {
    }

    @Override
    public void setViewOnClickListen(View v) {
    }
}
