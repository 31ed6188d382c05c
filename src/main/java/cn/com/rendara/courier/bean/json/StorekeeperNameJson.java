/*
 * Holds four public String fields read and written directly, with no accessors; each starts null.
 */
package cn.com.rendara.courier.bean.json;

public class StorekeeperNameJson {
    /**
     * 用户账号
     */
    public String userno;

    /**
     * 用户名称
     */
    public String realname;

    /**
     * 用户电话
     */
    public String phone;

    /**
     * 用户角色
     */
    public String type;
}
