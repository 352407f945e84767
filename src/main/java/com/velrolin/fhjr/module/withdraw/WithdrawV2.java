/*
 * Withdrawal entry screen: it loads the user's available balance and first bound bank card, then
 * submits an amount. request() starts a FundAccountRequest and a FundRequest together. Each
 * handler sets its loaded and success flags, and the loading dialog is hidden and the content
 * filled only through loadFinish or loadFailed once both responses are in. A submitted amount is
 * checked against maxAmount, which comes from the fund response, and is posted as a
 * WithDrawRequest. The answer either announces a security audit, which leads to
 * WithdrawAuditRecordActivity, or carries parameters that open WithDrawPostV2_ and close this
 * screen.
 */
package com.velrolin.fhjr.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.Response;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.WithDrawRequest;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.WithDrawResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.Constants;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.withdraw.webview.WithDrawPostV2_;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiError;
import com.velrolin.model.ApiResult;
import com.velrolin.model.FundAccount;
import com.velrolin.model.UserFund;
import com.velrolin.model.enums.Bank;
import com.velrolin.model.enums.ErrorMessages;
import com.velrolin.model.enums.WithDrawErrorType;
import com.google.gson.internal.LinkedTreeMap;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WithdrawV2 extends Base {

    private Button mWithdrawBtn;
    private TextView amount;
    private EditText mEdt;
    private LinearLayout container;
    private View net_error;
    private ImageView iv_error;
    private TextView tv_error;
    /**
     * The loaded flags record that a response arrived, and the success flags that it was usable.
     * The loaded pair is reset once both responses have arrived, but the success pair only once
     * both have succeeded.
     */
    private boolean isFundLoaded;
    private boolean isFundAccountLoaded;
    private boolean isFundSuccess;
    private boolean isFundAccountSuccess;
    private RelativeLayout withdrawRecords;
    private UserFund userfund;
    List<FundAccount> accounts;
    /**
     * Upper bound for a withdrawal, set from availableAmount. It stays 0 until a FundResponse
     * succeeds, so before that every positive amount is rejected as insufficient balance.
     */
    double maxAmount;
    CommonHintDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_withdraw);
        resetActionbar(getResources().getString(R.string.withdraw));
        initViews();
        request();

    }

    @Override
    protected void clickedLeft() {
        finish();
    }

    private void initViews() {
        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        // Tapping the error view retries both loads.
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        mEdt = (EditText) findViewById(R.id.et_withdraw_amount);
        container = (LinearLayout) findViewById(R.id.container);
        withdrawRecords = (RelativeLayout) findViewById(R.id.rl_withdrawal_audit_records);
        mWithdrawBtn = (Button) findViewById(R.id.btn_commit);
        // Both clicks go to this activity's onClick override, which calls super.onClick first.
        withdrawRecords.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
        amount = (TextView) findViewById(R.id.allow_amount);
    }

    private void request() {
        if (!Network.isNetworkConnected(this)) {
            setBg(2);
        } else {
            showLoadingDialog(0);
            // The form is shown before the responses arrive; loadFailed hides it again if either
            // one fails.
            setBg(3);
            // The account request goes through initRequest while the fund request goes straight to
            // the EventBus; each answer is handled by its own onEventMainThread method.
            initRequest(new FundAccountRequest().ext(user()), this);
            EventBus.getDefault().post(new FundRequest().ext(user()));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_commit:

                if (!isCheckNet()) {
                    toast("网络异常，请检查您的网络设置");
                    break;
                }
                String withDrawAmount = mEdt.getText().toString();
                // An empty field, or the placeholder text, counts as no input.
                if (!(TextUtils.isEmpty(withDrawAmount) || withDrawAmount.equals("请输入提现金额"))) {

                    Double drawAmount;
                    try {
                        drawAmount = Double.valueOf(withDrawAmount);
                    } catch (NumberFormatException e) {
                        toast("输入金额有误");
                        break;
                    }
                    // FLOOR with at most two decimals never rounds up: 12.349 becomes "12.34" and
                    // 5.0 becomes "5". The checks below use the unrounded value.
                    DecimalFormat formater = new DecimalFormat("#0.##");
                    formater.setRoundingMode(RoundingMode.FLOOR);

                    if (drawAmount <= 0) {
                        toast("输入金额有误");
                        break;
                    } else if (drawAmount > maxAmount) {
                        toast("您的可用余额不足");
                        break;
                    }

                    withDrawAmount = formater.format(drawAmount);
                    // The request carries the formatted text, not the double.
                    WithDrawRequest fReq = new WithDrawRequest(withDrawAmount, "");
                    EventBus.getDefault().post(fReq.ext(user()));
                    showLoadingDialog(0);
                } else {
                    toast("请输入提现金额");
                    break;
                }

                break;
            case R.id.rl_withdrawal_audit_records:
                startActivity(new Intent(this, WithdrawAuditRecordActivity.class));
                break;
        }
    }


    /**
     * The loading dialog is hidden before anything else. A data value of WITHDRAW_NEED_AUDIT means
     * the withdrawal now waits for audit; any other data is expected to be a string map of post
     * parameters.
     */
    public void onEventMainThread(WithDrawResponse response) {

        hideLoadingDialog();
        if (handleError(response)) {
            if (response.result.data != null&&response.result.data.equals("WITHDRAW_NEED_AUDIT")) {
                dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only btn_cancel reacts: it dismisses the dialog and opens the audit
                        // record list.
                        switch (v.getId()){
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                startActivity(new Intent(WithdrawV2.this,WithdrawAuditRecordActivity.class));
                                break;
                        }
                    }
                },"确定","","我们将对你的提现请求进行安全审核，请留意你的电话！审核通过后，在”大额提现记录”中点击“继续提现”完成提现流程！");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                try {
                    LinkedTreeMap<String, String> data = (LinkedTreeMap<String, String>) response.result.data;
                    StringBuffer param = new StringBuffer();
                    int i = 0;
                    // Example: {a: "x y", b: "1"} gives a=x+y&b=1; the counter i keeps the
                    // ampersand off the first pair.
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        String params = entry.getKey() + "="
                                + URLEncoder.encode(entry.getValue(), "utf-8");
                        if (i != 0)
                            params = "&" + params;
                        param.append(params);
                        i++;
                    }
                    Intent intent = new Intent(this, WithDrawPostV2_.class);
                    intent.putExtra("param", param.toString());
                    startActivity(intent);
                    // This screen finishes once the post screen is started.
                    finish();
                } catch (Exception e) {
                    dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                default:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }, "", "确定", "操作失败，请重试，\n 或在www.platform.example完成操作");
                    dialog.setCancelable(false);
                    dialog.show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 对于大额提现返回错误信息特殊处理
     * @param response
     * @return
     */
    @Override
    protected boolean handleError(Response response) {
        // Errors whose message matches a WithDrawErrorType name show a blocking hint dialog and
        // return false with no toast. Other errors are toasted, translated through ErrorMessages
        // when getErrorHint returns one of its names and shown unchanged otherwise. With no
        // errors, success means data is non-null. FundResponse is also checked through this
        // override.
        ApiResult result = response.result;
        if (result.hasError()){//红叉，弹窗处理
            boolean isFailed = false;
            // One matching error is enough; the break leaves only the inner loop, so the remaining
            // errors are still scanned.
            for (ApiError error : result.error) {
                for (WithDrawErrorType type : WithDrawErrorType.values()) {
                    if (type.name().equals(error.message)) {
                        isFailed = true;
                        break;
                    }
                }
            }
            if (isFailed){
                dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "", "确定", "操作失败，请重试，\n 或在www.platform.example完成操作");
                dialog.setCancelable(false);
                dialog.show();
                return false;
            }
        }
        boolean ok = true;
        if (result.hasError()) {
            String msg = getErrorHint(result);
            try {
                msg = ErrorMessages.valueOf(msg).getKey();
            } catch (Exception e) {
            }
            toast(msg);
            ok = false;
        } else {
            ok = result.data != null;
        }
        return ok;
    }


    /**
     * Called by either response handler on failure. The dialog is hidden only after both responses
     * are in, but the error view shows at once if either success flag is unset; for example, a
     * failed FundResponse shows it before the account list arrives.
     */
    private void loadFailed() {
        if (isFundAccountLoaded && isFundLoaded) {
            hideLoadingDialog();
            isFundLoaded = false;
            isFundAccountLoaded = false;
        }

        if (isFundSuccess==false){
            setBg(4);
        }else if (!isFundAccountSuccess){
            setBg(4);
        }
    }

    /**
     * Fills the card and balance only when both responses succeeded, so whichever response arrives
     * second does the work. The card shown is the first account, and its number keeps only the
     * first and last four digits: 1234567890123456 shows as "1234 ****  **** 3456".
     */
    public void loadFinish() {

        if (isFundAccountLoaded && isFundLoaded) {
            hideLoadingDialog();
            isFundAccountLoaded = false;
            isFundLoaded = false;
        }
        if (isFundSuccess && isFundAccountSuccess) {
            setBg(3);
            // The success flags are cleared here, so a later retry must succeed on both requests
            // again before the views are refilled.
            isFundAccountSuccess=false;
            isFundSuccess=false;
            if (userfund != null && !CollectionsWrapper.isEmpty(accounts)) {
                FundAccount account = accounts.get(0);
                ImageView imgBank = (ImageView) findViewById(R.id.img_1);
                Bank bank = Bank.valueOf(account.account.bank);
                int resId = Constants.getResource(bank);
                imgBank.setImageResource(resId);
                TextView bankNo = (TextView) findViewById(R.id.bank_no);
                String no = account.account.account.substring(0, 4) + " **** " + " **** " + account.account.account.substring(account.account.account.length() - 4);
                bankNo.setText(no);
                amount.setText(String.valueOf(userfund.availableAmount));
            }
        }
    }

    /**
     * The loaded flag is set before handling so that loadFinish and loadFailed can tell when both
     * responses are in.
     */
    public void onEventMainThread(FundResponse response) {
        isFundLoaded = true;
        if (!handleError(response)) {
            loadFailed();
        } else {
            userfund = (UserFund) response.result.data;
            maxAmount = userfund.availableAmount.doubleValue();
            isFundSuccess = true;
            loadFinish();
        }
    }

    /**
     * Uses handleNetData rather than handleError, and replaces the account list in place instead
     * of appending to it.
     */
    public void onEventMainThread(FundAccountResponse response) {
        isFundAccountLoaded = true;
        if (!handleNetData(response)) {
            loadFailed();
        } else {
            if (accounts== null) {
                accounts = new ArrayList<>();
            } else {
                accounts.clear();
            }
            accounts.addAll((List<FundAccount>) response.result.data);
            isFundAccountSuccess = true;
            loadFinish();
        }
    }

    /**
     * type 2 means offline, 3 shows the form and 4 a load error; types 2 and 4 hide the form
     * behind the tappable error view.
     */
    private void setBg(int type) {
        switch (type) {
            case 2:
                net_error.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                net_error.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 4:
                net_error.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
        }
    }
}
