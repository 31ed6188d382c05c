/*
 * A base fragment that wraps each subclass screen in a vertical layout with a hidden title bar on
 * top. It also runs HTTP requests that show a shared progress dialog and report results to
 * subclass hooks or callbacks. onCreateView sets up the database helper, HTTP client and bitmap
 * loader, builds the layout, injects views and only then calls init(), so subclasses can use all
 * of them from init() onward. Requests come in two styles: one reads an errorcode/errormsg/data
 * envelope and reports to a RequestHttpBack, the other maps the body to a class and calls
 * onBaseSuccess or onBaseFailure. Title bar helpers send left and right taps to overridable
 * handlers, and fragment helpers add or pop screens on the activity's back stack.
 */
package cn.com.rendara.courier.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.db.DataBaseHelper;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.view.WorkProgressDialog;
import cn.com.rendara.courier.ui.view.titlebar.DxTitleBar;
import cn.com.rendara.courier.utils.DxUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.NetworkUtils;
import com.melnodex.lib.utils.ObjectUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.melnodex.lib.utils.Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Field;

/**
 * Subclasses supply the content layout id through setMyContentView() and do their setup in init(),
 * which runs after views have been injected from the built layout.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 工作进度条
     */
    public WorkProgressDialog dialog;
    public boolean D = true;
    /**
     * Recreated each time onCreateView runs, tied to the hosting activity.
     */
    public DataBaseHelper dbUtils;

    public BitmapUtils bitmapUtils;
    /**
     * View布局器
     */
    protected LayoutInflater baseInflater;
    /**
     * Assigned only in onCreateView, so any request method called before that point fails on a
     * null client.
     */
    private HttpUtils httpUtils;

    private DxTitleBar dxTitleBar;
    private View dxContentLayout;
    private LinearLayout dxTotalLayout;

    private TextView mLeft;
    private TextView mRight;

    private Toast toast = null;
    private Context mContext = null;

    /**
     * Read by onStart of the RequestHttpBack request and set back to true when each response
     * arrives. A setShowDialog(false) call therefore hides the dialog until the next response
     * comes back.
     */
    private boolean isShowDialog = true;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dbUtils = new DataBaseHelper(getActivity());
        httpUtils = new HttpUtils();
        // 10 * 1000 = 10000 ms, so cached responses to the same request are reused for ten
        // seconds.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        bitmapUtils = new BitmapUtils(getActivity());
        this.baseInflater = inflater;
        // baseInflater must be assigned first, because initActionBar inflates the subclass layout
        // with it.
        View view = initActionBar(container);
        // Injection runs on the finished root view, so annotated fields are bound before init()
        // uses them.
        ViewUtils.inject(this, view);
        init();
        return view;
    }

    /**
     * 设置填充的layout.xml文件
     *
     * @return 获取自定义Layout文件
     */
    public abstract int setMyContentView();

    /**
     * 初始化对象
     */
    public abstract void init();

    /**
     * 监听事件
     */
    public abstract void setViewOnClickListen(View view);

    /**
     * Sends the caller's callback directly, without dialog, logging or envelope parsing. When
     * offline it only shows a toast, and the callback is never invoked.
     */
    public void getHttpUtils(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            this.showTextToast(R.string.link_network_failure);
        } else {
            httpUtils.send(method, url, params, callBack);
        }
    }


    /**
     * 网络请求
     *
     * @param method         POST、GET
     * @param url
     * @param params         参数
     * @param mRequestHttpBack 状态
     * @return
     */
    public boolean sendHttpUtils(HttpMethod method, String url, RequestParams params,
                                 RequestHttpBack mRequestHttpBack) {
        return sendHttpUtils(method, url, params, false, mRequestHttpBack);
    }

    /**
     * With outall true the whole raw body goes to onSuccess, and onFailure also runs if errorcode
     * is not "0000", so both callbacks can fire for one response. With outall false only the
     * "data" field goes to onSuccess, e.g. {"errorcode":"0000","data":{"id":1}} delivers {"id":1}.
     * An empty body fires neither callback. The return value is false only when offline; true
     * means the request was queued, not that it succeeded.
     */
    public boolean sendHttpUtils(HttpMethod method, String url, RequestParams params,
                                 boolean outall, final RequestHttpBack mRequestHttpBack) {
        DxUtil.closeKeybord(getActivity());
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            this.showTextToast(R.string.link_network_failure);
            return false;
        }
        // Base.class is passed only so the log names a mapping type; this path does no class
        // mapping.
        printlnLog(method, url, params, Base.class);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Restores the default so a one-off setShowDialog(false) does not carry over to
                // later requests.
                setShowDialog(true);
                dismissDialog();
                // A fragment that has left its activity no longer handles the answer.
                if (getActivity() == null) return;
                String mResult = responseInfo.result;
                if (!DxUtil.isEmpty(mResult)) {
                    JSONObject mJsonObject = JSONObject
                            .parseObject(mResult);
                    // A missing key gives null, and a null code is not "0000", so such bodies take
                    // the failure branch.
                    final String mErrorCode = mJsonObject.getString("errorcode");
                    final String mErrorMsg = mJsonObject.getString("errormsg");
                    Log.w("请求回馈", "全部数据:" + mResult);

                    if (outall) {
                        mRequestHttpBack.onSuccess(mResult);
                    }
                    // 返回0000表示成功
                    if (("0000").equals(mErrorCode)) {
                        // Stops a second onSuccess call, since with outall the raw body was
                        // already delivered above.
                        if (!outall) {//不显示errorcode与errormsg
                            String mData = mJsonObject.getString("data");
                            mRequestHttpBack.onSuccess(mData);
                        }
                    } else {
                        if (!DxUtil.isEmpty(mErrorMsg)) {
                            ToastUtils.show(getActivity(), mErrorMsg);
                        }
                        mRequestHttpBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Log.w(url, "请求异常 :" + e.getMessage() + e.getExceptionCode());
                setShowDialog(true);
                dismissDialog();
                if (getActivity() == null) return;
                // Network or HTTP errors show the generic failure text before the caller's
                // onFailure runs.
                ToastUtils.show(getActivity(), getResources().getString(R.string.msg_get_info_failed));
                mRequestHttpBack.onFailure();
            }
        };
        httpUtils.send(method, url, params, callBack);

        return true;
    }

    /**
     * 封装请求
     *
     * @param method POST、GET
     * @param url
     * @param params 参数
     * @param t      返回json映射类型
     * @return
     */
    public boolean sendHttpUtils(HttpMethod method, String url, RequestParams params,
                                 Class<? extends Object> t) {
        // Shows the progress dialog by default.
        return sendHttpUtils(method, url, params, true, t);
    }

    /**
     * 封装请求
     *
     * @param method POST、GET
     * @param url
     * @param params 参数
     * @param t      返回json映射类型
     * @return
     */
    public boolean sendHttpUtils(HttpMethod method, String url, RequestParams params, boolean showDialog,
                                 Class<? extends Object> t) {
        DxUtil.closeKeybord(getActivity());
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            this.showTextToast(R.string.link_network_failure);
            return false;
        }
        printlnLog(method, url, params, t);
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (showDialog) {
                    showDialog();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                if (getActivity() == null) return;
                Log.w(BaseFragment.this.getActivity().getPackageName(), "返回json :" + responseInfo.result);
                if (ObjectUtils.isNotEmpty(responseInfo.result)) {
                    // fastjson builds an instance of t from the body, and onBaseSuccess receives
                    // it as Object, so overrides must cast it to the class they passed.
                    Object object = JSON.parseObject(responseInfo.result, t);
                    onBaseSuccess(object);
                } else {
                    // An empty body is treated as failure with no exception or message, and the
                    // default handler shows the generic toast.
                    onBaseFailure(null, null);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                dismissDialog();
                if (getActivity() == null) return;
                onBaseFailure(e, message);
            }
        };
        httpUtils.send(method, url, params, callBack);
        return true;
    }

    /**
     * Reads the private bodyParams field of RequestParams by reflection to log the body. Any
     * exception, such as a null bodyParams or a detached activity, is caught and printed. That
     * skips the rest of the log lines but never stops the request.
     */
    private void printlnLog(HttpMethod method, String url, RequestParams params, Class<? extends Object> t) {
        try {
            if (!DxUtil.isEmpty(params)) {
                Field bodyParams = RequestParams.class.getDeclaredField("bodyParams");
                bodyParams.setAccessible(true);
                Object bodyparams = bodyParams.get(params);
                Log.w(this.getActivity().getPackageName(), "请求参数 :" + bodyparams.toString());
            }
            Log.w(this.getActivity().getPackageName(), "请求方式 :" + method);
            Log.w(this.getActivity().getPackageName(), "指定连接 :" + url);
            Log.w(this.getActivity().getPackageName(), "映射类型 :" + t.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message) {
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = WorkProgressDialog.createDialog(getActivity());
            dialog.show();
        } else {
            if (!dialog.isShowing()) dialog.show();
        }
    }

    /**
     * Creates the dialog on first use and reuses the same instance after that, only showing it
     * again if it is hidden.
     */
    public void showDialog() {
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = WorkProgressDialog.createDialog(getActivity());
            dialog.show();
        } else {
            if (!dialog.isShowing()) dialog.show();
        }
    }

    /**
     * Builds a new dialog whenever none is showing and replaces the field, even when a hidden
     * instance already exists.
     */
    public void showDialog(boolean isBack) {
        if (!(dialog != null && dialog.isShowing())) {
            dialog = WorkProgressDialog.createDialog(getActivity());
            dialog.show();
        }
    }

    /**
     * Only hides the dialog; the instance stays in the field so showDialog() can reuse it.
     */
    public void dismissDialog() {
        if (ObjectUtils.isNotEmpty(dialog) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Empty default; override it to receive the object parsed by the class-mapped sendHttpUtils.
     */
    public void onBaseSuccess(Object data) {
    }

    public void onBaseFailure(HttpException e, String message) {
        ToastUtils.show(getActivity(), getResources().getString(R.string.msg_get_info_failed));
    }

    /**
     * A single Toast is kept and its text replaced, so quick repeated messages update one toast
     * instead of queueing several. It uses the application context so it is not tied to the
     * activity.
     */
    public void showTextToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showTextToast(int msgId) {
        if (toast == null) {
            toast = Toast.makeText(getActivity().getApplicationContext(), msgId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msgId);
        }
        toast.show();
    }

    /**
     * Caches the application context on the first call, so that call must happen while an activity
     * is attached.
     */
    public Context getContext() {
        if (mContext == null) {
            mContext = getActivity().getApplication().getApplicationContext();
        }
        return mContext;
    }

    /**
     * Builds the root view as a vertical LinearLayout: a title bar 50 dp tall, converted to pixels
     * by dip2px, with the subclass content filling the rest below it.
     */
    private View initActionBar(ViewGroup container) {
        // 标题栏
        android.widget.RelativeLayout.LayoutParams barParam = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dip2px(getActivity(), 50));
        dxTitleBar = new DxTitleBar(getActivity());

        // The container is passed only for layout parameters; attachToRoot is false because the
        // content is added to dxTotalLayout instead.
        dxContentLayout = baseInflater.inflate(setMyContentView(), container, false);
        // 内容布局
        dxTotalLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 总布局
        dxTotalLayout.setOrientation(LinearLayout.VERTICAL);
        dxTotalLayout.addView(dxTitleBar, barParam);
        dxTotalLayout.addView(dxContentLayout, contentParam);
        // 默认不显示
        dxTitleBar.setVisibility(View.GONE);
        // 在没有调用到setOnClickListener时，为顶层视图添加监听事件
        dxTotalLayout.setOnClickListener(null);
        return dxTotalLayout;
    }

    /**
     * 获取默认标头,默认不显示
     *
     * @return DxTitleBar
     */
    public DxTitleBar getDxTitleBar() {
        // Calling this getter makes the bar visible as a side effect.
        if (dxTitleBar != null) {
            dxTitleBar.setVisibility(View.VISIBLE);
        }
        return dxTitleBar;
    }

    /**
     * 获取自定义样式标头
     *
     * @param res
     * @return
     */
    public DxTitleBar getDxTitleBar(int res) {
        // Clears whatever the bar held before and fills it with the given layout. This needs
        // onCreateView to have run, or dxTitleBar is null.
        dxTitleBar.removeAllViews();
        dxTitleBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams barparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dxTitleBar.addView(baseInflater.inflate(res, null), barparams);
        return dxTitleBar;
    }

    public void initDxBarTheme1(String title) {
        initDxBarTheme1(title, 0, 0, "", "");
    }

    public void initDxBarTheme1(String title, int leftimg) {
        initDxBarTheme1(title, leftimg, 0, "", "");
    }

    public void initDxBarTheme1(String title, int leftimg, int rightimg) {
        initDxBarTheme1(title, leftimg, rightimg, "", "");
    }

    /**
     * A drawable id of 0 means no icon, and an empty string means no text. Each call rebuilds the
     * bar from R.layout.bar_theme and rebinds mLeft and mRight to the new views.
     */
    public void initDxBarTheme1(String title, int leftimg, int rightimg, String leftext, String righttext) {
        dxTitleBar = getDxTitleBar(R.layout.bar_theme);
        TextView mTitle = (TextView) dxTitleBar.findViewById(R.id.tv_actionbar_title);
        mLeft = (TextView) dxTitleBar.findViewById(R.id.tv_actionbar_left1);
        mRight = (TextView) dxTitleBar.findViewById(R.id.tv_actionbar_right1);
        mTitle.setText(title);
        mLeft.setText(leftext);
        mRight.setText(righttext);

        mLeft.setOnClickListener(barThemeClick);
        mRight.setOnClickListener(barThemeClick);

        Resources resources = getResources();
        if (leftimg != 0) {
            Drawable myImageLeft = resources.getDrawable(leftimg);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set or the icon has zero size.
            myImageLeft.setBounds(0, 0, myImageLeft.getMinimumWidth(), myImageLeft.getMinimumHeight());
            mLeft.setCompoundDrawables(myImageLeft, null, null, null);
        }
        if (rightimg != 0) {
            Drawable myImageRight = resources.getDrawable(rightimg);
            myImageRight.setBounds(0, 0, myImageRight.getMinimumWidth(), myImageRight.getMinimumHeight());
            mRight.setCompoundDrawables(null, null, myImageRight, null);
        }
    }

    /**
     * Returns null until initDxBarTheme1 has run.
     */
    public View getBarLeft() {
        return mLeft;
    }

    public View getBarRight() {
        return mRight;
    }

    /**
     * Default left action pops the back stack; override to change it.
     */
    public void barLeftClick() {
        this.backFragment();
    }

    public void barRightClick() {
    }

    /**
     * Picks the handler by view id, so only the two theme text views trigger an action.
     */
    View.OnClickListener barThemeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_actionbar_left1:
                    barLeftClick();
                    break;
                case R.id.tv_actionbar_right1:
                    barRightClick();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fragment添加
     *
     * @param fragment 实例对象
     * @param tag      标签
     * @param id       父id
     */
    public void addFragment(Fragment fragment, String tag, int id) {
        // Replaces the content of container id and records the change on the back stack under tag,
        // so backFragment() can undo it.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        ft.replace(id, fragment, tag).addToBackStack(tag);
        ft.commit();
    }

    /**
     * 根据Fragment返回上一个Fragment
     *
     * @param fragment
     */
    public void backFragment(Fragment fragment) {
        // Removes the given fragment directly, leaving the back stack untouched.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_in_from_bottom);
        ft.remove(fragment);
        ft.commit();
        DxUtil.closeKeybord(getActivity());
    }

    /**
     * 返回上一个Fragment
     */
    public void backFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_in_from_bottom);
        // Pops the most recent back-stack entry, such as one added by addFragment, then hides the
        // keyboard.
        fm.popBackStack();
        ft.commit();
        DxUtil.closeKeybord(getActivity());
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    /**
     * Only on API 19 and above, the top of the visible display frame is taken as the status bar
     * height. That height becomes the root's top padding so content starts below the status bar.
     */
    public void paddingStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            dxTotalLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
