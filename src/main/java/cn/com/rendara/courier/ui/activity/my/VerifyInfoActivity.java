/*
 * Runs the identity-verification screen for a courier. It shows the stored review state on open,
 * collects two cropped ID photos through a StartGetPhone picker, checks the ID number, and then
 * posts the name, the number and both photos to the server. The phonetype field links each photo
 * tap to the crop result that arrives later in onActivityResult. On success it records state 2 in
 * the application login, in Sphelper storage and in a broadcast, then closes with RESULT_OK.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.IdcardUtils;
import cn.com.rendara.courier.utils.StartGetPhone;

import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 信息认证界面
 */
public class VerifyInfoActivity extends BaseActivity {

	@ViewInject(R.id.verify_info_updatetip)
	private TextView mViewUpdateTip;
	@ViewInject(R.id.verify_info_state)
	private TextView mTvVerinfyState;
	@ViewInject(R.id.verify_info_username)
	private EditText mEdtTxtUserName;
	@ViewInject(R.id.verify_info_card)
	private EditText mEdtTxtCard;
	@ViewInject(R.id.verify_info_witness)
	private ImageView mImageWitness;
	@ViewInject(R.id.verify_info_positive)
	private ImageView mImagePositive;

	/**
	 * This is created in init and used by both the click handler and onActivityResult, so init
	 * must run before either of them.
	 */
	private StartGetPhone startGetPhone;
	/**
	 * A value of 1 selects the witness photo slot and 2 selects the front photo slot; the value is
	 * 0 until the first tap.
	 */
	private int phonetype = 0;
	/**
	 * Each bitmap stays null until a crop result fills it, and submitVeifyInfo refuses to send
	 * while either one is null.
	 */
	private Bitmap mWitnessBitmaps;
	private Bitmap mPositiveBitmaps;

	@Override
	public int setMyContentView() {
		return R.layout.activity_verify_info;
	}

	@Override
	public void init() {
		initDxBarTheme1("身份验证", R.drawable.nav_return);
		String updateTipInfo = getString(R.string.verify_info_tip);
		Spanned tipData = Html.fromHtml(updateTipInfo);
		mViewUpdateTip.setText(tipData);
		startGetPhone = new StartGetPhone(this);
		// 获取认证状态
		int mState = Sphelper.getInteger(this, "verifystate");
		// For a stored value outside 0 to 3, the text stays empty, so the label is shown but
		// blank.
		String stateInfo = "";
		switch (mState) {
		case 0: // 尚未提交审核
			stateInfo = "您尚未提交资料认证！为了方便接单请您尽快认证!";
			break;
		case 1: // 资料审核通过
			stateInfo = "您提交的资料已经通过审核！";
			break;
		case 2: // 审核中
			stateInfo = "您提交的资料我们正在审核中,请耐心等待!";
			break;
		case 3: // 未通过审核
			stateInfo = "您提交的资料未通过我们平台的审核,请重新认证!";
			break;
		default:
			break;
		}
		// The label is made visible and given the show animation every time init runs, whatever
		// the state is.
		mTvVerinfyState.setVisibility(View.VISIBLE);
		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.verifyinfo_state_show);
		mTvVerinfyState.setAnimation(loadAnimation);
		mTvVerinfyState.setText(stateInfo);
	}

	@Override
	@OnClick({ R.id.verify_info_witness, R.id.verify_info_positive,
		R.id.verify_info_submit })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.verify_info_witness: // 见证照片
			// The slot is chosen before the popup opens because the cropped image only comes back
			// later, through onActivityResult and then setPhotoBitmap.
			phonetype = 1;
			startGetPhone.showPopWindow(null);
			break;
		case R.id.verify_info_positive: // 正面照片
			phonetype = 2;
			startGetPhone.showPopWindow(null);
			break;
		case R.id.verify_info_submit: // 提交资料
			submitVeifyInfo();
			break;
		}
	}

	/**
	 * 回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the crop result yields a bitmap to store. The camera and album results are handed to
		// startGetPhone as they arrive, without checking resultCode.
		switch (requestCode) {
		case StartGetPhone.REQUESET_TAKE: // 拍照
			startGetPhone.getTakePhone(intent);
			break;
		case StartGetPhone.REQUESET_PHOTO: // 相册
			startGetPhone.getPhotoAlbum(intent);
			break;
		case StartGetPhone.REQUESET_PHOTO_CORP: // 裁剪
			Bitmap mCropBitmap = startGetPhone.getPhotoCrop(intent);
			if (mCropBitmap != null) {
				setPhotoBitmap(mCropBitmap);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any phonetype other than 1, including the initial 0, fills the front slot. Picking a photo
	 * again replaces the earlier bitmap for that slot.
	 */
	private void setPhotoBitmap(Bitmap mbitmap) {
		if (mbitmap != null) {
			if (phonetype == 1) {
				// 设置见证照片
				mWitnessBitmaps = mbitmap;
				mImageWitness.setScaleType(ImageView.ScaleType.FIT_XY);
				mImageWitness.setImageBitmap(mbitmap);
			} else {
				// 设置正面照片
				mPositiveBitmaps = mbitmap;
				mImagePositive.setScaleType(ImageView.ScaleType.FIT_XY);
				mImagePositive.setImageBitmap(mbitmap);
			}
		}
	}

	/**
	 * 提交认证资料
	 */
	private void submitVeifyInfo() {
		// 判断照片是否上传
		if (mWitnessBitmaps == null || mPositiveBitmaps == null) {
			ToastUtils.show(this, "身份证照片必须上传!");
			return;
		}
		// 校验身份证号码
		String realname = mEdtTxtUserName.getText().toString();
		String idcard = mEdtTxtCard.getText().toString();
		// The empty check short-circuits, so IdcardUtils.IDCardValidate is only called when some
		// text has been entered; a failed check marks the field and stops the submit.
		if (StringUtils.isEmpty(idcard) || !IdcardUtils.IDCardValidate(this, idcard)) {
			mEdtTxtCard.setError("身份证号码不正确!");
			return;
		}

		// 身份认证
		String userno = Sphelper.getString(getContext(), "userno");
		// The request starts from CommonUtils.getParams, and these five form fields are added on
		// top of it.
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", userno);
		requestParams.addBodyParameter("realname", realname);
		requestParams.addBodyParameter("idcard", idcard);
		// Each photo goes through DxUtil.bitmapToBase64 and is sent as a string form field.
		requestParams.addBodyParameter("idurle", DxUtil.bitmapToBase64(mWitnessBitmaps));
		requestParams.addBodyParameter("idurlf", DxUtil.bitmapToBase64(mPositiveBitmaps));
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.EDITMCRINFO, requestParams,
				new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						ToastUtils.show(VerifyInfoActivity.this, "资料提交成功!我们会尽快为您审核");
						// State 2 matches the "under review" case in init, so reopening this
						// screen shows the review message.
						XbApplication app = (XbApplication) getApplication();
						LoginJson.Login login = app.getLogin();
						login.setAstat(2);
						Sphelper.save(VerifyInfoActivity.this, "verifystate", 2);
						mTvVerinfyState.setText("资料提交成功,请耐心等待!");
						
						// The broadcast carries verifystate 2 and userbroadcasttype 4 so that
						// receivers of this action can react. setResult then reports success to
						// the caller before finish closes the screen.
						Intent mIntent = new Intent("com.userbroadcastaction");
						mIntent.putExtra("verifystate", 2);
						mIntent.putExtra("userbroadcasttype", 4);
						sendBroadcast(mIntent);
						setResult(RESULT_OK);
						finish();
					}
				});
	}
}
