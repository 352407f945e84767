/*
 * Shows one investment's details from the Invest passed in the intent, and links to its repayment
 * plan, loan detail and contract. onCreate reads the extras before init fills the views, and init
 * needs invest to be non-null. init also posts a loan request; the response stores loan, which
 * viewDetailClick needs. Until then the click is ignored. Repayment totals are summed from
 * invest.repayments: this screen includes blackExtraInterest, while the repayment-plan screen
 * receives totals without it.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.velrolin.event.request.LoanRequest;
import com.velrolin.event.response.LoanResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.invest.LoanDetailV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.Duration;
import com.velrolin.model.Invest;
import com.velrolin.model.InvestRepayment;
import com.velrolin.model.Loan;
import com.velrolin.model.enums.RepaymentStatus;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_menu_my_invest_detail)
public class MyInvestDetailV2 extends Base {
	Invest invest;
	Loan loan;
	
	private String productName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resetActionbar(R.drawable.touzixiangqing);
		Intent intent = getIntent();
		// Both extras are put by the list screen's item click; every later step reads invest.
		invest = (Invest) intent.getSerializableExtra("invest");
		productName = intent.getStringExtra("productName");
	}
	
	@AfterViews
	void init(){
		TextView productType = (TextView) findViewById(R.id.product_type);
		TextView investAmount = (TextView) findViewById(R.id.invest_amount);
		TextView repayAmount = (TextView) findViewById(R.id.repay_amount);
		TextView waitAmount = (TextView) findViewById(R.id.wait_amount);
		TextView status = (TextView) findViewById(R.id.status);
		
		TextView loanTitle = (TextView) findViewById(R.id.loan_title);
		TextView yearRate = (TextView) findViewById(R.id.year_rate);
		TextView limit = (TextView) findViewById(R.id.limit);
		TextView custPlan = (TextView) findViewById(R.id.cust_plan);
		if(TextUtils.isEmpty(productName))
			productName = invest.productName;
		// These three product keys always show one fixed name, overriding any name that was passed
		// in.
		if(invest.productKey.equals("WM_DQD") || invest.productKey.equals("WM_CLSP") || invest.productKey.equals("WM_WDZJ")){
			productName = "天天盈";
		}
		// For this product the contract link is hidden and the plan line shows a pending message
		// instead.
		if("收益宝".equals(productName)){
			findViewById(R.id.view_contract).setVisibility(View.GONE);
			custPlan.setText("审核通过后生成还款计划");
		}
		productType.setText(productName);
		investAmount.setText(String.format("%,.2f", Double.valueOf(invest.amount)));

		HashMap<String, String> map = getAmountTxt(invest.repayments);
		repayAmount.setText(map.get("repayAmount"));
		// waitAmount is parsed again and shown grouped with two decimals, while repayAmount keeps
		// the plain format from getAmountTxt; e.g. "1234.5" shows as "1,234.50".
		waitAmount.setText(String.format("%,.2f", Double.valueOf(map.get("waitAmount"))));
		
		status.setText(getInvestStatusName(invest.status));
		loanTitle.setText(invest.loanTitle);
		// Rates are divided by 100 for display; e.g. rate 1200 and extraRate 50 give "12.0+0.5%".
		String rate = String.valueOf(Double.valueOf(invest.rate)/100);
		if(invest.extraRate>0){
			String extraRate = String.valueOf(Double.valueOf(invest.extraRate)/100);
			rate = rate+"+"+extraRate;
		}
		 yearRate.setText(rate + "%");
		
		limit.setText(getDateLimit(invest.duration));
		// The result arrives in onEventMainThread(LoanResponse), and only then does the project
		// detail link respond.
		EventBus.getDefault().post(new LoanRequest(invest.loanId).ext(user()));  //获取loan对象  用于查看项目详情
	}
	/**
	 * Besides the label, the in-progress branch hides the repayment plan and contract links and
	 * shows the plan text, so calling this changes the layout.
	 */
	private String getInvestStatusName(String status){
		String str  = "";
		if(status.equals("CLEARED")){
			str = "已结清";
		}else if(status.equals("SETTLED") || status.equals("OVERDUE") || status.equals("BREACH")){
			str = "持有中";
		}else if(status.equals("FROZEN") || status.equals("FINISHED") || status.equals("PROPOSED")){
			str = "进行中";
			findViewById(R.id.repay_plan).setVisibility(View.GONE);
			findViewById(R.id.view_contract).setVisibility(View.GONE);
			findViewById(R.id.repay_plan_text).setVisibility(View.VISIBLE);
		}
		return str;
	}
	
	/**
	 * Sums each repayment's interest, principal and blackExtraInterest, split by whether its
	 * status is REPAYED. FLOOR rounding keeps at most two decimals, so 10.239 becomes "10.23". A
	 * null list gives "0" for both totals.
	 */
	public HashMap<String,String> getAmountTxt(List<InvestRepayment> repayments){
		HashMap<String,String> map = new HashMap<String,String>();
		DecimalFormat formater = new DecimalFormat("#0.##");
		formater.setRoundingMode(RoundingMode.FLOOR);
		BigDecimal repayAmount = BigDecimal.ZERO;
		BigDecimal waitAmount = BigDecimal.ZERO;
		if(repayments != null){
			for(InvestRepayment mm : repayments){
				if (RepaymentStatus.REPAYED == mm.status) {
					repayAmount = repayAmount.add(BigDecimal.valueOf(mm.repayment.amountTotalInterest)).add(BigDecimal.valueOf(mm.repayment.amountPrincipal)).add(BigDecimal.valueOf(mm.repayment.blackExtraInterest));
				} else {
					waitAmount = waitAmount.add(BigDecimal.valueOf(mm.repayment.amountTotalInterest)).add(BigDecimal.valueOf(mm.repayment.amountPrincipal)).add(BigDecimal.valueOf(mm.repayment.blackExtraInterest));
				}
			}
		}
		
		map.put("repayAmount", formater.format(repayAmount));
		map.put("waitAmount", formater.format(waitAmount));
		return map;
	}
	
	/**
	 * Same split as getAmountTxt but without blackExtraInterest; these are the totals passed to
	 * the repayment plan screen.
	 */
	public HashMap<String,String> getAmount(List<InvestRepayment> repayments){
		HashMap<String,String> map = new HashMap<String,String>();
		DecimalFormat formater = new DecimalFormat("#0.##");
		formater.setRoundingMode(RoundingMode.FLOOR);
		BigDecimal repayAmount = BigDecimal.ZERO;
		BigDecimal waitAmount = BigDecimal.ZERO;
		if(repayments != null){
			for(InvestRepayment mm : repayments){
				if (RepaymentStatus.REPAYED == mm.status) {
					repayAmount = repayAmount.add(BigDecimal.valueOf(mm.repayment.amountTotalInterest)).add(BigDecimal.valueOf(mm.repayment.amountPrincipal));
				} else {
					waitAmount = waitAmount.add(BigDecimal.valueOf(mm.repayment.amountTotalInterest)).add(BigDecimal.valueOf(mm.repayment.amountPrincipal));
				}
			}
		}
		
		map.put("repayAmount", formater.format(repayAmount));
		map.put("waitAmount", formater.format(waitAmount));
		return map;
	}
	
	/**
	 * Day-based terms show days, with a min-max range for two named products when minDuration is
	 * present. Otherwise months are years*12+months, e.g. 1 year and 6 months gives "18个月". A null
	 * duration gives an empty string.
	 */
	private String getDateLimit(Duration duration){
		String limit = "";
		if(duration != null){
			if(duration.days > 0){
				// The range's upper bound comes from invest.duration, the same duration init
				// passes in.
				if(invest != null && invest.minDuration != null && (productName .equals("助贷宝") || productName.equals("投标贷"))){
					limit = String.format("%1$d", invest.minDuration.days)+"-"+ String.format("%1$d天", invest.duration.days);
				}else{
					limit = String.format("%1$d天", duration.days);
				}
			}else{
				limit = String.format("%s个月", duration.years*12+duration.months);
			}
		}
		return limit;
	}
	
	@Click(R.id.view_repay_plan)
	public void repayPlanClick(){
		Intent repayPlanIntent = new Intent(this,RepayPlan_.class);
		Bundle b = new Bundle();
		b.putSerializable("invest", invest);
		HashMap<String,String> map = getAmount(invest.repayments);
		b.putSerializable("repayAmount", map.get("repayAmount"));
		b.putSerializable("waitAmount", map.get("waitAmount"));
		repayPlanIntent.putExtras(b);
		startActivity(repayPlanIntent);
	}
	
	@Click(R.id.view_detail)
	public void viewDetailClick(){
		// Ignored until a successful loan response has arrived.
		if(loan == null){
			return;
		}
		Intent detailIntent = new Intent(this,LoanDetailV2_.class);
		detailIntent.putExtra("loanid", loan.id);
		startActivity(detailIntent);
	}
	
	@Click(R.id.view_contract)
	public void viewContactClick(){
		MuPDFActivity.openActivity(this,invest.id);
	}
	
	public void onEventMainThread(LoanResponse response) {
		// On failure loan stays null, so the detail link stays inactive.
		if(handleError(response)){
			loan = (Loan) response.result.data;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//我的投资
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//我的投资
		MobclickAgent.onPause(this);
	}
	
	
}
