/*
 * Shows a single web page inside the app. initExtra takes the address from the EXTRA_URL string of
 * the launching intent, and initView loads it, so initView relies on initExtra having run first. A
 * plain WebViewClient keeps links inside this WebView, and each page title that the
 * WebChromeClient reports replaces the screen title.
 */
package com.qualalix.huigujia2.ui.web;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity;

/**
 * Shows the page of the "extra_url" extra; the page title becomes the toolbar title.
 */
public class WebActivity extends BaseActivity {
    /**
     * Key under which callers such as AgreementUtils put the page address.
     */
    public static final String EXTRA_URL = "extra_url";

    private String mUrl;
    private WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    protected void initExtra(Intent intent) {
        super.initExtra(intent);
        mUrl = intent.getStringExtra(EXTRA_URL);
    }

    @Override
    public void initView() {
        web_view = findViewById(R.id.web_view);
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        // A missing extra loads the empty string instead of passing null.
        web_view.loadUrl(null2Length0(mUrl));
    }
}
