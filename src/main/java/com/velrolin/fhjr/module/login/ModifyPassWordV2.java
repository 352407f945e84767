/*
 * Lets a logged-in user change the password. The submit handler reads the current, new and
 * repeated password fields, validates them in order and posts a change request extended with the
 * stored user over EventBus. The response handler either shows a non-cancelable success dialog
 * that restarts the main screen or toasts the first server error. An eye button toggles visibility
 * of the new-password field, and a static helper builds a JSON device description. Resume and
 * pause are reported to the Umeng analytics agent.
 */
package com.velrolin.fhjr.module.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velrolin.event.request.ChangePassRequest;
import com.velrolin.event.response.ChangePassResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.util.CheckCode;
import com.velrolin.hhjk.R;
import com.velrolin.model.ChangePassWord;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * V2修改密码UI
 * 
 */
@EActivity(R.layout.v2_modify_password)
public class ModifyPassWordV2 extends Base {

	@ViewById
	ImageButton bnt_show_password;

	private CheckCode code;
	String codeFlag;
	CommonHintDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetActionbar(R.drawable.ic_modify_password);
	}

	@AfterViews
	void init() {

	}

	/**
	 * Starts true, so the first tap of the eye button reveals the password.
	 */
	private boolean isHidden = true;

	@Click(R.id.commit)
	public void commitClick() {
		EditText et_now_password = (EditText) findViewById(R.id.now_password);
		String nowpass = et_now_password.getText().toString();

		EditText et_password = (EditText) findViewById(R.id.password);
		String password = et_password.getText().toString();

		EditText et_password1 = (EditText) findViewById(R.id.password1);
		String password1 = et_password1.getText().toString();

		// Checks run in a fixed order and stop at the first failure: current password present, new
		// password present, then no space and at least 6 characters, repeat present, both equal,
		// then network; for example "abc12" fails on length and "abc 123" fails on the space.
		if (nowpass != null && !"".equals(nowpass)) {
			if ("".equals(password)) {
				toast("请输入新密码");
				return;
			} else {
				if (password.contains(" ") || password.length() < 6) {
					toast("密码必须至少 6 位，不能包含空字符");
					return;
				}
				if ("".equals(password1)) {
					toast("请输入重复密码");
					return;
				} else {
					if (!password.equals(password1)) {
						toast("两次密码不一致");
						return;
					} else {
						if (!isCheckNet()) {
							toast("网络异常，请检查您的网络设置");
							return;
						}
						// The network is checked only after every field passes, so a bad entry is
						// reported even when offline.
						EventBus.getDefault().post(
								new ChangePassRequest(nowpass, password)
										.ext(user()));
					}
				}
			}
		} else {
			toast("请输入原密码");
			return;
		}
	}

	/**
	 * 修改密码接口返回值
	 */
	public void onEventMainThread(ChangePassResponse response) {
		ChangePassWord data = (ChangePassWord) response.result.data;

		// A response with null data shows nothing at all.
		if (data != null) {
			if (data.success) {
				dialog = new CommonHintDialog(ModifyPassWordV2.this,
						R.style.hintDialog, new CommonHintDialog.DialogClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.btn_ok:
									startActivityAndClear(new Intent(
											ModifyPassWordV2.this, Main_.class));
									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						}, "", "确定", "修改成功");
				dialog.setCancelable(false);
				dialog.show();
				dialog.setCancelable(false);
			} else {
				// Only the first error's message is shown.
				toast(data.error[0].message);
			}
		}
	}

	@Click(R.id.back)
	public void backClick() {
		finish();
	}

	@Click(R.id.bnt_show_password)
	public void show_password() {
		// Only the new-password field is toggled; the current and repeat fields keep their input
		// type.
		EditText password = (EditText) findViewById(R.id.password);
		if (isHidden) {
			bnt_show_password.setBackgroundResource(R.drawable.btn_eye_s);
			password.setInputType(0x90);
			Editable etable = password.getText();
			Selection.setSelection(etable, etable.length());
		} else {
			bnt_show_password.setBackgroundResource(R.drawable.btn_eye_n);
			password.setInputType(0x81);
			Editable etable = password.getText();
			Selection.setSelection(etable, etable.length());
		}
		isHidden = !isHidden;
	}

	/**
	 * Returns a JSON string with "mac" and "device_id" entries, or null if any step throws.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// device_id falls back first to the Wi-Fi MAC and then, if still empty, to ANDROID_ID;
			// the "mac" entry itself is written as read.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 单行dialog消失回调方法
	 */
	@Override
	protected void clickedOk() {
		// Confirming the single-line dialog only hides that dialog.
		hideCommonSingleLineDialog();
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
