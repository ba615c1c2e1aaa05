/*
 * Shows a web page from the "url" intent extra in a WebView with JavaScript on and an
 * H5CallOperation object exposed to scripts as mH5CallOperation. initData only runs initWebView,
 * which configures settings, installs the chrome and view clients, and then loads the page. The
 * loaded url is kept in the url field, and shouldOverrideUrlLoading compares each link's host with
 * it to keep same-site navigation inside this WebView.
 */
package com.lanmevel.xdy.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.utils.H5CallOperation;

public class WebViewActivity extends TitleBarActivity {
    WebView webView;
    private H5CallOperation h5Operation;
    /**
     * Empty until initWebView copies the intent's url into it; shouldOverrideUrlLoading treats its
     * host as the home host.
     */
    private String url = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        initWebView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAfterLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 初始化组件
    public void initWebView() {
        h5Operation = new H5CallOperation(this, this, webView);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Every load goes to the network and ignores cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        // Scripts in any page loaded here can call this object's JavascriptInterface methods
        // through window.mH5CallOperation.
        webView.addJavascriptInterface(h5Operation, "mH5CallOperation");
        // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                // Reuses the dialog from BaseWebViewActivity, so both web screens ask for location
                // the same way.
                BaseWebViewActivity.askForLocation(WebViewActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // There is no title extra here, so the page's own title is always shown.
                WebViewActivity.this.setTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //同一站点的链接在本页打开；apk 与其他站点的链接交给系统打开，不在带 JS 接口的 WebView 里加载
                if (url.endsWith(".apk") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    // Example: with the home url on host A, a link on host B, or any link ending
                    // in .apk even on host A, reaches this branch and is handed to the system
                    // viewer; TextUtils.equals treats two null hosts as equal.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else
                    view.loadUrl(url);
                // True in both branches, so the WebView never loads the link by its default
                // handling; the same-host case was already loaded by loadUrl above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Used to decode pages that declare no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("gb2312");

        // On the first call url is still empty, so the else branch loads the intent extra and
        // records it as the home url for the host check.
        if (!url.equals("")) {
            webView.loadUrl(url, null);
        } else {
            url=getIntent().getStringExtra("url");
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

}
