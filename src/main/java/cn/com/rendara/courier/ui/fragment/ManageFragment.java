/*
 * A menu for managing salespeople with four entries. "Add" opens ApplyFragment in add-salesperson
 * mode over the activity's content. The other three start the verification list, the personnel
 * list and the dispatch price screens.
 */
package cn.com.rendara.courier.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.affiliated.PersonnelListActivity;
import cn.com.rendara.courier.ui.activity.affiliated.VerifyListActivity;
import cn.com.rendara.courier.ui.activity.my.DispatchPriceActivity;

import com.lidroid.xutils.view.annotation.event.OnClick;

public class ManageFragment extends BaseFragment {
	@Override
	public int setMyContentView() {
		return R.layout.frg_manage_personnel;
	}

	@Override
	public void init() {
		paddingStatusBarHeight();
		initDxBarTheme1("管理业务员", R.drawable.nav_return);
	}

	
	@OnClick(value = {R.id.manage_personnel_add,R.id.manage_personnel_verify,R.id.manage_personnel_look,R.id.manage_personnel_sendprice})
	@Override
	public void setViewOnClickListen(View view) {
		Intent PersonnelListIntent;
		switch (view.getId()) {
		case R.id.manage_personnel_add:
			ApplyFragment applyFragment = new ApplyFragment();
			Bundle bundle = new Bundle();
			// True switches ApplyFragment to add mode. After a successful submit it stays open and
			// leaves the user's own status unchanged.
			bundle.putBoolean("usertype", true);
			applyFragment.setArguments(bundle);
			// android.R.id.content is the activity's root content view, so the new fragment covers
			// the whole screen, not only this fragment's layout.
			addFragment(applyFragment, "", android.R.id.content);
			break;
		case R.id.manage_personnel_verify:
			Intent VerifyListIntent = new Intent(getActivity(),VerifyListActivity.class);
			startActivity(VerifyListIntent);
			break;
		case R.id.manage_personnel_look:
			PersonnelListIntent = new Intent(getActivity(),PersonnelListActivity.class);
			startActivity(PersonnelListIntent);
			break;
		case R.id.manage_personnel_sendprice:
			Intent mDispatchPriceIntent = new Intent(getActivity(),DispatchPriceActivity.class);
			startActivity(mDispatchPriceIntent);
			break;
		default:
			break;
		}
	}

	
}
