/*
 * Edits an automatic-bidding setup held in one shared AutoBidDetail: it fills the total amount,
 * per-bid cap, minimum rate, term, product and repayment labels from that object, and validates
 * everything before handing the object to a confirmation screen. Each "choose" click opens a
 * picker with a request code, and onActivityResult writes the picked value back into
 * autoBidDetail.autoBidConfig before calling the matching init method to redraw its label. The
 * black-gold switch sv1 and the blackGoldOnly field decide which validations run and which extras
 * go forward. Fund and member-point data arrive asynchronously through EventBus onEventMainThread
 * handlers, and nextStep depends on the point data. Across a restart, objects go into the state
 * Bundle and label texts into InvestPreparePerference.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.SwitchView;
import com.velrolin.fhjr.preference.InvestPreparePerference;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.RepaymentMethod;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The screen's layout comes from the AndroidAnnotations EActivity annotation, and the generated
 * subclass injects the ViewById fields before init runs. SwitchView callbacks for sv1 arrive
 * through toggleToOn and toggleToOff.
 */
@EActivity(R.layout.v2_invest_prepare)
public class InvestPrepareV2 extends Base implements SwitchView.OnStateListener {

    /**
     * Single source of truth for every setting on this screen. The init methods only read it,
     * onActivityResult and the black-gold logic write into its autoBidConfig, and nextStep
     * forwards the whole object.
     */
    AutoBidDetail autoBidDetail;        //保存的自动投标数据

    String maxDuration, minDuration;    //最长期限，最短期限
    String[] productCode, productName;
    Collection<RepaymentMethod> repaymentMethod;
    int maxTotalAmount;     //最大总金额
    int singleAmountLimit;  //单笔上限

    Map<String, String> productTypeMap;
    double availableAmount; //账户可用余额
    double yearIntesert;
    private Bundle mapBundle;
    private LinearLayout dis_show;
    /**
     * Taken from the intent or the saved Bundle. When true, init keeps the blackGoldOnly value
     * already stored in the config. When false, the user's member category decides it.
     */
    private boolean flag;
    /**
     * Mirrors sv1. When true, nextStep checks only amount, balance and per-bid cap, and sends no
     * rate, term, product or repayment extras.
     */
    boolean blackGoldOnly;
    /**
     * Set by the FundResponse handler. While it is null, nextStep skips the balance check.
     */
    public UserFund userFund;
    /**
     * Rebuilt by getNewProduct, which folds every TTY-type code into one PRODUCT_TTY entry. Its
     * size is the product count that nextStep checks against membership limits.
     */
    HashSet<String> productTypes = new HashSet<>();
    BlackGoldInfo blackGold;
    /**
     * Stays null until a successful GetPointResponse arrives. nextStep requests it again instead
     * of validating while it is still null.
     */
    UserPointContainer point;
    /**
     * Kept from onCreate so that init, which runs after view injection, can tell a fresh start
     * from a restart.
     */
    private Bundle savedInstanceState;

    //控件，标签
    View[] products;
    @ViewById(value = R.id.invest_amount)
    EditText investAmount;          //总金额
    @ViewById(value = R.id.invest_max_amount_value)
    TextView maxAmount;             //单笔投标上限
    @ViewById(value = R.id.year_rate_value)
    TextView yearRate;              //年化利率
    @ViewById(value = R.id.black_gold_flag)
    TextView blackGoldFlag;         //黑金标
    @ViewById(value = R.id.product_type_show_value)
    TextView showData;             //产品类型显示内容
    @ViewById(value = R.id.repayment_type_show_value)
    TextView showRepaymentData;    //还款方式显示内容
    @ViewById(value = R.id.project_limit_show_value)
    TextView projectLimitShow;      //项目期限

    @ViewById(value = R.id.project_limit_value)
    TextView projectLimit;
    View[] repayTypes;
    String[] repayTypeCode, repayTypeName;

