/*
 * Shows and edits the user's profile: head image, nickname, contact phone, account and, for one
 * user type, a cost limit. init fills the views from Sphelper preferences and a local head image
 * file. Nickname and phone are edited in an EditTextFragment, which reports back through
 * onEditTextUpdate with the request code it was created with. The head image comes through
 * StartGetPhone and onActivityResult. Both paths end in a POST, and only a successful reply
 * updates the view, the stored preference and, for nickname and head image, an app-wide broadcast.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.OnEditTextChange;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.fragment.EditTextFragment;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.LoadHeadUtils;
import cn.com.rendara.courier.utils.StartGetPhone;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.FileUtils;
import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.FileOutputStream;

/**
 * 
 * @description 个人资料
 */
public class MyInfoActivity extends BaseActivity implements OnEditTextChange {

	/**
	 * Request codes handed to EditTextFragment and matched in onEditTextUpdate to tell which field
	 * the typed text belongs to.
	 */
	private final static int EDITPHONE = 0x1;
	private final static int EDITNIKE = 0x2;
	@ViewInject(R.id.act_myinfo_headimg_iv)
	private ImageView mImgHeadImg;
	@ViewInject(R.id.act_myinfo_nickname_tv)
	private TextView mTvNickName;
	@ViewInject(R.id.act_myinfo_account_tv)
	private TextView mTvAccount;

	@ViewInject(R.id.act_myinfo_phone_tv)
	private TextView mTvInfoPhone;
	@ViewInject(R.id.act_myinfo_foretop_tv)
	private TextView mTvForeTop;
	@ViewInject(R.id.act_myinfo_phone)
	private RelativeLayout mInfoPhone;
	@ViewInject(R.id.act_myinfo_foretop)
	private RelativeLayout mForetopLayout;

	/**
	 * Current nickname and phone, read in init and passed to the edit fragment as its starting
	 * text.
	 */
	private String contactnickname;
	private String contactphone;

	private String userno;
	private StartGetPhone startGetPhone;

	@Override
	public int setMyContentView() {
		return R.layout.act_myinfo;
	}

	@Override
	public void init() {
		initDxBarTheme1("个人资料", R.drawable.img_bar_back, 0);
		userno = Sphelper.getString(this, "userno");
		startGetPhone = new StartGetPhone(this);
		String headurl = LoadHeadUtils.getHeadURL(this);
		// decodeFile returns null when the file is absent or unreadable, so a user with no saved
		// head image gets the default icon.
		Bitmap bitmap = BitmapFactory.decodeFile(headurl);
		if (bitmap != null) {
			mImgHeadImg.setImageBitmap(bitmap);
		} else {
			mImgHeadImg.setImageResource(R.drawable.ic_launcher_def);
		}
		contactnickname = Sphelper.getString(this, "showname");
		if (contactnickname != null) {
			mTvNickName.setText(contactnickname);
		}
		contactphone = Sphelper.getString(this, "tel");
		if (contactphone != null) {
			mTvInfoPhone.setText(contactphone);
		}
		String account = Sphelper.getString(this, "account");
		if (account != null) {
			mTvAccount.setText(account);
		}
		String type = Sphelper.getString(getContext(), "usertype");
		// Only the stored value "0" makes usertype false; any other value, including a missing
		// one, hides the cost limit row.
		boolean usertype = "0".equals(type) ? false : true;
		if (!usertype) {
			String costlimit = Sphelper.getString(this, "costlimit");
			if (costlimit != null) {
				mTvForeTop.setText(DigitalUtils.getDecimalFormat(costlimit));
			}
		} else {
			mForetopLayout.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.act_myinfo_phone, R.id.act_myinfo_nickname, R.id.act_myinfo_headimg, R.id.act_myinfo_secure,
			R.id.act_myinfo_account, R.id.act_myinfo_account, R.id.act_myinfo_foretop })
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_myinfo_headimg:// 头像
			// Opens the picture source popup; the chosen image comes back through onActivityResult
			// below.
			startGetPhone.showPopWindow("headUrl");
			break;
		case R.id.act_myinfo_nickname:// 昵称
			EditTextFragment mTxtNickname = EditTextFragment.newInstance("昵称", EDITNIKE, this);
			mTxtNickname.setMaxLength(5);
			mTxtNickname.setArgumentsValues(contactnickname);
			addFragment(mTxtNickname, this.getClass().getName(), android.R.id.content);
			break;
		case R.id.act_myinfo_phone:// 联系电话
			EditTextFragment mTxtPhone = EditTextFragment.newInstance("联系电话", EDITPHONE, this);
			mTxtPhone.setInputType(InputType.TYPE_CLASS_TEXT);
			mTxtPhone.setArgumentsValues(contactphone);
			addFragment(mTxtPhone, this.getClass().getName(), android.R.id.content);
			break;
		case R.id.act_myinfo_secure:// 账户与信息安全
			Intent intent = new Intent(this, AccountSafetyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap mCropBitmap;
		// Taken and album pictures are handed back to StartGetPhone; only the crop result carries
		// a bitmap, which is then uploaded as the new head image.
		switch (requestCode) {
		case StartGetPhone.REQUESET_TAKE:// 拍照
			startGetPhone.getTakePhone(data);
			break;
		case StartGetPhone.REQUESET_PHOTO:// 相册
			startGetPhone.getPhotoAlbum(data);
			break;
		case StartGetPhone.REQUESET_PHOTO_CORP:// 裁剪
			mCropBitmap = startGetPhone.getPhotoCrop(data);
			if (mCropBitmap != null)
				ModifyUserInfo(null, mCropBitmap);
			break;
		default:
			break;
		}
	}

