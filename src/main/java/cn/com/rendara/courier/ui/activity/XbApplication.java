package cn.com.rendara.courier.ui.activity;

import cn.com.rendara.courier.bean.json.LoginJson;

import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.ui.MyApplication;

/**
 * 应用：保存当前登录用户和当前位置
 */
public class XbApplication extends MyApplication {

	/** 登录成功后由CommonUtils.saveUser设置 */
	private LoginJson.Login login;
	/** 当前位置，未定位时为null */
	private LatLng latLng;

	public LoginJson.Login getLogin() {
		return login;
	}

	public void setLogin(LoginJson.Login login) {
		this.login = login;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
}
