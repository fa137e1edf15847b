/*
 * Opens the URL passed in the "url" extra in a WebView with JavaScript on, and copies each title
 * the page reports into the title fragment. Back presses walk the page history before they leave
 * the screen.
 */
package com.obsalio.ysgd.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsalio.ysgd.R;
import com.obsalio.ysgd.common.parentView.MActivity;
import com.obsalio.ysgd.common.titlebar.TitleFragment;

/**
 * 网页界面：加载 extra "url" 指向的页面，标题栏显示网页标题
 */
public class MWebViewActivity extends MActivity {

    private WebView webView;
    private TitleFragment titleFragment;

    /**
     * Builds the intent and starts this activity from the given one; nothing is returned.
     */
    public static void getInstance(Activity activity, String url) {
        Intent intent = new Intent(activity, MWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mweb_view);
        // The title fragment comes from the layout, so it already exists before any title arrives.
        titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.fr_title);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Called for each title the page reports, including after later navigation.
                titleFragment.setTitle2(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // 网页可后退时先后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
