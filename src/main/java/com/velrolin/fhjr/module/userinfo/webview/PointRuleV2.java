/*
 * Shows one of three rule pages in a WebView, chosen by the launching intent, with a progress bar
 * while the page loads. onCreate takes the first non-empty extra among equity, point and insurance
 * and keeps its value in flag. afterViews, which runs after onCreate, compares flag with those
 * names to set the header and the URL. Once loading completes, injected JavaScript hides the
 * page's footer element.
 */
package com.velrolin.fhjr.module.userinfo.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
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

/**
 * 积分细则
 */
@EActivity(R.layout.v2_project_detail)
public class PointRuleV2 extends Base {

    @ViewById
    WebView webView;
    String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra's value, not its key, is stored, and it must equal one of the names checked in
        // afterViews: putExtra("point", "point") selects the points page.
        if (intent.getStringExtra("equity") != null && !"".equals(intent.getStringExtra("equity"))) {
            flag = intent.getStringExtra("equity");
        }else if (intent.getStringExtra("point") != null && !"".equals(intent.getStringExtra("point"))){
            flag = intent.getStringExtra("point");
        }else if (intent.getStringExtra("insurance") != null && !"".equals(intent.getStringExtra("insurance"))){
            flag = intent.getStringExtra("insurance");
        }

    }

    @AfterViews
    void afterViews() {
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        // JavaScript must be enabled for the footer-hiding script below to run.
        webView.getSettings().setJavaScriptEnabled(true);
        if (flag.equals("equity")) {
            resetActionbar(R.drawable.tranfer);
            webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/transferIncome.html");
        }else if (flag.equals("point")){
            resetActionbar(R.drawable.point_rule);
            webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/memberIntegral.html");
        }else if (flag.equals("insurance")){
            resetActionbar("保险条款");
            webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/changan.html");
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 隐藏掉底部
                if (newProgress == 100) {
                    // At 100% the bar is hidden and the first element with class footer-container
                    // is set to display:none. Below 100 the bar is shown again if it was hidden,
                    // and it tracks the progress.
                    bar.setVisibility(View.GONE);
                    webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Click(R.id.left_back)
    public void cancelClick() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Umeng analytics; it is paired with MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
