/*
 * Callback interface that hands over an int position together with a String value.
 */
package cn.com.rendara.courier.task;

/**
 * @Description 重写文本框改变事件接口
 */
public interface OnEditTextChange {
	public void onEditTextUpdate(int position, String etValue);
}
