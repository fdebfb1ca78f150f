/*
 * newInstance stores the page address in the arguments under the key url. onViewCreated reads it
 * back and loads that page in a WebView with JavaScript and DOM storage enabled.
 */
package com.callevan.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callevan.order.R;
import com.callevan.order.base.BaseFragmentImpl;

/**
 * Shows one H5 page inside a tab of the main screen.
 */
public class WebViewFragment extends BaseFragmentImpl {

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Arguments are restored when the fragment is recreated, unlike a constructor parameter.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this view instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        // getArguments returns null if the fragment was not created through newInstance.
        webView.loadUrl(getArguments().getString("url"));
    }
}
