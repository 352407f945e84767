/*
 * Confirms and saves the user's auto-bid ("来约") settings after the user re-enters their login
 * password. Settings arrive as intent extras in afterViews. The commit button posts a
 * LoginRequest, and the LoginResponse handler stores the new token and posts an
 * UpdateAutoBidRequest built from those extras. The UpdateAutoBidResponse handler then shows a
 * success dialog whose OK button moves on to the success screen. Requests and responses travel
 * over the EventBus, and each step starts only from the previous step's response handler, so the
 * order is fixed: commit, login, update, dialog.
 */
package com.velrolin.fhjr.module.reservation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.request.UpdateAutoBidRequest;
import com.velrolin.event.response.LoginResponse;
import com.velrolin.event.response.UpdateAutoBidResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.reservation.webview.AotoInvestRuleV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.UserLoginExt;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_invest_prepare_confirm)
public class InvestPrepareConfirmV2 extends Base{
    /**
     * Kept in a field so the dialog's own click listener can dismiss it after handling the button.
     */
    CommonHintDialog dialog;

    @ViewById
    ImageButton bnt_show_password;

    @AfterViews
    void afterViews() {
        resetActionbar("来约设置");
        // Every extra is read as a string and later passed unchanged into UpdateAutoBidRequest; an
        // extra that was not sent becomes null here.
        Intent intent  = getIntent();
        amount =intent.getStringExtra("amount");
        maxAmount =intent.getStringExtra("maxAmount");
        yearRate =intent.getStringExtra("yearRate");
        projectLimit =intent.getStringExtra("projectLimit");
        productType =intent.getStringExtra("productType");
        repaymentType=intent.getStringExtra("repaymentType");
        minDuration=intent.getStringExtra("minDuration");
        maxDuration=intent.getStringExtra("maxDuration");
        autoBidOperateType=intent.getStringExtra("autoBidOperateType");
        // The sender must supply this extra, because the LoginResponse handler reads
        // autoBidDetail.autoBidConfig without a null check.
        autoBidDetail = (AutoBidDetail) intent.getSerializableExtra("autoBidDetail");
    }

    String  amount;
    String  maxAmount;
    String  yearRate;
    String  projectLimit;
    String  productType;
    String  repaymentType;
    String  minDuration;
    String  maxDuration;
    private String autoBidOperateType;
    AutoBidDetail autoBidDetail;

