/*
 * Extends Base with one RecordList payload in data, null until set.
 */
package cn.com.rendara.courier.bean.json;

public class RecordJson extends Base {
	private RecordList data;

	public RecordList getData() {
		return data;
	}

	public void setData(RecordList data) {
		this.data = data;
	}
	
	
	
}
