/*
 * Sets a new unlock gesture in two passes. GestureView reports each drawn code to gestureCode; the
 * first draw is stored and previewed, and the second must match it. On a match the SHA-1 of the
 * code is saved in the stored user. A hint dialog then shows for one second before the screen
 * routes by the "from" extra.
 */
package com.velrolin.fhjr.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.GestureHintView;
import com.velrolin.fhjr.common.widget.GestureView;
import com.velrolin.fhjr.module.splash.InitMenus_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UserLoginExt;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_revise_gesture)
public class ReviseGesture extends Base implements GestureView.OnCodeChangedListener {

	@ViewById
	GestureView gesture;

	@ViewById
	TextView hint;

	@ViewById
	GestureHintView hintGesture;

	/**
	 * Counts completed first draws; 0 means the next code is treated as the first draw.
	 */
	int tick = 0;

	String code;

	Dialog hintDialog;

	/**
	 * Chooses the route after saving; stays 1 when the extra is absent.
	 */
	int from = 1;

	@AfterViews
	void init() {
		resetActionbar(R.drawable.ic_nav_revise_gesture);
		Intent intent = getIntent();
		from = intent.getIntExtra("from", from);
		gesture.setOnCodeChangedListener(this);
	}

	@Override
	public void gestureCode(String code) {
		if (tick == 0) {
			this.code = code;
			hintGesture.setCode(code);
			hint.setText(R.string.draw_gesture_again);
			tick++;
		} else if (tick > 0) {
			// On a mismatch tick stays above 0 and the first code is kept, so the user only
			// redraws the confirmation.
			if (this.code.contentEquals(code)) {
				UserLoginExt user = user();
				// Only the hash is stored; drawing the same pattern twice saves sha1 of that code,
				// never the raw code.
				user.user.gestureCode = sha1(code);
				showHintDialog();
				saveUser();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						hideHintDialog();
						// From values 1 and 2 both restart InitMenus_ with a cleared stack, 4
						// finishes back to the caller, and any other value leaves the screen open.
						switch (from) {
						case 1:
							Intent intent = new Intent(ReviseGesture.this,
									InitMenus_.class);
							startActivityAndClear(intent);
							break;
						case 2:
							Intent intent2 = new Intent(ReviseGesture.this,
									InitMenus_.class);
							startActivityAndClear(intent2);
							break;
						case 4:
							finish();
							break;
						default:
							break;
						}
					}
				}, 1000);
			} else {
				hint.setText(R.string.error_reinput);
			}
		}
	}

	@Override
	public void hideHintDialog() {
		// hintDialog is nulled after dismiss, so a later call finds nothing to dismiss.
		if (hintDialog != null)
			hintDialog.dismiss();
		hintDialog = null;
	}

	public void showHintDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.dlg_gesture, root, false);
		Dialog dialog = new Dialog(this, R.style.Dialog_Dark);
		dialog.setCancelable(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.setContentView(view, lp);
		ReviseGesture.this.hintDialog = dialog;

		hintDialog.show();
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
