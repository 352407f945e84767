/*
 * Confirms an investment in one loan: the Loan arrives in the launching intent, its terms are
 * shown, and fund, agreement, magic-bean and coupon requests are posted on EventBus, with answers
 * arriving in the onEventMainThread handlers. Four loaded flags gate loadFinish, which pre-fills
 * the amount with investAll's suggestion. Every amount change then flows through amountWatcher,
 * which asks for a profit estimate and recomputes the applicable investment coupon and the amount
 * actually debited. confirmInvest checks the amount against the minimum, step, remaining, maximum
 * and funds limits and opens a confirmation dialog. clickedOk posts the tender request, whose
 * response opens the success screen.
 */
package com.velrolin.fhjr.module.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.api.Network;
import com.velrolin.event.Response;
import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.InvestPaperRequest;
import com.velrolin.event.request.IsMemberToTjsRequest;
import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.request.MemberToTjsRequest;
import com.velrolin.event.request.ProfitCalcRequest;
import com.velrolin.event.request.TenderNoPwdRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.InvestPaperResponse;
import com.velrolin.event.response.IsMemberToTjsResponse;
import com.velrolin.event.response.MagicBeanResponse;
import com.velrolin.event.response.ProfitCalcResponse;
import com.velrolin.event.response.TenderNoPwdResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.investpaper.SelectInvestPaperActivity;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.userinfo.webview.PointRuleV2_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.util.NumberToCN;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.InvestPaper;
import com.velrolin.model.InvestPapers;
import com.velrolin.model.InvestProfitItem;
import com.velrolin.model.Loan;
import com.velrolin.model.MagicBean;
import com.velrolin.model.TenderNoPwd;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserFund;
import com.velrolin.model.enums.BidType;
import com.velrolin.model.enums.BidTypeItems;
import com.velrolin.model.enums.ErrorMessages;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.StringUtils;

@EActivity(R.layout.v2_invest_confirm)
public class InvestConfirmStyleV2 extends Base {

    /**
     * The confirm button; initLoanDetail greys it for magic-bean loans and resetBtn sets both its
     * colour and its enabled state from the agreement and bean checkboxes.
     */
    @ViewById(R.id.confirmInvest)
    TextView confirmInvest;

    /**
     * Rebuilt from bidAmount as a double, so 1000 shows as "1000.0".
     */
    @ViewById(R.id.invest_principal)
    TextView principal;

    /**
     * Besides user typing, loadFinish, plus, minus and onActivityResult write this field
     * programmatically, and each such setText runs amountWatcher synchronously.
     */
    @ViewById
    EditText etAmount;

    @ViewById(R.id.rate)
    TextView rate;

    @ViewById(R.id.duration)
    TextView duration;

    /**
     * The loan's remaining balance with two decimals; the user's own available funds go into
     * accountAmount instead.
     */
    @ViewById(R.id.available_amount_value)
    TextView availableAmount;

    @ViewById(R.id.min_invest_amount)
    TextView minAmount;

    @ViewById(R.id.min_increase_amount)
    TextView increaseAmount;

    @ViewById(R.id.profit)
    TextView profit;

    /**
     * Visible only for magic-bean welfare loans; initUI hides it and initLoanDetail, which runs
     * after it, shows it again when the loan qualifies.
     */
    @ViewById(R.id.box_magic_bean)
    View boxMagicBean;

    @ViewById(R.id.bean_current)
    TextView beanCurrent;

    @ViewById(R.id.bean_use)
    TextView beanUse;

    @ViewById(R.id.check_magic_bean)
    ImageView checkMagicBean;

    @ViewById(R.id.invest_container)
    View investContainer;

    @ViewById
    (R.id.account_amount_value)
    TextView accountAmount;

    /**
     * The amount spelled out by NumberToCN; made invisible rather than gone when the amount is
     * zero, so the layout keeps its space.
     */
    @ViewById
    (R.id.amount_cn)
    TextView amountCN;

    @ViewById(R.id.box_agreement)
    View boxAgreement;

    /**
     * Views looked up manually in afterViews; box 1 holds one agreement checkbox and its link.
     */
    private LinearLayout boxAgreement_1;
    private ImageView selected_commit_1;
    private TextView equity_transfer_1;

    /**
     * The second agreement row and the four protocol links, whose labels and visibility come from
     * the membership response.
     */
    private LinearLayout boxAgreement_2;
    private ImageView selected_commit_2;
    private TextView member_transfer_1;
    private TextView member_transfer_2;
    private TextView member_transfer_3;
    private TextView member_transfer_4;

    /**
     * Coupon row views: the available count, the toggle row, the row that opens the selection
     * screen, the deducted amount, the coupon value badge and the amount actually debited.
     */
    private TextView invest_paper_text;
    private RelativeLayout invest_paper_click;
    private RelativeLayout invest_paper_conunt;
    private TextView investPaperAmount;
    private TextView investPaperDebitAmount;
    private TextView invest_money;

    /**
     * Only assigned and shown for the WM_XTB product key.
     */
    View box_agreement_2;
    View box_agreement_3;

    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    CommonHintDialog dialog;

    Loan loan;
    MagicBean bean;
    InvestProfitItem repayment;
    String buyHint = "";
    /**
     * True while a profit request from requestProfit is pending.
     */
    boolean isLoading = false;
    /**
     * The whole-number amount sent with the last requestProfit call, compared with bidAmount when
     * the response arrives.
     */
    int profitAmount;
    Boolean isSelected = false;
    Boolean isTjsMember = false;
    Boolean isSYB = false;
    /**
     * df gives two decimals for money labels, e.g. 980 becomes "980.00"; dfInt gives no decimals
     * for the coupon value badge, e.g. 20.0 becomes "20".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    DecimalFormat dfInt = new DecimalFormat("######");

    /**
     * The current investment amount; written by amountWatcher, plus, minus, onActivityResult and
     * confirmInvest, and sent truncated to an int in the tender request.
     */
    double bidAmount;
    /**
     * Id of the coupon applied to the tender; null or empty means none, and loadFinish only
     * requests the coupon list while it is null.
     */
    String investPaperId;
    /**
     * The last chosen coupon; deselection clears only investPaperId, so this object can outlive
     * the selection.
     */
    InvestPaper investPaper;
    /**
     * Whether a coupon is currently applied; showInvestPaper sets it to whether it managed to pick
     * one.
     */
    private boolean isInvestPaperSelect;
    private InvestPapers investPapers;

