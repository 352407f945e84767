/*
 * Shows a rule page in a WebView, loaded from the web base URL with JavaScript enabled. A progress
 * bar follows the load. When progress reaches 100, the bar is hidden and an injected script hides
 * the page's footer. Back closes the screen, and Umeng analytics sessions are paired with resume
 * and pause.
 */
package com.velrolin.fhjr.module.reservation.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_project_detail)
public class AotoInvestRuleV2 extends Base {

    @ViewById
    WebView webView;

    @AfterViews
    void afterViews() {
        resetActionbar(R.drawable.lai_yue);
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/rule.html");
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                    // This runs each time progress hits 100, so a reload or a later navigation
                    // hides the footer again. Index 0 assumes the page has at least one element
                    // with that class.
                    webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");  // 隐藏html的footer
                } else {
                    // A later load starts progress below 100 again, so the bar that was hidden at
                    // 100 is shown again first.
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });

    }

    @Click(R.id.btn_action_bar_back)
    public void cancelClick() {
        finish();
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
