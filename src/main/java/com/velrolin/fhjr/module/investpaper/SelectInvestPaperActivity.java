/*
 * Lets the user pick an investment coupon for a bid. The coupon list, loan id, currently chosen
 * coupon id and bid amount arrive as intent extras. compairList marks each coupon usable or not
 * from its rule and minimum amount, flags the chosen one, and reorders the list so usable coupons
 * come first. The adapter then shows the list, and an empty list gets a placeholder. A response
 * event refills and re-sorts the same list, and selectInvestPaperBack returns the choice to the
 * caller as an OK result.
 */
package com.velrolin.fhjr.module.investpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.event.request.InvestPaperRequest;
import com.velrolin.event.response.InvestPaperResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.invest.InvestConfirmStyleV2_;
import com.velrolin.fhjr.module.investpaper.adapter.SelectInvestPaperAdapter;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestPaper;
import com.velrolin.model.InvestPapers;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectInvestPaperActivity extends Base implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	EndLoadListView pullToRefreshListView;
	
	ArrayList<InvestPaper> list = new ArrayList<InvestPaper>();
	
	private SelectInvestPaperAdapter adapter;
	
	private InvestPapers investPapers;
	
	ListView listView;
	
	InvestPaper invstpaper;
	
	String loanId;
	
	String investPaperId;
	
	double amount;
	
    private View mBgView;
	
	private ImageView iv_error;
	
	private TextView tv_error;
	
	private TextView tv_click;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_withdraw_audit_record);
		
		resetActionbar("选择投资券");
		
		Intent intent = getIntent();
		// The list is replaced by the parcelable extra. initViews calls size() on it, so the extra
		// must be present.
		list = intent.getParcelableArrayListExtra("list");
		loanId = intent.getStringExtra("loanId");
		investPaperId = intent.getStringExtra("investPaperId");
		// Defaults to 0, so without an amount every coupon with a positive minimum is marked
		// unusable.
		amount = intent.getDoubleExtra("amount", 0);
		
		initViews();
	}
	
	/**
	 * Posts an InvestPaperRequest with the user id, 0 and loanId. Its reply is delivered to
	 * onEventMainThread.
	 */
	private void request(){
		EventBus.getDefault().post(
				new InvestPaperRequest(user().user.id,0,loanId).ext(
						user()));
	}
	
	private void initViews() {
		pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setOnRefreshListener(this);
		// Pull gestures are disabled, so the two refresh callbacks only reset the widget's state.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Sorting runs before the adapter is built so it starts with isAble and isSelect already
		// set.
		compairList(list,amount);
		adapter = new SelectInvestPaperAdapter(this,list,investPaperId,amount);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
		pullToRefreshListView.setAdapter(adapter);
		// An empty list (for example after compairList dropped every entry) shows the no-coupon
		// placeholder.
		if(list.size() == 0){
			setBg(1);
		}
	}
	
	
	public void onEventMainThread(InvestPaperResponse response) {
		// Runs only when handleError accepts the response. It then refills the list, re-applies
		// the rules, refreshes the adapter and turns off end-of-list loading.
		if (handleError(response)) {
			investPapers = (InvestPapers) response.result.data;

			if (list != null) {
				list.clear();
			}
			list.addAll(investPapers.results);
			compairList(list,amount);
			adapter.notifyDataSetChanged();
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.setEndLoadEnable(false);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setEndLoadEnable(false);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setEndLoadEnable(false);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both action bar buttons leave through onBackPressed, which finishes without setting a
        // result, so the caller sees RESULT_CANCELED.
        case R.id.left:
        	onBackPressed();
        	break;
        case R.id.right:
        	onBackPressed();
            break;
        default:
            break;
        }
    }
	
	//1.可用的2.不可用的
	public void compairList(ArrayList<InvestPaper> list,double bidAmount){
		// Example: with bidAmount 500, a SINGLE_INVEST coupon with singleInvestMinAmount 1000 is
		// disabled, a FIRST_INVEST coupon with firstInvestMinAmount 100 is enabled, and a coupon
		// with no rule is enabled. Null entries and entries with a null investCoupon go into
		// neither list, so they disappear when the list is refilled.
		ArrayList<InvestPaper> listDisable = new ArrayList<InvestPaper>();
		ArrayList<InvestPaper> listAble = new ArrayList<InvestPaper>();
		for(int i = 0;i<list.size();i++){
			if(list.get(i) != null){
				if(list.get(i).investCoupon != null){
					if(list.get(i).couponRule != null && list.get(i).couponRule.investRule.equals("SINGLE_INVEST")){
						if(bidAmount < list.get(i).couponRule.singleInvestMinAmount){
							list.get(i).investCoupon.isAble = false;
							listDisable.add(list.get(i));
						}else{
							list.get(i).investCoupon.isAble = true;
							listAble.add(list.get(i));
						}
					}else if(list.get(i).couponRule != null && list.get(i).couponRule.investRule.equals("FIRST_INVEST")){
						if(bidAmount< list.get(i).couponRule.firstInvestMinAmount){
							list.get(i).investCoupon.isAble = false;
							listDisable.add(list.get(i));
						}else{
							list.get(i).investCoupon.isAble = true;
							listAble.add(list.get(i));
						}
					}else{
						list.get(i).investCoupon.isAble = true;
						listAble.add(list.get(i));
					} 
					
					// Only the coupon whose id equals investPaperId is selected. A null
					// investPaperId clears every selection.
					if(investPaperId != null && investPaperId.equals(list.get(i).investCoupon.id)){
						list.get(i).investCoupon.isSelect = true;
					}else{
						list.get(i).investCoupon.isSelect = false;
					}
				}
			}
		}
		// The passed list is rewritten in place: usable coupons first, then unusable ones, each
		// group keeping its original order.
		list.clear();
		list.addAll(listAble);
		list.addAll(listDisable);
	}
	
	/**
	 * Puts the chosen coupon, the list and the amount under "invstpaper", "list" and "amount",
	 * returns RESULT_OK and closes the screen.
	 */
	public void selectInvestPaperBack(InvestPaper invstpaper,ArrayList<InvestPaper> list,double amount){
		Intent intent = new Intent(this, InvestConfirmStyleV2_.class);
		intent.putExtra("invstpaper", invstpaper);
		intent.putExtra("list", list);
		intent.putExtra("amount", amount);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	 @Override
	    public void onBackPressed() {
	        finish();
	    }
	 
	 /**
	  * Reuses the list's existing empty view, or inflates v2_no_net_work and keeps its image and
	  * two text views. Type 1 is the no-coupon state with the retry text hidden. Types 2 and 4
	  * show error images with the retry text visible. Type 3 hides the placeholder, and any other
	  * value changes nothing.
	  */
	 private void setBg(int type) {
			if (listView.getEmptyView() != null) {
				mBgView = listView.getEmptyView();
			} else {
				mBgView = LayoutInflater.from(this).inflate(
						R.layout.v2_no_net_work, null);
				iv_error = (ImageView) mBgView.findViewById(R.id.iv_error);
				tv_error = (TextView) mBgView.findViewById(R.id.tv_error);
				tv_click = (TextView) mBgView.findViewById(R.id.tv_click);
				listView.setEmptyView(mBgView);
			}
			switch (type) {
			case 1:
				mBgView.setVisibility(View.VISIBLE);
				tv_click.setVisibility(View.GONE);
				iv_error.setImageDrawable(getResources().getDrawable(
						R.drawable.none_invest_paper));
				tv_error.setText("暂无可用投资券");
				break;
			case 2:
				mBgView.setVisibility(View.VISIBLE);
				tv_click.setVisibility(View.VISIBLE);
				iv_error.setImageDrawable(getResources().getDrawable(
						R.drawable.network_error));
				tv_error.setText("网络君飘走了");
				break;
			case 3:
				mBgView.setVisibility(View.GONE);
				break;
			case 4:
				mBgView.setVisibility(View.VISIBLE);
				tv_click.setVisibility(View.VISIBLE);
				iv_error.setImageDrawable(getResources().getDrawable(
						R.drawable.none_data));
				tv_error.setText("哦~出错了");
				break;
			default:
				break;
			}
		}
}
