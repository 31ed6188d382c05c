/*
 * Payload of the statement response: the bill list plus one Mcrb totals record, either of which
 * stays null when the response omits it.
 */
package cn.com.rendara.courier.bean.json;

import java.util.List;

/**
 * 对账数据：账单列表和汇总金额
 */
public class BillList {

	private List<Bill> list;
	private Mcrb mcrb;

	public List<Bill> getList() {
		return list;
	}

	public void setList(List<Bill> list) {
		this.list = list;
	}

	public Mcrb getMcrb() {
		return mcrb;
	}

	public void setMcrb(Mcrb mcrb) {
		this.mcrb = mcrb;
	}
}
