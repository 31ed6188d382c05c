/*
 * Displays a single web page whose title and URL come from the fragment arguments, with JavaScript
 * enabled and zoom and wide viewport disabled. A progress bar is hidden once loading reaches 100,
 * and tapping the page-error text loads the same URL again.
 */
package cn.com.rendara.courier.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NotifyFragment extends BaseFragment {

    @ViewInject(R.id.frg_notify_show)
    private WebView mWbNotifyShow;
    @ViewInject(R.id.frg_notify_show_progress)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.frg_notify_show_pageerror)
    private TextView mPageError;

    private String url;
    private String title;

    @Override
    public int setMyContentView() {
        return R.layout.frg_notify;
    }

    @Override
    public void init() {
        paddingStatusBarHeight();
        Bundle arguments = getArguments();
        // The fragment must be created with arguments holding "title" and "url"; both are kept in
        // fields so the retry tap can reload them.
        title = arguments.getString("title");
        url = arguments.getString("url");
        initDxBarTheme1(title, R.drawable.nav_return);
        openUr(title, url);
    }

    @Override
    @OnClick(R.id.frg_notify_show_pageerror)
    public void setViewOnClickListen(View view) {
        switch (view.getId()) {
            case R.id.frg_notify_show_pageerror:
                openUr(title, url);
                break;
        }
    }

    /**
     * Reapplies the settings and loads the URL on every call; the title parameter is not read
     * here.
     */
    public void openUr(String title, String url) {
        WebSettings sws = mWbNotifyShow.getSettings();
        sws.setSupportZoom(false);
        sws.setBuiltInZoomControls(false);
        sws.setUseWideViewPort(false);
        sws.setJavaScriptEnabled(true);
        mWbNotifyShow.loadUrl(url);
        mWbNotifyShow.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides only at exactly 100, and nothing in this method makes it visible
                // again when the page is reloaded.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        });
    }
}
