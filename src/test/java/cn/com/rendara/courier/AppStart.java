package cn.com.rendara.courier;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: the company server's replacement, then the manifest's launcher
 * activity, and prints what each screen shows as the app moves on by itself.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Class<?> cls = Class.forName(info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Activity activity = Screens.start((Class<Activity>) cls, main);
		Screens.idle();
		System.out.println("== " + cls.getSimpleName() + "\n" + Screens.dump(activity.getWindow().getDecorView()));
	}
}
