package cn.com.rendara.courier.bean.json;

/**
 * 登录返回的personalData；应用没有读取其中的字段
 */
public class PersonalDataJson {

}