    /**
     * Keeps bidAmount, the spelled-out amount, the profit estimate and the coupon labels in step
     * with the amount field.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the parsed text equals bidAmount, the caller already set bidAmount before
            // setText, so only the labels are refreshed. For example, minus sets bidAmount to 900
            // and then the text to "900", so this early path runs and minus posts its own profit
            // request.
            String src = s.toString();
            if (!TextUtils.isEmpty(src)) {
                double d = parseAmount(src);
                if (d == bidAmount) {
                    invest_paper_text.setText(getInvestPaperCount(list, bidAmount) + "张可用");
                    invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    amountCN.setText(NumberToCN.number2CNMontrayUnit(new BigDecimal(bidAmount)));
                    amountCN.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // From here the text is a real edit; text that is not a number parses to 0, which
            // hides the spelled-out amount.
            bidAmount = 0;
            if (TextUtils.isEmpty(src)) {
                bidAmount = 0;
            } else {
                bidAmount = parseAmount(src);
            }
            if (bidAmount == 0) {
                amountCN.setVisibility(View.INVISIBLE);
            } else {
                amountCN.setText(NumberToCN.number2CNMontrayUnit(new BigDecimal(bidAmount)));
                amountCN.setVisibility(View.VISIBLE);
            }
            principal.setText("投资本金" + bidAmount + "元");
            // Only one profit calculation may be in flight; the flag is cleared in the
            // ProfitCalcResponse handler, which requests again for an amount edited while a
            // request was pending.
            if (!isLoading) {
                requestProfit();
            }
            invest_paper_text.setText(getInvestPaperCount(list, bidAmount) + "张可用");

            // When the applied coupon's minimum for its rule exceeds the new amount,
            // showInvestPaper chooses again from the whole list and may end with none; otherwise
            // the debit is the amount minus the coupon value, floored at zero, e.g. 1000 with a 20
            // coupon gives 980.00.
            if (isInvestPaperSelect && "SINGLE_INVEST".equals(investPaper.couponRule.investRule) && (investPaper == null
                    || investPaper.couponRule.singleInvestMinAmount > bidAmount)) {
                showInvestPaper(bidAmount);
            } else if (isInvestPaperSelect && "FIRST_INVEST".equals(investPaper.couponRule.investRule) && (investPaper == null
                    || investPaper.couponRule.firstInvestMinAmount > bidAmount)) {
                showInvestPaper(bidAmount);
            } else if (isInvestPaperSelect && investPaper != null) {
                Double debitAmount = bidAmount - investPaper.investCoupon.amount;
                if (debitAmount < 0)
                    debitAmount = 0d;
                investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(debitAmount) + "</font>"))));
            }

            // With no coupon the whole amount is debited.
            if (!isInvestPaperSelect) {
                investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(bidAmount) + "</font>"))));
            }
        }
    };

    /**
     * Load flags for the four sources loadFinish waits for; each is set only on a successful
     * response.
     */
    boolean isUmpLoaded = false;
    boolean isFundLoaded = false;
    boolean isLoanDetailLoaded = false;
    boolean isBeanLoaded = false;
    boolean isBeanSelected = false;
    /**
     * The agreement checkboxes start ticked, so resetBtn keeps the button enabled until one is
     * unticked.
     */
    boolean isAgreementRevenueSelected = true;
    boolean isAgreementInsuranceSelected = true;
    boolean isAgreementInsuranceSelected1 = true;
    /**
     * isTTY marks the WM_CLSP, WM_DQD and WM_WDZJ product keys and isSYB the WM_XTB key; both
     * switch the action bar icon and the button and success titles to purchase wording.
     */
    boolean isTTY = false;
    private UmpAgreement agreement;
    /**
     * Coupons offered for this loan: appended by the coupon response and replaced wholesale by the
     * list returned from the selection screen.
     */
    ArrayList<InvestPaper> list = new ArrayList<InvestPaper>();
    private UserFund userFund;

    /**
     * Sets up the screen in a fixed order: product flags first, since they decide which boxes are
     * shown, then manual view lookups, which initUI and initLoanDetail dereference, then initUI
     * only when online, and initLoanDetail always, because the loan terms come from the intent
     * rather than the network.
     */
    @AfterViews
    void afterViews() {

        resetActionbar(R.drawable.ic_invest);
        investContainer.setVisibility(View.INVISIBLE);
        // The intent must carry a Loan under "loan"; every later step dereferences it and its
        // loanRequest.
        loan = (Loan) getIntent().getSerializableExtra("loan");
        if (loan.loanRequest.productKey.equals("WM_CLSP") || loan.loanRequest.productKey.equals("WM_DQD") || loan.loanRequest.productKey.equals("WM_WDZJ")) {
            isTTY = true;
        } else if (loan.loanRequest.productKey.equals("WM_XTB")) {
            isSYB = true;
            // WM_XTB loans show both extra agreement rows; box_agreement_2 is the same view later
            // assigned to boxAgreement_2.
            box_agreement_2 = findViewById(R.id.box_agreement_2);
            box_agreement_2.setVisibility(View.VISIBLE);
            box_agreement_3 = findViewById(R.id.box_agreement_3);
            box_agreement_3.setVisibility(View.VISIBLE);
        }
        if (isTTY || isSYB) {
            resetActionbar(R.drawable.ic_invest_tian_tian_ying);
        }
        boxAgreement_1 = (LinearLayout) findViewById(R.id.box_agreement_1);
        selected_commit_1 = (ImageView) findViewById(R.id.selected_commit_1);
        equity_transfer_1 = (TextView) findViewById(R.id.equity_transfer_1);

        boxAgreement_2 = (LinearLayout) findViewById(R.id.box_agreement_2);
        selected_commit_2 = (ImageView) findViewById(R.id.selected_commit_2);
        member_transfer_1 = (TextView) findViewById(R.id.member_transfer_1);
        member_transfer_2 = (TextView) findViewById(R.id.member_transfer_2);
        member_transfer_3 = (TextView) findViewById(R.id.member_transfer_3);
        member_transfer_4 = (TextView) findViewById(R.id.member_transfer_4);

        invest_paper_text = (TextView) findViewById(R.id.invest_paper_text);
        invest_money = (TextView) findViewById(R.id.invest_money);
        invest_paper_click = (RelativeLayout) findViewById(R.id.invest_paper_click);
        invest_paper_conunt = (RelativeLayout) findViewById(R.id.invest_paper_conunt);

        investPaperAmount = (TextView) findViewById(R.id.invest_paper_amount);
        investPaperDebitAmount = (TextView) findViewById(R.id.invest_paper_debit_amount);

        // Offline, the form stays hidden behind the network error view, and reloadWindow later
        // runs initUI and initLoanDetail once a connection exists.
        if (!Network.isNetworkConnected(this)) {
            investContainer.setVisibility(View.GONE);
            findViewById(R.id.network_error).setVisibility(View.VISIBLE);
        } else {
            initUI();
        }
        initLoanDetail();
    }

