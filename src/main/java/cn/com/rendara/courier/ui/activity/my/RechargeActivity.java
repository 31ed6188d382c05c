/*
 * Starts a balance top-up. The user picks a payment platform with the check boxes and enters an
 * amount, and request posts both to the server. On a "0000" reply, onBaseSuccess hands the amount,
 * the returned payment number and the URL to PayUtiels, which reports back through mHandler. The
 * handler reads the payment result status. On success it raises the balance-changed flag and
 * returns RESULT_OK to the caller. The amount is kept in a field between request and the reply
 * because onBaseSuccess needs it later.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.RechargeJson;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.view.alipay.PayResult;
import cn.com.rendara.courier.ui.view.alipay.PayUtiels;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 充值界面
 *
 */

public class RechargeActivity extends BaseActivity {

	/**选择充值平台 zhifubao*/
	@ViewInject(R.id.act_recharge_chb_zhifubao)
	private CheckBox chbZhifubao;
	/**选择充值平台 weixin*/
	@ViewInject(R.id.act_recharge_chb_weixin)
	private CheckBox chbWeixin;
	/**选择充值平台 other*/
	@ViewInject(R.id.act_recharge_chb_other)
	private CheckBox chbOther;
	@ViewInject(R.id.act_recharge_edt_money)
	private EditText edtMoney;
	
	/**充值平台："z" 支付宝，"w" 微信*/
	private String payplat;
	
	@Override
	public int setMyContentView() {
		return R.layout.act_recharge;
	}

	@Override
	public void init() {
		initDxBarTheme1("充值", R.drawable.img_bar_back);
		chbZhifubao.setChecked(true);
		// The first platform is ticked by default, so payplat already holds "z" before any request
		// can run.
		payplat = "z";
	}

	@OnClick({R.id.act_recharge_btn_pay, R.id.act_recharge_ly_zhifubao, R.id.act_recharge_chb_zhifubao,
		R.id.act_recharge_ly_weixin, R.id.act_recharge_chb_weixin, R.id.act_recharge_chb_other})
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_recharge_ly_zhifubao:
			// Each row and its check box act the same way: all three boxes are cleared first so
			// that only one stays ticked, and then the platform code is recorded.
			setCheckFalse();
			chbZhifubao.setChecked(true);
			payplat = "z";
			break;
		case R.id.act_recharge_chb_zhifubao:
			setCheckFalse();
			chbZhifubao.setChecked(true);
			payplat = "z";
			break;
		case R.id.act_recharge_ly_weixin:
			setCheckFalse();
			chbWeixin.setChecked(true);
			payplat = "w";
			break;
		case R.id.act_recharge_chb_weixin:
			setCheckFalse();
			chbWeixin.setChecked(true);
			payplat = "w";
			break;
		case R.id.act_recharge_chb_other:
			setCheckFalse();
			chbOther.setChecked(true);
			break;
			
		case R.id.act_recharge_btn_pay:
			String amount = edtMoney.getText().toString();
			// The amount must parse to more than 9, so 10 is the lowest accepted value. An input
			// of "9" or an empty box shows the toast instead.
			if (StringUtils.isNotEmpty(amount) && (Integer.parseInt(amount) > 9)) {
				request(amount);
			} else {
				showTextToast("金额不能为空，充值金额最低10元");
			}
			break;
		}
	}
	
	/**
	 * 取消选中状态
	 */
	private void setCheckFalse() {
		chbZhifubao.setChecked(false);
		chbWeixin.setChecked(false);
		chbOther.setChecked(false);
	}
	
	/**
	 * Holds the amount from the last request so that onBaseSuccess can pass it to the payment
	 * call.
	 */
	private String amount;
	public void request(String amount) {
		this.amount = amount;
		RequestParams params = CommonUtils.getParams();
		params.addBodyParameter("userno", CommonUtils.getUserNo(RechargeActivity.this));
		// paysrc and alipay are sent with the same fixed values on every request from this screen.
		params.addBodyParameter("paysrc", "2");
		params.addBodyParameter("payplat", payplat);
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("alipay", "1");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ADDPAYINFO, params, RechargeJson.class);
	}
	
	@Override
	public void onBaseSuccess(Object object) {
		if (object instanceof RechargeJson) {
			RechargeJson rechargeInfo = (RechargeJson) object;
			if (rechargeInfo.getErrorcode().equals("0000")) {
				// PayUtiels reports its outcome through mHandler. Because that Handler is created
				// with the activity, handleMessage runs on the main thread and can show toasts and
				// finish the screen.
				PayUtiels payUtiels = new PayUtiels(this, mHandler);
				payUtiels.pay(amount, rechargeInfo.getPayno(), rechargeInfo.getUrl());
			} else {
				showTextToast(rechargeInfo.getErrormsg());
			}
		}
	}
	
	private boolean isintentorder = false;
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 carries the raw result string for PayResult to parse. Message 2 carries a
			// check result that is only shown in a toast.
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// Raises the global BALANCEUPDATE flag. RESULT_OK then tells the caller that
					// the top-up succeeded before this screen closes.
					Constant.BALANCEUPDATE = true;
					Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT)
							.show();
					setResult(RESULT_OK);
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "充值结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(RechargeActivity.this, "充值失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 2: {
				Toast.makeText(RechargeActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};
}
