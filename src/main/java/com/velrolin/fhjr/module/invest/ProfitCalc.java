/*
 * Shows one Loan's rate and term and computes the expected profit for an entered amount. init
 * writes the rate and extra rate, which are kept in hundredths of a percent, and the duration into
 * the views. calculate posts a ProfitCalcRequest on the EventBus, and the matching
 * onEventMainThread receives the ProfitCalcResponse and shows interest plus extra interest.
 * isLoading lets only one request be outstanding at a time.
 */
package com.velrolin.fhjr.module.invest;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrolin.event.request.ProfitCalcRequest;
import com.velrolin.event.response.ProfitCalcResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestProfitItem;
import com.velrolin.model.Loan;
import com.velrolin.model.enums.ProductType;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_invest_profit_calc)
public class ProfitCalc extends Base {

    @ViewById(R.id.plus_rate)
    TextView plusRate;
    @ViewById(R.id.rate_unit)
    TextView rateUnit;
    @ViewById(R.id.rate_value)
    TextView rate;
    @ViewById(R.id.invest_amount_value)
    EditText bidAmount;
    @ViewById(R.id.duration)
    TextView duration;
    @ViewById(R.id.duration_unit)
    TextView durationUnit;
    @ViewById(R.id.invest_profit_value)
    TextView profitAmount;

    Loan loan;
    InvestProfitItem repayment;

    /**
     * Set when a request is posted and cleared on any response, so taps on calculate in between
     * are ignored.
     */
    boolean isLoading = false;


    @AfterViews
    void init() {
        resetActionbar(R.drawable.jiasuanqi);
        loan = (Loan) getIntent().getSerializableExtra("loan");
        profitAmount.setText("0.00");
        // Uses two decimals only when the rate has a fractional percent: 1250 shows "12.50" and
        // 1200 shows "12".
        rate.setText(String.format((loan.rate % 100 > 0) ? "%1$.2f" : "%1$.0f", (loan.rate / 100.0f)));
        if (loan.loanRequest.extraRate > 0) {
            plusRate.setText("+" + String.valueOf((loan.loanRequest.extraRate / 100.0f)));
        } else {
            plusRate.setVisibility(View.GONE);
        }
        String txtRate = String.valueOf(loan.rate / 100);
        String txtRateFraction = "";
        if (loan.rate % 100 > 0) {
            plusRate.setVisibility(View.VISIBLE);
            // Takes the digits after the dot of the float percentage, e.g. 12.5 gives ".5", which
            // is shown in plusRate beside the whole part.
            txtRateFraction = String.valueOf((loan.rate / 100.0f)).split("\\.")[1];
            txtRateFraction = "." + txtRateFraction;
        } else {
            plusRate.setVisibility(View.INVISIBLE);
        }
        if (loan.loanRequest.extraRate > 0) {
            rateUnit.setVisibility(View.VISIBLE);
            rate.setText(txtRate);
            plusRate.setText(txtRateFraction);
            // With an extra rate the percent sign moves to rateUnit, e.g. extraRate 150 gives
            // "+1.50%" and 200 gives "+2%".
            rateUnit.setText(String.format(loan.loanRequest.extraRate % 100 > 0 ? "+%1$.2f" : "+%1$.0f", (loan.loanRequest.extraRate / 100.0f)) + "%");
        } else {
            rateUnit.setVisibility(View.INVISIBLE);
            // Without an extra rate the "%" follows txtRate when there is no fraction, and
            // otherwise follows the fraction in plusRate.
            rate.setText(txtRateFraction.length() > 0 ? txtRate : txtRate + "%");
            plusRate.setText(txtRateFraction + "%");
        }

        Map<String, String> productType = ProductTypeUtils.getProductType();
        String productName = ProductTypeUtils.getProductTypeName(productType, loan.loanRequest.productKey);
        String productNameTxt;
        // Falls back to the loan request's own productName when the product key has no mapped
        // name.
        if (TextUtils.isEmpty(productName)) {
            productNameTxt = loan.loanRequest.productName;
        } else {
            productNameTxt = productName;
        }
        // For these two products the term is shown as a range from minDuration to duration when
        // the two differ. It is in days when duration.days is positive and in months otherwise,
        // and a day range is used only for the WM_TBD and WM_CSB keys.
        if (productNameTxt.equals("助贷宝") || productNameTxt.equals("投标贷")) {
            if (loan.loanRequest.duration != null) {
                if (loan.loanRequest.duration.days > 0) {
                    if (loan.loanRequest.minDuration.days != loan.loanRequest.duration.days) {
                        if (loan.loanRequest.productKey.equals(ProductType.WM_TBD.name()) || loan.loanRequest.productKey.equals(ProductType.WM_CSB.name())) {
                            duration.setText(String.format("%1$d", loan.loanRequest.minDuration.days) + "-" + String.format("%1$d", loan.loanRequest.duration.days));
                        } else {
                            duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                        }
                    } else {
                        duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                    }
                    durationUnit.setText("天");
                } else {
                    // Months are years * 12 + months, e.g. a minimum of 1 year and a maximum of 1
                    // year 6 months shows "12-18".
                    if ((loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months) != (loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months)) {

                        duration.setText(String.format("%1$d", (loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months)) + "-" + String.format("%1$d", (loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months)));
                    } else {
                        duration.setText(String.format("%1$d", (loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months)));
                    }
                    durationUnit.setText("个月");
                }
            }
        } else {
            // Other products show only the maximum term.
            if (loan.loanRequest.duration.days > 0) {
                duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                durationUnit.setText("天");
            } else {
                duration.setText(String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                durationUnit.setText("个月");
            }
        }
    }

    @Click(R.id.calculate)
    public void calculate() {
        if (!isLoading) {
            // Input equal to the prompt text counts as empty.
            if (!TextUtils.isEmpty(bidAmount.getText()) && !"请输入投资金额".equals(bidAmount.getText().toString())) {
                isLoading = true;
                // The rate sent is the combined percentage, e.g. rate 1250 plus extraRate 200
                // gives "14.5". The term comes from loan.duration, not loanRequest.duration.
                EventBus.getDefault().post(new ProfitCalcRequest(bidAmount.getText().toString(), String.valueOf(loan.duration.years), String.valueOf(loan.duration.months), String.valueOf(loan.duration.days), String.valueOf(((loan.rate + loan.loanRequest.extraRate) / 100.0f)), loan.method));
            } else {
                toast("请输入投资金额");
            }
        }

    }

    public void onEventMainThread(ProfitCalcResponse response) {
        isLoading = false;
        // When handleError returns false, the error toast is shown and the result is not read.
        if (!handleError(response)) {
            toast("抱歉，计算器出了点小问题~");
            return;
        }
        // A failed cast or missing data lands in the catch with the same toast. isLoading was
        // already cleared, so the user can retry.
        try {
            repayment = (InvestProfitItem) response.result.data;
            profitAmount.setText(String.valueOf(repayment.data.interest + repayment.data.extraInterest));
        } catch (Exception e) {
            toast("抱歉，计算器出了点小问题~");
        }

    }

}
