package com.velrolin.fhjr.module.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.agreement.webview.Payment;
import com.velrolin.fhjr.module.agreement.webview.Payment_;
import com.velrolin.hhjk.R;
import com.velrolin.model.enums.Bank;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加银行卡：选银行、填卡号，然后交给 Payment（flag 1），由它发 BindCardRequest 并在网页里完成绑卡。
 */
@EActivity(R.layout.act_add_bank_card)
public class AddBankCardV2 extends Base {

	static final int SELECT_BANK = 1;

	@ViewById(R.id.bank_name)
	TextView bankName;
	@ViewById(R.id.card_no)
	EditText cardNo;

	@AfterViews
	void init() {
		resetActionbar("添加银行卡");
	}

	@Click(R.id.bank_name)
	void selectBank() {
		// BankListV2 ticks the bank whose label equals "bankName" and returns the tapped label.
		Intent intent = new Intent(this, BankListV2_.class);
		intent.putExtra("bankName", bankName.getText().toString());
		startActivityForResult(intent, SELECT_BANK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_BANK && resultCode == RESULT_OK && data != null) {
			bankName.setText(data.getCharSequenceExtra("data_return"));
		}
	}

	@Click(R.id.next)
	void next() {
		String bank = bankName.getText().toString();
		String no = cardNo.getText().toString().trim();
		if (TextUtils.isEmpty(bank)) {
			toast("请选择银行");
			return;
		}
		if (TextUtils.isEmpty(no)) {
			toast("请输入银行卡号");
			return;
		}
		// Payment reads "no" and "option" for flag 1 and closes itself when binding succeeds.
		// "option" is the bank's code: the name of the Bank whose key is the chosen label.
		String option = "";
		for (Bank b : Bank.values()) {
			if (b.getKey().equals(bank)) {
				option = b.name();
			}
		}
		Intent intent = new Intent(this, Payment_.class);
		intent.putExtra("flag", Payment.BIND_CARD);
		intent.putExtra("no", no);
		intent.putExtra("option", option);
		startActivity(intent);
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
