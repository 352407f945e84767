/*
 * Shows the result of an auto-bid reservation: the queue rank, the maximum total amount and the
 * amount already invested, plus links to view, change or cancel the setting. The AutoBidDetail
 * either comes from the intent or is fetched with an AutoBidDetailRequest when the intent carries
 * none. Both paths end in init, which fills the views. Cancelling goes through a confirm dialog
 * whose clickQuit posts a CancleAutoBidRequest, and the response handler returns to the settings
 * screen.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.CancleAutoBidRequest;
import com.velrolin.event.response.AutoBidDetailResponse;
import com.velrolin.event.response.CancleAutoBidResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 投标预备成功
 */
@EActivity(R.layout.act_invest_prepare_success)
public class InvestPrepareSuccess extends Base {
    @ViewById
    TextView ivRankingShow;
    @ViewById
    TextView amount01;
    @ViewById
    TextView amount02;

    AutoBidDetail autoBidDetail = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the @AfterViews method runs, so afterViews can decide whether a server
        // fetch is needed.
        autoBidDetail = (AutoBidDetail) getIntent().getSerializableExtra("autoBidDetail");
    }

    @AfterViews
    void afterViews() {
        resetActionbar(R.drawable.lai_yue);
        if (autoBidDetail == null) {
            EventBus.getDefault().post(new AutoBidDetailRequest(user().user.id).ext(user()));
        } else {
            init();
        }
    }

    public void onEventMainThread(AutoBidDetailResponse response) {
        if (handleError(response)) {
            autoBidDetail = (AutoBidDetail) response.result.data;
            init();
        }
    }

    /**
     * A negative rank is clamped to 0, and rank 0 closes the screen; a positive rank is shown as
     * text.
     */
    void init() {
        int rankingshow;
        if (autoBidDetail.autoBidRank.rank >= 0) {
            rankingshow = autoBidDetail.autoBidRank.rank;
        } else {
            rankingshow = 0;
        }
        if (rankingshow == 0) {
            finish();
        } else {
            ivRankingShow.setText(String.valueOf(rankingshow));
        }

        String aplyTime = autoBidDetail.autoBidConfig.appointmentTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(Long.parseLong(aplyTime));
        sdf.format(date);
        // Multiplying by 1.0f makes the value floating, so %.2f can format it; for example 5000 is
        // shown as 5000.00.
        amount01.setText(String.format("%.2f", autoBidDetail.autoBidConfig.maxTotalAmount * 1.0f));
        amount02.setText(String.format("%.2f", autoBidDetail.autoBidConfig.haveInvestAmount * 1.0f));
        // Runs only when the full maximum has been invested. The time from appointmentTime to
        // lastBidTime is taken in milliseconds, turned into seconds and split into days, hours,
        // minutes and seconds, and zero parts are left out. For example 90061000 ms gives 90061 s,
        // which becomes "1天1时1分1秒"; 3600000 ms gives only "1时".
        if (autoBidDetail.autoBidConfig.maxTotalAmount > 0 && autoBidDetail.autoBidConfig.haveInvestAmount > 0 && autoBidDetail.autoBidConfig.maxTotalAmount == autoBidDetail.autoBidConfig.haveInvestAmount) {
            String followTime = "";

            long timedif = (Long.valueOf(autoBidDetail.autoBidConfig.lastBidTime) - Long.valueOf(autoBidDetail.autoBidConfig.appointmentTime));

            timedif = timedif / 1000;


            long day = timedif / (24 * 3600);

            long hour = timedif % (24 * 3600) / 3600;

            long minute = timedif % 3600 / 60;

            long second = timedif % 60;

            if (day > 0) {
                followTime = followTime + String.valueOf(day) + "天";
            }

            if (hour > 0) {
                followTime = followTime + String.valueOf(hour) + "时";
            }

            if (minute > 0) {
                followTime = followTime + String.valueOf(minute) + "分";
            }

            if (second > 0) {
                followTime = followTime + String.valueOf(second) + "秒";
            }

            showAutoBidSuccess(String.valueOf(autoBidDetail.autoBidConfig.haveInvestAmount), followTime, String.valueOf(autoBidDetail.investList.size()));
        }
        findViewById(R.id.show_my_investSet).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the settings screen with the current detail so the form starts from the saved values.
     */
    @Override
    protected void clickedOk() {
        Intent intent = new Intent(this, InvestSettingV2_.class);
        intent.putExtra("autoBidDetail", autoBidDetail);
        startActivity(intent);
        finish();
    }


    /**
     * On success, the local copy is marked as no longer auto-bidding before it is handed to the
     * settings screen, so that screen shows the cancelled state without fetching it again.
     */
    public void onEventMainThread(CancleAutoBidResponse response) {
        if (response.result.success) {
            toast("取消来约成功！");
            Intent intent = new Intent(this, InvestSettingV2_.class);
            autoBidDetail.userAutoBid = false;
            Bundle value = new Bundle();
            value.putSerializable("autoBidDetail", autoBidDetail);
            intent.putExtras(value);
            startActivity(intent);
            finish();
        } else {
            toast("取消来约失败！");
        }
    }

    @Click(R.id.showMyInvestSetBnt)
    void showMyInvestSetClick() {
        Intent intent = new Intent(this, ShowMyInvestSetV2_.class);
        Bundle valueBundle = new Bundle();
        valueBundle.putSerializable("autoBidDetail", autoBidDetail);
        intent.putExtras(valueBundle);
        startActivity(intent);
        finish();
    }


    @Click(R.id.textView4)
    void aotoInvestRecordClick() {
        Intent intent = new Intent(this, MyInvestAuto_.class);
        startActivity(intent);
    }


    /**
     * Only opens the quit confirmation dialog; the cancel request is sent from clickQuit when the
     * user confirms.
     */
    @Click
    void cancelInvestPrepare() {
        showInvestPrepareQuitDlg();
    }

    @Override
    protected void clickQuit() {
        EventBus.getDefault().post(new CancleAutoBidRequest(user().user.id).ext(user()));
    }
}
