/*
 * Shows the activity_common_doubt layout under the caption 常见问题 with a return icon, set through
 * initDxBarTheme1.
 */
package cn.com.rendara.courier.ui.activity;

import android.view.View;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 常见问题
 */
public class CommonDoubtActivity extends BaseActivity {

    @Override
    public int setMyContentView() {
        return R.layout.activity_common_doubt;
    }

    @Override
    public void init() {
        initDxBarTheme1("常见问题", R.drawable.nav_return);
    }

    /**
     * xUtils routes clicks on these four views to setViewOnClickListen.
     */
    @OnClick({ R.id.common_doubt_caption, R.id.common_doubt_reward_rules, R.id.common_doubt_insurance_rules, R.id.common_doubt_withdrawal_instructions })
    @Override
    public void setViewOnClickListen(View v) {
        switch(v.getId()) {
        default:
            return;
        }
    }
}
