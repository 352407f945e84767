/*
 * Shows the debit-card quick-payment agreement page in a WebView with a progress bar, and hides
 * the page footer once loading finishes. onCreate sets the layout before initViews so that the
 * view lookups find their views, and the only button closes the screen.
 */
package com.velrolin.fhjr.module.agreement.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;

/**
 * 借记卡快捷协议
 * 
 */
public class QuickBankAgreementV2 extends Base {

	WebView webView;
	Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_quick_bank_agreement);
		initData();
		initViews();
	}

	 boolean isSigned = false;

	private void initData() {

	}

	void initViews() {
		resetActionbar("借记卡快捷协议");
		webView = (WebView) findViewById(R.id.webView);
		next = (Button) findViewById(R.id.next);
		next.setText("立即签订");
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the screen is the button's only effect, and no result is returned to the
				// caller.
				QuickBankAgreementV2.this.finish();
			}
		});
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		// JavaScript must be enabled, or the javascript: URL that removes the footer will not run.
		webView.getSettings().setJavaScriptEnabled(true);
		// The page path is appended to the shared web base address.
		String url = ApiSettings.WEBVIEW_URL_BASE_WEB + "/quickInvest.html";
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100% the bar is set to GONE; the else branch shows it again when the next
				// load reports progress.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
					// 加载完成后隐藏页面底部
					webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
				} else {
					if (View.VISIBLE != bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					// Only values below 100 reach this line, since 100 is handled above.
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}

}
