/*
 * Lets a user send feedback text of up to 240 characters. commit checks the input and posts a
 * ComplaintRequest on EventBus; the ComplaintResponse handler then shows either a success dialog
 * that closes the screen or a failure toast. A TextWatcher keeps the remaining-character count on
 * screen as the user types.
 */
package com.velrolin.fhjr.module.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolin.event.request.ComplaintRequest;
import com.velrolin.event.response.ComplaintResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.hhjk.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_complaint)
public class ComplaintV2 extends Base{

	@ViewById(R.id.complant_value)
	EditText editText;

	@ViewById(R.id.text_length)
	TextView tv;

	CommonHintDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetActionbar(R.drawable.yijianfankui);
	}

	@AfterViews
	void init() {
		editText.addTextChangedListener(watcher);

	}

	/**
	 * With no id given, AndroidAnnotations binds this to the view whose id is named commit.
	 */
	@Click
	public void commit() {
		String text = editText.getText().toString();
		// Whitespace-only input counts as empty, but the length limit below is checked on the
		// untrimmed text.
		if (TextUtils.isEmpty(text.trim())) {
			toast("请输入要反馈的信息");
			return;
		}
		if (text.length()>240){
			toast("输入文字数量大于240");
			return;
		}

		if (text.length() == 0) {
			return;
		}

		// The request carries the text and the current user's id, and ext is passed the current
		// user.
		EventBus.getDefault().post(new ComplaintRequest(text, user().user.id).ext(user()));
	}

	public void onEventMainThread(ComplaintResponse response) {
		// A dialog appears only when handleError accepts the response, data is non-null and
		// success is true; null data shows nothing at all.
		if (handleError(response)) {
			if (null != response.result.data) {
				if (response.result.success) {
					dialog = new CommonHintDialog(this, R.style.hintDialog,
							new CommonHintDialog.DialogClickListener() {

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
							},
							"",
							"确定",
							"反馈意见提交成功");
					// The dialog can't be cancelled, so the user must press a button, and btn_ok
					// also finishes the activity.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					toast("反馈意见提交失败，请重新提交");
				}
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int num = 240;
			// Counts down from 240 and floors at zero, so 100 characters show 140 and 250
			// characters show 0.
			int remaining = num - s.toString().length();
			remaining = remaining <= 0 ? 0 : remaining;
			if (remaining > 240) {
				toast("输入文字数量大于240");
			} else {
				tv.setText("" + remaining);
			}
		}
	};
}
