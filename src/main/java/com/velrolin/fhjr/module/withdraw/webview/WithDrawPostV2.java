/*
 * Submits a payment request inside a WebView and waits for the loaded page to report success.
 * onCreate takes the form body from the "param" intent extra, and init, run once the injected
 * views exist, passes it to response. response enables JavaScript, registers this activity for
 * page scripts under the name "android", keeps navigation inside the WebView, drives the progress
 * bar and POSTs the bytes to the payment service. The page ends the flow by calling success
 * through that bridge.
 */
package com.velrolin.fhjr.module.withdraw.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.util.ActivityCloseUtils;
import com.velrolin.hhjk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_project_detail)
public class WithDrawPostV2 extends Base {

    @ViewById
    WebView webView;
    private WebSettings webSettings = null;
    CommonHintDialog dialog;
    String retUrl,param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.tixian);
        // Read here so that init can send it as the POST body; a missing extra leaves it null and
        // getBytes in response then throws.
        param=getIntent().getStringExtra("param");
    }

    @AfterViews
    void init(){
        response(param);
    }


    /**
     * Page scripts call this as android.success(); it runs on the WebView's bridge thread, not the
     * main thread.
     */
    @JavascriptInterface
    public void success()
    {
        ActivityCloseUtils.WithDrawPostV2ToMain();
    }

    public void response(String wfparam) {
        final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of passing it to
                // another app.
                return false;
            }
        });


        //使用WebChromeClient辅助WebView处理Javascript的对话框,网站图标,网站标题等等
        webView.setWebChromeClient(new WebChromeClient() {

            //获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows a hidden bar again, so a later page
                // load also shows its progress.
                if (newProgress >= 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }
        });
        app();
        // getBytes encodes the form string in the platform default charset before it is sent as
        // the POST body.
        webView.postUrl("https://pay.soopay.net/spay/pay/payservice.do", wfparam.getBytes());
    }
}