    @ViewById(value = R.id.repayment_type_label_value)
    TextView repaymentType;
    @ViewById(value = R.id.invest_black_gold)
    View investBlackGold;

    @ViewById(value = R.id.sv1)
    SwitchView sv1;

    //保存的所有内容
    private String investAmountTxt, maxAmountTxt, yearRateTxt, showDataTypeValue,
            showRepaymenType, projectLimitShowTxt;

    /**
     * Each key is used both for intent extras and for the saved-state Bundle, so the two restore
     * paths in init read the same names.
     */
    final private String AUTOBIDDETAIL = "autoBidDetail";
    final private String BLACKGOLD = "blackGold";
    final private String BUNDLE = "bundle";
    final private String FLAG = "flag";

    /**
     * Serializable objects go into the state Bundle, while the display texts and the switch state
     * go to InvestPreparePerference. The init else-branch reads both back. The saved texts are the
     * ones held in the fields, as last set by the init methods or by a restore, not whatever is
     * currently in the views.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        //保存所设置过的投标信息
        outState.putSerializable(AUTOBIDDETAIL, autoBidDetail);
        outState.putSerializable(BLACKGOLD, blackGold);
        outState.putBundle(BUNDLE, mapBundle);
        outState.putBoolean(FLAG, flag);

        InvestPreparePerference.putInvestAmountTxt(investAmountTxt);
        InvestPreparePerference.putMaxAmountTxt(maxAmountTxt);
        InvestPreparePerference.putProjectLimitShowTxt(projectLimitShowTxt);
        InvestPreparePerference.putShowDataTypeValue(showDataTypeValue);
        InvestPreparePerference.putShowRepaymenType(showRepaymenType);
        InvestPreparePerference.putYearRateTxt(yearRateTxt);

        InvestPreparePerference.putBlackGoldOnly(sv1.isOpened());

        super.onSaveInstanceState(outState);
    }

    /**
     * A non-null Bundle here is what makes init take the restore branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Any exception the superclass throws while restoring view state is printed and swallowed, so
     * the activity goes on to init instead of failing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try{
            super.onRestoreInstanceState(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Sets up the screen in three steps: load settings (from the intent or from saved state), fire
     * the fund and point requests, then settle blackGoldOnly and sync sv1 with it.
     * chooseBlackGoldFlag runs on every path, so the amount hint and
     * autoBidDetail.autoBidConfig.blackGoldOnly always agree with the switch.
     */
    @AfterViews
    void init() {
        resetActionbar("来约设置");
        productTypeMap = ProductTypeUtils.getProductTypesFromDbs();

        // On a fresh start the labels are filled only when a total amount was already configured.
        // With maxTotalAmount of 0, every label stays empty until the user picks values.
        if (savedInstanceState == null) {
            // receiver intent
            Intent i = getIntent();
            autoBidDetail = (AutoBidDetail) i.getSerializableExtra(AUTOBIDDETAIL);
            blackGold = (BlackGoldInfo) i.getSerializableExtra(BLACKGOLD);
            flag = i.getBooleanExtra(FLAG, false);

            if (autoBidDetail.autoBidConfig.maxTotalAmount > 0) {

                initInvestAmount();     //初始化总金额
                initSingleLimit();      //初始化单笔上限
                initRate();             //初始化年化利率
                initDuration();         //初始化项目期限
                initProduct();          //初始化产品类型
                initRepayment();        //初始化还款方式
            }

        } else {
            //获取所保存的自动投标数据
            autoBidDetail = (AutoBidDetail) savedInstanceState.getSerializable(AUTOBIDDETAIL);
            blackGold = (BlackGoldInfo) savedInstanceState.getSerializable(BLACKGOLD);
            mapBundle = savedInstanceState.getBundle(BUNDLE);
            flag = savedInstanceState.getBoolean(FLAG);

            investAmountTxt = InvestPreparePerference.getInvestAmountTxt();
            maxAmountTxt = InvestPreparePerference.getMaxAmountTxt();
            yearRateTxt = InvestPreparePerference.getYearRateTxt();
            showDataTypeValue = InvestPreparePerference.getShowDataTypeValue();
            showRepaymenType = InvestPreparePerference.getShowRepaymenType();
            projectLimitShowTxt = InvestPreparePerference.getProjectLimitShowTxt();

            investAmount.setText(investAmountTxt);
            maxAmount.setText(maxAmountTxt);
            yearRate.setText(yearRateTxt);
            showData.setText(showDataTypeValue);
            showRepaymentData.setText(showRepaymenType);
            projectLimitShow.setText(projectLimitShowTxt);
        }

        //request
        EventBus.getDefault().post(new FundRequest().ext(user()));
        initRequest(new GetPointRequest().ext(user()), this);

        dis_show = (LinearLayout) findViewById(R.id.dis_show);


        // With flag set, the stored config decides black-gold mode, and the per-bid label is
        // refreshed because it may not have been drawn when maxTotalAmount was 0. Without flag,
        // having a member category forces black-gold mode with no per-bid limit, and not having
        // one clears both.
        if (flag) {
            if (blackGold != null && blackGold.memberCategory != null) {
                investBlackGold.setVisibility(View.VISIBLE);
            }
            if (autoBidDetail.autoBidConfig.blackGoldOnly) {
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                initSingleLimit();
            }else {
                blackGoldOnly = false;
                dis_show.setVisibility(View.VISIBLE);
            }
        } else {
            if (blackGold != null && blackGold.memberCategory != null) {
                investBlackGold.setVisibility(View.VISIBLE);
                autoBidDetail.autoBidConfig.blackGoldOnly = true;
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                autoBidDetail.autoBidConfig.investNoLimit = true;
            } else {
                blackGoldOnly= false;
                autoBidDetail.autoBidConfig.investNoLimit = false;
            }
        }

        sv1.setOnStateListener(this);


        //恢复数据
        if (savedInstanceState != null){
            blackGoldOnly = InvestPreparePerference.getBlackGoldOnly();
            if (blackGoldOnly) {
                dis_show.setVisibility(View.GONE);
                sv1.setOpened(true);
                chooseBlackGoldFlag();
            }else {
                dis_show.setVisibility(View.VISIBLE);
                sv1.setOpened(false);
                chooseBlackGoldFlag();
            }
        }else{
            if (blackGoldOnly){
                sv1.setOpened(true);
            }else {
                sv1.setOpened(false);
            }
            chooseBlackGoldFlag();
        }
    }

