package cn.com.rendara.courier.bean.json;

/**
 * 弹出窗口内容
 **/
public class PersonnelItemJson {
	/**组员编号*/
    public String mcrNo;
    /**总订单数量*/
    public int ordersNum;
    /**粗打包数量**/
    public int zOrdersNum;
    /**已打包数量*/
    public int mOrdersNum;
    /**分派数量*/
    public int dOrdersNum;
    
    /**总费用*/
    public double ordersCosties;
    /**粗打包费用**/
    public double zOrdersCosties;
    /**已打包费用*/
    public double mOrdersCosties;
    /**分派费用*/
    public double dOrdersCosties;
}
