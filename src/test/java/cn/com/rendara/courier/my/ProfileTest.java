/*
 * Robolectric tests of the profile screen reached from the "my" page, plus the feedback and
 * common-questions screens. Each profile edit opens an editor fragment tagged with
 * MyInfoActivity's class name. editAndConfirm types into that fragment's single field and taps its
 * right action-bar button. The test then checks the profile screen, the my page, the saved
 * preferences and the server's copy of the account. Tests that change server data put it back in a
 * finally block, because the other tests here log in the same account through
 * PasswordsTest.myPage.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.CommonDoubtActivity;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.FeedbackActivity;
import cn.com.rendara.courier.ui.activity.my.MyInfoActivity;
import cn.com.rendara.courier.utils.LoadHeadUtils;

import com.melnodex.lib.utils.Sphelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Nickname, contact phone and head image on the profile screen; feedback; the FAQ page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void nicknameChangeShowsOnMyPage() throws Exception {
		try {
			MainActivity main = PasswordsTest.myPage("13800000003");
			// The my page shows the nickname in its phone field, so that field is read before and
			// after the change.
			assertEquals("王五", Screens.text(main, R.id.frg_my_txt_phone));
			MyInfoActivity info = openInfo(main);
			info.findViewById(R.id.act_myinfo_nickname).performClick();
			editAndConfirm(info, "小五");
			Screens.waitUntil(() -> "小五".equals(Screens.text(info, R.id.act_myinfo_nickname_tv)));
			// The extra idle lets the main screen take up the new nickname before its field is
			// read.
			Screens.idle();
			assertEquals("小五", Screens.text(main, R.id.frg_my_txt_phone));
			assertEquals("小五", Sphelper.getString(info, "showname"));
			assertEquals("小五", AccountCalls.user("U1003").getString("showname"));
		} finally {
			// Restores the original nickname on the server even when an assertion above failed.
			Screens.post("user/modifyInfo", "userno=U1003&showName=王五");
		}
	}

	@Test
	public void theNicknameEditorComesBackWhenTheScreenIsRebuilt() throws Exception {
		MainActivity main = PasswordsTest.myPage("13800000003");
		main.findViewById(R.id.frg_my_headimg).performClick();
		// The profile screen is built by a controller from the intent the my page started, instead
		// of through Screens.follow. This lets the test recreate it the way the system would.
		ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class, Screens.nextStarted(main)).setup();
		screen.get().findViewById(R.id.act_myinfo_nickname).performClick();
		Screens.idle();
		// recreate saves state, destroys the activity and builds a new one. The editor fragment
		// must come back in the new fragment manager under the same tag.
		MyInfoActivity rebuilt = screen.recreate().get();
		assertNotNull(rebuilt.getSupportFragmentManager().findFragmentByTag(MyInfoActivity.class.getName()));
	}

	@Test
	public void contactPhoneMustBeAMobileNumber() throws Exception {
		try {
			MyInfoActivity info = openInfo(PasswordsTest.myPage("13800000003"));
			info.findViewById(R.id.act_myinfo_phone).performClick();
			// 12345 is not a mobile number. Confirming sets an error on the field instead of
			// saving, and the same editor stays usable for a second try.
			Fragment editor = editAndConfirm(info, "12345");
			EditText field = (EditText) editor.getView().findViewById(R.id.frg_character_replace_edttxt);
			assertEquals("请输入正确的电话号码", String.valueOf(field.getError()));
			field.setText("13912345678");
			editor.getView().findViewById(R.id.tv_actionbar_right1).performClick();
			Screens.waitUntil(() -> "13912345678".equals(Screens.text(info, R.id.act_myinfo_phone_tv)));
			assertEquals("13912345678", Sphelper.getString(info, "tel"));
			assertEquals("13912345678", AccountCalls.user("U1003").getString("tel"));
		} finally {
			// Sets the contact phone back to the account's login number on the server.
			Screens.post("user/editMcrInfo", "userno=U1003&tel=13800000003");
		}
	}

	@Test
	public void headImageFromTheAlbumIsUploadedAndKept() throws Exception {
		MyInfoActivity info = openInfo(PasswordsTest.myPage("13800000003"));
		info.findViewById(R.id.act_myinfo_headimg).performClick();
		// The photo choice in the head-image popup must ask for a picture with ACTION_PICK,
		// started for a result.
		Screens.popupView(R.id.pop_phone_dialog_photo).performClick();
		ShadowActivity shadow = shadowOf(info);
		Intent album = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());

		// The album returns a picture file.
		File shot = new File(info.getCacheDir(), "picked.png");
		// Writes a 400 by 400 red PNG to the cache directory. Its file URI becomes the album's
		// answer.
		Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(shot);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));

		// The crop step reads that file and returns the cut picture as "data".
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Decodes the file the crop intent points at and scales it to 300 by 300. The crop answer
		// is therefore built from the picture that was picked.
		Bitmap cut = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(crop.getData().getPath()), 300, 300, false);
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));

		// headUrl stays empty until the upload answers. The name saved then must be the last path
		// segment of the server's headurl.
		Screens.waitUntil(() -> !"".equals(Sphelper.getString(info, "headUrl")));
		String name = Sphelper.getString(info, "headUrl");
		assertTrue(AccountCalls.user("U1003").getString("headurl").endsWith("/" + name));
		// The cut picture must also be kept on the device, at the path LoadHeadUtils.getHeadURL
		// gives, with a non-zero length.
		assertTrue(new File(LoadHeadUtils.getHeadURL(info)).length() > 0);
	}

	@Test
	public void feedbackIsSentOnlyWhenLongEnough() throws Exception {
		MainActivity main = PasswordsTest.myPage("13800000003");
		main.findViewById(R.id.frg_my_feedback).performClick();
		FeedbackActivity feedback = Screens.follow(main, FeedbackActivity.class);
		// Three inputs cover the rules. Spaces alone count as empty. A 4-character text is under
		// the 10-character minimum. A 14-character text is sent, and the screen finishes.
		PasswordsTest.fill(feedback, R.id.act_feedback_edt_editText, "   ", R.id.act_feedback_btn_submit);
		assertEquals("反馈信息不能为空", Screens.lastToast());
		PasswordsTest.fill(feedback, R.id.act_feedback_edt_editText, "派单太慢", R.id.act_feedback_btn_submit);
		assertEquals("反馈信息最少10个字符", Screens.lastToast());
		PasswordsTest.fill(feedback, R.id.act_feedback_edt_editText, "希望订单列表能按距离排序显示", R.id.act_feedback_btn_submit);
		Screens.waitUntil(feedback::isFinishing);
		assertEquals("您的反馈我们已经接到,谢谢！", Screens.lastToast());
	}

	@Test
	public void commonQuestionsOpenFromMyPage() throws Exception {
		MainActivity main = PasswordsTest.myPage("13800000003");
		main.findViewById(R.id.frg_my_commonproblems).performClick();
		CommonDoubtActivity doubt = Screens.follow(main, CommonDoubtActivity.class);
		assertEquals("常见问题", Screens.text(doubt, R.id.tv_actionbar_title));
		doubt.findViewById(R.id.common_doubt_withdrawal_instructions).performClick();
		// Tapping the instructions item must not close the common-questions screen.
		assertFalse(doubt.isFinishing());
	}

	private static MyInfoActivity openInfo(MainActivity main) throws Exception {
		// The head image on the my page is what opens the profile screen.
		main.findViewById(R.id.frg_my_headimg).performClick();
		return Screens.follow(main, MyInfoActivity.class);
	}

	/** Types into the editor page the profile opened and taps its "确定"; returns the page. */
	private static Fragment editAndConfirm(MyInfoActivity info, String text) {
		// Idles first so the click that opened the editor has committed its fragment before the
		// lookup by tag.
		Screens.idle();
		Fragment editor = info.getSupportFragmentManager().findFragmentByTag(MyInfoActivity.class.getName());
		assertNotNull(editor);
		((EditText) editor.getView().findViewById(R.id.frg_character_replace_edttxt)).setText(text);
		editor.getView().findViewById(R.id.tv_actionbar_right1).performClick();
		// The fragment is returned after the confirm so callers can read an error left on its
		// field or confirm again.
		return editor;
	}
}
