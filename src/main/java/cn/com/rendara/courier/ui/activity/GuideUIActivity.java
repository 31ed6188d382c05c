/*
 * Decides the first screen after launch from two saved flags. While "firststart" is unset, it
 * pages through the two guide images and creates the local database; each page's start button
 * saves the flag and opens LoginActivity. Otherwise it shows the start image and, after a delay,
 * either opens LoginActivity (no saved account, 2 s) or, with a saved account and a network, posts
 * LOGIN with the stored user number. onBaseSuccess or onBaseFailure then chooses between
 * MainActivity and LoginActivity. onDestroy cancels pending delays and recycles the bitmaps it
 * decoded.
 */
package cn.com.rendara.courier.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.rendara.courier.adapter.GuideImageAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.db.DataBaseHelper;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.NetworkUtils;
import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuideUIActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.act_guide_view_viewpager)
    private ViewPager mViewPager; // 图片切换        
    @ViewInject(R.id.act_guide_view_startimg)
    private View mStartImg;       // 等待页面    
    /**
     * One guide page is built per id, so adding a drawable here adds a page.
     */
    private int[] ids = { R.drawable.guide_item1, R.drawable.guide_item2 }; // 引导页面图片资源  
    private List<View> mListImg = new ArrayList<View>(); // 引导页面视图集合  
    private Handler mHandler = new Handler(); // 启动图延时任务, 页面销毁时取消

    /**
     * 实现抽象父类中设置content视图
     */
    @Override
    public int setMyContentView() {
        return R.layout.act_guideui;
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        // 判断是否是第一次登陆 
        Boolean noFirstStart = Sphelper.getBoolean(this, "firststart");
        // Within this class only onClick saves this flag, as true, which sends later launches to
        // the start image.
        if (!noFirstStart) { // 第一次进入
            mViewPager.setVisibility(View.VISIBLE);
             for (int i = 0; i < ids.length; i++) { // 每张引导图一页
                 View mGuideUi = LayoutInflater.from(this).inflate(R.layout.item_guideui_img, null);
                 // Each image is decoded into its own Bitmap so onDestroy can recycle it; the
                 // start button on every page goes to onClick.
                 Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), ids[i]);
                 BitmapDrawable mBitmapDrawable = new BitmapDrawable(getResources(), mBitmap);
                 mGuideUi.setBackground(mBitmapDrawable);
                 Button btnstart = (Button) mGuideUi.findViewById(R.id.item_guideui_img_start);
                 btnstart.setOnClickListener(this);
                 mListImg.add(mGuideUi);
             }
             mViewPager.setAdapter(new GuideImageAdapter(this, mListImg, ids)); // 适配器初始化
             
            // 创建数据库 
            DataBaseHelper mLocationDataBase = new DataBaseHelper(this);
            // createDataBase runs only on this first-start branch.
            mLocationDataBase.createDataBase();
        } else { // 非第一次进入 快速跳入登陆页面
            Bitmap mStartPagerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.startpager);
            BitmapDrawable mStartPagerBitmapDrawable = new BitmapDrawable(getResources(), mStartPagerBitmap);
            mStartImg.setBackground(mStartPagerBitmapDrawable);
            // The start image is made visible only here, and onDestroy checks that visibility
            // before recycling its bitmap.
            mStartImg.setVisibility(View.VISIBLE);
            // 首先需要判断是否保存了用户名和密码
            boolean isSaveAccount = Sphelper.getBoolean(this, "issaveAccount");
            if (isSaveAccount) { // 登陆过
                 // Read once, before the delay, so the runnable uses the number stored at this
                 // point.
                 final String userno = CommonUtils.getUserNo(this);
                 mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         // The network is checked when the delay ends, not when it is scheduled.
                         if (NetworkUtils.isNetworkAvailable(GuideUIActivity.this)) { // 网络已连接
                             requestLogin(userno);
                         } else { // 网络未连接，提示后跳转登陆页面 
                             showTextToast(R.string.link_network_failure);
                             startActivity(new Intent(GuideUIActivity.this, LoginActivity.class));
                             finish();
                         }
                     }
                 }, 1000);
            } else { // 未登陆过，快速跳转登陆页面 
                 mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         startActivity(new Intent(GuideUIActivity.this, LoginActivity.class));
                         finish();
                     }
                 }, 2000);
            }
        }
    }

    @Override
    public void setViewOnClickListen(View v) {
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.item_guideui_img_start:
            Sphelper.save(this, "firststart", true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message on this handler, so a delayed
        // startActivity cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // 回收图片资源
        for (View mListImgItem : mListImg) {
            BitmapDrawable mBitmapDrawable = (BitmapDrawable) mListImgItem.getBackground();
            mBitmapDrawable.setCallback(null);
            mBitmapDrawable.getBitmap().recycle();
            // Clearing the background after recycle keeps the view from drawing a recycled bitmap.
            mListImgItem.setBackgroundResource(0);
        }
        if (mStartImg.getVisibility() == View.VISIBLE) {
            BitmapDrawable mBitmapDrawable = (BitmapDrawable) mStartImg.getBackground();
            mBitmapDrawable.setCallback(null);
            mBitmapDrawable.getBitmap().recycle();
            mStartImg.setBackgroundResource(0);
        }
        System.gc();
        super.onDestroy();
    }

    // ************************* 网络请求登陆 ***************************/
    private void requestLogin(String userno) {
        RequestParams params = CommonUtils.getParams();
        // Only userno carries a value; account, password and the two rnd fields are sent empty.
        params.addBodyParameter("account", "");
        params.addBodyParameter("password", "");
        params.addBodyParameter("rndid", "");
        params.addBodyParameter("rndno", "");
        params.addBodyParameter("userno", userno);
        sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.LOGIN, params, false, LoginJson.class);
    }

    /**
     * <p>方法名: onBaseSuccess</p>
     * <p>功能描述: </p>
     * <p>传入参数: 回调结果</p>
     * @param result 回调结果
     */
    @Override
    public void onBaseSuccess(Object result) {
        // LOGIN with LoginJson is the only request this activity sends, and the cast relies on
        // that.
        LoginJson resultDto = (LoginJson) result;
        if (resultDto.getErrorcode().equals("0000")) {
            CommonUtils.saveUser(this, resultDto);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // 自动登陆失败
            showTextToast(resultDto.getErrormsg());
            startActivity(new Intent(this, LoginActivity.class));
        }
        // finish runs in both outcomes, so this screen never stays behind the next one.
        finish();
    }

    @Override
    public void onBaseFailure(HttpException error, String msg) {
        // A failed login request still marks the account as saved before the login screen opens.
        Sphelper.save(this, "issaveAccount", true);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
