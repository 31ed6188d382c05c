/*
 * Fetches one order's details and opens the detail screen with them. When the network is
 * available, a progress dialog is shown and the given parameters are posted to the order-details
 * URL; both callbacks dismiss the dialog. A non-empty response with errorcode "0000" yields the
 * Order, which is put as the "orderdata" extra when starting OrderDetailsActivity. Other codes
 * show errormsg, and an empty body or a failure shows a generic failure message. With no network,
 * only a toast is shown and no request is made.
 */
package cn.com.rendara.courier.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.rendara.courier.bean.json.Order;
import cn.com.rendara.courier.bean.json.OrderDetailsJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.order.OrderDetailsActivity;
import cn.com.rendara.courier.ui.view.WorkProgressDialog;

import com.alibaba.fastjson.JSON;
import com.melnodex.lib.utils.NetworkUtils;
import com.melnodex.lib.utils.ObjectUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 请求网络工具类
 * 
 */
public class RequestNet {

	/**
	 * 请求订单详情
	 * 
	 * @param mContext
	 * @param params
	 */
	public static void requestOrderDetail(final Context mContext, RequestParams params) {
		// 网络是否连接
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			final WorkProgressDialog dialog = WorkProgressDialog.createDialog(mContext);
			dialog.show();

			// A new client is created on each call, so nothing is shared between requests.
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, UrlsConstant.OEINFODETAILS, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException exception, String message) {
					dialog.dismiss();

					ToastUtils.show(mContext, mContext.getResources().getString(R.string.msg_get_info_failed));
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The raw response body is logged at warning level, with the package name as
					// the tag.
					Log.w(mContext.getPackageName(), "请求方式 :" + responseInfo.result);
					dialog.dismiss();
					if (ObjectUtils.isNotEmpty(responseInfo.result)) {
						OrderDetailsJson orderDetailsJson = JSON.parseObject(responseInfo.result,
								OrderDetailsJson.class);
						if (orderDetailsJson.getErrorcode().equals("0000")) {
							// 订单详情
							Order order = orderDetailsJson.getData().getOeinfo();
							Intent intent = new Intent(mContext, OrderDetailsActivity.class);
							// The Order goes into the intent as an extra, so it must match one of
							// putExtra's parcelable or serializable overloads.
							intent.putExtra("orderdata", order);
							mContext.startActivity(intent);
						} else {
							ToastUtils.show(mContext, orderDetailsJson.getErrormsg());
						}
					} else {
						ToastUtils.show(mContext, mContext.getResources().getString(R.string.msg_get_info_failed));
					}
				}
			});
		} else {
			ToastUtils.show(mContext, mContext.getResources().getString(R.string.link_network_failure));
		}
	}

}