    /**
     * Final step of the save flow: runs when the server answers the UpdateAutoBidRequest posted by
     * the LoginResponse handler.
     */
    public void onEventMainThread(UpdateAutoBidResponse response) {
        if (response.result.success) {
            dialog= new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_ok:
                            Intent intent2= new Intent(InvestPrepareConfirmV2.this, InvestPrepareSuccess_.class);
                            Bundle valueBundle1 = new Bundle();
                            // A null detail makes InvestPrepareSuccess post its own
                            // AutoBidDetailRequest in afterViews, so the success screen shows
                            // values fetched after this save.
                            valueBundle1.putSerializable("autoBidDetail", null);
                            intent2.putExtras(valueBundle1);
                            startActivity(intent2);

                            // Closes every InvestSetting instance in the app's activity list, so
                            // the settings form is gone from the back stack behind the success
                            // screen.
                            for (Activity mm: app().mActivitys) {
                                if (mm instanceof InvestSetting) {
                                    mm.finish();
                                }
                            }
                            finish();
                            break;
                    }
                    // Runs for any button of the dialog, not only OK.
                    dialog.dismiss();
                }
            }, "", "确定", "预约成功");
            // Not cancelable, so the dialog can only be left through one of its buttons.
            dialog.setCancelable(false);
            dialog.show();
        }else {
            toast("保存来约信息失败！");

        }
    }

    @Click
    void ivInvestConfirm() {
        showAuthorizationDlg(user().user.mobile);

    }

    @Click
    void ivInvestReturnModify() {
       super.finish();
    }

    @Click
    void aotoRule() {
        Intent intent = new Intent(this, AotoInvestRuleV2_.class);
        startActivity(intent);


    }

    /**
     * True while the password field is masked; each click of the eye button flips it after
     * swapping the icon and input type.
     */
    private boolean isHidden = true;

    @Click(R.id.bnt_show_password)
    public void show_password() {
        EditText password = (EditText) findViewById(R.id.password);
        if (isHidden) {
            //显示
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_s);
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //隐藏
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_n);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isHidden = !isHidden;
    }

    /**
     * Starts true, so the commit button works without touching the checkbox. Both checkbox
     * handlers flip it and set the commit button's colour and enabled state to match.
     */
    Boolean isSelected =true;
    @Click(R.id.selected_commit)
    public void selectedCommitClcik() {
        ImageView fundShow = (ImageView) findViewById(R.id.selected_commit);
        if(isSelected==false){
            isSelected =true;
            fundShow.setImageResource(R.drawable.btn_selected);
            Button loginButton = (Button) findViewById(R.id.commit);
            loginButton .setBackgroundColor(Color.parseColor("#FF881B"));
            loginButton.setEnabled(true);
        }else{
            isSelected =false;
            fundShow.setImageResource(R.drawable.btn_unselected);
            Button loginButton = (Button) findViewById(R.id.commit);
            loginButton .setBackgroundColor(Color.parseColor("#D4D4D4"));
            loginButton.setEnabled(false);
        }
    }

    /**
     * Same toggle as selectedCommitClcik, reachable from a second view; both update the image of
     * R.id.selected_commit.
     */
    @Click(R.id.selected_commit_on)
        public void selectedCommitOnClcik() {
        ImageView fundShow = (ImageView) findViewById(R.id.selected_commit);
        if(isSelected==false){
            isSelected =true;
            fundShow.setImageResource(R.drawable.btn_selected);
            Button loginButton = (Button) findViewById(R.id.commit);
            loginButton .setBackgroundColor(Color.parseColor("#FF881B"));
            loginButton.setEnabled(true);
        }else{
            isSelected =false;
            fundShow.setImageResource(R.drawable.btn_unselected);
            Button loginButton = (Button) findViewById(R.id.commit);
            loginButton .setBackgroundColor(Color.parseColor("#D4D4D4"));
            loginButton.setEnabled(false);
        }
    }
    /**
     * An empty password only shows a toast. With a password but the box unticked, nothing is
     * posted. Otherwise the user's mobile and the typed password go out as a LoginRequest.
     */
    @Click(R.id.commit)
    public void repaymentType() {
        EditText password = (EditText) findViewById(R.id.password);
        String passwordText = password.getText().toString();
        if(TextUtils.isEmpty(passwordText)){
            toast("请正确输入密码");
        }else  if(isSelected){
            UserLoginExt user = user();
            EventBus.getDefault().post(new LoginRequest(user.user.mobile, passwordText));
        }
    }

    /**
     * Acts only when handleError accepts the response. The new access_token is stored and saved
     * before the update is posted, so ext(user()) attaches the fresh token to the
     * UpdateAutoBidRequest.
     */
    public void onEventMainThread(LoginResponse response) {
        if (handleError(response)) {
            UserLoginExt cache = user();
            cache.access_token=((UserLoginExt) response.result.data).access_token;
            saveUser();
            EventBus.getDefault().post(new UpdateAutoBidRequest(user().user.id,maxAmount,amount,"0",yearRate,minDuration,maxDuration,repaymentType,productType,autoBidOperateType,autoBidDetail.autoBidConfig.investNoLimit,autoBidDetail.autoBidConfig.blackGoldOnly).ext(user()));

        }
    }

    /**
     * The action bar's left button and the back key both just close this screen.
     */
    @Override
    public void clickedLeft(){
     finish();
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * MobclickAgent.onResume and onPause are called in pairs so the analytics library can time how
     * long this screen is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
