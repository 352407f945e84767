/*
 * Shows the deposit page from the web base address in a WebView with JavaScript on, and drives a
 * progress bar from the page's load progress. When loading reaches 100, the bar is hidden and a
 * script hides the page's footer-container element. The left action button closes the screen, and
 * resume and pause are reported to the MobclickAgent analytics session.
 */
package com.velrolin.fhjr.module.account.webview;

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
public class AccountNoticeV2 extends Base{

    @ViewById
    WebView webView;


    @AfterViews
    void afterViews() {
        resetActionbar(R.drawable.auto_pro);
        // Looks the WebView up again by id, so the field holds the layout's view. The bar is final
        // so the anonymous chrome client below can reach it.
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB+"/deposit.html");
        //自己实现进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.INVISIBLE);
                    // Runs each time a load reaches 100, so a page opened later from a link gets
                    // the same treatment; only the first element with that class is hidden.
                    webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
                } else {
                    //更新进度条
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });


    }

    @Click(R.id.iv_left)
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
