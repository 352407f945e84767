/*
 * Lists the repayment instalments of an investment passed in the "invest" extra, under the repaid
 * and outstanding totals from the "repayAmount" and "waitAmount" extras. init reads the extras
 * once the views are bound and gives the list an adapter over those instalments. The adapter reads
 * the repayments field, so the field must be set before setAdapter.
 */
package com.velrolin.fhjr.module.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.Format;
import com.velrolin.hhjk.R;
import com.velrolin.model.Invest;
import com.velrolin.model.InvestRepayment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 回款计划：MyInvestDetailV2 交来的投资（其 repayments 即各期回款）和已回、待回金额。
 */
@EActivity(R.layout.act_repay_plan)
public class RepayPlan extends Base {

	Invest invest;

	@ViewById(R.id.repay_amount)
	TextView repayAmountView;
	@ViewById(R.id.wait_amount)
	TextView waitAmountView;
	@ViewById(R.id.list)
	ListView listView;

	List<InvestRepayment> repayments;

	@AfterViews
	void init() {
		resetActionbar("回款计划");
		// Totals come as MyInvestDetailV2.getAmount worked them out (without black-gold interest).
		invest = (Invest) getIntent().getSerializableExtra("invest");
		// Both totals are appended as passed in, with no formatting done here.
		repayAmountView.setText("已回款(元)：" + getIntent().getSerializableExtra("repayAmount"));
		waitAmountView.setText("待回款(元)：" + getIntent().getSerializableExtra("waitAmount"));
		// A null list becomes an empty one, so getCount gives zero rows instead of failing.
		repayments = invest.repayments != null ? invest.repayments : new ArrayList<InvestRepayment>();
		listView.setAdapter(new Adapter());
	}

	/**
	 * One row an instalment: period and due date, then principal, interest and status.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return repayments.size();
		}

		@Override
		public InvestRepayment getItem(int position) {
			return repayments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row's position serves as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Uses the platform's two-line row. Recycled rows are reused, and both lines are
				// reset on every call.
				convertView = LayoutInflater.from(RepayPlan.this).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			// For example, period 3 shows "第3期", and a principal of 12345.6 shows "本金 12,345.60";
			// a null status leaves the end of the line blank.
			InvestRepayment item = getItem(position);
			((TextView) convertView.findViewById(android.R.id.text1)).setText(String.format("第%d期  %s",
					item.currentPeriod, Format.simpleDateTimeformatWithoutTime(item.repayment.dueDate)));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(String.format("本金 %,.2f  利息 %,.2f  %s",
					item.repayment.amountPrincipal, item.repayment.amountTotalInterest,
					item.status == null ? "" : item.status.getKey()));
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		// Reports this screen's resume and pause to MobclickAgent.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
