/*
 * Hosts external payment pages for binding a card, investing, buying a transferred claim, and
 * signing or unsigning agreements; the intent's flag extra chooses the case. init posts the
 * matching request on the event bus. Each response handler passes the returned parameter map to
 * response, which form-encodes it and posts it from the WebView to a fixed payment endpoint. Page
 * scripts can call success through the JavaScript interface named android; success or the left
 * action button then sends the cache broadcast and closes or redirects by the same flag.
 */
package com.velrolin.fhjr.module.agreement.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrolin.event.request.BindAgreementRequest;
import com.velrolin.event.request.BindCardRequest;
import com.velrolin.event.request.ProjectUpaymentRequest;
import com.velrolin.event.request.UnBindAgreementRequest;
import com.velrolin.event.request.UpaymentRequest;
import com.velrolin.event.response.BindAgreementResponse;
import com.velrolin.event.response.BindCardResponse;
import com.velrolin.event.response.ProjectUpaymentResponse;
import com.velrolin.event.response.UnBindAgreementResponse;
import com.velrolin.event.response.UpaymentResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundAccount;
import com.velrolin.model.enums.AgreementType;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 充值、绑卡、支付协议、快速投资协议、还款
 * parameter : int flag
 * flag:区分不同功能activity
 */
@EActivity(R.layout.act_payment)
public class Payment extends Base {
    public static final String TAG = "Payment";
    @ViewById
    WebView webView;

    Context context;
    /**
     * Set on the first call to success, so later calls from the page do nothing.
     */
    boolean success = false;
    List<FundAccount> accounts;
    CommonHintDialog dialog;
    //功能模块

    /*
    * 绑卡
    * flag = 1
    */
    public static final int BIND_CARD = 1;
    /*
    * 投资
    * flag = 2
    */
    public static final int BID = 2;

    /*
    * 投资债券转让
    * flag = 3
    */
    public static final int BID_PROJECT = 3;

    /*
    * 快速投资协议
    * flag = 4
    */
    public static final int BIND_AGREEMENT = 4;

    /*
    * 解除快速投资协议
    * flag = 5
    */
    public static final int UNBIND_AGREEMENT = 5;

    /*
    * 再次签订快速投资协议
    * flag = 6
    */
    public static final int BIND_AGREEMENT_1 = 6;

    /*
    * 解除快速还款协议
    * flag = 7
    */
    public static final int UNBIND_REPAY = 7;

    /*
    * 绑定快速还款，借记卡
    * flag = 8
    */
    public static final int BIND_REPAY = 8;

    /*
    * 绑定快速投资，借记卡
    * flag = 9
    */
    public static final int BIND_DEBIT_CARD_INVEST = 9;

    /*
    * 充值返回
    * flag = 10
    */
    public static final int RECHARGE_RETURN = 10;

    /**
     * Runs before the layout is set, which Window.requestFeature requires; calling it after the
     * content view exists throws.
     */
    @AfterInject
    void afterInject() {
        //设置显示网页加载进度条

        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
    }

