/*
 * Stand-in for the Alipay payment SDK class com.alipay.sdk.app.PayTask.
 * The real SDK is not rebuilt: no payment is made. pay() answers in the SDK's result form
 * resultStatus={..};memo={..};result={..} with status 6001 (cancelled by the user, so unpaid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String RESULT_UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return RESULT_UNPAID;
	}
}
