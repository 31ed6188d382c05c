package cn.com.rendara.courier.ui.view.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: builds the order text for a payment number the server gave and hands it to the
 * payment SDK on a worker thread. The SDK's raw result string reaches the caller's Handler as
 * message what=1.
 */
public class PayUtiels {

	private Activity activity;
	private Handler handler;

	public PayUtiels(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * @param amount 金额
	 * @param payno 服务器返回的支付单号
	 * @param url 服务器异步通知地址
	 */
	public void pay(String amount, String payno, String url) {
		final String orderInfo = "out_trade_no=\"" + payno + "\"" + "&subject=\"订单支付\""
				+ "&total_fee=\"" + amount + "\"" + "&notify_url=\"" + url + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
