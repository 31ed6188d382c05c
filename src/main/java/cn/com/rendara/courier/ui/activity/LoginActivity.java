/*
 * Logs a user in. The login button checks that the account and password are filled in, then posts
 * them with the password hashed; the forget link opens PwdUpdateActivity. The request goes through
 * BaseActivity.sendHttpUtils, and the parsed LoginJson comes back in onBaseSuccess. On result code
 * 0000 the user is stored, the save-account choice is recorded and MainActivity replaces this
 * screen; any other code shows the server's message.
 */
package cn.com.rendara.courier.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.Md5Util;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @ClassName: LoginActivity.java
 * @Description: 登录
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.act_login_edt_username)
    private EditText edtAccount;
    @ViewInject(R.id.act_login_edt_userpass)
    private EditText edtPwd;
    @ViewInject(R.id.act_login_chb_savepass)
    private CheckBox chbSave;

    @Override
    public int setMyContentView() {
        return R.layout.act_login;
    }

    @Override
    public void init() {
        initDxBarTheme1("登录");
    }

    @Override
    @OnClick({R.id.act_login_btn_loging, R.id.act_login_tv_forget})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.act_login_btn_loging:
                // Input is trimmed first, so a value of only spaces counts as empty and is
                // rejected below.
                String account = edtAccount.getText().toString().trim();
                String password = edtPwd.getText().toString().trim();
                // Only the first empty field gets an error mark; the password is not checked until
                // an account is present.
                if (StringUtils.isEmpty(account)) {
                    edtAccount.setError("请输入账号");
                } else if (StringUtils.isEmpty(password)) {
                    edtPwd.setError("请输入密码");
                } else {
                    requestLogin(account, password);
                }
                break;
            case R.id.act_login_tv_forget:
                startActivity(new Intent(this, PwdUpdateActivity.class));
                break;
        }
    }

    private void requestLogin(String account, String password) {
        RequestParams params = CommonUtils.getParams();
        params.addBodyParameter("account", account);
        // The server receives the uppercased MD5 text of the trimmed password, not the password
        // itself, so it must compare against that form.
        params.addBodyParameter("password", Md5Util.Md5(password).toUpperCase());
        params.addBodyParameter("rndid", "");
        params.addBodyParameter("rndno", "");
        params.addBodyParameter("userno", "");
        // The response is parsed into LoginJson and passed to onBaseSuccess below.
        sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.LOGIN, params, LoginJson.class);
    }

    @Override
    public void onBaseSuccess(Object result) {
        LoginJson resultDto = (LoginJson) result;
        if (resultDto.getErrorcode().equals("0000")) {
            CommonUtils.saveUser(this, resultDto);
            // The choice is saved only after a successful login, so a failed attempt leaves the
            // stored choice unchanged.
            Sphelper.save(this, "issaveAccount", chbSave.isChecked());
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
        } else {
            showTextToast(resultDto.getErrormsg());
        }
    }
}
