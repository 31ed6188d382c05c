/*
 * Callback interface with one method that receives a String result on success.
 */
package cn.com.rendara.courier.task;

/**
 * 支付回调接口
 * 
 */
public interface IPay {

	public void onSuccess(String result);

}