    @AfterViews
    void init() {
        resetActionbar(R.drawable.ic_repayment_protocol);
        // A missing flag gives -1, which matches no case, so only the default title stays.
        int flag = getIntent().getIntExtra("flag", -1);
        // Card binding gets its title image here because its switch case below sets none.
        if (flag == BIND_CARD) {
            resetActionbar(R.drawable.tian_jia_yin_hang_ka);
        }
        String loanId = getIntent().getStringExtra("loanId");
        // Only the BID case uses the amount, cast to int, so 100.75 becomes 100; a missing extra
        // gives 0.
        double amount = getIntent().getDoubleExtra("amount", 0);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as window.android. From API 17 on, only methods
        // annotated with JavascriptInterface, such as success, can be called from the page.
        webView.addJavascriptInterface(this, "android");
        // Starts with a plain chrome client; response swaps in one with progress handling just
        // before the payment page loads.
        webView.setWebChromeClient(new WebChromeClient());
        //链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        int i = intent.getIntExtra("flag", -1);
        // Each case posts one request. The agreement cases differ only in bind or unbind and the
        // agreement type: flags 4, 6 and 10 post the same bind request, and each case resets the
        // title.
        switch (i) {
            case BIND_CARD:
                String no = intent.getStringExtra("no");
                String option = intent.getStringExtra("option");
                // Passes the caller's no and option extras along with the id from user().user.
                EventBus.getDefault().post(new BindCardRequest(no, user().user.id, option).ext(user()));
                break;
            case BID:
                EventBus.getDefault().post(new UpaymentRequest(loanId, (int) amount).ext(user()));
                break;
            case BID_PROJECT:
                String projectId = getIntent().getStringExtra("projectId");
                String investId = getIntent().getStringExtra("invest");
                EventBus.getDefault().post(new ProjectUpaymentRequest(projectId, investId).ext(user()));
                break;
            case BIND_AGREEMENT:
                EventBus.getDefault().post(new BindAgreementRequest(AgreementType.ZTBB0G00.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_fast_invest_protocol);
                break;
            case UNBIND_AGREEMENT:
                EventBus.getDefault().post(new UnBindAgreementRequest(AgreementType.ZTBB0G00.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_fast_invest_protocol);
                break;
            case BIND_AGREEMENT_1:
                EventBus.getDefault().post(new BindAgreementRequest(AgreementType.ZTBB0G00.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_fast_invest_protocol);
                break;
            case UNBIND_REPAY:
                EventBus.getDefault().post(new UnBindAgreementRequest(AgreementType.ZHKB0H01.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_repayment_protocol);
                break;
            case BIND_REPAY:
                EventBus.getDefault().post(new BindAgreementRequest(AgreementType.ZHKB0H01.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_repayment_protocol);
                break;
            case BIND_DEBIT_CARD_INVEST:
                EventBus.getDefault().post(new BindAgreementRequest(AgreementType.ZKJP0700.name(), app().WEBHOST).ext(user()));
                resetActionbar("借记卡快捷支付协议");
                break;
            case RECHARGE_RETURN:
                EventBus.getDefault().post(new BindAgreementRequest(AgreementType.ZTBB0G00.name(), app().WEBHOST).ext(user()));
                resetActionbar(R.drawable.ic_fast_invest_protocol);
                break;
            default:
                break;
        }
    }

    /**
     * All five response handlers follow one path: when Base's handleError accepts the response,
     * its data is read as a string map and passed to response.
     */
    public void onEventMainThread(BindCardResponse response) {
        if (handleError(response)) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.result.data;
            response(map);
        }
    }

    public void onEventMainThread(UpaymentResponse response) {
        if (handleError(response)) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.result.data;
            response(map);
        }
    }

    public void onEventMainThread(BindAgreementResponse response) {
        if (handleError(response)) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.result.data;
            response(map);
        }
    }

    public void onEventMainThread(UnBindAgreementResponse response) {
        if (handleError(response)) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.result.data;
            response(map);
        }
    }

    public void onEventMainThread(ProjectUpaymentResponse response) {
        if (handleError(response)) {
            LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) response.result.data;
            response(map);
        }
    }

