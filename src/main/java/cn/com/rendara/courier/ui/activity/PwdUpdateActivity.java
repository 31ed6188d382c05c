/*
 * Resets a password using a phone number and an SMS-style verification code. Requesting a code
 * sends a GET and, once sent, disables the request button behind a 60-second countdown driven by a
 * Timer. The code response stores the rndid that the later reset request must carry. Submitting
 * validates all fields and POSTs the account, the uppercase MD5 of the new password, rndid and the
 * typed code. Both responses come back through onBaseSuccess and are told apart by type. Failures
 * and leaving the screen stop the countdown.
 */
package cn.com.rendara.courier.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.bean.json.VerifyCodeJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.ValidateUtils;

import com.melnodex.lib.utils.DialogUtils;
import com.melnodex.lib.utils.Md5Util;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: PwdUpdateActivity.java
 * @Description: 忘记密码
 */
public class PwdUpdateActivity extends BaseActivity implements View.OnTouchListener {
    @ViewInject(R.id.act_pwd_update_edt_account)
    private EditText edtAccount;
    @ViewInject(R.id.act_pwd_update_edt_pwd)
    private EditText edtPwd;
    @ViewInject(R.id.act_pwd_update_edt_rndno)
    private EditText edtRndno;

    @ViewInject(R.id.act_pwd_update_btn_req)
    private Button btnRequest;
    @ViewInject(R.id.act_pwd_update_nameorpwd)
    private ScrollView scrollView;

    /**
     * Its handleMessage does nothing; it is only used to post delayed runnables on the thread that
     * created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
        }
    };

    private Timer timer;
    private MyTimerTask task;
    /**
     * Seconds left in the countdown; set to 60 when a code request is sent and decremented once
     * per tick.
     */
    private int recLen;
    /**
     * Server id for the issued code; it stays null until a code response succeeds, and
     * requestUpPwd sends it as is.
     */
    private String rndid;

    @Override
    public int setMyContentView() {
        return R.layout.act_pwd_update;
    }

    @Override
    public void init() {
        initDxBarTheme1("找回密码", R.drawable.nav_return);
        edtAccount.setOnTouchListener(this);
        edtPwd.setOnTouchListener(this);
        edtRndno.setOnTouchListener(this);
    }

    @Override
    @OnClick({R.id.act_pwd_update_btn_req, R.id.act_pwd_update_btn_register})
    public void setViewOnClickListen(View v) {
        switch (v.getId()) {
            case R.id.act_pwd_update_btn_req:
                String account = edtAccount.getText().toString().trim();
                if (ValidateUtils.isMobileNO(account)) {
                    requestCode(account);
                } else {
                    edtAccount.setError("请输入正确得手机号");
                }
                break;
            case R.id.act_pwd_update_btn_register:
                verification();
                break;
        }
    }


    /**
     * Runs every check without returning early, so all invalid fields show their errors at once;
     * the request is sent only if none failed.
     */
    private void verification() {
        String account = edtAccount.getText().toString().trim();
        String password = edtPwd.getText().toString().trim();
        String rndno = edtRndno.getText().toString().trim();
        boolean valid = true;
        if (!ValidateUtils.isMobileNO(account)) {
            edtAccount.setError("请输入正确得手机号");
            valid = false;
        }
        if (StringUtils.isEmpty(rndno)) {
            edtRndno.setError("请输入验证码");
            valid = false;
        }
        if (StringUtils.isEmpty(password)) {
            edtPwd.setError("请输入密码");
            valid = false;
        } else if (password.length() < 6) {
            edtPwd.setError("密码至少6位");
            valid = false;
        }

        if (valid) {
            requestUpPwd(account, password, rndno);
        }
    }

    private void changeScrollView() {
        // The 300 ms delay lets the layout settle after the touch before scrolling the form down
        // by its own height.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollView.getHeight());
            }
        }, 300);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        changeScrollView();
        // Returning false leaves the touch unconsumed, so the field still takes focus and opens
        // the keyboard.
        return false;
    }


    private void requestCode(String account) {
        String URL = UrlsConstant.VERIFYCODE + "?token="
                + "YOUR_API_TOKEN" + "&account=" + account
                + "&flag=" + "1";
        boolean sent = sendHttpUtils(HttpRequest.HttpMethod.GET, URL, null, VerifyCodeJson.class);
        // The countdown starts only when sendHttpUtils reports the request as sent, so a refused
        // request leaves the button usable.
        if (sent) {
            btnRequest.setEnabled(false);
            timer = new Timer();
            task = new MyTimerTask();
            recLen = 60;
            // First tick one second after the request, then one per second until MyTimerTask
            // cancels the timer.
            timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒
        }
    }


    private void requestUpPwd(String account, String password, String rndno) {
        RequestParams request = CommonUtils.getParams();
        request.addBodyParameter("account", account);
        // The new password goes out as an uppercase MD5 hex digest; the plain text is not sent.
        request.addBodyParameter("newPassword", Md5Util.Md5(password).toUpperCase());
        request.addBodyParameter("rndid", rndid);
        request.addBodyParameter("rndno", rndno);
        sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.FINDBYACCOUNT, request, Base.class);
    }

    @Override
    public void onBaseSuccess(Object result) {
        // Code and reset responses share this callback; the code response is matched first, so it
        // never reaches the Base branch below.
        if (result instanceof VerifyCodeJson) {
            VerifyCodeJson verifyCodeDtoJson = (VerifyCodeJson) result;
            // "0000" is the success code; any other code cancels the countdown and restores the
            // button so the user can ask again.
            if (verifyCodeDtoJson.getErrorcode().equals("0000")) {
                rndid = verifyCodeDtoJson.getData().getRndid();
            } else {
                showTextToast(verifyCodeDtoJson.getErrormsg());
                timer.cancel();
                btnRequest.setEnabled(true);
                btnRequest.setText("获取验证码");
            }
        } else if (result instanceof Base) {
            Base base = (Base) result;

            if (base.getErrorcode().equals("0000")) {

                DialogUtils.showConfirmDialogConfirm(this, "提示", "重置密码成功", "去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming the dialog closes this screen, returning to the previous one,
                        // presumably login.
                        finish();
                    }
                });
            } else {
                showTextToast(base.getErrormsg());
            }
        }
    }

    @Override
    public void onBaseFailure(HttpException e, String msg) {
        // no countdown is running if the code was never requested
        if (timer != null) {
            timer.cancel();
        }
        // Resets the countdown value so the next successful request starts again from 60.
        recLen = 60;
        btnRequest.setEnabled(true);
        btnRequest.setText("获取验证码");

        ToastUtils.show(this, getResources().getString(R.string.msg_get_info_failed));
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's background thread, and the button can only be changed
            // on the UI thread, so each tick is posted there.
            runOnUiThread(new Runnable() {
                public void run() {
                    recLen--;
                    btnRequest.setText("稍等" + recLen + "秒");
                    // Starting from 60, the ticks show 59 down to 0; on the 61st tick recLen
                    // becomes -1, so the timer is cancelled and the button text is reset in the
                    // same tick.
                    if (recLen < 0) {
                        timer.cancel();
                        btnRequest.setEnabled(true);
                        btnRequest.setText("获取验证码");
                    }
                }
            });
        }
    }


}
