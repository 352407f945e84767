/*
 * Runs the password reset screen. On creation and on each tap of the captcha image it posts a
 * captcha request over EventBus. The captcha response handler decodes the returned image and keeps
 * its token. Submitting validates the login name and mobile number, then posts a reset request
 * carrying the name, number, typed code and latest token. The reset response handler turns the
 * result into a toast or, on success, a non-cancelable dialog whose confirm button closes the
 * screen.
 */
package com.velrolin.fhjr.module.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrolin.event.request.CaptchaRequest;
import com.velrolin.event.request.ResetPasswordRequest;
import com.velrolin.event.response.CaptchaResponse;
import com.velrolin.event.response.ResetPasswordResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.model.ErrorCode;
import com.velrolin.fhjr.util.CheckCode;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.Captcha;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_forget_password)
public class ForgetPasswordV2 extends Base {

	/**
	 * Token of the most recently shown captcha; each captcha response replaces it, so a submit
	 * pairs the typed code with the image on screen, and it stays null until the first response
	 * arrives.
	 */
	String token;
	CommonHintDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetActionbar(R.drawable.zhao_hui_mi_ma);
		EventBus.getDefault().post(new CaptchaRequest());
	}

	/**
	 * 验证码图片
	 */
	public void onEventMainThread(CaptchaResponse response) {
		if (handleError(response)) {
			if (response.result.data != null) {
				Captcha captcha = (Captcha) response.result.data;
				// Keeps only the text after the last "64,", which strips a data-URI prefix; for
				// "data:image/png;base64,iVBOR..." the start index is the position of "64," plus
				// 3, the first character of the Base64 payload.
				String img = captcha.captcha.substring(
						captcha.captcha.lastIndexOf("64,") + 3,
						captcha.captcha.length());
				token = captcha.token;
				byte[] bytes = Base64.decode(img, Base64.DEFAULT);
				Bitmap bit = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				ImageView imgView = (ImageView) findViewById(R.id.img_check);
				imgView.setImageBitmap(bit);
			}
		}
	}

	@Click
	public void img_check() {
		EventBus.getDefault().post(new CaptchaRequest());
	}

	/**
	 * 忘记密码逻辑
	 */
	@Click
	public void commit() {

		if (!isCheckNet()) {
			toast("网络异常，请检查您的网络设置");
			return;
		}

		EditText loginName = (EditText) findViewById(R.id.loginName);
		if (TextUtils.isEmpty(loginName.getText())) {
			toast("用户名不能为空");
			return;
		} else {
			// A login name that passes the mobile-number check is rejected, so the name field
			// cannot hold a phone number.
			if (CheckCode.isMobile(loginName.getText().toString())) {
				toast("用户名不能是手机号");
				return;
			}
		}

		EditText mobile = (EditText) findViewById(R.id.mobile);
		if (TextUtils.isEmpty(mobile.getText())) {
			toast("请输入手机号");
			return;
		} else {
			if (!CheckCode.isMobile(mobile.getText().toString())) {
				toast("请输入正确手机号");
				return;
			}
		}

		EditText code = (EditText) findViewById(R.id.check_code);

		EventBus.getDefault().post(
				new ResetPasswordRequest(mobile.getText().toString(), loginName
						.getText().toString(), code.getText().toString(), token));

	}

	public void onEventMainThread(ResetPasswordResponse response) {

		ApiResult result = response.result;

		// A successful call with no data is treated as an unknown user name, and this is checked
		// before the generic success and failure branches.
		if (result.success && result.data == null) {
			toast("用户名不正确");
			return;
		}

		if (!result.success) {
			// Only the first error is shown; its message is looked up as an ErrorCode constant
			// name and displayed through that constant's key.
			toast(ErrorCode.valueOf( result.error.get(0).message).getKey());
		} else {
			// Boolean.TRUE.equals avoids unboxing, so any data that is not exactly TRUE falls to
			// the failure toast.
			if (Boolean.TRUE.equals(response.result.data)) {
				dialog = new CommonHintDialog(ForgetPasswordV2.this,
						R.style.hintDialog, new CommonHintDialog.DialogClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.btn_ok:
									finish();
									break;

								default:
									break;
								}
								dialog.dismiss();
							}
						}, "", "确定", "重置成功，新密码已发送到手机！");

				dialog.show();
				dialog.setCancelable(false);
			} else {
				toast("重置密码失败");
			}
		}
	}
}
