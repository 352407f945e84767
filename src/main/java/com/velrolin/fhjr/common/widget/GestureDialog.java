/*
 * An activity shown as a full-screen overlay at 0.9 alpha that asks the cached user to redraw
 * their unlock gesture. GestureView reports each drawn pattern to gestureCode, which passes it
 * through Alg.sha1 and compares the result with the gesture code stored on the disk-cached user. A
 * match finishes the activity, a miss counts down, and a fifth consecutive miss clears the gesture
 * and token and forces a new login. Handlers change the cached user object in place and save it on
 * a new background thread. The "cancelable" extra lets back presses return a result to the caller.
 */
package com.velrolin.fhjr.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.fhjr.App;
import com.velrolin.fhjr.common.Alg;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.userinfo.GestureSettings_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class GestureDialog extends Activity implements
		GestureView.OnCodeChangedListener, View.OnClickListener{
	protected App app;
	CommonHintDialog dialog;
	GestureView gesture;
	ImageLoader imageLoader;
	/**
	 * Number of attempts already checked; gestureCode reads it before incrementing, so on the nth
	 * attempt it equals n - 1.
	 */
	int tick = 0;
	/**
	 * Read from the launching intent; when false, the back key and the back button do nothing.
	 */
	boolean cancelable = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_gesture_dialog);
		app = (App) getApplication();
		gesture = (GestureView) findViewById(R.id.gesture);
		gesture.resetStatus(app.diskCache.getUser().user.isGestureTrack);
		gesture.setOnCodeChangedListener(this);
		
		cancelable = getIntent().getBooleanExtra("cancelable", false);
		
		// Stretches the window to full screen at 0.9 alpha so it lies over whatever is beneath it.
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.alpha = 0.9f;
		window.setAttributes(lp);
		
		findViewById(R.id.fogotGesture).setOnClickListener(this);
		findViewById(R.id.changeAccount).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		ImageView header = (ImageView) findViewById(R.id.header_image);
		imageLoader = ImageLoader.getInstance();
		if(TextUtils.isEmpty(app.diskCache.getUser().user.portrait)){
			header.setImageResource(R.drawable.not_logined);
		}else{
			imageLoader.displayImage(app.diskCache.getUser().user.portrait, header, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {}
				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {}
				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {}
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {}
			});
		}
		
		// Both buttons get listeners above but are hidden here, so their onClick branches run only
		// if they are shown again.
		findViewById(R.id.fogotGesture).setVisibility(View.GONE);
		findViewById(R.id.changeAccount).setVisibility(View.GONE);
		TextView mobile = (TextView) findViewById(R.id.mobile);
		String str = app.diskCache.getUser().user.loginName;
		mobile.setText(str);
	}
	
	@Override
	public void gestureCode(String code) {
		try {
			code = Alg.sha1(code);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		UserLoginExt ext = app.diskCache.getUser();
		// 连续输错5次后清除手势和登录状态，要求重新登录
		if(tick + 1 > 4 && !code.equals(ext.user.gestureCode)){
			ext.user.reviseGesture = true;
			ext.access_token = null;
			ext.user.gestureCode = null;
			// Saves off the main thread; the in-memory user has already changed, so the dialog
			// below does not wait for the write.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					app.diskCache.save(app.diskCache.getUser());
				}
			}).start();
			dialog = new CommonHintDialog(
					this,
					R.style.hintDialog,
					new CommonHintDialog.DialogClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btn_ok:
								Intent intent = new Intent(GestureDialog.this, Login_.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								finish();
								
								break;

							default:
								break;
							}
							dialog.dismiss();
						}
					}, "", "确定", "您已经连续5次输错手势，\n手势解锁已关闭，请重新登录！");
			// Not cancelable, so the only way out is the OK button, which clears the task and
			// opens login.
			dialog.setCancelable(false);
			dialog.show();
		}
		else if (ext.user.gestureCode.contentEquals(code)) {
			if(cancelable){
				Intent intent = new Intent(this, GestureSettings_.class);
				intent.putExtra("cancel", false);
				setResult(RESULT_OK, intent);
			}
			finish();

		} else {
			TextView hint = (TextView) findViewById(R.id.hint);
			// Remaining tries: the first miss (tick 0) shows 5 - 1 = 4 and the fourth miss shows
			// 1.
			hint.setText(getString(R.string.gesture_code_error_input_times,
					(5- (tick + 1))));
		}
		tick ++;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && cancelable){
			Intent intent = new Intent(this, GestureSettings_.class);
			intent.putExtra("cancel", true);
			setResult(RESULT_OK, intent);
			finish();
		}
		
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An empty stored gesture, as left by the lockout, turns gesture unlock off, and the user
		// is saved on a background thread.
		if(TextUtils.isEmpty(app.diskCache.getUser().user.gestureCode)){
			app.diskCache.getUser().user.gestureEable = false;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					app.diskCache.save(app.diskCache.getUser());
				}
			}).start();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fogotGesture:
			// Both buttons log out the same way: they set reviseGesture, clear the token and login
			// flag, then goLogin saves the user and restarts at login.
			app.diskCache.getUser().user.reviseGesture = true;
			app.diskCache.getUser().access_token = "";
			app.diskCache.getUser().user.isLogined = false;
			goLogin();
			break;
		case R.id.changeAccount:
			app.diskCache.getUser().user.reviseGesture = true;
			app.diskCache.getUser().access_token = "";
			app.diskCache.getUser().user.isLogined = false;
			goLogin();
			break;
		case R.id.btn_back:
			if(cancelable){
				Intent intent = new Intent(this, GestureSettings_.class);
				intent.putExtra("cancel", true);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * The save runs on its own thread while the login activity starts at once; CLEAR_TASK with
	 * NEW_TASK clears the existing task so login becomes its only activity.
	 */
	public void goLogin(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				app.diskCache.save(app.diskCache.getUser());
			}
		}).start();
		Intent intent = new Intent(this, Login_.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can time this activity's visible
		// session.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