    /**
     * Fills the loan's terms and decides which agreement and bean boxes appear, then marks the
     * loan part as loaded.
     */
    private void initLoanDetail() {
        availableAmount.setText(""+String.format("%.2f", loan.balance));
        // The displayed minimum is the smaller of the balance and the rule minimum, e.g. balance
        // 300 with minimum 1000 shows 300; minus, confirmInvest and autoInvest use the same rule.
        minAmount.setText(
                String.valueOf(
                        loan.balance < loan.loanRequest.investRule.minAmount ?
                                loan.balance : loan.loanRequest.investRule.minAmount)
                        + "元起投，");
        increaseAmount.setText(loan.loanRequest.investRule.stepAmount + "元递增");
        // rate is in hundredths of a percent: 850 shows as "8.5%".
        rate.setText("年化利率" + String.valueOf(1.0f * loan.rate / 100) +"%");
        // Days win when positive; otherwise years are converted to months, so 1 year 6 months
        // shows 18 months; a null duration leaves the text untouched.
        if (loan.loanRequest.duration != null)
            if (loan.loanRequest.duration.days > 0) {
                duration.setText(String.format("借款期限%1$d天", loan.loanRequest.duration.days));
            } else {
                duration.setText(String.format("借款期限%1$d个月", (loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months)));
            }
        // Only the colour is greyed here; the button stays enabled, and confirmInvest returns
        // silently until the bean box is ticked.
        if (loan.loanRequest.bidType == BidType.WELFARE && loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
            boxMagicBean.setVisibility(View.VISIBLE);
            confirmInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
        }
        // These three product keys get the revenue agreement box; other loans show the first
        // insurance agreement only when the corporation name contains a fixed substring.
        if (loan.loanRequest.productKey.equals("WM_CLSP") || loan.loanRequest.productKey.equals("WM_DQD") || loan.loanRequest.productKey.equals("WM_WDZJ")) {
            boxAgreement.setVisibility(View.VISIBLE);
        } else {
            if (loan.corporationName != null && loan.corporationName.indexOf("长安") >= 0) {
                boxAgreement_1.setVisibility(View.VISIBLE);
            }
        }

        isLoanDetailLoaded = true;
        loadFinish();
    }

    /**
     * Appends the received coupons and lets showInvestPaper auto-apply the most valuable one that
     * qualifies for the current amount.
     */
    public void onEventMainThread(InvestPaperResponse response) {
        if (handleError(response)) {
            investPapers = (InvestPapers) response.result.data;
            list.addAll(investPapers.results);
            showInvestPaper(bidAmount);
        }
    }

