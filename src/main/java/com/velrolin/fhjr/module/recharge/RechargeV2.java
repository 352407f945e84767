/*
 * Collects a deposit amount for the fund account passed in the intent and checks it against that
 * account's per-transaction and daily limits. It then posts a RechargeRequest on EventBus and
 * shows a loading dialog. The RechargeResponse comes back to onEventMainThread, which runs the
 * overridden handleError. On success, it turns the response data into a URL-encoded form string
 * and opens RechargeWebViewV2 with that string. Every hint dialog is stored in the shared dialog
 * field so that its click listener can dismiss it.
 */
package com.velrolin.fhjr.module.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.event.Response;
import com.velrolin.event.request.RechargeRequest;
import com.velrolin.event.response.RechargeResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.common.widget.CursorAlignRightFloatEditText;
import com.velrolin.fhjr.module.recharge.webview.RechargeWebViewV2;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiError;
import com.velrolin.model.ApiResult;
import com.velrolin.model.FundAccount;
import com.velrolin.model.UserFund;
import com.velrolin.model.enums.Bank;
import com.velrolin.model.enums.ErrorMessages;
import com.velrolin.model.enums.RechargeErrorType;
import com.google.gson.internal.LinkedTreeMap;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;

public class RechargeV2 extends Base{
/**
 * Intent extra key for the Serializable FundAccount; initData reads it, and initViews needs it to
 * be non-null.
 */
public static final String ACCOUNT = "account";
private LinearLayout container;
private View net_error;
private TextView tv_error;
private ImageView iv_error;
	
	private Button btn_commit; //提交按钮
	private TextView amount; //账户总额
	private FundAccount account;
    private UserFund userfund;
    private boolean isFundAccountLoaded;
    private boolean isFundAccountSuccess;
    private boolean isFundLoaded;
    private boolean isFundSuccess;
    double maxAmount;

