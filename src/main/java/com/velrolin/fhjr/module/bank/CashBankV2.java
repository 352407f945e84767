/*
 * Shows the user's bank card, or an add-card prompt when there is none, from account data fetched
 * over EventBus. Each onResume hides the content and posts a FundAccountRequest. The
 * FundAccountResponse handler keeps the first returned account and calls initUi to fill the view.
 * Any failure while handling the response shows the error panel, and tapping that panel posts the
 * request again when the network is up.
 */
package com.velrolin.fhjr.module.bank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.Constants;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundAccount;
import com.velrolin.model.enums.Bank;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_cash_bank)
public class CashBankV2 extends Base {
	@ViewById(R.id.add_bank_card_box)
	View container;
	@ViewById(R.id.add_bank_card)
	View addBankCard;
	@ViewById(R.id.add_bank_card_box)
	View bankCardBox;
	@ViewById(R.id.bank_card)
	ImageView bankCard;
	@ViewById(R.id.add_bank_card_text)
	View addBankCardText;
	@ViewById(R.id.account_no)
	TextView accountNo;

	private View net_error;
	private ImageView iv_error;
	private TextView tv_error;
	private TextView tv_click;
	FundAccount fundAccount;
	List<FundAccount> accounts;

	@AfterViews
	void init() {
		// 初始化actionbar
		resetActionbar("我的银行卡");

		// This value is only a starting point, because every response replaces it, with null when
		// the returned list is empty.
		this.fundAccount = (FundAccount) getIntent().getSerializableExtra(
				"account");

		net_error = findViewById(R.id.network_error);
		iv_error = (ImageView) findViewById(R.id.iv_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		tv_click = (TextView) findViewById(R.id.tv_click);
		net_error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCheckNetWork()) {
					EventBus.getDefault().post(
							new FundAccountRequest().ext(user()));
				}
			}
		});
	}

	/**
	 * 收到账户数据后初始化UI
	 */
	public void initUi() {
		net_error.setVisibility(View.GONE);
		if (fundAccount == null) {
			bankCard.setVisibility(View.GONE);
			addBankCard.setVisibility(View.VISIBLE);
			addBankCardText.setVisibility(View.VISIBLE);
		} else {
			addBankCard.setVisibility(View.GONE);
			addBankCardText.setVisibility(View.GONE);
			bankCard.setVisibility(View.VISIBLE);
			// The account is trimmed and masked to its first and last four characters, so
			// 1234567890123456 becomes 1234 **** **** 3456. An account shorter than four
			// characters, or a bank name with no Bank constant, throws here, and the caller's
			// catch shows the error panel.
			String noEnd = fundAccount.account.account.trim().substring(
					fundAccount.account.account.trim().length() - 4);
			String noStart = fundAccount.account.account.trim()
					.substring(0, 4);
			Bank bank = Bank.valueOf(fundAccount.account.bank);
			int resId = Constants.getResource(bank);
			bankCard.setImageResource(resId);
			accountNo.setText(noStart + " **** **** " + noEnd);
		}
		// The container was hidden in onResume and appears again only after data arrives, so old
		// content is not visible during a reload.
		container.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(FundAccountResponse event) {
		try {
			if (accounts == null) {
				accounts = new ArrayList<FundAccount>();
			} else {
				accounts.clear();
			}
			// The result is cast to a list without a type check. A null or non-list value throws
			// and falls to the catch below.
			accounts.addAll((List<FundAccount>) event.result.data);
			// An empty response clears fundAccount.
			if (accounts != null && !accounts.isEmpty())
				fundAccount = accounts.get(0);
			else
				fundAccount = null;
			initUi();
		} catch (Exception e) {
			container.setVisibility(View.GONE);
			net_error.setVisibility(View.VISIBLE);
			net_error.setEnabled(true);
			tv_click.setVisibility(View.VISIBLE);
			iv_error.setImageDrawable(getResources().getDrawable(
					R.drawable.none_data));
			tv_error.setText("哦~出错了");

		}
	}

	@Click(R.id.add_bank_card)
	public void addBankCard(View v) {
		if (fundAccount == null) {
			// AddBankCardV2_ is the generated activity class. When it closes, onResume fetches the
			// accounts again and shows the new card.
			startActivity(new Intent(this, AddBankCardV2_.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到页面都重新请求账户数据
		container.setVisibility(View.GONE);
		EventBus.getDefault().post(new FundAccountRequest().ext(user()));

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
