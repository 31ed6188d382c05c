/*
 * Abstract callback: subclasses must handle a String result in onSuccess, and onFailure does
 * nothing unless overridden.
 */
package cn.com.rendara.courier.task;

public abstract class RequestHttpBack {
	public abstract void onSuccess(String result);

	public void onFailure() {
	}
}
