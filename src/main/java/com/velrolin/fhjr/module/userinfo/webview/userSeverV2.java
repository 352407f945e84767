/*
 * Shows the member-level page level.html in a WebView, with a fixed header image and a progress
 * bar. Loading starts in the @AfterViews method, and when progress reaches 100, injected
 * JavaScript hides the page footer.
 */
package com.velrolin.fhjr.module.userinfo.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_project_detail)
public class userSeverV2 extends Base {

    @ViewById
    WebView webView;
    Loan loan;

    @AfterViews
    void afterViews() {
        resetActionbar(R.drawable.huiyuantehuifuwu);
        loan = (Loan) getIntent().getSerializableExtra("loan");
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        // JavaScript is needed both by the page and by the footer-hiding script injected when
        // loading completes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/level.html");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 隐藏掉底部
                if (newProgress == 100) {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout, and the
                    // check below looks for that same state when a new load starts.
                    bar.setVisibility(View.INVISIBLE);
                    webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Click(R.id.left_back)
    public void gestrueSettings() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so that Umeng analytics counts the time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
