/*
 * Drives GuideUIActivity under Robolectric through two start-up paths and checks that both end by
 * starting LoginActivity. On a first run the test pages to the second guide page and clicks its
 * start image, which must store "firststart" as true and finish the guide. On a return, the test
 * stores that flag before start, so the start image shows instead, and login is expected only
 * after Screens.later(2000).
 */
package cn.com.rendara.courier.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.activity.GuideUIActivity;
import cn.com.rendara.courier.ui.activity.LoginActivity;

import com.melnodex.lib.utils.Sphelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's first run and a returning user without a saved account. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsTheGuideAndStartOpensLogin() throws Exception {
		GuideUIActivity guide = Screens.start(GuideUIActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.act_guide_view_viewpager);
		// With two pages, index 1 is the last one, and it is where the start button is checked.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		Screens.idle();
		View start = pager.getChildAt(1).findViewById(R.id.item_guideui_img_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(Sphelper.getBoolean(guide, "firststart"));
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void returningUserWithoutSavedAccountReachesLogin() throws Exception {
		// Stored before the activity starts, so the activity reads it as a returning user.
		Sphelper.save(RuntimeEnvironment.getApplication(), "firststart", true);
		GuideUIActivity guide = Screens.start(GuideUIActivity.class);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.act_guide_view_startimg).getVisibility());
		Screens.later(2000);
		Intent next = Screens.nextStarted(guide);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