    /**
     * Builds an x-www-form-urlencoded body from the map in its iteration order, URL-encoding only
     * the values as UTF-8: entries a="1 2" and b="x" give a=1+2&b=x. It then swaps in a chrome
     * client that drives the progress bar and posts the body to the payment endpoint. If encoding
     * throws, the stack trace is printed and nothing is posted.
     */
    public void response(LinkedTreeMap<String, String> map) {
        try {
            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String s = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                // Puts & before every pair but the first, so the body has no leading separator.
                if (i != 0) {
                    s = "&" + s;
                }
                buffer.append(s);
                i++;
            }
            // 支付参数含卡号和签名，不写入日志
            Logger.e(TAG, "payment request params: " + map.size());

            //自己实现进度监听
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // No footer script runs here. The bar hides at 100 and shows again when a
                    // later load starts while it is GONE.
                    if (newProgress >= 100) {
                        //加载完毕进度条消失
                        progressBar.setVisibility(View.GONE);
                    } else {
                        //更新进度条
                        if (View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        progressBar.setProgress(newProgress);
                    }
                }
            });
            webView.postUrl("https://pay.soopay.net/spay/pay/payservice.do", buffer.toString().getBytes());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by page scripts through the android interface. Only the first call acts. It sends the
     * CacheDataUtils broadcast, then routes by flag. The two investing cases restart Main_ with
     * their flag through startActivityAndClear, and the first quick-invest signing restarts Main_
     * without one. Recharge return finishes every tracked activity except Main_, and the remaining
     * cases just finish.
     */
    @JavascriptInterface
    public void success() {
        if (!success) {
            success = true;
            Logger.e("", "payment success");
            //更新data
            CacheDataUtils.sendBroadcast(this);
            // Read from the intent again because init kept the flag only in a local.
            int cFlag = getIntent().getIntExtra("flag", -1);
            switch (cFlag) {
                //充值绑卡
                case BIND_CARD:
                    finish();
                    break;
                //投资
                case BID:
                    Intent in = new Intent(this, Main_.class);
                    // The extra is always present in this branch, so the BID default is never used
                    // and Main_ receives 2.
                    in.putExtra("flag", getIntent().getIntExtra("flag", BID));
                    startActivityAndClear(in);
                    break;
                //债权转让投资
                case BID_PROJECT:
                    Intent intent = new Intent(this, Main_.class);
                    intent.putExtra("flag", getIntent().getIntExtra("flag", BID_PROJECT));
                    startActivityAndClear(intent);
                    break;
                //快速投签，返回个人中心
                case BIND_AGREEMENT:
                    Intent in1 = new Intent(this, Main_.class);
                    startActivityAndClear(in1);
                    break;
                //解除无密投资
                case UNBIND_AGREEMENT:
                    finish();
                    break;
                //再次签订无密投资
                case BIND_AGREEMENT_1:
                    finish();
                    break;
                //解除无密还款
                case UNBIND_REPAY:
                    finish();
                    break;
                //绑定借记卡，签订无密还款
                case BIND_REPAY:
                    finish();
                    break;
                //绑定借记卡，签订无密投资
                case BIND_DEBIT_CARD_INVEST:
                    finish();
                    break;
                //充值成功，返回个人中心
                case RECHARGE_RETURN:
                    // Compares simple class names, so only activities whose class is exactly Main_
                    // survive; this activity is finished afterwards as well.
                    for (int i = 0; i < app().mActivitys.size(); i++) {
                        if(!"Main_".equals(app().mActivitys.get(i).getClass().getSimpleName()))
                            app().mActivitys.get(i).finish();
                    }
                    finish();
                    break;
                default:
                    break;
            }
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

    /**
     * Overrides Base's left action-bar handler. Leaving the page sends the cache broadcast and
     * navigates the same way success does, even when no payment finished, and the success flag is
     * left unset.
     */
    @Override
    protected void clickedLeft() {
        CacheDataUtils.sendBroadcast(this);
        int cFlag = getIntent().getIntExtra("flag", -1);
        switch (cFlag) {
            //充值绑卡
            case BIND_CARD:
                finish();
                break;
            //投资
            case BID:
                Intent in = new Intent(this, Main_.class);
                in.putExtra("flag", getIntent().getIntExtra("flag", BID));
                startActivityAndClear(in);
                break;
            //债权转让投资
            case BID_PROJECT:
                Intent intent = new Intent(this, Main_.class);
                intent.putExtra("flag", getIntent().getIntExtra("flag", BID_PROJECT));
                startActivityAndClear(intent);
                break;
            //快速投签，返回个人中心
            case BIND_AGREEMENT:
                Intent in1 = new Intent(this, Main_.class);
                startActivityAndClear(in1);
                break;
            //解除无密投资
            case UNBIND_AGREEMENT:
                finish();
                break;
            //再次签订无密投资
            case BIND_AGREEMENT_1:
                finish();
                break;
            //解除无密还款
            case UNBIND_REPAY:
                finish();
                break;
            //绑定借记卡，签订无密还款
            case BIND_REPAY:
                finish();
                break;
            //绑定借记卡，签订无密投资
            case BIND_DEBIT_CARD_INVEST:
                finish();
                break;
            //充值成功，返回个人中心
            case RECHARGE_RETURN:
                for (int i = 0; i < app().mActivitys.size(); i++) {
                    if(!"Main_".equals(app().mActivitys.get(i).getClass().getSimpleName()))
                    app().mActivitys.get(i).finish();
                }
                finish();
                break;
            default:
                break;
        }
    }
}