	private TextView tv_bank_card;//银行卡卡号
	private TextView tv_bank_name;//银行名
	private TextView tv_single_recharge_limit;//单笔充值限制
	private TextView tv_single_day_recharge_limit;//单日充值限制
	private CursorAlignRightFloatEditText et_recharge_amount;//充值金额
	private TextView tv_actual_arrival_amount;//实际到账
	private EditText et_actual_arrival_amount;//实际到账
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recharge);
        resetActionbar(getResources().getString(R.string.deposit));
        initData();
        // initData must run first, because initViews dereferences account.account straight away.
        initViews();
	}
	
	private void initData(){
	    account = (FundAccount) getIntent().getSerializableExtra(ACCOUNT);
	}
	
	private void initViews(){
		tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_single_recharge_limit = (TextView) findViewById(R.id.tv_single_recharge_limit);
		tv_single_day_recharge_limit = (TextView) findViewById(R.id.tv_single_day_recharge_limit);
		
		et_recharge_amount = (CursorAlignRightFloatEditText) findViewById(R.id.et_withdraw_amount);
		tv_actual_arrival_amount = (TextView) findViewById(R.id.tv_actual_arrival_amount);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		
		btn_commit.setOnClickListener(this);
		
		// The bank string must exactly match a Bank constant name, or valueOf throws
		// IllegalArgumentException.
		Bank bank = Bank.valueOf(account.account.bank);
		tv_bank_name.setText(bank.getKey());
		// Shows the last four characters, so the account string needs at least four; e.g.
		// "6222001234" displays as "尾号1234".
		String no = "尾号"+account.account.account.substring(account.account.account.length() - 4, account.account.account.length());
		tv_bank_card.setText(no);
		// Limits are stored as strings in units of ten thousand, shown with the 万 suffix; an empty
		// or null limit shows blank text.
		if(TextUtils.isEmpty(account.account.quotaTimes))
			tv_single_recharge_limit.setText("");
		else
			tv_single_recharge_limit.setText(account.account.quotaTimes+"万");
		if(TextUtils.isEmpty(account.account.quotaDay))
			tv_single_day_recharge_limit.setText("");
		else
			tv_single_day_recharge_limit.setText(account.account.quotaDay+"万");
	}
	
	/**
	 * Shared by every hint dialog here; each listener dismisses through this field, so it always
	 * refers to the most recently created dialog.
	 */
	CommonHintDialog dialog;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:
			// When the network check fails, the click does nothing further here.
			if(isCheckNetWork())
			{
			    if (TextUtils.isEmpty(et_recharge_amount.getText())
				    || et_recharge_amount.getHint().toString().equals(et_recharge_amount.getText().toString())) {
			    	toast("充值金额不能为空");
				return;
			    }
			
			    // Any amount starting with "0" is refused, which includes amounts below one such
			    // as "0.5".
			    if(et_recharge_amount.getText().toString().startsWith("0")){
			    	toast("输入金额有误");
			    	return;
			    }
			    
			    String recharge_amount = et_recharge_amount.getText().toString();
			    double amountValue = Double.valueOf(recharge_amount);
			    // limits are given in units of ten thousand
			    double quotaTimes = 0;
			    // A null, empty or non-numeric limit throws here and leaves 0, and the checks
			    // below read 0 as no limit.
			    try {
					quotaTimes = Double.valueOf(account.account.quotaTimes)*10000;
				} catch (Exception e) {
					e.printStackTrace();
				}
			    double quotaDay = 0;
			    try {
			    	quotaDay = Double.valueOf(account.account.quotaDay)*10000;
				} catch (Exception e) {
					e.printStackTrace();
				}
			    // The per-transaction limit is checked before the daily one; e.g. quotaTimes "5"
			    // gives 50000, so 60000 shows this dialog and returns. The daily check compares
			    // only this single amount.
			    if(quotaTimes != 0 && amountValue > quotaTimes){
		    		 dialog = new CommonHintDialog(RechargeV2.this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btn_ok:
								dialog.dismiss();
								break;
							case R.id.btn_cancel:
								dialog.dismiss();
								break;
							}
						}
					}, "确定", "", "充值金额超过单次充值限额，请调整金额");
				dialog.setCancelable(false);
				dialog.show();
				   return;
			    }else if (quotaDay != 0 && amountValue > quotaDay) {
		    		 dialog = new CommonHintDialog(RechargeV2.this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.btn_ok:
								dialog.dismiss();
								break;
							case R.id.btn_cancel:
								dialog.dismiss();
								break;
							}
						}
					}, "确定", "", "您今日累计充值金额已超过单日充值限额，请调整金额或登录示例网站使用网银充值");
				dialog.setCancelable(false);
				dialog.show();
				return;
			    }
			    
			    Double amountToFormat = Double.valueOf(recharge_amount);
			    // FLOOR keeps at most two decimals without rounding up; e.g. "12.349" becomes
			    // "12.34" and "100.0" becomes "100".
			    DecimalFormat formater = new DecimalFormat("#0.##");
    	        formater.setRoundingMode(RoundingMode.FLOOR);   
    	        recharge_amount = formater.format(amountToFormat);
			    
	            EventBus.getDefault().post(new RechargeRequest(recharge_amount,"").ext(user()));
	            showLoadingDialog(0);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * greenrobot EventBus delivers each RechargeResponse to this method on the main thread by its
	 * name, as long as the activity is registered.
	 */
	public void onEventMainThread(RechargeResponse event) {
		hideLoadingDialog();
	        if(handleError(event)){
	        	try {
	        	// Gson deserialised the payload into a LinkedTreeMap; a value that is not a String
	        	// fails at the cast in the loop and ends in the catch dialog.
	        	LinkedTreeMap<String, String> data=(LinkedTreeMap) event.result.data;
	        	StringBuffer param=new StringBuffer();
	        	int i=0;
	        	// Builds a form body in map insertion order; only values are URL-encoded, and '&'
	        	// goes before every pair except the first, e.g. {a:"1 2", b:"x"} gives
	        	// "a=1+2&b=x".
	        	for(Map.Entry<String, String> entry:data.entrySet())
	        	{
	        		String str=entry.getKey()+"="+URLEncoder.encode(entry.getValue(),"utf-8");
	        		if(i!=0)
	        		{
	        			str="&"+str;
	        		}
	        		param.append(str);
	        		i++;
	        	}
	            Intent intent=new Intent(this, RechargeWebViewV2.class);
	            intent.putExtra("recharge", new String(param.toString()));
	            startActivity(intent);
		}catch (Exception e){
			// Any failure while encoding or launching shows the fixed retry dialog instead.
			dialog = new CommonHintDialog(RechargeV2.this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, "", "确定", "操作失败，请重试，\n 或在www.lending-site.example完成操作");
		dialog.setCancelable(false);
		dialog.show();
			e.printStackTrace();
		}
	        }
	    
	    }

	@Override
	protected boolean handleError(Response event) {
		ApiResult result = event.result;
		if(result.hasError())
		{	
			boolean isRechargeType = false;
			for(ApiError error:result.error){
				for(RechargeErrorType type:RechargeErrorType.values()){
					if(type.name().equals(error.message)){
						isRechargeType = true;
						// This break leaves only the inner loop, so the remaining errors are still
						// scanned, which does not change the outcome.
						break;
					}
				}
			}
			
			if(isRechargeType){
				dialog = new CommonHintDialog(RechargeV2.this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, "", "确定", "操作失败，请重试，\n 或在www.lending-site.example完成操作");
			dialog.setCancelable(false);
			dialog.show();
			return false;
			}
		
		}
		boolean isSuccess = true;
		if(result.hasError()){
			// Other errors show a toast. The hint is mapped through ErrorMessages when it names a
			// constant, otherwise the raw text is kept.
			String msg = getErrorHint(result);
			String toastMsg = msg;
			try {
			// valueOf throws for unknown or null names; the empty catch keeps the raw message.
			toastMsg = ErrorMessages.valueOf(msg).getKey();
			} catch (Exception e) {
			}
			toast(toastMsg);
			isSuccess = false;
			}else{
			isSuccess = result.data != null;
			}
		return isSuccess;
	}

}
