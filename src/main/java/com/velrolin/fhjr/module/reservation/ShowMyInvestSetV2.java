/*
 * Displays a user's saved auto-bid settings and lets them reopen the setting screen. An
 * AutoBidDetail comes either from the launching intent or from an AutoBidDetailRequest posted on
 * EventBus, whose response arrives in onEventMainThread. Either way initViewsAndData fills the
 * screen and then requests black gold info, whose response adjusts the black gold row. SENIOR and
 * GENERAL operate types show different rows and product-type views. Confirming the reset dialog
 * opens InvestSetting with the detail, and back opens InvestPrepareSuccess_ with it.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.response.AutoBidDetailResponse;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.RepaymentMethod;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.HashSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 已设置的来约信息展示
 */
@EActivity(R.layout.v2_invest_show_invest_set)
public class ShowMyInvestSetV2 extends Base {

    @ViewById(R.id.invest_amount)
    TextView totalAmount;
    @ViewById(R.id.invest_amount)
    TextView investAmount;
    @ViewById(R.id.year_rate_value)
    TextView yearRate;
    @ViewById(R.id.project_limit_show_value)
    TextView projectLimit;
    /**
     * Not injected; initViewsAndData points it at the GENERAL or SENIOR product-type view
     * depending on the operate type.
     */
    TextView productType;
    @ViewById(R.id.repayment_type_show_value)
    TextView showRepaymentData;
    @ViewById(R.id.invest_black_gold)
    View investBlackGold;//是否存在投资黑金
    @ViewById(R.id.black_gold_flag)
    TextView blackGoldFlag;

