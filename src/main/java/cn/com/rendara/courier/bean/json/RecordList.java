/*
 * Payload wrapping the transaction record list, which is null when the response omits it.
 */
package cn.com.rendara.courier.bean.json;

import java.util.List;

/**
 * 交易记录列表
 */
public class RecordList {

	private List<Record> list;

	public List<Record> getList() {
		return list;
	}

	public void setList(List<Record> list) {
		this.list = list;
	}
}
