/*
 * Shows the signed-in user's account screen: balances, profit, appointment state and a menu that
 * opens other screens or starts the recharge, withdraw and auto-bid appointment flows. Data
 * arrives as responses posted through EventBus and handled in the onEventMainThread methods, which
 * either fill the views through setViews or advance one of the flows. Each flow sends several
 * requests at once and shares the isLoading guard, the isLoad* flags and flag; only when every
 * response the flow needs has arrived does recharge, withdraw or loadFinish show a hint dialog or
 * open the next screen. Fund and profit data are saved in the instance state so a recreated
 * fragment can redraw without a network fetch.
 */
package com.velrolin.fhjr.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.Response;
import com.velrolin.event.request.AutoBidDetailFortuneRequest;
import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.AutoBidEnableRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.ProfitRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.AutoBidDetailFortuneResponse;
import com.velrolin.event.response.AutoBidDetailResponse;
import com.velrolin.event.response.AutoBidEnableResponse;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.ProfitResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.common.widget.MyProfitDialog;
import com.velrolin.fhjr.common.widget.MyRefreshScrollView;
import com.velrolin.fhjr.event.RefreshDataForFortuneEvent;
import com.velrolin.fhjr.module.account.AccountManagementV2_;
import com.velrolin.fhjr.module.account.OpenAccountV2_;
import com.velrolin.fhjr.module.agreement.webview.FastInvestV2_;
import com.velrolin.fhjr.module.agreement.webview.Payment_;
import com.velrolin.fhjr.module.bank.AddBankCardV2_;
import com.velrolin.fhjr.module.investpaper.MyInvestPaperList;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.recharge.RechargeV2;
import com.velrolin.fhjr.module.reservation.InvestPrepareSuccess_;
import com.velrolin.fhjr.module.reservation.InvestSettingV2_;
import com.velrolin.fhjr.module.userinfo.CustomerV2;
import com.velrolin.fhjr.module.userinfo.MyAssets;
import com.velrolin.fhjr.module.userinfo.MyInvest_;
import com.velrolin.fhjr.module.userinfo.MyTradeRecord_;
import com.velrolin.fhjr.module.userinfo.PublicationList;
import com.velrolin.fhjr.module.userinfo.Setting;
import com.velrolin.fhjr.module.userinfo.ShareApp;
import com.velrolin.fhjr.module.userinfo.UserInfoV2_;
import com.velrolin.fhjr.module.withdraw.WithdrawV2;
import com.velrolin.fhjr.util.FastDoubleClick;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.FundAccount;
import com.velrolin.model.InvestStatistics;
import com.velrolin.model.Payment;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserFund;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FortuneFrag extends BaseFrag implements View.OnClickListener {

    /**
     * Bundle keys for onSaveInstanceState and the restore branch of onCreateView; both must use
     * the same key for each value.
     */
    private static final String USERFUND = "USERFUND";
    private static final String PROFIT = "profit";
    View root;
    MyRefreshScrollView scroll;
    UserFund userFund;
    /**
     * Held in fields so the anonymous click listeners inside each dialog can dismiss the dialog
     * that owns them.
     */
    CommonHintDialog dialog, accountDialog, paymentDialog;
    private ImageView header;
    /**
     * Filled by setClickListeners with every view this fragment listens to; the two header
     * containers swap visibility in setHeaderImg.
     */
    View settings[], backGround_logined, backGround_not_logined;
    TextView accountBalance;
    TextView aviableAmount;
    TextView frozenAmount;
    private TextView profit;
    private TextView accumulated_profit;
    private TextView btn_login_not_logined;
    private InvestStatistics investStatistics;
    private FastDoubleClick fastDoubleClick;
    private TextView tv_appointment_state;
    private AutoBidDetail autoBidDetailFortune;
    private boolean isLogined;
    /**
     * The hosting activity cast in onCreateView, so this fragment can only be attached to a Main
     * activity; any other host throws ClassCastException there.
     */
    Main main;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.v2_fortune, container, false);
        scroll = (MyRefreshScrollView) root.findViewById(R.id.pull_scroll);
        // Refresh is only offered by pulling down from the top, and each pull reloads through
        // getDataFromNet.
        scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        main = (Main) getActivity();
        scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDataFromNet();
            }
        });
        initViews();
        setClickListeners();
        // Used only by the appointment entry so that a second tap within the interval given here
        // does not post a second enable request.
        fastDoubleClick = new FastDoubleClick(500);

        // On recreation the saved fund and profit values redraw the screen and no request is sent;
        // only a fresh creation calls getDataFromNet.
        if (savedInstanceState != null) {
            userFund = (UserFund) savedInstanceState.getSerializable(USERFUND);
            if (userFund != null) {
                refreshViews();
            }
            investStatistics = (InvestStatistics) savedInstanceState.getSerializable(PROFIT);
            if (investStatistics != null) {
                //保留两位小数
                try {
                    // Two decimals with grouping, so a current income of 1234.567 shows as
                    // 1,234.57 in a locale that groups with commas; null shows as 0.00.
                    profit.setText(investStatistics.currentIncome != null ? String.format("%1$,.2f", investStatistics.currentIncome).toString() : "0.00");
                } catch (Exception e) {
                    // If the value's type cannot be formatted with %f, String.format throws and
                    // the plain toString text is shown instead.
                    profit.setText(investStatistics.currentIncome != null ? investStatistics.currentIncome.toString() : "0.00");
                }
            }
        } else
            getDataFromNet();
        return root;
    }

    private void initViews() {
        header = (ImageView) root.findViewById(R.id.fortune_header);
        backGround_logined = root.findViewById(R.id.fortune_head_logined);
        backGround_not_logined = root.findViewById(R.id.fortune_head_not_logined);
        accountBalance = (TextView) root.findViewById(R.id.account_balance);
        aviableAmount = (TextView) root.findViewById(R.id.aviable_amount);
        frozenAmount = (TextView) root.findViewById(R.id.frozen_amount);
        profit = (TextView) root.findViewById(R.id.profit_value);
        accumulated_profit = (TextView) root.findViewById(R.id.accumulated_profit_value);
        btn_login_not_logined = (TextView) root.findViewById(R.id.btn_login_not_logined);
        tv_appointment_state = (TextView) root.findViewById(R.id.tv_appointment_state);
    }

    /**
     * Each id must exist in the v2_fortune layout, because the loop calls setOnClickListener on
     * every returned view and a missing one would be null.
     */
    public void setClickListeners() {
        settings = new View[]{
                root.findViewById(R.id.header_box),//个人信息
                root.findViewById(R.id.message_box),//消息
                root.findViewById(R.id.menu_my_invest),//我的投资
                root.findViewById(R.id.menu_trade_record),//交易记录
                root.findViewById(R.id.btn_login_not_logined),//未登录
                root.findViewById(R.id.menu_invest_paper),//我的投资劵
                root.findViewById(R.id.menu_account),//账户
                root.findViewById(R.id.menu_appointment),//预约
                root.findViewById(R.id.menu_customer_feedback),//客服
                root.findViewById(R.id.menu_share_app),//推荐一个app给朋友
                root.findViewById(R.id.menu_setting),//设置
                root.findViewById(R.id.tv_cash),//提现
                root.findViewById(R.id.profit_label_box),//我的收益
                root.findViewById(R.id.tv_recharge),//充值
                root.findViewById(R.id.all_assets),
        };
        for (View view : settings) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Swaps the logged-in and logged-out header blocks on the current login state; getDataFromNet
     * calls it on every load, even when the network check fails.
     */
    public void setHeaderImg() {
        if (user().user.isLogined) {
            if (backGround_logined != null) {
                backGround_logined.setVisibility(View.VISIBLE);
            }
            if (backGround_not_logined != null) {
                backGround_not_logined.setVisibility(View.GONE);
            }
        } else {
            if (backGround_logined != null) {
                backGround_logined.setVisibility(View.GONE);
            }
            if (backGround_not_logined != null) {
                backGround_not_logined.setVisibility(View.VISIBLE);
                // Only the logged-out branch resets the avatar; for a logged-in user the portrait
                // is set by refreshViews once fund data arrives.
                header.setImageResource(R.drawable.not_logined);
            }
        }
    }

    /**
     * Results of the most recent recharge, withdraw or appointment requests, read by recharge,
     * withdraw and loadFinish once all needed responses are in.
     */
    Payment payment;
    List<FundAccount> accounts;
    UmpAgreement agreement;
    AutoBidDetail autoBidDetail = null;
    boolean changePage = false;
    /**
     * Set to 1 when the recharge button starts a load, making the shared response handlers call
     * recharge; any other value sends them to withdraw or loadFinish.
     */
    int flag;
    /**
     * Parsed from the auto-bid enable response; decides in loadFinish whether the saved config is
     * honoured and is passed on to the settings screen.
     */
    boolean AutoBidEnable = false;
    /**
     * Each flag marks that one response of the current flow has arrived; the flow's finishing
     * method runs only when all of its flags are true and then clears them.
     */
    boolean isLoadAccount = false, isLoadPaymentAccount = false, isLoadAutoBid = false, isLoadUmp = false;
    /**
     * True while a batch of requests is in flight, so another tap cannot start a second batch that
     * would mix its responses into the same flags.
     */
    boolean isLoading = false;

    /**
     * Called when any response of a flow fails, so the next tap can start over with no half-set
     * flags and flag back at 0.
     */
    private void resetLoading() {
        isLoading = false;
        flag = 0;
        isLoadAccount = false;
        isLoadPaymentAccount = false;
        isLoadAutoBid = false;
        isLoadUmp = false;
    }

    /**
     * First step of the appointment flow, posted by a tap on the appointment menu; on success it
     * stores the enable state and sends the three detail requests.
     */
    public void onEventMainThread(AutoBidEnableResponse response) {
        if (handleError(response)) {
            if (response.result.data == null) {
                toast("哦~出错了，请稍后再试");
            } else {
                // Boolean.valueOf is true only for the text "true" in any letter case; any other
                // value of the data counts as false.
                AutoBidEnable = Boolean.valueOf(response.result.data.toString());
                requestAutoBid();
            }
        }
    }

    /**
     * Shared by all three flows, so flag decides the next step; outside a recharge both withdraw
     * and loadFinish are tried, and each does nothing unless its own set of flags is complete.
     */
    public void onEventMainThread(PaymentAccountResponse response) {
        if (handleNetData(response)) {
            payment = (Payment) response.result.data;
            isLoadPaymentAccount = true;
            if (flag == 1) {
                recharge();
            } else {
                withdraw();
                loadFinish();
            }
        } else {
            resetLoading();
        }
    }

    /**
     * Comes only from the recharge and withdraw flows; the list is reused and cleared so accounts
     * from an earlier load do not remain.
     */
    public void onEventMainThread(FundAccountResponse response) {
        if (handleNetData(response)) {
            if (accounts == null)
                accounts = new ArrayList<>();
            else
                accounts.clear();
            // The data is assumed to be a list of FundAccount; the cast is unchecked, so a
            // different element type would fail only when an element is read.
            accounts.addAll((List<FundAccount>) response.result.data);

            isLoadAccount = true;
            if (flag == 1) {
                recharge();
            } else {
                withdraw();
            }
        } else {
            resetLoading();
        }
    }

    /**
     * Only the appointment flow asks for this, so it always ends by trying loadFinish.
     */
    public void onEventMainThread(AutoBidDetailResponse response) {
        if (handleError(response)) {
            autoBidDetail = (AutoBidDetail) response.result.data;
            isLoadAutoBid = true;
            loadFinish();
        } else {
            resetLoading();
        }
    }

    /**
     * Answer to the request sent by getDataFromNet; it ends the pull-to-refresh either way, and
     * the field is set before setViews reads it to show the appointment state.
     */
    public void onEventMainThread(AutoBidDetailFortuneResponse response) {
        if (!handleTokenError(response)) {
            onRefreshComplete();
        } else {
            autoBidDetailFortune = (AutoBidDetail) response.result.data;
            onRefreshComplete();
            setViews(response);

        }
    }

    /**
     * Needed by both recharge and the appointment flow, so flag picks which finishing method
     * checks the flags.
     */
    public void onEventMainThread(UmpAgreementResponse response) {
        if (handleNetData(response)) {
            agreement = (UmpAgreement) response.result.data;
            isLoadUmp = true;
            if (flag == 1) {
                recharge();
            } else
                loadFinish();
        } else {
            resetLoading();
        }
    }

    /**
     * Final step of the appointment flow; it waits for the auto-bid, payment account and agreement
     * responses, checks the prerequisites and opens the fitting appointment screen.
     */
    public void loadFinish() {
        if (isLoadAutoBid && isLoadPaymentAccount && isLoadUmp) {
            isLoading = false;

            // The flags are cleared before any dialog or screen opens, so a later tap reloads
            // fresh data instead of reusing these results.
            isLoadAutoBid = false;
            isLoadPaymentAccount = false;
            isLoadUmp = false;
            // Borrowers skip both checks below; other users must have a custody account and a
            // signed fast-invest agreement, and each missing one stops the flow with a dialog.
            if (!autoBidDetail.isBorrower) {
                //如果没有没有开通第三方支付
                if (payment == null || payment.accountName == null) {
                    paymentDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    paymentDialog.dismiss();
                                    startActivity(new Intent(activity, OpenAccountV2_.class));
                                    break;
                                case R.id.btn_cancel:
                                    paymentDialog.dismiss();
                                    break;
                            }
                        }
                    }, "取消", "立即开通", "您还未开通托管账户");
                    paymentDialog.setCancelable(false);
                    paymentDialog.show();
                    return;
                }
                //没有签订快速投资协议
                if (agreement == null || !agreement.invest) {
                    paymentDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    paymentDialog.dismiss();
                                    startActivity(new Intent(activity, FastInvestV2_.class).putExtra("isSigned", false));
                                    break;
                                case R.id.btn_cancel:
                                    paymentDialog.dismiss();
                                    break;
                            }
                        }
                    }, "取消", "立即签订", "您还未签订快速投资协议");
                    paymentDialog.setCancelable(false);
                    paymentDialog.show();
                    return;
                }

            }
            // A saved config is honoured only when it is enabled and the server also reports the
            // feature as enabled; an active one opens the success screen, otherwise the settings
            // screen.
            if (autoBidDetail.autoBidConfig.enable && AutoBidEnable) {
                Intent intent;
                //预约已经启动
                if (autoBidDetail.autoBidConfig.active) {
                    intent = new Intent(activity, InvestPrepareSuccess_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("autoBidDetail", autoBidDetail);
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(activity, InvestSettingV2_.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("autoBidDetail", autoBidDetail);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } else {
                // Any other case opens the settings screen, and passes AutoBidEnable so that
                // screen knows whether the server allows the feature.
                Intent intent;
                intent = new Intent(activity, InvestSettingV2_.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("autoBidDetail", autoBidDetail);
                bundle.putBoolean("AutoBidEnable", AutoBidEnable);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Final step of the withdraw flow, run after both the fund account and payment account
     * responses; it checks for a custody account, then a bound bank card, before opening the
     * withdraw screen.
     */
    public void withdraw() {
        if (isLoadAccount && isLoadPaymentAccount) {
            isLoading = false;
            isLoadPaymentAccount = false;
            isLoadAccount = false;
            //如果没有没有开通第三方支付
            if (payment == null || payment.accountName == null) {
                paymentDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                paymentDialog.dismiss();
                                startActivity(new Intent(activity, OpenAccountV2_.class));
                                break;
                            case R.id.btn_cancel:
                                paymentDialog.dismiss();
                                break;
                        }
                    }
                }, "取消", "立即开通", "您还未开通托管账户,请先开通");
                paymentDialog.setCancelable(false);
                paymentDialog.show();
            } else {
                //提现绑定银行卡
                if (accounts.isEmpty()) {
                    accountDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    accountDialog.dismiss();
                                    startActivity(new Intent(activity, AddBankCardV2_.class));
                                    break;
                                case R.id.btn_cancel:
                                    accountDialog.dismiss();
                                    break;
                            }
                        }
                    }, "取消", "去绑定", "您尚未绑定银行卡，请先绑定");
                    accountDialog.setCancelable(false);
                    accountDialog.show();
                } else {
                    //立即提现
                    startActivity(new Intent(activity, WithdrawV2.class));
                }
            }
        }

    }

    /**
     * Final step of the recharge flow, needing fund accounts, payment account and agreement; it
     * also clears flag so later shared responses go to the withdraw and appointment paths.
     */
    public void recharge() {
        if (isLoadAccount && isLoadPaymentAccount && isLoadUmp) {
            flag = 0;
            isLoading = false;
            isLoadPaymentAccount = false;
            isLoadAccount = false;
            isLoadUmp = false;
            //如果没有没有开通第三方支付
            if (payment == null || payment.accountName == null) {
                paymentDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                paymentDialog.dismiss();
                                startActivity(new Intent(activity, OpenAccountV2_.class).putExtra("flag", "recharge"));
                                break;
                            case R.id.btn_cancel:
                                paymentDialog.dismiss();
                                break;
                        }
                    }
                }, "取消", "立即开通", "您还未开通托管账户,请先开通");
                paymentDialog.setCancelable(false);
                paymentDialog.show();
            } else {
                //充值绑定银行卡
                if (accounts.isEmpty()) {
                    accountDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    accountDialog.dismiss();
                                    startActivity(new Intent(activity, AddBankCardV2_.class));
                                    break;
                                case R.id.btn_cancel:
                                    accountDialog.dismiss();
                                    break;
                            }
                        }
                    }, "取消", "去绑定", "您尚未绑定银行卡，请先绑定");
                    accountDialog.setCancelable(false);
                    accountDialog.show();
                } else if (agreement == null || !agreement.debit) {
                    //查看是否开通
                    paymentDialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                        // The payment screen is opened with flag 9 from the quick-pay prompt.
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_ok:
                                    paymentDialog.dismiss();
                                    Intent intent = new Intent(activity, Payment_.class);
                                    intent.putExtra("flag", 9);
                                    startActivity(intent);
                                    break;
                                case R.id.btn_cancel:
                                    paymentDialog.dismiss();
                                    break;
                            }
                        }
                    }, "取消", "去开通", "您还未开通快捷支付，请开通");
                    paymentDialog.setCancelable(false);
                    paymentDialog.show();

                } else {
                    //立即充值
                    if (accounts.size() > 0 && accounts.get(0) != null) {
                        // The first account in the list is the one handed to the recharge screen.
                        Intent intent = new Intent(activity, RechargeV2.class);
                        intent.putExtra("account", accounts.get(0));
                        startActivity(intent);
                    }


                }
            }
        }

    }

    /**
     * Returns true when the user is not logged in and login has been started, with request code
     * 1003, so callers skip their own action; false means they can go on.
     */
    public boolean toLogin() {
        if (

                !user().user.isLogined

                ) {
            Intent intentLogin = new Intent(activity, Login_.class);
            intentLogin.putExtra("from", 1003);
            startActivityForResult(intentLogin, 1003);
            return true;
        }
        return false;
    }

    /**
     * Menu items that need an account go through toLogin first; message, customer service, share,
     * settings, assets and profit open without a login check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_box:
                //如果用户没有登录
                if (!toLogin()) {
                    Intent intent = new Intent(activity, UserInfoV2_.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left);
                }
                break;
            case R.id.message_box:
                startActivity(new Intent(activity, PublicationList.class));
                break;
            case R.id.menu_my_invest:
                if (!toLogin()) {
                    startActivity(new Intent(activity, MyInvest_.class));
                }
                break;
            case R.id.menu_appointment:
                // The appointment flow starts only when logged in, when the tap is not a fast
                // repeat and when the network is up; the rest of the flow continues in the
                // AutoBidEnableResponse handler.
                if (!toLogin() && !fastDoubleClick.isFastDoubleClick()) {
                    if (Network.isNetworkConnected(activity)) {
                        EventBus.getDefault().post(new AutoBidEnableRequest());
                    } else
                        toast("网络异常，请检查您的网络设置");

                }

                break;
            case R.id.menu_invest_paper://我的投资劵
                if (!toLogin()) {
                    startActivity(new Intent(activity, MyInvestPaperList.class));
                }
                break;
            case R.id.menu_account://账户
                if (!toLogin()) {
                    startActivity(new Intent(activity, AccountManagementV2_.class));
                }
                break;
            case R.id.menu_trade_record://交易记录
                if (!toLogin()) {
                    startActivity(new Intent(activity, MyTradeRecord_.class));
                }
                break;
            case R.id.menu_customer_feedback://客服
                startActivity(new Intent(activity, CustomerV2.class));
                break;
            case R.id.menu_share_app://推荐一个app给朋友
                startActivity(new Intent(activity, ShareApp.class));
                break;
            case R.id.menu_setting://设置
                startActivity(new Intent(activity, Setting.class));
                break;
            case R.id.all_assets://我的资金

                // Both extras can be null if fund or profit data has not arrived yet.
                Intent intent = new Intent(activity, MyAssets.class);
                intent.putExtra("userFund", userFund);
                intent.putExtra("investStatistics", investStatistics);
                startActivity(intent);
                break;
            case R.id.profit_label_box://我的收益
                show();
                break;
            case R.id.tv_cash://提现
                if (Network.isNetworkConnected(activity)) {
                    // Enterprise accounts get a one-button notice that this version cannot
                    // withdraw for them; personal accounts start the request batch.
                    if (user().user.enterprise) {
                        dialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    default:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, "", "确定", "当前版本不支持企业账户提现，\n 请登录www.lending.example完成操作");
                        dialog.show();
                    } else {
                        requestWithdraw();
                    }
                } else {
                    toast("网络异常，请检查您的网络设置");
                }
                break;
            case R.id.tv_recharge://充值
                if (Network.isNetworkConnected(activity)) {
                    if (user().user.enterprise) {
                        dialog = new CommonHintDialog(activity, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    default:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }, "", "确定", "当前版本不支持企业账户充值，\n 请登录www.lending.example完成操作");
                        dialog.show();
                    } else {
                        // flag is only set when no batch is loading; a tap during a load changes
                        // nothing, because requestRecharge returns at once while isLoading is
                        // true.
                        if (!isLoading)
                            flag = 1;
                        requestRecharge();
                    }


                } else {
                    toast("网络异常，请检查您的网络设置");
                }
                break;
            case R.id.btn_login_not_logined:
                toLogin();
                break;
            // Every view registered in setClickListeners has its own case above, so this toast is
            // reached only by other views given this listener.
            default:
                toast("功能开发中!");
        }
    }

    /**
     * The profit dialog closes only through its own controls, not by a touch outside it.
     */
    private void show() {
        MyProfitDialog dialog = new MyProfitDialog(activity, R.style.hintDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the three appointment detail requests together, guarded by isLoading; their responses
     * can arrive in any order, which is why loadFinish checks all three flags.
     */
    public void requestAutoBid() {
        if (!isLoading) {
            isLoading = true;
            //获取自动预约设置
            EventBus.getDefault().post(new AutoBidDetailRequest(user().user.id).ext(user()));
            //获取第三方支付账号信息
            initRequest(new PaymentAccountRequest().ext(user()), this);

            //是否签署了快速投标协议
            initRequest(new UmpAgreementRequest().ext(user()), this);
        }

    }


    /**
     * Two requests for the withdraw flow; withdraw runs only after both have answered
     * successfully.
     */
    public void requestWithdraw() {
        if (!isLoading) {
            isLoading = true;
            //查询资金账户
            initRequest(new FundAccountRequest().ext(user()), this);

            //获取第三方支付账号信息
            initRequest(new PaymentAccountRequest().ext(user()), this);
        }
    }

    /**
     * Three requests for the recharge flow; the handlers route to recharge because flag was set to
     * 1 before this call.
     */
    public void requestRecharge() {
        if (!isLoading) {
            isLoading = true;
            //查询资金账户
            initRequest(new FundAccountRequest().ext(user()), this);

            //获取第三方支付账号信息
            initRequest(new PaymentAccountRequest().ext(user()), this);

            //查询是否开通银行充值协议
            initRequest(new UmpAgreementRequest().ext(user()), this);
        }
    }

    /**
     * Reloads fund and profit on every resume for a logged-in user, without the network check or
     * the appointment state request that getDataFromNet adds.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(FortuneFrag.class.getSimpleName());
        if (

                user().user.isLogined

                ) {
            EventBus.getDefault().post(new FundRequest().ext(user()));
            EventBus.getDefault().post(new ProfitRequest().ext(user()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FortuneFrag.class.getSimpleName());
    }

    /**
     * Used by first creation, pull-to-refresh and the refresh event; the three requests go out
     * only when the network check passes and the user is logged in.
     */
    @Override
    public void getDataFromNet() {
        if (isCheckNetWork()) {
            //查询账户资金
            if (user().user.isLogined) {
                EventBus.getDefault().post(new FundRequest().ext(user()));
                EventBus.getDefault().post(new ProfitRequest().ext(user()));
                EventBus.getDefault().post(new AutoBidDetailFortuneRequest(user().user.id).ext(user()));
            }
        }
        setHeaderImg();
    }

    /**
     * Posted from elsewhere to force a reload of this screen as a logged-in user.
     */
    public void onEventMainThread(RefreshDataForFortuneEvent event) {
        setLogined(true);
        getDataFromNet();
    }

    /**
     * Dispatches on the response type: fund data redraws balances, profit data fills both profit
     * labels, and the appointment detail sets the state text.
     */
    @Override
    public void setViews(Response response) {
        if (response instanceof FundResponse) {
            userFund = (UserFund) response.result.data;
            refreshViews();
        } else if (response instanceof ProfitResponse) {
            investStatistics = (InvestStatistics) response.result.data;
            if (investStatistics != null) {
                //保留两位小数
                try {
                    profit.setText(investStatistics.currentIncome != null ? String.format("%1$,.2f", investStatistics.currentIncome).toString() : "0.00");
                } catch (Exception e) {
                    profit.setText(investStatistics.currentIncome != null ? investStatistics.currentIncome.toString() : "0.00");
                }
                try {
                    // Formatted like the current income: two decimals with grouping, 0.00 for
                    // null, plain text if formatting throws.
                    accumulated_profit.setText(investStatistics.investInterestAmount != null ? String.format("%1$,.2f", investStatistics.investInterestAmount).toString() : "0.00");
                } catch (Exception e) {
                    accumulated_profit.setText(investStatistics.investInterestAmount != null ? investStatistics.investInterestAmount.toString() : "0.00");
                }
            }
        } else if (response instanceof AutoBidDetailFortuneResponse) {
            // Reads the field set by the AutoBidDetailFortuneResponse handler just before this
            // call, not the response passed in.
            if (autoBidDetailFortune.autoBidConfig.active == true) {
                tv_appointment_state.setText("已开启");
            } else {
                tv_appointment_state.setText("未开启");
            }
        }
    }

    /**
     * Shared image options: memory cache, EXIF orientation, exact scaling and a 100 ms fade-in for
     * images from network and disk but not from memory.
     */
    private DisplayImageOptions.Builder getBuilderDefault() {
        return new DisplayImageOptions.Builder()//
                .cacheInMemory(true)//
                .considerExifParams(true)//
                .imageScaleType(ImageScaleType.EXACTLY)//
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
    }

    /**
     * Called only with userFund set; it draws the avatar and the three amounts, shows the scroll
     * view and stores the fund data on the saved user.
     */
    private void refreshViews() {
        if (TextUtils.isEmpty(user().user.portrait)) {
            header.setImageResource(R.drawable.not_logined);
        } else {
            imageLoader.displayImage(user().user.portrait, header,
                    getBuilderDefault()
                            .showImageOnLoading(R.drawable.not_logined) //加载中显示的图片
                            .showImageForEmptyUri(R.drawable.not_logined) //no uri时默认显示的图片
                            .showImageOnFail(R.drawable.not_logined) // fail时显示的大图
                            .cacheOnDisk(true).build());
        }
        // The balance is the sum of outstanding principal, outstanding interest, available and
        // frozen amounts; 1000 + 50 + 200.5 + 0 shows as 1,250.50 in a locale that groups with
        // commas.
        accountBalance.setText(
                String.format("%1$,.2f", userFund.outstandingPrincipal + userFund.outstandingInterest +
                        userFund.availableAmount.doubleValue() + userFund.frozenAmount));

        aviableAmount.setText(
                String.format("%1$,.2f", userFund.availableAmount));

        frozenAmount.setText(
                String.format("%1$,.2f", userFund.frozenAmount));
        scroll.setVisibility(View.VISIBLE);
        // Keeps the user's stored fund data in step with what is shown.
        user().user.userFund = userFund;
        saveUser();
    }

    /**
     * Guarded because responses can arrive before onCreateView has set scroll.
     */
    @Override
    public void onRefreshComplete() {
        if (scroll != null)
            scroll.onRefreshComplete();
    }

    /**
     * Ends the pull-to-refresh on both outcomes; only an accepted response redraws the balances.
     */
    public void onEventMainThread(FundResponse response) {
        if (!handleTokenError(response)) {
            onRefreshComplete();
            return;
        }
        onRefreshComplete();
        setViews(response);
        user().user.userFund = userFund;
        saveUser();
    }

    /**
     * Same pattern as the fund handler, for the profit labels.
     */
    public void onEventMainThread(ProfitResponse response) {
        if (!handleTokenError(response)) {
            onRefreshComplete();
            return;
        }
        onRefreshComplete();
        setViews(response);
    }

    @Override
    public void setLogined(boolean logined) {
        isLogined = true;
    }

    /**
     * Stores the last fund and profit data under the same keys the restore branch of onCreateView
     * reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(USERFUND, userFund);
        outState.putSerializable(PROFIT, investStatistics);
        super.onSaveInstanceState(outState);
    }
}
