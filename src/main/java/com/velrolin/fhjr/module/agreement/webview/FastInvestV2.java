/*
 * Shows the quick-invest agreement page in a WebView with one button that either unsigns or signs,
 * depending on the isSigned extra from the agreement list. The button opens the payment screen
 * with flag 5 to unbind or flag 6 to sign again, then closes this screen. Load progress drives a
 * progress bar, and a script hides the page footer once loading completes.
 */
package com.velrolin.fhjr.module.agreement.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_fast_invest)
public class FastInvestV2 extends Base{

    @ViewById
    WebView webView;
    @ViewById(R.id.next)
    Button next;
    // 判断是签订协议还是解除协议
    boolean isSigned = false;

    @AfterViews
    void init() {
        resetActionbar(R.drawable.ic_fast_invest_protocol);
        // Defaults to false, so a missing extra is treated as unsigned and the button offers
        // signing.
        isSigned = getIntent().getBooleanExtra("isSigned", false);
        if (isSigned) {
            next.setText("解除协议");
        } else {
            next.setText("立即签订");
        }

        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/quickInvest.html");
        //自己实现进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.GONE);
                    webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
                } else {
                    //更新进度条
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 点击按钮
     */
    @Click(R.id.next)
    public void next() {
        Intent intent = new Intent(this, Payment_.class);
        // Payment reads 5 as UNBIND_AGREEMENT and 6 as BIND_AGREEMENT_1, and picks the request to
        // send from that value.
        if (isSigned) {
            intent.putExtra("flag", 5);
        } else {
            intent.putExtra("flag", 6);
        }
        startActivity(intent);
        // With this screen finished, closing the payment screen lands back on the agreement list,
        // whose onResume refreshes the statuses.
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
