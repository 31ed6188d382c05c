/*
 * Hides one fragment and adds or shows another in a container, and pops the back stack down to its
 * bottom entry.
 */
package com.melnodex.lib.fragment.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SwitchContent {

	public static void switchContent(Fragment from, Fragment to,int rid,  FragmentActivity fragmentActivity) {
		if (from != to) {
			FragmentManager fManager = fragmentActivity.getSupportFragmentManager();
			FragmentTransaction transaction = fManager.beginTransaction();
			// A 隐藏
			if (from != null) {
				transaction.hide(from);
			}
			// An unadded fragment is added into container rid; an added one is just shown again,
			// keeping its view.
			if (!to.isAdded()) { // 方法解释：当A要被替换的时候，首先会判断B有没有被add过，如果没有被add过则add，已被add过则显示B
				transaction.add(rid, to).commit();
			} else {
				transaction.show(to).commit();
			}
		}
	}
	
	public static void popAllFragmentsExceptTheBottomOne(FragmentManager fMgr) {
	    // The count is fixed up front: with 3 entries it pops 2, and with 0 the loop does not run.
	    for (int i = 0, count = fMgr.getBackStackEntryCount() - 1; i < count; ++i) {
	        fMgr.popBackStack();
	    }
	}
}