    /**
     * Wires the checkbox, coupon and protocol-link listeners, registers amountWatcher and posts
     * the fund, agreement, magic-bean and optional membership requests whose answers drive
     * loadFinish.
     */
    public void initUI() {
        // Toggles the first insurance agreement; resetBtn then recomputes the button from all
        // flags.
        selected_commit_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isAgreementInsuranceSelected) {
                    isAgreementInsuranceSelected = true;
                    selected_commit_1.setImageResource(R.drawable.btn_selected);
                } else {
                    isAgreementInsuranceSelected = false;
                    selected_commit_1.setImageResource(R.drawable.btn_unselected);
                }
                resetBtn();
            }
        });

        selected_commit_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isAgreementInsuranceSelected1) {
                    isAgreementInsuranceSelected1 = true;
                    selected_commit_2.setImageResource(R.drawable.btn_selected);
                } else {
                    isAgreementInsuranceSelected1 = false;
                    selected_commit_2.setImageResource(R.drawable.btn_unselected);
                }
                resetBtn();
            }
        });
        // Opens the coupon selection screen with the current list, loan id, selected id and amount
        // under request code 1; the choice comes back through onActivityResult.
        invest_paper_conunt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvestConfirmStyleV2.this, SelectInvestPaperActivity.class);
                Bundle bun = new Bundle();
                bun.putParcelableArrayList("list", list);
                bun.putString("loanId", loan.id);
                bun.putString("investPaperId", investPaperId);
                bun.putDouble("amount", bidAmount);
                intent.putExtras(bun);
                startActivityForResult(intent, 1);
            }
        });
        // Toggles coupon use, but only when at least one coupon qualifies for the current amount;
        // otherwise the tap does nothing.
        invest_paper_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getInvestPaperCount(list, bidAmount) != 0) {
                    // Deselecting clears the id and shows zero deduction with the whole amount
                    // debited.
                    if (isInvestPaperSelect) {
                        ((ImageView) findViewById(R.id.invest_paper_selected_commit)).setImageResource(R.drawable.btn_unselected);
                        investPaperAmount.setText(String.format("已抵扣0.00元"));
                        investPaperAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                        invest_money.setVisibility(View.GONE);
                        investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(bidAmount) + "</font>"))));
                        investPaperId = null;
                        isInvestPaperSelect = !isInvestPaperSelect;
                    } else {
                        // investPaper survives deselection (only the id is cleared), so ticking
                        // again restores the last chosen coupon while it still qualifies for the
                        // amount. Otherwise, the best one is picked instead.
                        if (investPaper != null && getInvestPaperCount(new ArrayList<InvestPaper>(Arrays.asList(investPaper)), bidAmount) > 0) {
                            ((ImageView) findViewById(R.id.invest_paper_selected_commit)).setImageResource(R.drawable.btn_selected);
                            isInvestPaperSelect = true;
                            investPaperId = investPaper.investCoupon.id;
                        } else {
                            // No stored coupon qualifies, so the best one is chosen;
                            // showInvestPaper updates every label itself, hence the return.
                            showInvestPaper(bidAmount);
                            return;
                        }
                        invest_paper_text.setText(getInvestPaperCount(list, bidAmount) + "张可用");
                        invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                        investPaperAmount.setText(String.format("已抵扣%s元", String.valueOf(df.format(investPaper.investCoupon.amount))));
                        investPaperAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                        invest_money.setVisibility(View.VISIBLE);
                        invest_money.setText(dfInt.format(investPaper.investCoupon.amount) + "元");
                        // Debit is the amount minus the coupon value, never below zero, e.g. 15
                        // with a 20 coupon gives 0.00.
                        Double debitAmount = bidAmount - investPaper.investCoupon.amount;
                        if (debitAmount < 0)
                            debitAmount = 0d;
                        investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(debitAmount) + "</font>"))));
                    }
                }
            }
        });
        // Opens the rule page with the "insurance" extra; transferClick opens the same page with
        // "equity".
        equity_transfer_1
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(InvestConfirmStyleV2.this, PointRuleV2_.class);
                        intent.putExtra("insurance", "insurance");
                        startActivity(intent);
                    }
                });

        // The first two links use the loan id in a server path; the last two use the wealth issue
        // number as a query value, and each page is titled with the matching protocol name.
        member_transfer_1
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(InvestConfirmStyleV2.this, MenusDetailV2_.class);
                        intent.putExtra("url", ApiSettings.URL_BASE + "/loan/tjs/" + loan.id + "/productSpecification");
                        intent.putExtra("title", loan.wealthProtocol.protocol1);
                        startActivity(intent);
                    }
                });

        member_transfer_2
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(InvestConfirmStyleV2.this, MenusDetailV2_.class);
                        intent.putExtra("url", ApiSettings.URL_BASE + "/loan/tjs/" + loan.id + "/contract");
                        intent.putExtra("title", loan.wealthProtocol.protocol2);
                        startActivity(intent);
                    }
                });
        member_transfer_3
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(InvestConfirmStyleV2.this, MenusDetailV2_.class);
                        intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB + "openState?compnyCode=" + loan.wealthRequestDetail.issueNumber);
                        intent.putExtra("title", loan.wealthProtocol.protocol3);
                        startActivity(intent);
                    }
                });
        member_transfer_4
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(InvestConfirmStyleV2.this, MenusDetailV2_.class);
                        intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB + "openDeal?compnyCode=" + loan.wealthRequestDetail.issueNumber);
                        intent.putExtra("title", loan.wealthProtocol.protocol4);
                        startActivity(intent);
                    }
                });
        // Registered after the listeners so the amount pre-filled by loadFinish already reaches
        // the watcher.
        etAmount.addTextChangedListener(amountWatcher);

        // Fund and magic-bean requests go straight onto EventBus, while the agreement request goes
        // through initRequest with this activity.
        EventBus.getDefault().post(new FundRequest().ext(user()));
        initRequest(new UmpAgreementRequest().ext(user()), this);
        EventBus.getDefault().post(new MagicBeanRequest().ext(user()));
        // Posted from a new background thread, and only when the loan carries an issue number; the
        // answer is handled on the main thread by the IsMemberToTjsResponse handler.
        if (loan.wealthRequestDetail != null && loan.wealthRequestDetail.issueNumber != null) {
            new Thread() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new IsMemberToTjsRequest(loan.wealthRequestDetail.issueNumber).ext(user()));
                }
            }.start();
        }

        // Resets boxes to hidden; initLoanDetail runs afterwards and shows the ones the loan
        // needs.
        boxAgreement.setVisibility(View.GONE);
        boxMagicBean.setVisibility(View.GONE);
        boxAgreement_1.setVisibility(View.GONE);
        checkMagicBean.setImageResource(R.drawable.btn_unselected);
        if (isTTY || isSYB)
            confirmInvest.setText("确认购买");
        buyHint = "投资";
    }

    /**
     * Acts only on the result code, so any RESULT_OK with extras is treated as a coupon choice
     * regardless of request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (data != null && data.getExtras() != null) {
                    Bundle bun = data.getExtras();
                    if (bun != null) {
                        investPaper = bun.getParcelable("invstpaper");
                        // The list is replaced even when no coupon came back; a missing list
                        // becomes null, which the coupon counting treats as empty.
                        list = bun.getParcelableArrayList("list");
                        bidAmount = bun.getDouble("amount");
                        if (investPaper != null) {
                            investPaperId = investPaper.investCoupon.id;
                            // String.valueOf of a double gives text like "1000.0", which parses
                            // back to bidAmount, so the watcher takes its early path and keeps
                            // this coupon instead of choosing again.
                            etAmount.setText(String.valueOf(bidAmount));
                            int investPaperCount = getInvestPaperCount(list, bidAmount);
                            Double debitAmount = bidAmount - investPaper.investCoupon.amount;
                            if (debitAmount < 0)
                                debitAmount = 0d;
                            invest_paper_text.setText(investPaperCount + "张可用");
                            invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                            investPaperAmount.setText(String.format("已抵扣%s元", String.valueOf(df.format(investPaper.investCoupon.amount))));
                            investPaperAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                            invest_money.setVisibility(View.VISIBLE);
                            invest_money.setText(dfInt.format(investPaper.investCoupon.amount) + "元");
                            investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(debitAmount) + "</font>"))));
                            ((ImageView) findViewById(R.id.invest_paper_selected_commit)).setImageResource(R.drawable.btn_selected);
                            isInvestPaperSelect = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the agreement; confirmInvest only opens the confirmation dialog when it is loaded and
     * its invest flag is true.
     */
    public void onEventMainThread(UmpAgreementResponse response) {
        if (handleNetData(response)) {
            agreement = (UmpAgreement) response.result.data;
            isUmpLoaded = true;
            loadFinish();
        }
    }

    /**
     * The first two protocol labels are set whenever names exist; the third and fourth links are
     * made visible only for users who are not yet members.
     */
    public void onEventMainThread(IsMemberToTjsResponse response) {
        if (handleNetData(response)) {
            isTjsMember = (Boolean) response.result.data;
            if (loan.wealthProtocol != null && StringUtils.hasLength(loan.wealthProtocol.protocol1)) {
                member_transfer_1.setText("《" + loan.wealthProtocol.protocol1 + "》");
            }
            if (loan.wealthProtocol != null && StringUtils.hasLength(loan.wealthProtocol.protocol2)) {
                member_transfer_2.setText("《" + loan.wealthProtocol.protocol2 + "》");
            }
            if (!isTjsMember) {
                if (loan.wealthProtocol != null && StringUtils.hasLength(loan.wealthProtocol.protocol3)) {
                    member_transfer_3.setText("《" + loan.wealthProtocol.protocol3 + "》");
                    member_transfer_3.setVisibility(View.VISIBLE);
                }
                if (loan.wealthProtocol != null && StringUtils.hasLength(loan.wealthProtocol.protocol4)) {
                    member_transfer_4.setText("《" + loan.wealthProtocol.protocol4 + "》");
                    member_transfer_4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the user's magic beans and shows the current count; confirmInvest refuses magic-bean
     * loans when that count is zero or less.
     */
    public void onEventMainThread(MagicBeanResponse response) {
        if (handleError(response)) {
            bean = (MagicBean) response.result.data;
            beanCurrent.setText(String.valueOf(bean.magicBeanCurrentAmount));
            isBeanLoaded = true;
            loadFinish();
        }
    }

    /**
     * Clears the pending flag first so a follow-up request can be sent.
     */
    public void onEventMainThread(ProfitCalcResponse response) {
        isLoading = false;
        // A response for an older amount is dropped and a request for the current one sent, e.g. a
        // request for 1000 while the field now says 1500 leads to a new request for 1500. Requests
        // posted directly by plus and minus leave profitAmount at its earlier value, so their
        // responses usually take this branch too.
        if ((int) bidAmount != profitAmount) {
            requestProfit();
            return;
        }
        if (handleError(response)) {
            repayment = (InvestProfitItem) response.result.data;
            // Estimated profit is interest plus extra interest; without data the duration box is
            // hidden.
            if (repayment != null && repayment.data != null) {
                findViewById(R.id.duration_box).setVisibility(View.VISIBLE);
                profit.setText("预计收益(元)："
                        + String.valueOf(repayment.data.interest + repayment.data.extraInterest)
                        + "元");
            } else {
                findViewById(R.id.duration_box).setVisibility(View.GONE);
            }
        }
    }

    /**
     * A response that handleError rejects leaves isFundLoaded false, so loadFinish never shows the
     * form.
     */
    public void onEventMainThread(FundResponse response) {
        if (handleError(response)) {
            userFund = (UserFund) response.result.data;
            isFundLoaded = true;
            loadFinish();
        }
    }

    /**
     * Steps the amount down by one step, clamped at the effective minimum. With minimum 1000 and
     * step 500, 1500 becomes 1000, and 1000 stays 1000 with a toast.
     */
    @Click
    void minus() {
        double minAmount;
        if (loan.balance < loan.loanRequest.investRule.minAmount) {
            minAmount = loan.balance;
        } else {
            minAmount = loan.loanRequest.investRule.minAmount;
        }
        if (bidAmount - loan.loanRequest.investRule.stepAmount < minAmount) {
            bidAmount = minAmount;
            toast("单次投资不可少于最小投资限额");
        } else {
            bidAmount -= loan.loanRequest.investRule.stepAmount;
        }
        // Shown as a whole number and the cursor moved to the end; the watcher takes its early
        // path, so the profit request is posted here directly.
        String s = String.valueOf((int) bidAmount);
        etAmount.setText(s);
        etAmount.setSelection(s.length());
        EventBus.getDefault().post(new ProfitCalcRequest(String.valueOf((int) bidAmount),
                String.valueOf(loan.duration.years), String.valueOf(loan.duration.months),
                String.valueOf(loan.duration.days), String.valueOf(1.0f * (loan.rate + loan.loanRequest.extraRate) / 100), loan.method));
        invest_paper_text.setText(getInvestPaperCount(list, bidAmount) + "张可用");
        invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
        if (isInvestPaperSelect) {
            showInvestPaper(bidAmount);
        }

        if (!isInvestPaperSelect) {
            investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(bidAmount) + "</font>"))));
        }
    }

    @Click(R.id.transfer)
    void transferClick() {
        Intent intent = new Intent(this, PointRuleV2_.class);
        intent.putExtra("equity", "equity");
        startActivity(intent);
    }

    /**
     * Steps the amount up. Exceeding the rule maximum only shows a toast; exceeding the balance
     * clamps to it, e.g. balance 2300 at 2000 with step 500 gives 2300, and that branch posts no
     * profit request.
     */
    @Click
    void plus() {
        if (bidAmount + loan.loanRequest.investRule.stepAmount > loan.loanRequest.investRule.maxAmount) {
            toast("单次投资额度不可超过最大投资限额");
        } else if (bidAmount + loan.loanRequest.investRule.stepAmount > loan.balance) {
            toast("单次投资金额不可超过剩余额度");
            bidAmount = loan.balance;
            String s = String.valueOf((int) bidAmount);
            etAmount.setText(s);
            etAmount.setSelection(s.length());
        } else {
            // An amount below the minimum first jumps to it, then the step is added: 0 with
            // minimum 1000 and step 100 becomes 1100.
            if (bidAmount < loan.loanRequest.investRule.minAmount) {
                bidAmount = loan.loanRequest.investRule.minAmount;
            }
            bidAmount += loan.loanRequest.investRule.stepAmount;
            String s = String.valueOf((int) bidAmount);
            etAmount.setText(s);
            etAmount.setSelection(s.length());

            EventBus.getDefault().post(new ProfitCalcRequest(String.valueOf((int) bidAmount),
                    String.valueOf(loan.duration.years), String.valueOf(loan.duration.months),
                    String.valueOf(loan.duration.days), String.valueOf(1.0f * (loan.rate + loan.loanRequest.extraRate) / 100), loan.method));
            invest_paper_text.setText(getInvestPaperCount(list, bidAmount) + "张可用");
            invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
            if (isInvestPaperSelect) {
                showInvestPaper(bidAmount);
            }
            if (!isInvestPaperSelect) {
                investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(bidAmount) + "</font>"))));
            }
        }

    }

    /**
     * Runs guards in order, each returning early: the revenue agreement for three product keys,
     * the bean box and bean count for magic-bean loans, a non-empty amount, then funds, minimum,
     * step, zero and the remaining and maximum limits.
     */
    @Click
    void confirmInvest() {
        if ((loan.loanRequest.productKey.equals("WM_CLSP") || loan.loanRequest.productKey.equals("WM_DQD") || loan.loanRequest.productKey.equals("WM_WDZJ")) && !isAgreementRevenueSelected) {
            return;
        }
        if (loan.loanRequest.bidType == BidType.WELFARE && loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
            if (!isBeanSelected) {
                return;
            }
            if (bean.magicBeanCurrentAmount <= 0) {
                toast("魔力豆专享标至少需要拥有1颗魔力豆");
                return;
            }
        }
        if (TextUtils.isEmpty(etAmount.getText())) {
            toast("请输入投资金额");
            return;
        }
        bidAmount = parseAmount(etAmount.getText().toString());
        // With a coupon only the amount minus its value must be covered, e.g. 1000 with a 20
        // coupon needs 980 available; funds that have not loaded count as insufficient.
        if (!TextUtils.isEmpty(investPaperId) && (userFund == null
                || bidAmount - investPaper.investCoupon.amount > userFund.availableAmount.doubleValue())) {
            dialog = new CommonHintDialog(this, R.style.hintDialog,
                    new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, "确定", "", "帐户余额不足请充值", 8);
            dialog.setCancelable(false);
            dialog.show();
        } else if (TextUtils.isEmpty(investPaperId) && (userFund == null || bidAmount > userFund.availableAmount.doubleValue())) {
            dialog = new CommonHintDialog(this, R.style.hintDialog,
                    new CommonHintDialog.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, "确定", "", "帐户余额不足请充值", 8);
            dialog.setCancelable(false);
            dialog.show();
        } else {
            double minAmount;
            if (loan.balance < loan.loanRequest.investRule.minAmount)
                minAmount = loan.balance;
            else
                minAmount = loan.loanRequest.investRule.minAmount;
            if (bidAmount < minAmount) {
                toast("单次投标金额不能少于起投金额");
                return;
            }
            // The amount must sit a whole number of steps above the minimum: with minimum 1000 and
            // step 100, 1250 leaves 50 and is refused, 1300 passes.
            if ((bidAmount - minAmount) % loan.loanRequest.investRule.stepAmount > 0) {
                toast("不符合投资规则");
                return;
            }
            if (bidAmount == 0) {
                toast("请输入金额");
                return;
            }
            // investPercent is the invested fraction; the remainder is rounded to cents and then
            // cut to whole units by long division, e.g. 100000 at 0.75 invested leaves 25000.
            if ((int) bidAmount > (Math.round(loan.amount * (1.0 - loan.investPercent) * 100.0) / 100L)
                    || bidAmount > loan.loanRequest.investRule.maxAmount) {
                toast("投标金额不能大于可投金额");
                return;
            }
            // If the agreement has not loaded or does not allow investing, the tap ends here
            // silently.
            if (agreement != null && agreement.invest) {
                if (isTTY || isSYB)
                    showCommonComfirmDlg("您确定要购买吗？");
                else
                    showCommonComfirmDlg("您确定要投资吗？");
            }
        }
    }

    /**
     * Called after each of the four loads and proceeds only once all are done. Pre-filling the
     * field runs the watcher synchronously, so bidAmount is already updated when the principal
     * label is built.
     */
    public void loadFinish() {
        if (isLoanDetailLoaded && isUmpLoaded && isFundLoaded && isBeanLoaded) {
            if (userFund == null) {
                accountAmount.setText("0.00");
                etAmount.setText(String.valueOf(0));
            } else {
                accountAmount.setText(String.valueOf(userFund.availableAmount));
                etAmount.setText(String.valueOf((int) investAll()));
            }
            principal.setText("投资本金" + bidAmount + "元");
            investContainer.setVisibility(View.VISIBLE);
            // Coupons are requested only while none is applied, so returning from the selection
            // screen does not fetch them again.
            if (investPaperId == null)
                EventBus.getDefault().post(new InvestPaperRequest(user().user.id, 0, loan.id).ext(user()));
        }
    }

    /**
     * Suggests the largest allowed amount the user can afford, returning 0 without funds data. A
     * balance below the minimum is all or nothing. Otherwise the cap is the smaller of balance and
     * maximum, cut down to whole steps above the minimum.
     */
    public double investAll() {
        double investAmount;
        if (loan.balance < loan.loanRequest.investRule.minAmount) {
            if (userFund == null || userFund.availableAmount.doubleValue() < loan.balance) {
                investAmount = 0;
            } else {
                investAmount = loan.balance;
            }
        } else {
            if (userFund == null || userFund.availableAmount.doubleValue() < loan.loanRequest.investRule.minAmount) {
                investAmount = 0;
            } else {
                double balance;
                if (loan.balance < loan.loanRequest.investRule.maxAmount) {
                    balance = loan.balance;
                } else {
                    balance = loan.loanRequest.investRule.maxAmount;
                }
                if (userFund.availableAmount.doubleValue() < balance) {
                    // Funds below minimum plus one step fall back to the minimum; otherwise funds
                    // are rounded down to a step, e.g. minimum 1000, step 100 and funds 1234.56
                    // give 1200 after loadFinish's int cast.
                    if (userFund.availableAmount.doubleValue() < loan.loanRequest.investRule.stepAmount + loan.loanRequest.investRule.minAmount) {
                        investAmount = loan.loanRequest.investRule.minAmount;
                    } else {
                        investAmount = userFund.availableAmount.doubleValue()
                                - (userFund.availableAmount.doubleValue() - loan.loanRequest.investRule.minAmount)
                                % loan.loanRequest.investRule.stepAmount;
                    }
                } else {
                    // Funds cover the cap: balance 5050 under maximum 10000 with minimum 1000 and
                    // step 100 gives 5050 - 50 = 5000.
                    investAmount = balance -
                            (balance - loan.loanRequest.investRule.minAmount) % loan.loanRequest.investRule.stepAmount;
                }
            }
        }
        return investAmount;
    }

    /**
     * On success opens the success screen with the server message, a title chosen by product type
     * and the loan, and closes this screen.
     */
    public void onEventMainThread(TenderNoPwdResponse response) {
        hideLoadingDialog();
        if (handleTokenError(response)) {
            TenderNoPwd result = (TenderNoPwd) response.result.data;
            startActivity(new Intent(this, InvestSuccess_.class).
                    putExtra("hint", result.message).putExtra("title", (isTTY || isSYB) ? "立即购买" : "立即投资").
                    putExtra("loan", loan));
            this.finish();
        }
    }

    /**
     * Error code -101 clears the token and login flag, saves the user and sends them to login with
     * "from" 6. Success needs no error and non-null data. Any other outcome shows the
     * ErrorMessages key whose constant is named by the fixed failure text, or that text itself
     * when valueOf throws.
     */
    @Override
    protected boolean handleTokenError(Response response) {
        boolean handled = false;
        hideLoadingDialog();
        ApiResult result = response.result;
        if (result.error_code == -101) {
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent intent = new Intent(this, Login_.class);
            intent.putExtra("from", 6);
            startActivity(intent);
        } else if (!result.hasError() && result.data != null) {
            handled = true;
        } else {
            String msg = "投资失败";
            String hint;
            try {
                hint = ErrorMessages.valueOf(msg).getKey();
            } catch (Exception e) {
                hint = msg;
            }
            toast(hint);
        }
        return handled;
    }

    /**
     * Toggles the revenue agreement used by the three product keys.
     */
    @Click(value = {R.id.selected_commit})
    public void selectedCommitClcik() {
        ImageView img = (ImageView) findViewById(R.id.selected_commit);
        if (!isAgreementRevenueSelected) {
            isAgreementRevenueSelected = true;
            img.setImageResource(R.drawable.btn_selected);
        } else {
            isAgreementRevenueSelected = false;
            img.setImageResource(R.drawable.btn_unselected);
        }
        resetBtn();
    }

    /**
     * Only acts once a connection exists; the error view then stays until this succeeds.
     */
    @Click(R.id.reload)
    public void reloadWindow() {
        if (Network.isNetworkConnected(this)) {
            findViewById(R.id.network_error).setVisibility(View.GONE);
            initUI();
            initLoanDetail();
        }
    }

    /**
     * For the three product keys only the revenue agreement counts; other loans need both
     * insurance agreements. Magic-bean loans also need the bean box ticked, and the button is
     * enabled with the main colour only when every check passes.
     */
    public void resetBtn() {
        if (loan.loanRequest.productKey.equals("WM_CLSP") || loan.loanRequest.productKey.equals("WM_DQD") || loan.loanRequest.productKey.equals("WM_WDZJ")) {
            if (!isAgreementRevenueSelected) {
                confirmInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
                confirmInvest.setEnabled(false);
                return;
            }
        } else {
            if (!isAgreementInsuranceSelected || !isAgreementInsuranceSelected1) {
                confirmInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
                confirmInvest.setEnabled(false);
                return;
            }
        }
        if (loan.loanRequest.bidType == BidType.WELFARE && loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
            if (!isBeanSelected) {
                confirmInvest.setBackgroundColor(getResources().getColor(R.color.btn_disable));
                confirmInvest.setEnabled(false);
                return;
            }
        }
        confirmInvest.setBackgroundColor(getResources().getColor(R.color.main_color));
        confirmInvest.setEnabled(true);
    }

    /**
     * Toggles the bean confirmation that confirmInvest and resetBtn require for magic-bean loans.
     */
    @Click(value = {R.id.check_magic_bean})
    public void beanClcik() {
        if (!isBeanSelected) {
            isBeanSelected = true;
            checkMagicBean.setImageResource(R.drawable.btn_selected);
        } else {
            isBeanSelected = false;
            checkMagicBean.setImageResource(R.drawable.btn_unselected);
        }
        resetBtn();
    }

    /**
     * Goes back by opening the loan detail screen for the same loan id with a slide animation,
     * then finishing.
     */
    @Override
    protected void clickedLeft() {
        Intent intent = new Intent(InvestConfirmStyleV2.this, LoanDetailV2_.class);
        intent.putExtra("loanid", loan.id);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left);
        finish();
    }

    /**
     * Back opens the loan detail screen and finishes this one; false is returned for every key,
     * back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(InvestConfirmStyleV2.this, LoanDetailV2_.class);
            intent.putExtra("loanid", loan.id);
            startActivity(intent);
            this.finish();
        }
        return false;
    }

    /**
     * Posts the tender with the amount truncated to an int and the coupon id, which may be null.
     * For one fixed product name with an issue number it also posts the membership request.
     */
    @Override
    protected void clickedOk() {
        hideCommonDialog();
        if (isCheckNetWork()) {
            showLoadingDialog(R.string.loading, false);
            EventBus.getDefault().post(new TenderNoPwdRequest(loan.id, (int) bidAmount, investPaperId).ext(user()));
            if ("收益宝".equals(loan.loanRequest.productName) && loan.wealthRequestDetail.issueNumber != null) {
                EventBus.getDefault().post(new MemberToTjsRequest(loan.wealthRequestDetail.issueNumber).ext(user()));
            }
        }
    }

    /**
     * Repeats confirmInvest's checks with toasts, but compares funds against the full amount
     * regardless of coupon and posts the tender directly without a confirmation dialog.
     */
    private void autoInvest() {
        if (!loan.loanRequest.productKey.equals("WM_CLSP") && !loan.loanRequest.productKey.equals("WM_DQD") &&
                loan.loanRequest.productKey.equals("WM_WDZJ")) {
        }
        if (loan.loanRequest.bidType == BidType.WELFARE && loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
            if (!isBeanSelected) {
                return;
            }
            if (bean.magicBeanCurrentAmount <= 0) {
                toast("魔力豆专享标至少需要拥有1颗魔力豆");
                return;
            }
        }
        if (TextUtils.isEmpty(etAmount.getText())) {
            toast("请输入投资金额");
        } else {
            bidAmount = Double.valueOf(etAmount.getText().toString());
            if (userFund == null
                    || bidAmount > userFund.availableAmount.doubleValue()) {
                toast("帐户余额不足请充值");
            } else {
                double minAmount;
                if (loan.balance < loan.loanRequest.investRule.minAmount)
                    minAmount = loan.balance;
                else
                    minAmount = loan.loanRequest.investRule.minAmount;
                if (bidAmount < minAmount) {
                    toast("单次投标金额不能少于起投金额");
                } else if ((bidAmount - minAmount) % loan.loanRequest.investRule.stepAmount > 0) {
                    toast("不符合投资规则");
                } else if (bidAmount == 0) {
                    toast("请输入金额");
                } else if ((int) bidAmount > (Math.round(loan.amount * (1.0 - loan.investPercent) * 100.0) / 100L)
                        || bidAmount > loan.loanRequest.investRule.maxAmount) {
                    toast("投标金额不能大于可投金额");
                } else if (agreement != null && agreement.invest) {
                    if (isCheckNetWork()) {
                        showLoadingDialog(R.string.loading, false);
                        EventBus.getDefault().post(new TenderNoPwdRequest(loan.id, (int) bidAmount, investPaperId).ext(user()));
                    }
                }
            }
        }
    }

    /**
     * Picks the most valuable coupon the amount qualifies for: SINGLE_INVEST and FIRST_INVEST need
     * their minimums, NO_LIMIT always qualifies. For amount 1000 with A worth 10 (minimum 500), B
     * worth 20 (minimum 2000) and C worth 5 (no limit), two qualify, A is chosen and 990.00 is
     * debited.
     */
    public boolean showInvestPaper(Double investAmount) {
        Double amount = 0d;
        boolean flag = false;
        int investPaperCount = 0;
        if (list != null && list.size() > 0) {
            for (InvestPaper paper : list) {
                if (paper.couponRule != null && paper.couponRule.investRule.equals("SINGLE_INVEST")) {
                    if (investAmount >= paper.couponRule.singleInvestMinAmount) {
                        investPaperCount++;
                        // On equal value within the minimum-bound rules, the coupon expiring
                        // earlier replaces the held one; NO_LIMIT coupons only replace on strictly
                        // greater value.
                        if (amount < paper.investCoupon.amount ||
                                (investPaper != null &&
                                        amount.doubleValue() == paper.investCoupon.amount &&
                                        investPaper.investCoupon.timeExpire > paper.investCoupon.timeExpire)) {
                            investPaper = paper;
                            amount = paper.investCoupon.amount;
                            investPaperId = paper.investCoupon.id;
                            flag = true;
                        }
                    }
                } else if (paper.couponRule != null && paper.couponRule.investRule.equals("FIRST_INVEST")) {
                    if (investAmount >= paper.couponRule.firstInvestMinAmount) {
                        investPaperCount++;
                        if (amount < paper.investCoupon.amount ||
                                (investPaper != null &&
                                        amount.doubleValue() == paper.investCoupon.amount &&
                                        investPaper.investCoupon.timeExpire > paper.investCoupon.timeExpire)) {
                            investPaper = paper;
                            amount = paper.investCoupon.amount;
                            investPaperId = paper.investCoupon.id;
                            flag = true;
                        }
                    }
                } else if (paper.couponRule != null && paper.couponRule.investRule.equals("NO_LIMIT")) {
                    investPaperCount++;
                    if (amount < paper.investCoupon.amount) {
                        investPaper = paper;
                        amount = paper.investCoupon.amount;
                        investPaperId = paper.investCoupon.id;
                        flag = true;
                    }
                }
            }
        }
        Double debitAmount = investAmount - amount;
        if (debitAmount < 0)
            debitAmount = 0d;
        if (flag)
            ((ImageView) findViewById(R.id.invest_paper_selected_commit)).setImageResource(R.drawable.btn_selected);
        else
            ((ImageView) findViewById(R.id.invest_paper_selected_commit)).setImageResource(R.drawable.btn_unselected);
        invest_paper_text.setText(investPaperCount + "张可用");
        invest_paper_text.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
        investPaperAmount.setText(String.format("已抵扣%s元", String.valueOf(df.format(amount))));
        investPaperAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
        if (amount > 0d) {
            invest_money.setVisibility(View.VISIBLE);
            invest_money.setText(dfInt.format(amount) + "元");
        } else {
            invest_money.setVisibility(View.GONE);
        }
        // When nothing qualifies the id is cleared so no coupon is sent with the tender.
        if (investPaperCount == 0) {
            investPaperId = null;
        }
        investPaperDebitAmount.setText(Html.fromHtml(String.format("实扣款金额%s元", String.valueOf("<font color=\"#ff881b\">" + df.format(debitAmount) + "</font>"))));
        isInvestPaperSelect = flag;
        return flag;
    }

    /**
     * Counts coupons with showInvestPaper's qualification rules without selecting any; a null or
     * empty list gives 0, and entries without a rule or with another rule name are not counted.
     */
    private int getInvestPaperCount(ArrayList<InvestPaper> list, Double investAmount) {
        int investPaperCount = 0;
        if (list != null && list.size() > 0) {
            for (InvestPaper paper : list) {
                if (paper.couponRule != null && paper.couponRule.investRule.equals("SINGLE_INVEST")) {
                    if (investAmount >= paper.couponRule.singleInvestMinAmount) {
                        investPaperCount++;
                    }
                } else if (paper.couponRule != null && paper.couponRule.investRule.equals("FIRST_INVEST")) {
                    if (investAmount >= paper.couponRule.firstInvestMinAmount) {
                        investPaperCount++;
                    }
                } else if (paper.couponRule != null && paper.couponRule.investRule.equals("NO_LIMIT")) {
                    investPaperCount++;
                }
            }
        }
        return investPaperCount;
    }

    /**
     * The one profit calculation in flight, for the amount in profitAmount. The amount is
     * truncated to whole units, and the rate is sent in percent: rate and extraRate are in
     * hundredths, so rate 850 plus extraRate 50 sends "9.0". Duration comes from loan.duration,
     * while the screen shows loan.loanRequest.duration.
     */
    private void requestProfit() {
        isLoading = true;
        profitAmount = (int) bidAmount;
        EventBus.getDefault().post(new ProfitCalcRequest(String.valueOf(profitAmount),
                String.valueOf(loan.duration.years), String.valueOf(loan.duration.months),
                String.valueOf(loan.duration.days), String.valueOf(1.0f * (loan.rate + loan.loanRequest.extraRate) / 100), loan.method));
    }

    /**
     * Unparseable text such as "12a" or "." becomes 0, so the watcher treats it like an empty
     * field.
     */
    private double parseAmount(String src) {
        try {
            return Double.valueOf(src);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Umeng analytics session tracking, paired with the onPause call below.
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
