/*
 * Shows the registration agreement in a WebView inside an AndroidAnnotations activity, drives a
 * progress bar from load progress and hides the page footer after loading. The left action-bar
 * button closes it, and resume and pause are reported to the analytics agent.
 */
package com.velrolin.fhjr.module.agreement.webview;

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
 * 注册协议
 * 
 */
@EActivity(R.layout.v2_project_detail)
public class RegistAgreementV2 extends Base {

	@ViewById
	WebView webView;

	/**
	 * This runs after the layout is inflated and the injected views are set, so the lookups below
	 * succeed.
	 */
	@AfterViews
	void afterViews() {
		resetActionbar(R.drawable.registagreement);
		webView = (WebView) findViewById(R.id.webView);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		String url = ApiSettings.WEBVIEW_URL_BASE_WEB + "/registerNotice.html";
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// INVISIBLE keeps the bar's space in the layout, unlike GONE, so the page does
					// not shift when the bar hides.
					bar.setVisibility(View.INVISIBLE);
					// 加载完成后隐藏页面底部
					webView.loadUrl("javascript:document.getElementsByClassName('footer-container')[0].setAttribute('style','display:none');");
				} else {
					// The check matches the INVISIBLE value set on completion, so a later load
					// shows the bar again.
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}

	@Click(R.id.left)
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
