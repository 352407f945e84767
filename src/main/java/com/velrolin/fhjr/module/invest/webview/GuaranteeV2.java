/*
 * Shows a guarantee web page for the loan passed in the launching intent, under an action bar
 * image chosen by two boolean extras. The page is loaded from ApiSettings.WEBVIEW_URL_BASE plus
 * "/guarantee?id=" and the loan id, with JavaScript enabled. A WebChromeClient drives a progress
 * bar from load progress and, on reaching 100, injects script that hides the page's footer. Resume
 * and pause are also reported to MobclickAgent.
 */
package com.velrolin.fhjr.module.invest.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_guarantee)
public class GuaranteeV2 extends Base {

	@ViewById
	WebView webView;
	Loan loan;

	@AfterViews
	void afterViews() {
		
		// The loan extra is required: its id is read when the URL is built below.
		loan = (Loan)getIntent().getSerializableExtra("loan");
		boolean isTTY = getIntent().getBooleanExtra("isTTY", false);
		boolean isHanbangbao = getIntent().getBooleanExtra("isHanbangbao", false);
		// isTTY wins when both flags are set; with neither flag the default guarantee image is
		// used.
		if (isTTY) {
			resetActionbar(R.drawable.shangpiao);
		} else if (isHanbangbao) {
			resetActionbar(R.drawable.baoxiandan);
		} else {
			resetActionbar(R.drawable.danbaohan);
		}
		webView = (WebView) findViewById(R.id.webView);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(ApiSettings.WEBVIEW_URL_BASE + "/guarantee?id="
				+ loan.id);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 hides the bar and runs the footer-hiding script. This only works
				// because JavaScript was enabled above.
				if (newProgress == 100) {
					bar.setVisibility(View.INVISIBLE);
					// hide the page footer once loading is done
					webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");;
				} else {
					// A later load restarts progress below 100, so a bar hidden by an earlier
					// completion is shown again.
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent expects each onResume to be paired with an onPause from the same activity.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
