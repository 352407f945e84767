/*
 * Manages the gesture-lock settings: one switch turns the lock on or off and another turns the
 * drawn track on or off. Both are stored on the current user and saved with saveUser. Switch
 * changes run after a 200 ms delay on the base handler. Turning the lock on clears the code and
 * opens the revise screen for result 1002, while turning it off opens the gesture screen for
 * result 1001. onActivityResult then sets gestureEable from the outcome, syncs the first switch
 * and shows or hides the container.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.SwitchButton;
import com.velrolin.fhjr.common.SwitchView;
import com.velrolin.fhjr.common.widget.GestureDialog;
import com.velrolin.fhjr.common.widget.ResetGestureDialog;
import com.velrolin.fhjr.common.widget.ReviseGestureDialog;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 手势密码设置
 */
@EActivity(R.layout.v2_gesture_settings)
public class GestureSettings extends Base implements SwitchView.OnStateListener {

	SwitchButton sb, btn;
	SwitchView sv1, sv2;
	private LinearLayout ll;

	@AfterViews
	void init() {
		resetActionbar(R.drawable.ic_gesture_password);
		sb = ((SwitchButton) findViewById(R.id.switch_btn));
		btn = (SwitchButton) findViewById(R.id.btn_track);
		sv1 = (SwitchView) findViewById(R.id.sv1);
		sv2 = (SwitchView) findViewById(R.id.sv2);
		ll = (LinearLayout) findViewById(R.id.container);
		//是否有手势密码
		String gestureCode = user().user.gestureCode;
		//是否开启手势密码
		boolean gestureIsOpen = user().user.gestureEable;
		// The lock switch shows on only when a code exists and the lock is enabled, while the
		// container depends on gestureEable alone.
		if (!TextUtils.isEmpty(gestureCode) && gestureIsOpen) {
			sv1.setOpened(true);
		} else {
			sv1.setOpened(false);
		}
		sv2.setOpened(user().user.isGestureTrack );
		if (user().user.gestureEable) {
			ll.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.GONE);
		}

		// Listeners are attached only after both switches show the stored state.
		sv1.setOnStateListener(this);
		sv2.setOnStateListener(this);
	}

	@Click(R.id.switch_btn)
	public void switchChange(View view) {
	}

	@Click(R.id.btn_track)
	public void setTrackStyle(View view) {
		SwitchButton btn_track = (SwitchButton) findViewById(R.id.btn_track);
		user().user.isGestureTrack= btn_track.isChecked();
		saveUser();
	}

	@Click(R.id.btn_close_open)
	public void changeGesture(View view) {
		ResetGestureDialog dialog = new ResetGestureDialog(this, new ResetGestureDialog.SkipListener() {
			@Override
			public void onSkip(Boolean isSkip) {

			}
		}, app());
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1001://从验证界面返回
				if (data != null) {
					boolean isCancel = data.getBooleanExtra("cancel", false);
					// cancel true means the user backed out, so the lock stays enabled and the
					// switch is turned back on. A null Intent is treated the same way.
					if (isCancel) {
						user().user.gestureEable = true;
						sv1.setOpened(true);
					} else {
						user().user.gestureEable = false;
					}

				} else {
					user().user.gestureEable = true;
					sv1.setOpened(true);
				}
				break;
			case 1002://从修改界面返回
				// The code was cleared before the revise screen opened, so a still-empty code
				// means none was set, and the lock is switched off.
				if (TextUtils.isEmpty(user().user.gestureCode)) {
					user().user.gestureEable=false;
					sv1.setOpened(false);
				}
				break;
			default:
				break;
		}
		// The user is saved for every request code, and then the container follows gestureEable.
		saveUser();
		if (user().user.gestureEable) {
			findViewById(R.id.container).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.container).setVisibility(View.GONE);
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

	@Override
	public void toggleToOn(View view) {
		switch (view.getId()) {
			case R.id.sv1:
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ll.setVisibility(View.VISIBLE);
						//修改手势密码
						Intent i = new Intent(GestureSettings.this, ReviseGestureDialog.class);
						startActivityForResult(i, 1002);
						//清空手势密码字符串
						user().user.gestureCode = "";
						saveUser();
					}
				}, 200);
				break;
			case R.id.sv2:
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						user().user.isGestureTrack = true;
						saveUser();
					}
				}, 200);
				break;
		}
	}

	@Override
	public void toggleToOff(View view) {
		switch (view.getId()) {
			case R.id.sv1:
				// The container hides at once, but gestureEable changes only when the 1001 result
				// returns.
				ll.setVisibility(View.GONE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						//启动手势密码界面
						Intent setGestureIntent = new Intent(GestureSettings.this, GestureDialog.class).putExtra("cancelable", true);
						startActivityForResult(setGestureIntent, 1001);
					}
				}, 200);
				break;
			case R.id.sv2:
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						user().user.isGestureTrack = false;
						saveUser();
					}
				}, 200);
				break;
		}
	}
}
