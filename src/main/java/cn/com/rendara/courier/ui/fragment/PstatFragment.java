/*
 * Shows affiliation details passed in as fragment arguments: init sets the title bar, copies the
 * "name" and "phone" strings into two text views and maps the integer "state" to a status label,
 * so the caller must supply these arguments before the fragment is shown.
 */
package cn.com.rendara.courier.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.view.annotation.ViewInject;

public class PstatFragment extends BaseFragment {
	
	@ViewInject(R.id.frg_pstat_name)
	private TextView mPstatName;
	@ViewInject(R.id.frg_pstat_phone)
	private TextView mPstatPhone;
	@ViewInject(R.id.frg_pstat_lable)
	private TextView mPstatState;
	
	

	@Override
	public int setMyContentView() {
		return R.layout.frg_pstat;
	}
	@Override
	public void init() {
		paddingStatusBarHeight();
		initDxBarTheme1("挂靠信息", R.drawable.nav_return);
		
		Bundle args = getArguments(); // 获取传递值
		String name = args.getString("name");
		String phone = args.getString("phone");
		int state = args.getInt("state");
		mPstatName.setText(name);
		mPstatPhone.setText(phone);
		
		// Only states 1 and 2 change the label; any other value, including the 0 that
		// Bundle.getInt returns for an absent key, leaves the layout's own text in place.
		if(state == 1){
			mPstatState.setText("已挂靠");
		}
		if(state == 2){
			mPstatState.setText("挂靠中");
		}
		
		
		
	}
	@Override
	public void setViewOnClickListen(View v) {
	
	}

}
