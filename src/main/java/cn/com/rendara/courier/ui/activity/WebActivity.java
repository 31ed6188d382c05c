/*
 * Shows a server page in a WebView, chosen by the integer extra type.
 */
package cn.com.rendara.courier.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页显示, extra "type": 103 关于我们
 */
public class WebActivity extends BaseActivity {

	@ViewInject(R.id.act_web_webvview)
	private WebView mWebView;

	@Override
	public int setMyContentView() {
		return R.layout.act_web;
	}

	@Override
	public void init() {
		// Without the extra the value is 0, which matches no case, so no title is set and no page
		// loads.
		switch (getIntent().getIntExtra("type", 0)) {
		case 103:
			initDxBarTheme1("关于我们", R.drawable.nav_return);
			open(UrlsConstant.HOST + "about.html");
			break;
		}
	}

	private void open(String url) {
		WebSettings sws = mWebView.getSettings();
		sws.setSupportZoom(false);
		sws.setBuiltInZoomControls(false);
		// JavaScript is on for the loaded page, and zoom is off both by gesture and through
		// on-screen controls.
		sws.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView rather than handing them
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
	}

	@Override
	public void setViewOnClickListen(View view) {
	}
}
