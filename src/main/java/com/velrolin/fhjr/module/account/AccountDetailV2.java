/*
 * Shows the bound third-party escrow account. init reads the Payment passed as the "account" extra
 * and fills in its account id and account name, and the mobile number comes from the logged-in
 * user. onResume and onPause only report page sessions to the analytics agent.
 */
package com.velrolin.fhjr.module.account;

import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.Payment;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * V2 版本, 第三方托管账户信息页面
 */
@EActivity(R.layout.v2_account_detail)
public class AccountDetailV2 extends Base
{

    @ViewById(R.id.account_id)
    TextView accountId;

    @ViewById(R.id.account_user_name)
    TextView userName;

    @ViewById(R.id.user_mobile)
    TextView mobile;

    // 账户信息
    Payment paymentAccount;

    @AfterViews
    void init()
    {
        resetActionbar(R.drawable.auto_account);
        // AccountManagementV2 opens this page only when its payment and payment.accountName are
        // non-null, so the extra is expected to be set here.
        paymentAccount = (Payment) getIntent().getSerializableExtra("account");
        mobile.setText(user().user.mobile);
        accountId.setText(paymentAccount.accountId);
        userName.setText(paymentAccount.accountName);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