    //初始化投标总金额
    public void initInvestAmount() {
        // Holds the text that onSaveInstanceState stores for the total-amount field.
        investAmountTxt = Format.getNumKb(String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount));
        investAmount.setText(investAmountTxt);
    }

    //初始化单笔上限
    public void initSingleLimit() {
        // investNoLimit takes priority and shows the no-limit text. Otherwise a positive
        // singleAmount is formatted, and 0 leaves the label empty, which nextStep then rejects
        // unless investNoLimit is set.
        maxAmountTxt = "";
        if (autoBidDetail.autoBidConfig.investNoLimit) {
            maxAmountTxt = "无限制";
        } else {
            if (autoBidDetail.autoBidConfig.singleAmount > 0) {
                maxAmountTxt = Format.getNumKb(String.valueOf(autoBidDetail.autoBidConfig.singleAmount));
            }
        }
        maxAmount.setText(maxAmountTxt);
    }

    //初始化年化利率
    public void initRate() {
        // minRate is stored at 100 times the value shown; for example, 800 is shown as 8 followed
        // by the "from" suffix. The text is always built and kept for saving, but it is written to
        // the view only when minRate is positive.
        yearRateTxt = String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100) + "%起";
        if (autoBidDetail.autoBidConfig.range.minRate > 0) {
            yearRate.setText(yearRateTxt);
        }
    }

    //初始化投标项目期限
    public void initDuration() {
        // maxDuration of 48 means every term. Max 12 with min 0 shows the "over 12 months" text.
        // Any other pair with a positive bound shows a range; for example, 3 and 6 become "3-6个月".
        // If both bounds are 0 the label is empty, which nextStep rejects outside black-gold mode.
        projectLimitShowTxt = "";
        if (autoBidDetail.autoBidConfig.range.maxDuration == 48) {
            projectLimitShowTxt = "全部";
        } else {
            if (autoBidDetail.autoBidConfig.range.maxDuration == 12 && autoBidDetail.autoBidConfig.range.minDuration == 0) {
                projectLimitShowTxt = "12个月以上";
            } else {
                if (autoBidDetail.autoBidConfig.range.minDuration > 0 || autoBidDetail.autoBidConfig.range.maxDuration > 0) {
                    projectLimitShowTxt = String.format("%s-%s个月", autoBidDetail.autoBidConfig.range.minDuration, autoBidDetail.autoBidConfig.range.maxDuration);
                }
            }
        }
        projectLimitShow.setText(projectLimitShowTxt);
    }

    //初始化投标产品类型
    public void initProduct() {
        showDataTypeValue = "";
        // Codes are translated to display names through productTypeMap. Several codes can share a
        // name, so names are de-duplicated in first-seen order and empty names are dropped. For
        // example, codes A, B and C, where A and B map to one name, produce two lines.
        String[] typeCopies = new String[autoBidDetail.autoBidConfig.product.length];
        for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
            typeCopies[i] = ProductTypeUtils.getProductTypeName(productTypeMap, autoBidDetail.autoBidConfig.product[i]);
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < typeCopies.length; i++) {
            if (!list.contains(typeCopies[i])) {
                list.add(typeCopies[i]);
            }
        }
        for (String s : list) {
            if (!TextUtils.isEmpty(s)) {
                showDataTypeValue += s + "\n";
            }
        }
        // Every name added ends with a newline, so cutting at the last one removes only the
        // trailing separator.
        if (!TextUtils.isEmpty(showDataTypeValue) && showDataTypeValue.contains("\n")) {
              showDataTypeValue = showDataTypeValue.substring(0, showDataTypeValue.lastIndexOf("\n"));
          }

        showData.setText(showDataTypeValue);
    }

    //初始化还款方式
    public void initRepayment() {

        // Only the five listed enum names produce text, and any other value is ignored.
        // BulletRepayment and WealthManagementRepayment share one label, and the continue keeps
        // that label from appearing twice without adding a newline.
        showRepaymenType = "";
        for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
            if ("MonthlyInterest".equals(mm.toString()) ||
                    "EqualInstallment".equals(mm.toString()) ||
                    "EqualPrincipal".equals(mm.toString()) ||
                    "WealthManagementRepayment".equals(mm.toString())||
                    "BulletRepayment".equals(mm.toString())) {

                if ("MonthlyInterest".equals(mm.toString())) {
                    showRepaymenType += "按月付息到期还本";

                } else if ("EqualInstallment".equals(mm.toString())) {
                    showRepaymenType += "按月等额本息";

                } else if ("EqualPrincipal".equals(mm.toString())) {
                    showRepaymenType += "按月等额本金";

                } else if ("BulletRepayment".equals(mm.toString()) || "WealthManagementRepayment".equals(mm.toString())) {
                    if(showRepaymenType.contains("一次性还本付息")){
                        continue;
                    }
                    showRepaymenType += "一次性还本付息";

                }
                showRepaymenType += "\n";
            }
        }


       // Every label appended is followed by a newline, so a non-empty result always has one to
       // trim.
       if(!showRepaymenType.isEmpty()){
           showRepaymenType = showRepaymenType.substring(0, showRepaymenType.lastIndexOf("\n"));
        }
        showRepaymentData.setText(showRepaymenType);
    }

    /**
     * The hint reflects the rules nextStep enforces: a 100,000 minimum in black-gold mode and
     * 2,000 otherwise, with multiples of 1,000 in both cases. Copying blackGoldOnly into the
     * config lets the choice travel with autoBidDetail to the confirmation screen.
     */
    public void chooseBlackGoldFlag(){
        if (sv1.isOpened()){
            investAmount.setHint("10万元起，必须为1000的整数倍");
            findViewById(R.id.black_text).setVisibility(View.VISIBLE);
        }else{
            investAmount.setHint("2000元起，必须为1000的整数倍");
            findViewById(R.id.black_text).setVisibility(View.GONE);
        }
        autoBidDetail.autoBidConfig.blackGoldOnly = blackGoldOnly;
    }

    @Override
    public void toggleToOn(View view) {
        switch (view.getId()) {
            case R.id.sv1:
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                chooseBlackGoldFlag();
                break;
             default:
                 break;
        }
    }

    @Override
    public void toggleToOff(View view) {
        switch (view.getId()) {
            case R.id.sv1:
                blackGoldOnly = false;
                dis_show.setVisibility(View.VISIBLE);
                chooseBlackGoldFlag();
                break;
            default:
                break;
        }
    }

    //选择单笔上限
    @Click(R.id.invest_max_amount)
    public void chooseMaxAmount() {
        // Request code 2 is handled in onActivityResult case 2. The picker receives the current
        // autoBidDetail.
        startActivityForResult(new Intent(this, MaxInvestAmount_.class).putExtra(AUTOBIDDETAIL, autoBidDetail), 2);
    }

    //选择年化利率
    @Click(R.id.invest_year_rate)
    public void chooseYearRate() {
        // The picker is given minRate divided by 100, which is the same scale case 5 expects back.
        String s = yearRate.getText().toString();
        if (s.length() > 0) {
            s = s.substring(0, s.indexOf('%'));
        }
        startActivityForResult(new Intent(this, SelectYearRate_.class).putExtra("yearRate", String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100)), 5);
    }

    //选择项目期限
    @Click(R.id.invest_project_limit_show)
    public void projectLimit() {
        // Request code 6. The current bounds are passed so the picker can start from them, and
        // case 6 reads "max" and "min" back as strings.
        String limit = projectLimit.getText().toString();
        Intent i = new Intent(this, SelectProjectLimit_.class);
        i.putExtra("projectLimit", limit);
        i.putExtra("max", autoBidDetail.autoBidConfig.range.maxDuration);
        i.putExtra("min", autoBidDetail.autoBidConfig.range.minDuration);
        startActivityForResult(i, 6);
    }

    //选择产品类型
    @Click(R.id.invest_product_type)
    public void chooseProductType() {
        Intent i = new Intent(this, SelectProductType_.class);
        // The product codes are copied into a fresh array before being put into the intent.
        String[] str = new String[autoBidDetail.autoBidConfig.product.length];
        for (int j = 0; j < autoBidDetail.autoBidConfig.product.length; j++) {
            str[j] = autoBidDetail.autoBidConfig.product[j];
        }
        i.putExtra("productType", str);
        i.putExtra("point", point);
        i.putExtra("blackGold", blackGold);

        // productTypeMap is flattened into a Bundle, one code-to-name entry per key, so the picker
        // can resolve names without loading them again.
        Bundle bundle = new Bundle();
        Iterator<Map.Entry<String, String>> iter = productTypeMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String value = entry.getValue();
            String key = entry.getKey();
            bundle.putSerializable(key, value);
        }
        i.putExtra("map", bundle);

        startActivityForResult(i, 3);
    }

    //选择还款方式
    @Click(R.id.invest_repayment_type)
    public void repaymentType() {
        // The current methods are sent as enum names, each followed by a comma, for example
        // "MonthlyInterest,EqualPrincipal,". The product codes come from getProduct so the
        // repayment picker knows what was chosen. The result returns through case 4.
        String repaymenType = "";
        for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
            repaymenType += mm.toString() + ",";
        }
        Intent i = new Intent(this, RepaymentType_.class);
        i.putExtra("repaymentType", repaymenType);
        i.putExtra("product", getProduct());

        startActivityForResult(i, 4);
    }

    //下一步
    @Click(R.id.invest_prepare_next)
    public void nextStep() {

        // An empty field is rejected first. Otherwise commas are stripped and the integer part
        // before any decimal point becomes maxTotalAmount; for example, "100,000.50" is stored as
        // 100000. The range and multiple-of-1000 checks still use the full decimal value.
        if (investAmount.getText().toString().equals("")){
            toast("总金额不能为空");
        }else {

            String amount = investAmount.getText().toString().replace(",", "");
            autoBidDetail.autoBidConfig.maxTotalAmount = Integer.parseInt(amount.split("\\" + ".")[0]);
            // Black-gold mode checks only amount, balance and per-bid cap. For example, 12,500
            // fails the multiple check because 12500 % 1000 is 500.
            if (blackGoldOnly) {
                if (Double.valueOf(amount) < 100000){
                    toast("总金额不能低于100000元！");
                    return;
                }
                if (Double.valueOf(amount)%1000 != 0){
                    toast("总金额必须为1000的整数倍！");
                    return;
                }
                if (userFund != null) {
                    if (Double.valueOf(amount) > Double.valueOf(userFund.availableAmount.toString())) {
                        toast("账户余额不足，请充值以达到金额");
                        return;
                    }
                }
                if (autoBidDetail.autoBidConfig.investNoLimit || autoBidDetail.autoBidConfig.investNoLimit) {

                } else {
                    if (!TextUtils.isEmpty(maxAmount.getText().toString())) {

                    } else {
                        toast("单笔投标上限不能为空");
                        return;
                    }
                }
            } else {
                if (Double.valueOf(amount) < 2000) {
                    toast("总金额不能低于2000元");
                    return;
                }
                if (Double.valueOf(amount)%1000 != 0){
                    toast("总金额必须为1000的整数倍！");
                    return;
                }
                if (userFund != null) {
                    if (Double.valueOf(amount) > Double.valueOf(userFund.availableAmount.toString())) {
                        toast("账户余额不足，请充值以达到金额");
                        return;
                    }
                }

                if (autoBidDetail.autoBidConfig.investNoLimit || autoBidDetail.autoBidConfig.investNoLimit) {
                } else {
                    if (TextUtils.isEmpty(maxAmount.getText().toString())) {
                        toast("单笔投标上限不能为空");
                        return;
                    }
                }

                if (TextUtils.isEmpty(yearRate.getText().toString())) {
                    toast("年化利率不能为空");
                    return;
                }

                if (TextUtils.isEmpty(projectLimitShow.getText().toString())) {
                    toast("项目期限不能为空");
                    return;
                }

                if (TextUtils.isEmpty(showData.getText().toString())) {
                    toast("产品类型不能为空");
                    return;
                }
                // Membership product limits apply only to users without a black-gold category.
                // point must already hold a GetPointResponse result; until then it is requested
                // again and the user is asked to try again.
                if(blackGold == null || blackGold.memberCategory == null) {
                    if (point == null) {
                        initRequest(new GetPointRequest().ext(user()), this);
                        toast("会员信息加载中，请稍后再试");
                        return;
                    }
                    // Recomputes productTypes, so the count below treats all TTY-type codes as one
                    // product. For example, two TTY-type codes plus one other code count as 2,
                    // which a Silver member's limit of 1 rejects.
                    getNewProduct();

                    // 检查选择的产品数量
                    int cnt = this.productTypes.size();
                    // Limits are 1 product for Silver, 2 for Golden and 3 for Platinum. Any other
                    // codeType has no count limit here.
                    if (point.point.codeCategory.codeType.equals("Silver") && cnt > 1) {
                        toast("白银会员只能选择1个来约产品！");
                        return;
                    }

                    // 检查选择的产品数量
                    if (point.point.codeCategory.codeType.equals("Golden") && cnt > 2) {
                        toast("黄金会员只能选择2个来约产品！");
                        return;
                    }

                    // 检查选择的产品数量
                    if (point.point.codeCategory.codeType.equals("Platinum") && cnt > 3) {
                        toast("白金会员只能选择3个来约产品！");
                        return;
                    }
                }

                if (TextUtils.isEmpty(showRepaymentData.getText().toString())) {
                    toast("还款方式不能为空");
                    return;
                }
            }
            // The amount always goes forward as the integer maxTotalAmount, and the per-bid cap
            // goes only when a limit applies.
            Intent i = new Intent(this, InvestPrepareConfirmV2_.class);
            i.putExtra("amount", String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount));
            if (!autoBidDetail.autoBidConfig.investNoLimit) {
                i.putExtra("maxAmount", String.valueOf(autoBidDetail.autoBidConfig.singleAmount));
            }

            if (!blackGoldOnly){
                i.putExtra("yearRate", String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100));
                i.putExtra("projectLimit", projectLimit.getText().toString());
                i.putExtra("minDuration", String.valueOf(autoBidDetail.autoBidConfig.range.minDuration));
                i.putExtra("maxDuration", String.valueOf(autoBidDetail.autoBidConfig.range.maxDuration));
                // The folded PRODUCT_TTY entry is expanded back into the TTY key string, and the
                // trailing comma is dropped.
                String str = getNewProduct();
                str = str.replace("PRODUCT_TTY",ProductTypeUtils.getTTYKeysStr());
                i.putExtra("productType", str.subSequence(0, str.length() - 1));
                str = "";
                // Each BulletRepayment is preceded by WealthManagementRepayment. For example,
                // MonthlyInterest and BulletRepayment are sent as
                // "MonthlyInterest,WealthManagementRepayment,BulletRepayment".
                for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
                    if("BulletRepayment".equals(mm.toString())){
                        str += "WealthManagementRepayment,";
                    }
                    str += mm.toString() + ",";
                }
                i.putExtra("repaymentType", str.subSequence(0, str.length() - 1));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(AUTOBIDDETAIL, autoBidDetail);
            i.putExtras(bundle);

            startActivity(i);
        }

    }

    //intent回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker usually returns no Intent, in which case nothing changes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //获取单笔投标上限
            case 2:
                // Without a returned detail, the picker sent a numeric cap and the no-limit flag
                // is cleared. With one, the returned object replaces autoBidDetail entirely, so
                // the singleAmount reset applies only to the object being discarded.
                AutoBidDetail detail = (AutoBidDetail) data.getSerializableExtra(AUTOBIDDETAIL);

                if (detail == null) {
                    autoBidDetail.autoBidConfig.singleAmount = Integer.parseInt(data.getStringExtra("maxAmount"));
                    autoBidDetail.autoBidConfig.investNoLimit = false;
                } else {
                    autoBidDetail.autoBidConfig.singleAmount = 0;
                    autoBidDetail = (AutoBidDetail) data.getSerializableExtra(AUTOBIDDETAIL);
                }

                initSingleLimit();
                break;

            //获取产品品种
            case 3:
                String[] returnedDatas = data.getStringArrayExtra("productType");
                boolean needsBulletRepayment = false;
                // If any returned product is TTY, TBD or SYB type, BulletRepayment is required.
                // Removing it before adding it keeps an existing entry from being doubled, and the
                // repayment label is redrawn.
                for(String rd : returnedDatas){
                    if(ProductTypeUtils.isTTY(rd) ||
                            ProductTypeUtils.isTBD(rd) ||
                            ProductTypeUtils.isSYB(rd)){
                        needsBulletRepayment = true;
                        break;
                    }
                }
                if(needsBulletRepayment){
                    autoBidDetail.autoBidConfig.repayMethod.remove(RepaymentMethod.BulletRepayment);
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.BulletRepayment);
                    initRepayment();
                }
                // The config is updated before initProduct reads it.
                autoBidDetail.autoBidConfig.product = returnedDatas;
                initProduct();
                break;

            //获取选择的还款方式
            case 4:
                // The set of methods is rebuilt from scratch by substring matching in a fixed
                // order, so the order in the returned string does not matter.
                autoBidDetail.autoBidConfig.repayMethod.clear();
                String returnedData = data.getStringExtra("repaymentType");
                if (returnedData.contains("MonthlyInterest")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.MonthlyInterest);
                }
                if (returnedData.contains("EqualInstallment")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.EqualInstallment);
                }
                if (returnedData.contains("EqualPrincipal")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.EqualPrincipal);
                }
                if (returnedData.contains("BulletRepayment")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.BulletRepayment);
                }

                initRepayment();
                break;

            //获取年化利率
            case 5:
                // The returned whole-number rate is stored at 100 times its value; for example,
                // "8" becomes 800.
                autoBidDetail.autoBidConfig.range.minRate = Integer.parseInt(data.getStringExtra("yearRate")) * 100;
                initRate();
                break;

            //获取项目期限
            case 6:
                autoBidDetail.autoBidConfig.range.maxDuration = Integer.parseInt(data.getStringExtra("max"));
                autoBidDetail.autoBidConfig.range.minDuration = Integer.parseInt(data.getStringExtra("min"));
                initDuration();
                break;
        }

    }

    /**
     * When handleError returns true, the fund object is kept for the balance check in nextStep,
     * and its available amount is copied into availableAmount.
     */
    public void onEventMainThread(FundResponse response) {
        if (handleError(response)) {
            userFund = (UserFund) response.result.data;
            if (userFund != null) {
                availableAmount = userFund.availableAmount.doubleValue();
            }
        }
    }

    /**
     * The container view is made visible when the answer arrives, whether or not handleNetData
     * accepts it. point is set only when it does.
     */
    public void onEventMainThread(GetPointResponse response) {

        findViewById(R.id.container).setVisibility(View.VISIBLE);

        if (handleNetData(response)) {
            point = (UserPointContainer) response.result.data;
        }
    }

    //计算产品类型
    public String getNewProduct() {
        // Clearing first makes the result reflect only the current product codes. Matching is by
        // substring against the comma-joined codes, and every TTY key found collapses into one
        // PRODUCT_TTY entry. The returned string follows HashSet iteration order and ends with a
        // comma.
        productTypes.clear();
        String str = "";
        for (int j = 0; j < autoBidDetail.autoBidConfig.product.length; j++) {
            str += autoBidDetail.autoBidConfig.product[j] + ",";
            productTypes.add(autoBidDetail.autoBidConfig.product[j]);
        }
        // TTY 类产品统一计为 PRODUCT_TTY
        for(String s : ProductTypeUtils.getTTYKeys()){
            if(str.contains(s)) {
                productTypes.remove(s);
                productTypes.add("PRODUCT_TTY");
            }
        }

        str = "";
        Iterator<String> iterator = productTypes.iterator();
        while (iterator.hasNext()) {
            String rp = iterator.next();
            str += rp + ",";
        }
        return str;
    }

    public String getProduct() {
        // Returns the raw codes joined with commas, each followed by one. It also adds to
        // productTypes without clearing it and folds three named codes into PRODUCT_TTY. nextStep
        // calls getNewProduct, which rebuilds the set before any count is taken.
        String str = "";
        for (int j = 0; j < autoBidDetail.autoBidConfig.product.length; j++) {
            str += autoBidDetail.autoBidConfig.product[j] + ",";
            productTypes.add(autoBidDetail.autoBidConfig.product[j]);
        }
        // 这些产品统一计为 PRODUCT_TTY
        if(str.contains("WM_WDZJ")){
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_WDZJ");
        }
        if(str.contains("WM_CLSP")){
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_CLSP");
        }
        if(str.contains("WM_DQD")){
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_DQD");
        }


        return str;
    }

    /**
     * Pairs with onPause so the analytics agent sees when this screen starts and stops being in
     * the foreground.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
