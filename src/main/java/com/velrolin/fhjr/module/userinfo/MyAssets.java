/*
 * Shows the user's asset summary. onCreate binds the views and posts a FundRequest and a
 * ProfitRequest on EventBus, and each response, in whatever order it arrives, fills its own views.
 * Fund figures go to four text fields and the progress view, while profit reaches the
 * accumulated-profit field through setViews. Both handlers act only when handleTokenError accepts
 * the response.
 */
package com.velrolin.fhjr.module.userinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.velrolin.event.Response;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.ProfitRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.ProfitResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.MyAssetsProgressView;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestStatistics;
import com.velrolin.model.UserFund;

import de.greenrobot.event.EventBus;

public class MyAssets extends Base {

    TextView accountBalance;
    TextView outstandingPrincipal;
    TextView principalAmount;
    TextView accumulated_profit;//累计收益
    MyAssetsProgressView progress;
    private static final String PROFIT = "profit";
    private InvestStatistics investStatistics;

    UserFund userFund;
    TextView outstandingInterest;
    TextView frozenAmount;
    TextView aviableAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar("我的资产");
        setContentView(R.layout.my_assets);

        // Views are looked up through root after setContentView, and must be bound before init
        // posts the requests whose responses write to them.
        outstandingPrincipal = (TextView) root.findViewById(R.id.outstandingPrincipal);
        outstandingInterest = (TextView) root.findViewById(R.id.outstandingInterest);
        aviableAmount = (TextView) root.findViewById(R.id.aviable_amount);
        frozenAmount = (TextView) root.findViewById(R.id.frozen_amount);
        progress = (MyAssetsProgressView) root.findViewById(R.id.progress);
        accumulated_profit = (TextView) root.findViewById(R.id.accumulated_profit_value);

        init();
    }

    void init() {
        EventBus.getDefault().post(new FundRequest().ext(user()));
        EventBus.getDefault().post(new ProfitRequest().ext(user()));
    }

    public void onEventMainThread(ProfitResponse response) {
        if (handleTokenError(response)) {
            setViews(response);
        }
    }

    public void onEventMainThread(FundResponse response) {
        if (handleTokenError(response)) {
            userFund = (UserFund) response.result.data;
            // %1$,.2f groups thousands and keeps two decimals, so 12345.6 shows as 12,345.60 in a
            // locale that uses commas.
            aviableAmount.setText(String.format("%1$,.2f", userFund.availableAmount));
            frozenAmount.setText(String.format("%1$,.2f", userFund.frozenAmount));
            outstandingPrincipal.setText(String.format("%1$,.2f", userFund.outstandingPrincipal));
            outstandingInterest.setText(String.format("%1$,.2f", userFund.outstandingInterest));
            // availableAmount goes through its string form to reach setData as a Double.
            progress.setData(userFund.outstandingPrincipal, userFund.outstandingInterest, Double.valueOf(String.valueOf(userFund.availableAmount)), userFund.frozenAmount);
        }
    }

    public void setViews(Response response) {
        if (response instanceof ProfitResponse) {//收益统计
            investStatistics = (InvestStatistics) response.result.data;
            if (investStatistics != null) {
                try {
                    // A null amount shows 0.00. If the amount's type does not fit %f, such as an
                    // integer type, format throws and the catch shows its plain toString form
                    // instead.
                    accumulated_profit.setText((investStatistics.investInterestAmount != null) ? String.format("%1$,.2f", investStatistics.investInterestAmount).toString() : "0.00");
                } catch (Exception e) {
                    accumulated_profit.setText(investStatistics.investInterestAmount != null ? investStatistics.investInterestAmount.toString() : "0.00");
                }
            }
        }
    }

}
