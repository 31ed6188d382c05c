/*
 * Runs the identity check screen for account 13800000009 (U1009 on the server): opening it from
 * the my page, taking the ID photos through the camera and crop steps, and submitting a name and
 * ID number. Robolectric has no camera, so takePhoto plays its part. It writes a JPEG to the file
 * the capture intent names, answers the capture, then answers the crop with the decoded bitmap.
 * MediaStoreHost is registered under the media store's authority before each test, so the app's
 * media store call gets a file address back. The submit test checks the result on the server, in
 * the app's saved state and on both screens.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.VerifyInfoActivity;

import com.melnodex.lib.utils.Sphelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Identity check, on U1009 (not yet verified, used only by these tests). */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/** The "my" page, where the identity row opens the screen while the account is not verified. */
	private MainActivity main;

	/** The device's media store, as far as a camera intent with a file address needs it: scanning keeps the file's address. */
	public static class MediaStoreHost extends ContentProvider {
		/**
		 * Answers any call with the file address of arg under Intent.EXTRA_STREAM. The method name
		 * and extras are ignored.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void logIn() throws Exception {
		// The provider is registered before any screen starts. The account's login is then saved
		// without going through the login screen.
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		AccountCalls.login("13800000009");
	}

	/** Picks a photo with the camera: the host's camera writes the file it is given, the crop answers with the picture. */
	private int shots;

	private void takePhoto(VerifyInfoActivity a, int imageId) throws Exception {
		// Taps the photo slot and chooses the camera entry from the popup.
		a.findViewById(imageId).performClick();
		Screens.popupView(R.id.pop_phone_dialog_take).performClick();
		IntentForResult take = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		// The capture intent carries the output file as a file Uri, and the picture is written to
		// that path.
		File file = new File(((Uri) take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 64 by 40 blue bitmap, saved as JPEG at quality 90, is the picture the camera leaves.
		Bitmap shot = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Cameras answer with no intent or with an empty one; the shots take turns.
		shadowOf(a).receiveResult(take.intent, Activity.RESULT_OK, shots++ % 2 == 0 ? null : new Intent());
		// After the capture, the screen asks to crop a file. The test decodes that file and hands
		// the bitmap back under the data extra.
		IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = BitmapFactory.decodeFile(crop.intent.getData().getPath());
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	private VerifyInfoActivity open() throws Exception {
		// Opens the main screen, switches to the my tab, taps the identity row and follows into
		// VerifyInfoActivity. main is kept for later checks on the my page.
		main = Screens.start(MainActivity.class);
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		main.findViewById(R.id.frg_my_authentication).performClick();
		return Screens.follow(main, VerifyInfoActivity.class);
	}

	/** Takes the photos asked for, types the name and the ID number, and submits. */
	private void submit(VerifyInfoActivity a, String card, int... photos) throws Exception {
		// Each photo goes through the full camera and crop exchange, in the order given, before
		// the text fields are filled. JUnit makes a new instance per test, so shots starts at 0
		// and the first shot of each test answers with no intent.
		for (int photo : photos) {
			takePhoto(a, photo);
		}
		((EditText) a.findViewById(R.id.verify_info_username)).setText("周九");
		((EditText) a.findViewById(R.id.verify_info_card)).setText(card);
		a.findViewById(R.id.verify_info_submit).performClick();
	}

	@Test
	public void identityIsSentForReview() throws Exception {
		VerifyInfoActivity a = open();
		assertEquals("您尚未提交资料认证！为了方便接单请您尽快认证!", Screens.text(a, R.id.verify_info_state));
		// Both photo slots are filled, the witness photo first.
		submit(a, "610102199505051237", R.id.verify_info_witness, R.id.verify_info_positive);
		Screens.waitUntil(a::isFinishing);
		assertEquals("资料提交成功!我们会尽快为您审核", Screens.lastToast());
		// After submit, the server holds state 2 for the account and the app saves 2 under
		// verifystate. The my page and a freshly started identity screen then show the state-2
		// texts.
		assertEquals(2, AccountCalls.user("U1009").getIntValue("astat"));
		assertEquals(2, Sphelper.getInteger(app, "verifystate"));
		Screens.idle();
		assertEquals("认证中", Screens.text(main, R.id.frg_my_authentication_tip));
		assertEquals("您提交的资料我们正在审核中,请耐心等待!",
				Screens.text(Screens.start(VerifyInfoActivity.class), R.id.verify_info_state));
	}

	@Test
	public void bothPhotosAndAValidIdNumberAreNeeded() throws Exception {
		int before = AccountCalls.user("U1009").getIntValue("astat");
		VerifyInfoActivity a = Screens.start(VerifyInfoActivity.class); // as the order list opens it, whatever the state
		// Only the witness photo is taken, so the ID photo is missing and a toast refuses the
		// submit.
		submit(a, "610102199505051237", R.id.verify_info_witness);
		assertEquals("身份证照片必须上传!", Screens.lastToast());

		// The witness photo from the first attempt is still set, so with the positive one both
		// photos are present and only the number is refused. It differs from the valid number only
		// in its last digit.
		submit(a, "610102199505051230", R.id.verify_info_positive);
		assertEquals("身份证号码不正确!", ((EditText) a.findViewById(R.id.verify_info_card)).getError().toString());
		// The screen stays open, and the server state matches the value read at the start.
		assertFalse(a.isFinishing());
		assertEquals(before, AccountCalls.user("U1009").getIntValue("astat"));
	}
}
