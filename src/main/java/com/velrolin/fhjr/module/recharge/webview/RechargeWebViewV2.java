/*
 * Receives the form string built by RechargeV2 and POSTs it to a fixed payment service page in a
 * JavaScript-enabled WebView. A progress bar tracks the page load. When the network check fails,
 * an error panel replaces the content, and tapping that panel retries. The page script can call
 * android.success(), which closes RechargeV2 and this activity on the main thread. onCreate has to
 * call initData, initViews and response in that order, because each step uses fields set by the
 * one before it.
 */
package com.velrolin.fhjr.module.recharge.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.recharge.RechargeV2;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserFund;

public class RechargeWebViewV2 extends Base{
private TextView tv_error;
private ImageView iv_error;
	private RelativeLayout container;//正常布局
	private Button btn_commit; //提交按钮
	private TextView amount; //账户总额
	private UserFund userfund;
	private boolean isFundAccountLoaded;
	private boolean isFundAccountSuccess;
	private boolean isFundLoaded;
	private boolean isFundSuccess;
	double maxAmount;

	private WebSettings webSettings;
	private WebView webView;
	/**
	 * URL-encoded form body from the "recharge" extra, sent as the POST body.
	 */
	private String param;
	
	private TextView tv_bank_card;//银行卡卡号
	private TextView tv_bank_name;//银行名
	private TextView tv_single_recharge_limit;//单笔充值限制
	private TextView tv_single_day_recharge_limit;//单日充值限制

	private EditText et_recharge_amount;//充值金额
	private EditText et_actual_arrival_amount;//实际到账
	private View net_error;//网络错误布局

	private ProgressBar bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge_webview);
        resetActionbar(getResources().getString(R.string.deposit));
        initData();
        initViews();
        response();
	}
	
	private void initData(){
		param = getIntent().getStringExtra("recharge");
	}
	
	private void initViews(){

        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView = (WebView) findViewById(R.id.webView);

        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        webSettings = webView.getSettings();
        container = (RelativeLayout) findViewById(R.id.container);

	    net_error.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            request();
	        }
	    });
        // Page scripts reach MyJavaScriptInterface as the global object "android"; only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "android");

	}

	public void response(){


        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // The default returns false, so the WebView loads each navigation itself instead
                // of passing it to another app.
                return super.shouldOverrideUrlLoading(view, url);  
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {  
            public void onProgressChanged(WebView view, int progress) {  
                // The bar hides at 100 and becomes visible again with the new value on any lower
                // progress, so a reload brings it back.
                if (progress >= 100) { 
                    bar.setVisibility(View.GONE);
                } else { 
                    if (View.GONE == bar.getVisibility()) { 
                        bar.setVisibility(View.VISIBLE);
                    } 
                
                    bar.setProgress(progress);
                }  
            }
        });
        request();
    
    }
	private void request(){
	    if(isCheckNet()) {

	        setBg(3);
	        app();
	        // The form string is already URL-encoded ASCII, so getBytes yields the same body under
	        // any default charset.
	        webView.postUrl("https://pay.soopay.net/spay/pay/payservice.do", param.getBytes());
	    }else{
	        setBg(2);
	    }
	}
	/**
	 * Code 2 shows the offline panel, 3 shows the page content, and 4 shows a generic error panel;
	 * other values change nothing. This class passes only 2 and 3.
	 */
	private void setBg(int what){
	    switch (what) {
	    case 2:
	        net_error.setVisibility(View.VISIBLE);
	        container.setVisibility(View.GONE);
	        iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
	        tv_error.setText("网络君飘走了");
	        break;
		case 3:
		    net_error.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
			break;
		case 4: 	
			net_error.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
			tv_error.setText("哦~出错了");
			break;
		default:
			break;
		}
	}
    CommonHintDialog dialog;
	// swallows the back key while the hint dialog is showing
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Checks the outer dialog field, because the dialog parameter shadows it; returning
			// true consumes the key.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& RechargeWebViewV2.this.dialog != null && RechargeWebViewV2.this.dialog
					.isShowing()) {
				return true;
			}
			return false;
		}
	};

	/**
	 * JavaScript calls arrive on a WebView background thread, so success posts its work to the
	 * main looper before finishing any activity.
	 */
	final class MyJavaScriptInterface {
		@JavascriptInterface
		public void success() {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Finishes the first RechargeV2 found in the app's activity list, so the user
					// does not return to the amount form, and then finishes this activity.
					for(Activity activity : App.getInstance().mActivitys){
						if(activity instanceof RechargeV2){
							activity.finish();
							break;
						}
					}
					finish();
				}
			});
		}
	}
}
