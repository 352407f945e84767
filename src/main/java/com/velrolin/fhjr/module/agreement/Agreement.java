/*
 * Shows whether the user has signed the quick-invest and quick-repay agreements, and opens the
 * screen for each. getDataFromNet posts an agreement-status request on the event bus, or shows the
 * network-error panel when offline. The status handler sets both status texts and the invest and
 * repay flags, which are later passed on as isSigned. Tapping quick repay first requests the
 * user's loan amount, and only the reply to that request opens the repay screen with both extras.
 * Tapping the error panel retries the status request.
 */
package com.velrolin.fhjr.module.agreement;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.BorrowRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.BorrowResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.agreement.webview.FastInvestV2_;
import com.velrolin.fhjr.module.agreement.webview.FastRepayV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.UmpAgreement;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 无密协议界面
 */
@EActivity(R.layout.v2_agreement)
public class Agreement extends Base{
    @ViewById(R.id.container)
    View container;
    @ViewById(R.id.network_error)
    View net_error;
    @ViewById(R.id.tv_error)
    TextView tv_error;
    @ViewById(R.id.iv_error)
    ImageView iv_error;
    @ViewById(R.id.fast_invest_status)
    TextView investStatus;
    @ViewById(R.id.fast_repay_status)
    TextView repayStatus;
    /**
     * Signing states cached from the last successful status response. They start false and stay
     * false when the response carries no data.
     */
    boolean repay;
    boolean invest;
    UmpAgreement agreement;

    @AfterViews
    void afterViews() {
        resetActionbar("无密协议");
        getDataFromNet();

        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromNet();
            }
        });
    }

    public void onEventMainThread(UmpAgreementResponse response) {
        if(!handleNetData(response)){
            // When Base's handleNetData rejects the response, state 4 shows the error panel with
            // the no-data image and text.
            setBg(4);
        }else {
            setBg(3);
            agreement = (UmpAgreement) response.result.data;
            // A null data object counts as unsigned for both agreements.
            if (agreement != null && agreement.invest) {
                investStatus.setText("已签订");
                invest = true;
            }else {
                investStatus.setText("未签订");
                invest = false;
            }

            if (agreement != null && agreement.repay) {
                repayStatus.setText("已签订");
                repay = true;
            }else {
                repayStatus.setText("未签订");
                repay = false;
            }
        }
    }

    /**
     * 跳转快速投资协议界面
     */
    @Click(R.id.fast_invest)
    public void fastInvest() {
        // Nothing opens unless Base's isCheckNetWork returns true.
        if (isCheckNetWork()) {
            Intent intent = new Intent(this, FastInvestV2_.class);
            intent.putExtra("isSigned", invest);
            startActivity(intent);
        }
    }

    /**
     * 跳转快速还款协议界面
     */
    @Click(R.id.fast_repay)
    public void fastRepay() {
        if (isCheckNetWork()) {
            // The repay screen is not opened here; the BorrowResponse handler opens it once the
            // loan amount arrives.
            EventBus.getDefault().post(new BorrowRequest().ext(user()));
        }
    }

    public void onEventMainThread(BorrowResponse response) {
        if (handleError(response)) {
            // The loan amount is sent as text, so 0.0 becomes "0.0". FastRepayV2 parses it back
            // and blocks unsigning when it is 1 or more.
            Double loanCount = (Double) response.result.data;
            Intent intent = new Intent(this, FastRepayV2_.class);
            intent.putExtra("isSigned", repay);
            intent.putExtra("loanCount", String.valueOf(loanCount));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so a status changed on the payment screen shows when the user
        // returns. On first start this follows the request already posted from afterViews.
        getDataFromNet();
        MobclickAgent.onResume(this);
    }

    private void getDataFromNet() {
        if (Network.isNetworkConnected(this)) {
            EventBus.getDefault().post(new UmpAgreementRequest().ext(user()));
        } else {
            setBg(2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 设置页面状态
     */
    private void setBg(int type) {
        // States: 1 hides both panels, 2 is offline with the network image, 3 shows the content, 4
        // is a failed response with the no-data image. Other values change nothing.
        switch (type) {
            case 1:
                net_error.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                break;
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
