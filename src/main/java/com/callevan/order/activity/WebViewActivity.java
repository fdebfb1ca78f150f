package com.callevan.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;

/**
 * Shows an H5 page. The title bar takes the page's title. Also opened from the login screen
 * (agreement, privacy), so it needs neither a user nor the global params.
 */
public class WebViewActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin,
        BaseActivityImpl.UnnecessaryRequestGlobalParams {

    private WebView webView;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getTitleStr() {
        return "正在加载...";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this view instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleStr(title);
            }
        });
        webView.loadUrl(getUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