	// 处理输入框的内容
	@Override
	public void onEditTextUpdate(int requestcode, String msg) {
		switch (requestcode) {
		case EDITPHONE:
			updateContactPhone(msg);
			break;
		case EDITNIKE:
			ModifyUserInfo(msg, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 更改联系人电话
	 */
	private void updateContactPhone(final String phone) {
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", userno);
		requestParams.addBodyParameter("tel", phone);
		// The label and the stored "tel" change only in the success callback, so a failed request
		// leaves the old number shown and saved.
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.EDITMCRINFO, requestParams, new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				mTvInfoPhone.setText(phone);
				Sphelper.save(MyInfoActivity.this, "tel", phone);
			}
		});
	}

	/*
	 * 更改 昵称 ;头像
	 */
	private void ModifyUserInfo(final String nick, final Bitmap headimg) {
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("userno", userno);
		request.addBodyParameter("utype", "2");
		if (nick != null) {
			request.addBodyParameter("showName", nick);
		}
		if (headimg != null) {
			request.addBodyParameter("headurl", DxUtil.bitmapToBase64(headimg));
		}
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.MODIFYUSERINFO, request, new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				// Listeners tell the change apart by "userbroadcasttype": 3 for a new nickname, 1
				// for a new head image.
				Intent mIntent = new Intent("com.userbroadcastaction");
				if (nick != null) {
					mTvNickName.setText(nick);
					Sphelper.save(MyInfoActivity.this, "showname", nick);
					mIntent.putExtra("userbroadcasttype", 3);
					sendBroadcast(mIntent);
				}
				if (headimg != null) {
					JSONObject jsobj = JSONObject.parseObject(mResult);
					String nethead = jsobj.getString("headurl");
					// Only the last path segment of the server's headurl is kept; e.g.
					// "img/u7/a1.jpg" becomes "a1.jpg", which names the local copy and is stored
					// under "headUrl".
					String[] tempUrl = nethead.split("/");
					nethead = tempUrl[tempUrl.length - 1];
					String newFileName = FileUtils.getPath(MyInfoActivity.this) + nethead;
					try {
						FileOutputStream out = new FileOutputStream(newFileName);
						// Keeps a local full-quality JPEG copy of the uploaded bitmap; a write
						// failure is only logged, and the preference and view are still updated.
						if (headimg.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
							out.flush();
						}
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Sphelper.save(MyInfoActivity.this, "headUrl", nethead);
					mImgHeadImg.setImageBitmap(headimg);
					mIntent.putExtra("userbroadcasttype", 1);
					sendBroadcast(mIntent);
				}
			}
		});
	}

}
