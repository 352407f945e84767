/*
 * Shows a web page in a WebView, with a progress bar and an action-bar title. init runs once the
 * views are bound. It reads "title", "url" and "needScale" from the intent, sets up the view and
 * loads the url. The chrome client then keeps the bar and the title up to date while the page
 * loads.
 */
package com.velrolin.fhjr.module.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 网页：加载 "url"，标题用 "title"（没有时用网页自己的标题）；"needScale" 为 true 时按屏宽缩放网页。
 */
@EActivity(R.layout.act_menus_detail)
public class MenusDetailV2 extends Base {

    @ViewById
    WebView webView;
    @ViewById
    ProgressBar myProgressBar;

    @AfterViews
    void init() {
        final String title = getIntent().getStringExtra("title");
        // A null title shows as empty until the page's own title arrives.
        resetActionbar(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (getIntent().getBooleanExtra("needScale", false)) {
            // A wide viewport with overview mode lays the page out at its own width and zooms out
            // to fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        // Links open in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again when a later load reports less than 100.
                myProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                myProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is final so that the anonymous client can read it; a title passed in the
                // intent is never replaced by the page's title.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    resetActionbar(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