    @ViewById(R.id.invest_max_amount_value)
    TextView maxAmount;
    Collection<RepaymentMethod> repaymentMethod;
    double availableAmount;
    int maxTotalAmount;//最大来约金额
    int singleAmountLimit;
    double yearIntesert;
    UserPointContainer point;
    String minDuration, maxDuration;
    /**
     * Filled by the black gold response and passed to InvestSetting in clickedOk; null until that
     * response arrives.
     */
    BlackGoldInfo blackGold;
    AutoBidDetail autoBidDetail;
    private View menu_advance, menu_default;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        autoBidDetail = (AutoBidDetail) this.getIntent().getSerializableExtra("autoBidDetail");
        // Without a passed detail the screen stays unfilled until the AutoBidDetailResponse comes
        // back through EventBus.
        if (autoBidDetail == null) {//调用非约定式的来约功能，跳转此界面
            EventBus.getDefault().post(new AutoBidDetailRequest(user().user.id).ext(user()));
        } else {//从来约设置界面跳转过来 直接初始化试图界面
            initViewsAndData();
        }
    }

    /**
     * Only fills the screen when handleError accepts the response.
     */
    public void onEventMainThread(AutoBidDetailResponse response) {
        if (handleError(response)) {
            autoBidDetail = (AutoBidDetail) response.result.data;
            initViewsAndData();
        }
    }

    /**
     * Runs only after autoBidDetail is set, since every value read here comes from its
     * autoBidConfig. The black gold request sent from here relies on that too, because its handler
     * reads autoBidDetail.
     */
    private void initViewsAndData() {
        resetActionbar("来约设置");
        singleAmountLimit = autoBidDetail.autoBidConfig.singleAmount;
        maxTotalAmount = autoBidDetail.autoBidConfig.maxTotalAmount;
        yearIntesert = autoBidDetail.autoBidConfig.range.minRate / 100;
        minDuration = String.valueOf(autoBidDetail.autoBidConfig.range.minDuration);
        maxDuration = String.valueOf(autoBidDetail.autoBidConfig.range.maxDuration);
        final String[] product = autoBidDetail.autoBidConfig.product;
        repaymentMethod = autoBidDetail.autoBidConfig.repayMethod;
        initRequest(new BlackGoldInfoRequest(user().user.id).ext(user()), this);
        // For SENIOR the black gold row is shown up front when blackGoldOnly is set, and the later
        // black gold response can still hide it for a non-member.
        if ("SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
            if (autoBidDetail.autoBidConfig.blackGoldOnly) {
                investBlackGold.setVisibility(View.VISIBLE);
                findViewById(R.id.dis_show).setVisibility(View.GONE);
                findViewById(R.id.black_text).setVisibility(View.VISIBLE);
                blackGoldFlag.setText("是");
            } else {
                blackGoldFlag.setText("否");
                findViewById(R.id.black_text).setVisibility(View.GONE);
            }
            if (autoBidDetail.autoBidConfig.investNoLimit) {
                maxAmount.setText("无限制");
            } else {
                // Groups thousands and keeps two decimals, so 50000 shows as 50,000.00 under a
                // locale that groups with commas.
                maxAmount.setText(String.format("%,.2f", singleAmountLimit * 1.0f));
            }
        } else if ("GENERAL".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
            findViewById(R.id.invest_black_gold).setVisibility(View.GONE);
            findViewById(R.id.invest_max_amount_box).setVisibility(View.GONE);
        }

        totalAmount.setText(String.format("%,.2f", (maxTotalAmount * 1.0f)));
        yearRate.setText(String.format("%s%%起", yearIntesert));
        // Duration text follows the pairs offered by SelectProjectLimit: max 48 means all, min 0
        // with max 12 gets its own wording, and any other pair shows as min-max, such as 3-6.
        if ("48".equals(maxDuration)) {
            projectLimit.setText("全部");
        } else if ("0".equals(minDuration) && ("12".equals(maxDuration))) {
            projectLimit.setText(12 + "个月" + "以上");
        } else {
            projectLimit.setText(minDuration + "-" + maxDuration + "个月");
        }
        final String detail = autoBidDetail.autoBidConfig.productSubCategorysDetail;
        String[] products;
        String productTypes = "";
        // Splits the comma list and keeps each name once, in first-seen order, one per line; for
        // "A,B,A" the text becomes "A\nB\n".
        if (detail.contains(",")) {
            products = detail.split(",");
        } else {
            products = new String[]{detail};
        }
        for (String pro : products) {
            // Skips any entry already present as a whole line in the accumulated text.
            if (!("\n" + productTypes).contains("\n" + pro + "\n")) {
                productTypes += pro + "\n";
            }
        }
        menu_advance = findViewById(R.id.menu_advance);
        menu_default = findViewById(R.id.menu_default);
        if ("GENERAL".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
            productType = (TextView) findViewById(R.id.default_product_type_show_value);
            menu_default.setVisibility(View.VISIBLE);
            menu_advance.setVisibility(View.GONE);
        } else if ("SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
            productType = (TextView) findViewById(R.id.advance_product_type_show_value);
            menu_advance.setVisibility(View.VISIBLE);
            menu_default.setVisibility(View.GONE);
        }
        // Drops the trailing newline; an empty detail string leaves only "\n", whose length of 1
        // gives an empty text.
        productType.setText(productTypes.length() > 1 ? productTypes.subSequence(0, productTypes.length() - 1) : "");
        showRepaymentData.setText(getRepayMent(repaymentMethod));
    }

    /**
     * Maps each repayment method to a label, one per line, in the HashSet's iteration order rather
     * than the input's. Duplicates collapse, and values outside the five listed names are skipped.
     * BulletRepayment and WealthManagementRepayment share one label, which is added once, and the
     * continue also skips the extra newline.
     */
    private String getRepayMent(Collection<RepaymentMethod> repaymentMethod) {
        HashSet<RepaymentMethod> set = new HashSet<>(repaymentMethod);
        String showRepaymenType = "";
        for (RepaymentMethod mm : set) {
            if ("MonthlyInterest".equals(mm.toString()) || "EqualInstallment".equals(mm.toString())
                    || "EqualPrincipal".equals(mm.toString()) || "WealthManagementRepayment".equals(mm.toString()) || "BulletRepayment".equals(mm.toString())) {
                if ("MonthlyInterest".equals(mm.toString())) {
                    showRepaymenType += "按月付息到期还本";
                } else if ("EqualInstallment".equals(mm.toString())) {
                    showRepaymenType += "按月等额本息";
                } else if ("EqualPrincipal".equals(mm.toString())) {
                    showRepaymenType += "按月等额本金";
                } else if ("BulletRepayment".equals(mm.toString()) || "WealthManagementRepayment".equals(mm.toString())) {
                    if (showRepaymenType.contains("一次性还本付息")) {
                        continue;
                    }
                    showRepaymenType += "一次性还本付息";
                }
                showRepaymenType += "\n";
            }
        }
        // Trims the final newline; for MonthlyInterest and BulletRepayment the result is two lines
        // with none at the end.
        if (!showRepaymenType.isEmpty()) {
            showRepaymenType = showRepaymenType.substring(0, showRepaymenType.lastIndexOf("\n"));
        }
        return showRepaymenType;
    }

    @Click(R.id.invest_reset)
    void resetInvestClick() {
        showCommonComfirmDlg("修改来约信息将影响您的排名");
    }

    /**
     * Runs when the user confirms the dialog shown by resetInvestClick. It sends the flag true,
     * the current detail and the black gold info to InvestSetting, then closes this screen.
     */
    @Override
    public void clickedOk() {
        Intent intent = new Intent(ShowMyInvestSetV2.this,
                InvestSetting.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("autoBidDetail", autoBidDetail);
        bundle.putSerializable("blackGold", blackGold);
        bundle.putBoolean("flag", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Non-members lose the black gold row and get dis_show. Members see the row except under
     * GENERAL, with blackGoldFlag set from blackGoldOnly.
     */
    public void onEventMainThread(BlackGoldInfoResponse response) {
        if (handleNetData(response)) {
            blackGold = (BlackGoldInfo) response.result.data;
            if (blackGold == null || blackGold.memberCategory == null) {
                investBlackGold.setVisibility(View.GONE);
                findViewById(R.id.dis_show).setVisibility(View.VISIBLE);
            } else {
                if (!"GENERAL".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
                    investBlackGold.setVisibility(View.VISIBLE);
                }
                if (autoBidDetail.autoBidConfig.blackGoldOnly) {
                    findViewById(R.id.dis_show).setVisibility(View.GONE);
                    blackGoldFlag.setText("是");
                } else {
                    blackGoldFlag.setText("否");
                }
            }
        }
    }

    @Override
    public void clickedLeft() {
        onBackPressed();
    }

    /**
     * Back does not just close: it opens InvestPrepareSuccess_ with the current detail and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, InvestPrepareSuccess_.class);
        intent.putExtra("autoBidDetail", autoBidDetail);
        startActivity(intent);
        this.finish();
    }
    /**
     * Resume and pause are reported to MobclickAgent in matching pairs.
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
