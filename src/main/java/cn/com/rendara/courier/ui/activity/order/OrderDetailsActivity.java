/*
 * Shows one courier order received in the launching intent and moves it through its status steps.
 * init fills the views from the Order and chooses the main button's label and action from the
 * status string, from "0" to "3". setViewOnClickListen asks for confirmation and then calls the
 * matching status request. Each status request posts oecode and the user number with Base.class as
 * the response type, and onBaseSuccess toasts the message and closes the screen. Pickup first
 * needs a ticket photo: the camera writes to filePiao, the crop step returns a 300x300 bitmap, and
 * requestQujian uploads it. A balance check chooses between paying from balance and an Alipay flow
 * whose result arrives through mHandler.
 */
package cn.com.rendara.courier.ui.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.bean.json.Order;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.view.alipay.PayResult;
import cn.com.rendara.courier.ui.view.alipay.PayUtiels;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.PayCircuitUtil;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.utils.DateTimeUtil;
import com.melnodex.lib.utils.DialogUtils;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.FileUtils;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.UUID;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
	@ViewInject(R.id.act_order_details_tv_code)
	private TextView tvCode;// 订单编号
	@ViewInject(R.id.act_order_details_tv_shipper_name)
	private TextView tvShipperName;// 发货人名字
	@ViewInject(R.id.act_order_details_tv_shipper_phone)
	private TextView tvShipperPhone;// 发货人电话
	@ViewInject(R.id.act_order_details_tv_shipper_address)
	private TextView tvShipperAddress;// 发货人地址
	@ViewInject(R.id.act_order_details_tv_consignee_name)
	private TextView tvConsigneeName;// 收货人名字
	@ViewInject(R.id.act_order_details_tv_consignee_phone)
	private TextView tvConsigneePhone;// 收货人电话
	@ViewInject(R.id.act_order_details_tv_consignee_address)
	private TextView tvConsigneeAddress;// 收货人地址
	@ViewInject(R.id.act_order_details_tv_fjuli)
	private TextView tvFjuli;
	@ViewInject(R.id.act_order_details_tv_sjuli)
	private TextView tvSjuli;
	@ViewInject(R.id.act_order_details_tv_remark)
	private TextView tvRemark;
	@ViewInject(R.id.act_order_details_tv_acctime)
	private TextView tvAcctime;
	@ViewInject(R.id.act_order_details_tv_fintime)
	private TextView tvFintime;
	@ViewInject(R.id.act_order_details_tv_gsprice)
	private TextView tvGsprice;
	@ViewInject(R.id.act_login_btn_jiedan)
	private Button btnJiedan;
	@ViewInject(R.id.act_order_details_tv_zhuanqu)
	private TextView tvZhuanqu;
	/**
	 * Read from the MYDATA extra in init; the request methods reassign it, always with this same
	 * object.
	 */
	private Order order;
	public static final String MYDATA = "orderdata";
	public static final int RECHARGEMONEY = 200;
	public static final int REQUESET_PHOTO_CORP = 700;
	/**
	 * Holds the last cancel reason, so a cancel dialog that opens again is prefilled with what was
	 * typed before.
	 */
	private String remark;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 600;
	/**
	 * Camera output target, created in getImageFromAlbum; onSaveInstanceState keeps it so that
	 * onActivityResult can still find the file after the activity is recreated.
	 */
	private File filePiao;
	/**
	 * Cropped ticket image taken from the crop result; when it is non-null, requestQujian sends it
	 * as the base64 "gsurl" parameter.
	 */
	private Bitmap bitmapPiao;

	@Override
	public int setMyContentView() {
		return R.layout.act_order_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The capture file outlives a recreation while the camera is in front; the order comes
		// again from the intent.
		if (savedInstanceState != null) {
			filePiao = (File) savedInstanceState.getSerializable("filePiao");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Must be saved here because onActivityResult reads filePiao.exists() with no null check
		// once the camera returns.
		outState.putSerializable("filePiao", filePiao);
	}

	@Override
	public void init() {
		initDxBarTheme1("订单详情", R.drawable.nav_return);
		// init fails if the intent carries no Order under MYDATA, because every later line
		// dereferences it.
		order = (Order) getIntent().getSerializableExtra(MYDATA);
		tvCode.setText("订单编号    " + order.getOecode());
		tvShipperName.setText(order.getFattn());
		tvConsigneeName.setText(order.getSattn());
		// Status "0" (not yet accepted) passes phones and streets through CommonUtils.getPhone and
		// getAddressNub and hides the fee line; every other status shows them raw and shows the
		// delivery fee from getCosty.
		if ("0".equals(order.getStatus())) {
			tvShipperPhone.setText(CommonUtils.getPhone(order.getFtel()));
			tvShipperAddress.setText(CommonUtils.getAddressNub(order.getFstreet()));
			tvConsigneePhone.setText(CommonUtils.getPhone(order.getStel()));
			tvConsigneeAddress.setText(CommonUtils.getAddressNub(order.getSstreet()));
			tvZhuanqu.setVisibility(View.GONE);
		} else {
			tvShipperPhone.setText(order.getFtel());
			tvShipperAddress.setText(order.getFstreet());
			tvConsigneePhone.setText(order.getStel());
			tvConsigneeAddress.setText(order.getSstreet());
			tvZhuanqu.setText("配送费： ￥" + DigitalUtils.getDecimalFormat(Double.valueOf(order.getCosty())));
		}
		// Only statuses other than "0", "1" and "2" get a clickable, underlined consignee address
		// with the billcheck icon, which opens the order's gsurl image; for example status "3"
		// gets it and "2" does not.
		if (!("0".equals(order.getStatus()) || "1".equals(order.getStatus()) || "2".equals(order.getStatus()))) {
			Drawable drawable = getResources().getDrawable(R.drawable.billcheck);
			// setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
			// drawable's minimum dimensions.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvConsigneeAddress.setCompoundDrawables(null, null, drawable, null);
			tvConsigneeAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tvConsigneeAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(OrderDetailsActivity.this, ShowImageActivity.class);
					intent.putExtra("imageurl", order.getGsurl());
					startActivity(intent);
				}
			});
		}
		// A distance of 0 leaves the text view at its layout default instead of formatting it
		// through getJuli.
		if (order.getIfdist() != 0) {
			tvFjuli.setText(CommonUtils.getJuli(order.getIfdist()));
		}
		if (order.getFsdist() != 0) {
			tvSjuli.setText(CommonUtils.getJuli(order.getFsdist()));
		}
		tvRemark.setText(order.getGsmark());
		// Accept and finish times are shown as hour:minute only, and a null time leaves the view
		// unchanged.
		if (order.getPadtime() != null) {
			tvAcctime.setText(DateTimeUtil.toDateTimeString(order.getPadtime(), "HH:mm"));
		}
		if (order.getFintime() != null) {
			tvFintime.setText(DateTimeUtil.toDateTimeString(order.getFintime(), "HH:mm"));
		}
		// Button label by status: "0" accept, "1" sign in (and the bar's right item becomes
		// cancel), "2" pickup, "3" sign-off; any other status hides the button.
		if ("0".equals(order.getStatus())) {
			btnJiedan.setText("接单");
		} else if ("1".equals(order.getStatus())) {
			((TextView) getBarRight()).setText("取消");
			btnJiedan.setText("签到");
		} else if ("2".equals(order.getStatus())) {
			btnJiedan.setText("取件");
		} else if ("3".equals(order.getStatus())) {
			btnJiedan.setText("签收");
		} else {
			btnJiedan.setVisibility(View.GONE);
		}
		tvGsprice.setText("订单金额     ￥" + DigitalUtils.getDecimalFormat(Double.valueOf(order.getGsprice())));
		// Appends the cash-on-delivery note only when iscod is exactly "1"; an empty or other
		// value leaves just the amount.
		if (StringUtils.isNotEmpty(order.getIscod())) {
			if ("1".equals(order.getIscod())) {
				tvGsprice.setText(tvGsprice.getText().toString() + "(货到付款)");
			}
		}
	}

	@Override
	@OnClick({ R.id.act_order_details_tv_shipper_phone, R.id.act_order_details_tv_consignee_phone,
			R.id.act_login_btn_jiedan })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_order_details_tv_shipper_phone:// 发货人电话
			// Calls are offered only when the number is non-empty and the order is past status
			// "0", which matches init showing the raw numbers only for those statuses.
			if (StringUtils.isNotEmpty(order.getFtel()) && !"0".equals(order.getStatus())) {
				DialogUtils.showDialog(this, "", "您确定拨打" + order.getFtel() + "吗?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// ACTION_CALL dials at once after the dialog's confirmation, so the app
						// needs the call-phone permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getFtel()));
						startActivity(intent);
					}
				});
			}
			break;
		case R.id.act_order_details_tv_consignee_phone:// 收货人电话
			if (StringUtils.isNotEmpty(order.getStel()) && !"0".equals(order.getStatus())) {
				DialogUtils.showDialog(this, "", "您确定拨打" + order.getStel() + "吗?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getStel()));
						startActivity(intent);
					}
				});
			}
			break;
		case R.id.act_login_btn_jiedan:
			// The branch runs on the status the order had when the screen opened; no branch here
			// changes the status locally.
			if ("0".equals(order.getStatus())) {
				DialogUtils.showDialog(OrderDetailsActivity.this, "",
						"请确定是否接单?接单后如不能在指定的时间内取件，将影响您以后接单的成功率，严重者将被禁止接单。",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								requestDataJieDan(order);
							}
						});
			} else if ("1".equals(order.getStatus())) {
				DialogUtils.showDialog(OrderDetailsActivity.this, "", "请确定是否签到？签到必须在发货地完成，否则会产生不良记录！",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								requestQiandao(order);
							}
						});
			} else if ("2".equals(order.getStatus())) {
				// Pickup does not post straight away: confirming starts the camera, and
				// requestQujian runs only after the crop result in onActivityResult.
				DialogUtils.showCustomDialog(this, "请确定是否取件?必须在发货地100米以内才可以成功取件，取件后需在60分钟内准点送达客户，否则无准点费。因为是快捷下单，需要拍照小票",
						"拍照", "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								getImageFromAlbum(order);
							}
						}, null);
			} else if ("3".equals(order.getStatus())) {
				DialogUtils.showDialog(OrderDetailsActivity.this, "",
						"请确定签收订单?物品必须送达客户后再确认签收，如客户举报非实际签收，网点将受到每次50元的罚款。", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								requestWangong(order);
							}
						});
			}
			break;
		}
	}

	@Override
	public void barLeftClick() {
		finish();
	}

	@Override
	public void barRightClick() {
		// 取消
		if ("1".equals(order.getStatus())) {
			showAlert(this);
		}
	}

	/**
	 * 请求接单接口
	 */
	private void requestDataJieDan(Order order) {
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		// Every status request identifies the order by oecode and the courier by
		// CommonUtils.getUserNo.
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(this));
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ORDERRECEIVING, request, Base.class);
	}

	/**
	 * 签到
	 * 
	 * @param order
	 */
	private void requestQiandao(Order order) {
		this.order = order;
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(this));
		XbApplication app = (XbApplication) getApplication();
		LatLng latLng = app.getLatLng();
		// With no location on the application, lng and lat are still sent, as empty strings.
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng", "");
			request.addBodyParameter("lat", "");
		}
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.SIGNOEINFO, request, Base.class);
	}

	/**
	 * 完工
	 * 
	 * @param order
	 */
	private void requestWangong(Order order) {
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(this));
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.TOFINISHED, request, Base.class);
	}

	/**
	 * 取消
	 * 
	 * @param order
	 */
	private void requestQuxiao(Order order, String remark) {
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(this));
		XbApplication app = (XbApplication) getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng", "");
			request.addBodyParameter("lat", "");
		}
		// The reason is already trimmed and checked as non-empty by showAlert before this method
		// is called.
		request.addBodyParameter("remark", remark);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.CANCELOEINFO, request, Base.class);
	}

	/**
	 * 用户点击取件调用的接口
	 * 
	 * @param order
	 */
	private void requestQujian(Order order) {
		this.order = order;
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("oecode", order.getOecode());
		request.addBodyParameter("mcrno", CommonUtils.getUserNo(this));
		XbApplication app = (XbApplication) getApplication();
		LatLng latLng = app.getLatLng();
		if (latLng != null) {
			request.addBodyParameter("lng", String.valueOf(latLng.longitude));
			request.addBodyParameter("lat", String.valueOf(latLng.latitude));
		} else {
			request.addBodyParameter("lng", "");
			request.addBodyParameter("lat", "");
		}
		/**
		 * 如果是需要拍照的小票
		 */
		if (bitmapPiao != null) {
			// With no bitmap the request goes out without gsurl; the crop path in onActivityResult
			// only calls this method once a bitmap is present.
			request.addBodyParameter("gsurl", DxUtil.bitmapToBase64(bitmapPiao));
		}
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.PICKUPOEINFO, request, Base.class);
	}

	@Override
	public void onBaseSuccess(Object result) {
		// The "0000" and other branches do the same thing, so any Base result toasts errormsg and
		// closes the screen; a result of another type is ignored.
		if (result instanceof Base) {
			Base base = (Base) result;
			if (base.getErrorcode().equals("0000")) {
				showTextToast(base.getErrormsg());
				finish();
			} else {
				showTextToast(base.getErrormsg());
				finish();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// what 1 carries the raw Alipay result string in obj; what 2 shows obj as text; other
			// codes are dropped.
			switch (msg.what) {
			case 1: {
				// 支付宝异步返回数据
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功变量赋值
					Constant.BALANCEUPDATE = true;
					Toast.makeText(OrderDetailsActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderDetailsActivity.this, "充值结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(OrderDetailsActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case 2: {
				Toast.makeText(OrderDetailsActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results for both request codes are dropped, so the courier has to
		// start pickup again from the button.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				// The camera may report success without writing the file, so the crop step starts
				// only if filePiao exists.
				if (filePiao.exists()) {
					getCropPhoto(Uri.fromFile(filePiao));
				} else {
					Toast.makeText(this, "不存在", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == REQUESET_PHOTO_CORP) {
				// A crop result with no bitmap sends nothing, so the pickup request never goes out
				// without a ticket image.
				Bundle bundle = data == null ? null : data.getExtras();
				// The crop intent sets return-data, so the picture arrives as a Bitmap under the
				// "data" extra rather than as a file.
				bitmapPiao = bundle == null ? null : (Bitmap) bundle.getParcelable("data");
				if (bitmapPiao == null) {
					Toast.makeText(this, "没有拿到小票照片", Toast.LENGTH_SHORT).show();
				} else {
					requestQujian(order);
				}
			}
		}

	}

	private void requestUserMoney() {
		RequestParams requestParams = CommonUtils.getParams();
		// Reads userno straight from Sphelper, where the other requests use CommonUtils.getUserNo.
		String userno = Sphelper.getString(getContext(), "userno");
		requestParams.addBodyParameter("userno", userno);

		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETDOUINTEGRAL, requestParams, new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				double balance;
				JSONObject jsonObject = JSONObject.parseObject(mResult);
				String balances = jsonObject.getString("balance");
				// parseDouble throws if the balance field is missing or not numeric, because
				// getString then returns null or an unparsable string.
				balance = Double.parseDouble(balances);
				// Example: a balance of 30.0 against a gsprice of 25.5 pays from balance through
				// requestPayment; a balance of 20.0 goes to zhifubao.
				if (balance >= order.getGsprice()) {
					requestPayment();
				} else {
					zhifubao();
				}
			}
		});
	}

	/**
	 * 用户金额大于快递费，直接支付快递费
	 */
	private void requestPayment() {
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("orderno", order.getOecode());
		requestParams.addBodyParameter("amount", String.valueOf(order.getGsprice()));
		requestParams.addBodyParameter("userno", CommonUtils.getUserNo(this));
		requestParams.addBodyParameter("paysrc", "2");
		// The amount is sent raw in the parameters, and PayCircuitUtil gets the formatted amount
		// separately as its display value, with the DAISHOUKUAN mode.
		new PayCircuitUtil(this, DigitalUtils.getDecimalFormat(order.getGsprice()), requestParams, PayCircuitUtil.DAISHOUKUAN);
	}

	/**
	 * 点击支付宝方式支付
	 */
	private void zhifubao() {
		final String amount = String.valueOf(order.getGsprice());
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", CommonUtils.getUserNo(this));
		requestParams.addBodyParameter("orderno", order.getOecode());
		requestParams.addBodyParameter("paysrc", "2");
		requestParams.addBodyParameter("payplat", "z");
		requestParams.addBodyParameter("amount", amount);
		// payplat "z" with paysrc "2" asks the server for an Alipay order; the extra true argument
		// is passed to sendHttpUtils with the callback.
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ORDERDONEPAY, requestParams, true, new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				JSONObject resultJson = JSONObject.parseObject(mResult);
				String errorCode = resultJson.getString("errorcode");
				String errormsg = resultJson.getString("errormsg");
				String payno = resultJson.getString("payno");
				String url = resultJson.getString("url");
				// Only errorcode "0000" goes on to PayUtiels with the server's payno and url;
				// PayUtiels gets mHandler, and its what 1 case handles the Alipay result.
				if (errorCode.equals("0000")) {
					PayUtiels payUtiels = new PayUtiels(OrderDetailsActivity.this, mHandler);
					payUtiels.pay(amount, payno, url);
				} else {
					ToastUtils.show(OrderDetailsActivity.this, errormsg);
				}
			}
		});
	}

	private void showAlert(final Context context) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, because AlertDialog.Builder.setView attaches the view
		// itself.
		View convertView = inflater.inflate(R.layout.dialog_order_info, null);
		final EditText edtRemark = (EditText) convertView.findViewById(R.id.dialog_order_info_edt_info);
		edtRemark.setText(remark);
		adb.setView(convertView);
		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Saved to the field before the check, so an empty entry is kept and a new dialog
				// built from scratch shows it again.
				remark = edtRemark.getText().toString().trim();
				if (StringUtils.isNotEmpty(remark)) {
					requestQuxiao(order, remark);
					dialog.cancel();
				} else {
					showTextToast("内容不能为空");
					// The dialog button has already closed this dialog, so keeping the prompt
					// means building a fresh dialog recursively with the same context.
					showAlert(context);
				}
			}
		});
		adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Back and outside taps cannot dismiss the dialog, so it closes only through its two
		// buttons.
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * 拍照
	 */
	protected void getImageFromAlbum(Order order) {
		this.order = order;
		try {
			// A random UUID name gives every pickup attempt its own PNG file in the app's
			// FileUtils path.
			String filePath = FileUtils.getPath(OrderDetailsActivity.this) + "/" + UUID.randomUUID().toString() + ".png";
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			filePiao = new File(filePath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(filePiao));
			// Any failure to start the camera, such as no app handling IMAGE_CAPTURE, is caught
			// and reported with a toast instead of crashing.
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 返回裁剪的图片
	 */
	public void getCropPhoto(Uri mUri) {
		if (null != mUri) {
			Intent intent = new Intent();
			// Uses the camera app's crop action; a device without a handler for it would make
			// startActivityForResult throw, and this method does not catch that.
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是图片的裁剪框大小
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			// return-data makes the cropper put the bitmap in the "data" extra that the
			// REQUESET_PHOTO_CORP branch of onActivityResult reads.
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQUESET_PHOTO_CORP);
		}
	}

}
