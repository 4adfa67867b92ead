/*
 * Hosts a web page in a WebView with JavaScript and a native bridge named lxxj. initView reads the
 * Link and title extras and loads the link with a coachId query parameter. Navigation stays on the
 * first page's host. The title-bar back row simulates a hardware Back key, which onKeyDown turns
 * into web history back while possible. Activity results are passed on to UMShareAPI.
 */
package com.rallevo.coach.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.util.AndroidtoJsUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class X5CoachWebView extends BaseActivity {
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_center_title)
    TextView tv_center_title;
    @Override
    public int getLayout() {
        return R.layout.activity_x5_webview;
    }

    @Override
    public void initView() {

        // Assumes extras are present; Link, title and coachId all come from the starting intent.
        Bundle bundle = getIntent().getExtras();
        String link = bundle.getString("Link");
        tv_center_title.setText(bundle.getString("title"));
        setloadUrl(link);
    }

    @Override
    public void getData() {
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        actionKey(KeyEvent.KEYCODE_BACK);
    }

    /**
     * WebView加载地址
     **/
    public void setloadUrl(final String url) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // Mixed content, mode 0, is allowed only from SDK 22 up.
        if (Build.VERSION.SDK_INT > 21) {
            // 0：允许混合内容
            webSettings.setMixedContentMode(0);
        }
        // The bridge object is exposed to page scripts as window.lxxj.
        webview.addJavascriptInterface(new AndroidtoJsUtil(this), "lxxj");

        Map<String, String> extraHeaders = new HashMap<String, String>();

        String _url =  url+"?coachId="+getIntent().getExtras().getString("coachId");

        webview.loadUrl(_url);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any lower value just moves it.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setProgress(newProgress);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only the coach site's own pages open here, where the JS bridge is.
                if (TextUtils.equals(Uri.parse(url).getAuthority(), Uri.parse(_url).getAuthority())) {
                    webView.loadUrl(url);
                }
                // It returns true in both cases, so the WebView never navigates on its own, and
                // links to any other host are not opened at all.
                return true;

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Each new page load shows the bar again, even after an earlier page hid it.
                pb.setVisibility(View.VISIBLE);
                //都从0开始
                pb.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                pb.setProgress(100);
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        if (webview!= null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    //模拟按键事件
    public void actionKey(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; on the first page it falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can finish share flows that were started from this
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
