/*
 * Account management hub that loads two things: the bank card list (FundAccountRequest, sent from
 * init) and the escrow account (PaymentAccountRequest, sent on every onResume). It shows each as
 * bound or not. Each response handler stores its data, updates its status label and sets its
 * loaded flag, and loadFinish shows the content container once both flags are set. The three
 * entries read those fields at click time: with no escrow account, the account entry opens
 * OpenAccountV2 while the withdrawal and agreement entries only toast.
 */
package com.velrolin.fhjr.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.agreement.Agreement_;
import com.velrolin.fhjr.module.bank.CashBankV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundAccount;
import com.velrolin.model.Payment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * V2 版本, 账户管理页面
 */
@EActivity(R.layout.v2_account_management)
public class AccountManagementV2 extends Base implements View.OnClickListener
{
    @ViewById(R.id.payment_account_status)
    TextView accountStatus;

    @ViewById(R.id.bank_card_status)
    TextView bankStatus;

    // 银行卡列表
    List<FundAccount> accounts;

    // 第三方托管账户信息
    Payment payment;

    // 银行卡列表是否读取完毕
    boolean isLoadAccount = false;

    // 第三方托管账户信息是否读取完毕
    boolean isLoadPaymentAccount = false;

    @ViewById(R.id.container1)
    View container;

    @AfterViews
    void init()
    {
        resetActionbar(R.drawable.ic_account_manage);

        // Offline at start: the container is hidden and the error view shown, and no listeners are
        // registered and nothing is requested until reloadWindow finds a connection.
        if (!Network.isNetworkConnected(this)) // 网络不通
        {
            container.setVisibility(View.GONE);
            findViewById(R.id.net_work_error).setVisibility(View.VISIBLE);
        } else
        { //网络连接
            findViewById(R.id.net_work_error).setVisibility(View.GONE);
            findViewById(R.id.account_management).setOnClickListener(this);
            findViewById(R.id.casher).setOnClickListener(this);
            findViewById(R.id.aggrement).setOnClickListener(this);
            // Only the card list is requested here; the escrow account request comes from
            // onResume, which runs after this on first launch.
            initRequest(new FundAccountRequest().ext(user()), this);
        }
    }

    // 断网刷新
    @Click(R.id.reload_windows)
    public void reloadWindow()
    {
        // If the device is still offline the tap does nothing, and the error view stays in place.
        if (Network.isNetworkConnected(this))
        {
            container.setVisibility(View.VISIBLE);

            findViewById(R.id.net_work_error).setVisibility(View.GONE);

            // Runs init again, which re-registers the click listeners and requests the card list
            // again; the payment account is requested again as well.
            init();
            initRequest(new PaymentAccountRequest().ext(user()), this);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left:
                finish();
                break;
            case R.id.account_management:

                if (!isCheckNet())
                {
                    toast("网络异常，请检查您的网络设置");
                    return;
                }

                // A null payment is still put in the extra, but OpenAccountV2 does not read
                // "account". The isNeedInit false is passed on to OpenSuccessV2, which then uses
                // agreement flag 6 and goes to UserInfoV2 on exit.
                if (payment == null || payment.accountName == null) // 如果没有绑定第三方托管账户, 点击后跳转至开通第三方托管账户
                {
                    Intent intent = new Intent(this, OpenAccountV2_.class);
                    intent.putExtra("account", payment);
                    intent.putExtra("isNeedInit", false);
                    startActivity(intent);
                    return;
                }

                // AccountDetailV2 reads the Payment from the "account" extra and does not read
                // isNeedInit.
                Intent intent = new Intent(this, AccountDetailV2_.class);
                intent.putExtra("account", payment);
                intent.putExtra("isNeedInit", false);
                startActivity(intent);
                break;
            case R.id.casher:

                if (!isCheckNet())
                {
                    toast("网络异常，请检查您的网络设置");
                    return;
                }

                if (payment == null || payment.accountName == null) // 如果没有绑定第三方托管账户
                {
                    toast("请先开通第三方托管账户！");
                    return;
                }

                Intent intent1 = new Intent(this, CashBankV2_.class);
                // The cards may not have loaded yet or the list may be empty; in that case
                // CashBankV2 starts without an "account" extra.
                if (accounts != null && !accounts.isEmpty())
                {
                    FundAccount fundAccount = accounts.get(0); // 只取第一张银行卡
                    intent1.putExtra("account", fundAccount);
                }

                startActivity(intent1);
                break;
            // Gated on accountName like the other two entries and the status label below.
            case R.id.aggrement:
                if (!isCheckNet())
                {
                    toast("网络异常，请检查您的网络设置");
                    return;
                }

                if (payment == null || payment.accountName == null) // 如果没有绑定第三方托管账户
                {
                    toast("请先开通第三方托管账户！");
                    return;
                }

                startActivity(new Intent(this, Agreement_.class));
                break;
            default:
                toast("功能开发中!");
                break;
        }
    }

    public void onEventMainThread(FundAccountResponse response)
    {
        // A failed response returns before isLoadAccount is set, so the container stays as it is
        // until a later success.
        if (!handleNetData(response))
            return;

        // The list is reused and cleared, so a repeated response replaces the cards instead of
        // appending to them.
        if (accounts == null)
        {
            accounts = new ArrayList<>();
        } else
        {
            accounts.clear();
        }
        accounts.addAll((List<FundAccount>) response.result.data);
        // 银行卡绑定状态显示
        if (!accounts.isEmpty())
        {
            bankStatus.setText("已绑定");
        } else
        {
            bankStatus.setText("未绑定");
        }
        isLoadAccount = true;
        loadFinish();
    }

    // 获取第三方托管账户信息
    public void onEventMainThread(PaymentAccountResponse response)
    {
        if (!handleNetData(response))
            return;

        // The latest response replaces payment, and the click handlers test this field. A status
        // refreshed on resume therefore also changes what the entries do.
        payment = (Payment) response.result.data;
        if (payment == null || payment.accountName == null)
        {
            accountStatus.setText("未绑定");

        } else
        {
            // 托管账户绑定状态显示
            accountStatus.setText("已绑定");
        }
        isLoadPaymentAccount = true;
        loadFinish();
    }

    /**
     * Both flags are only ever set to true. After both responses have arrived once, each later
     * response just shows the container again.
     */
    public void loadFinish()
    {
        if (isLoadAccount && isLoadPaymentAccount)
            container.setVisibility(View.VISIBLE);
    }

    /**
     * Running on every resume means that coming back from OpenAccountV2 requests the escrow
     * account again, so the status label and click gates reflect a newly opened account.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);

        // 刷新第三方托管账户信息
        initRequest(new PaymentAccountRequest().ext(user()), this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
