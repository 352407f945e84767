/*
 * Shows the quick-repay agreement page in a WebView with a sign or unsign button, chosen by the
 * isSigned extra. Unsigning goes ahead only when the loanCount extra parses below 1. Otherwise a
 * non-cancelable hint dialog says a borrower cannot unsign, and the screen stays open. An allowed
 * action opens the payment screen with flag 7 to unbind or flag 8 to bind, then finishes this
 * screen. Page progress drives a progress bar, and a script hides the footer when loading ends.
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
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_fast_invest)
public class FastRepayV2 extends Base{

    @ViewById
    WebView webView;
    @ViewById(R.id.next)
    Button next;
    boolean isSigned = false;
    String loanCount;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    CommonHintDialog dialog;
    @AfterViews
    void init() {
        resetActionbar(R.drawable.ic_repayment_protocol);
        isSigned = getIntent().getBooleanExtra("isSigned", false);
        if (isSigned) {
            next.setText("解除协议");
        } else {
            next.setText("立即签订");
        }
        // The text of a double from the agreement list, such as "0.0" or "3.0".
        loanCount = getIntent().getStringExtra("loanCount");
        webView = (WebView) findViewById(R.id.webView);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE_WEB + "/repaymentAgreement.html");
        //自己实现进度监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.INVISIBLE);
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

    /**
     * 点击按钮
     */
    @Click(R.id.next)
    public void next() {
        Intent intent = new Intent(this, Payment_.class);
        if (isSigned) {
            // 借记卡快捷还款协议解除
            if (Double.valueOf(loanCount) < 1) {
                intent.putExtra("flag", 7);
            } else {
                // 在还款状态下，解除借记卡快捷还款协议弹出警告框
                dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every button of the dialog falls to the default branch, which only
                        // dismisses it.
                        switch (view.getId()) {
                            default:
                                dialog.dismiss();
                        }
                    }
                }, "", "确定", "借款人不可解除快速还款协议");
                dialog.show();
                // Not cancelable, so back or an outside tap cannot close it; only its button can.
                dialog.setCancelable(false);
                // Returns before anything is started, so this screen stays open behind the
                // warning.
                return;
            }
        } else {
            intent.putExtra("flag", 8);
        }
        startActivity(intent);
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
