/*
 * Stand-in for the Alipay payment SDK class com.alipay.sdk.app.PayTask.
 * The real SDK is not rebuilt: no payment is made. pay() answers in the SDK's result form
 * resultStatus={..};memo={..};result={..} with status 6001 (cancelled by the user, so unpaid),
 * unless a test's own call to setNextResult gave the answer for the next pay() call.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String RESULT_UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String nextResult;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the raw result string the next pay() call answers (once). */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		synchronized (PayTask.class) {
			String result = nextResult != null ? nextResult : RESULT_UNPAID;
			nextResult = null;
			return result;
		}
	}
}
