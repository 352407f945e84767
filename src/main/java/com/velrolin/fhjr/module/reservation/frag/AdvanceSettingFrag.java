/*
 * Lets a user edit an advanced ("SENIOR") automatic-bid reservation, held in
 * autoBidDetail.autoBidConfig, and pass it on to a confirmation screen. Each settings row opens a
 * picker activity under its own request code. onActivityResult writes the picked value into the
 * config and calls the matching init* method, which rebuilds both the saved display text and its
 * TextView. Three requests sent from onActivityCreated fill settings, userFund and point through
 * the onEventMainThread handlers; the product picker and the final checks rely on those responses
 * having arrived. The switch sv1 selects black-gold-only mode, which hides the dis_show block and
 * reduces what the next-step checks require. On recreation the config travels in the saved Bundle,
 * while the display texts and switch state go through InvestPreparePerference; initView reads both
 * back.
 */
package com.velrolin.fhjr.module.reservation.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.request.FundRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.ReservationSettingAdvanceRequest;
import com.velrolin.event.response.FundResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.ReservationSettingAdvanceResponse;
import com.velrolin.fhjr.base.frag.BaseFragmentSecond;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.SwitchView;
import com.velrolin.fhjr.model.ProductTypeNameAndKey;
import com.velrolin.fhjr.module.reservation.InvestPrepareConfirmV2_;
import com.velrolin.fhjr.module.reservation.MaxInvestAmount_;
import com.velrolin.fhjr.module.reservation.RepaymentType_;
import com.velrolin.fhjr.module.reservation.SelectProductType_;
import com.velrolin.fhjr.module.reservation.SelectProjectLimit_;
import com.velrolin.fhjr.module.reservation.SelectYearRate_;
import com.velrolin.fhjr.preference.InvestPreparePerference;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.ReservationSetting;
import com.velrolin.model.UserFund;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.RepaymentMethod;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class AdvanceSettingFrag extends BaseFragmentSecond implements View.OnClickListener, SwitchView.OnStateListener {

    @ViewById(R.id.invest_max_amount_value)
    TextView maxAmount;//单笔投标上限
    @ViewById(R.id.product_type_show_value)
    TextView showData;//产品类型
    @ViewById(R.id.year_rate_value)
    TextView yearRate;//年化利率
    @ViewById(R.id.project_limit_value)
    TextView projectLimit;//项目期限
    /**
     * Shows the duration text built by initDuration; projectLimit, by contrast, is only read and
     * passed on to the duration picker and the confirmation screen.
     */
    @ViewById(R.id.project_limit_show_value)
    TextView projectLimitShow;
    @ViewById(R.id.repayment_type_label_value)
    TextView repaymentType;//英文还款方式
    @ViewById(R.id.black_gold_flag)
    TextView blackGoldFlag;//黑金标识
    @ViewById(R.id.repayment_type_show_value)
    TextView showRepaymentData;//中文还款方式值
    /**
     * Made visible only when blackGold has a non-null memberCategory.
     */
    @ViewById(R.id.invest_black_gold)
    View investBlackGold;
    /**
     * Black-gold-only switch; toggleToOn and toggleToOff react to it, and its open state is saved
     * in InvestPreparePerference.
     */
    @ViewById(R.id.sv1)
    SwitchView sv1;
    /**
     * Free-text total; next_step strips commas and parses it, and chooseBlackGoldFlag sets its
     * hint for the current mode.
     */
    @ViewById(R.id.invest_amount)
    EditText investAmount;//总投资金额
    /**
     * Hidden whenever blackGoldOnly is true and shown otherwise, in initView and both toggle
     * callbacks.
     */
    private LinearLayout dis_show;
    private RelativeLayout invest_max_amount_box;
    private RelativeLayout year_rate;
    private RelativeLayout project_limit;
    private RelativeLayout product_type;
    private RelativeLayout repayment_type;
    private Button next_step;
    /**
     * 账户可用余额
     */
    double availableAmount;
    /**
     * 预约设置
     */
    private List<ReservationSetting> settings;
    /**
     * Member point data from GetPointResponse; null until that arrives, and the tier checks in
     * next_step re-request it while it is null.
     */
    UserPointContainer point;

    String[] productCode;
    String[] productName;
    String[] repayTypeCode;
    String[] repayTypeName;
    String minDuration;
    String maxDuration;
    int singleAmountLimit;
    int maxTotalAmount;
    double yearIntesert;
    View[] products;
    View[] repayTypes;
    Collection<RepaymentMethod> repaymentMethod;
    Map<String, String> productTypeMap;
    AutoBidDetail autoBidDetail;
    BlackGoldInfo blackGold;
    /**
     * Scratch set of distinct product keys, rebuilt by getNewProduct and also added to by
     * getProduct; next_step counts it for the member-tier limits.
     */
    HashSet<String> productTypes = new HashSet<String>();

    /**
     * Builds the fragment with no arguments; initView reads everything it needs from the host
     * activity's intent.
     */
    public static Fragment newInstance() {
        return new AdvanceSettingFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_advance_setting, container, false);
    }

    /**
     * Kept from onActivityCreated so initView can tell a first start (null) from a recreation.
     */
    private Bundle savedInstanceState;
    /**
     * Key shared by the launching intent, the saved Bundle and the extras sent to and read back
     * from the max-amount picker.
     */
    private final String AUTOBIDDETAIL = "autoBidDetail";
    private final String BLACKGOLD = "blackGold";
    private final String BUNDLE = "bundle";
    private final String FLAG = "flag";

    /**
     * Display texts mirrored here so onSaveInstanceState can write them to InvestPreparePerference
     * and initView can restore them.
     */
    private String investAmountTxt;
    private String maxAmountTxt;
    private String yearRateTxt;
    private String showDataTypeValue;
    private String showRepaymenType;
    private String projectLimitShowTxt;
    private Bundle mapBundle;
    /**
     * Read from the intent extra "flag" or the saved Bundle; together with a SENIOR config it
     * makes initView keep the stored rate, duration and repayment instead of clearing them.
     */
    private boolean flag;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the config, the black-gold info, mapBundle and flag travel in the Bundle; the
        // display texts and switch state go to InvestPreparePerference, which initView reads back
        // when savedInstanceState is non-null.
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
        // Saves the switch itself rather than blackGoldOnly, so a recreated fragment reopens sv1
        // as the user left it.
        InvestPreparePerference.putBlackGoldOnly(sv1.isOpened());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // The fund and settings responses come back through the onEventMainThread handlers; until
        // they do, userFund and settings stay null.
        EventBus.getDefault().post(new FundRequest().ext(user()));
        EventBus.getDefault().post(new ReservationSettingAdvanceRequest());
        // The point request goes through initRequest instead; its response also makes the
        // container view visible.
        initRequest(new GetPointRequest().ext(user()), this);
        // initView runs right after the requests are posted and does not wait for their responses.
        initView();
    }

    /**
     * Stores the product settings that the product picker and the key-to-name mapping in
     * onActivityResult need; on error, settings keeps its old value.
     */
    public void onEventMainThread(ReservationSettingAdvanceResponse response) {
        if (handleError(response)) {
            this.settings = (List<ReservationSetting>) response.result.data;
        }
    }

    /**
     * Binds the views, loads autoBidDetail from the intent on first start or from the saved state
     * on recreation, then settles the mode and the switch. The order matters: the flag branch
     * needs autoBidDetail and blackGold already loaded, and the closing chooseBlackGoldFlag copies
     * the final blackGoldOnly into the config.
     */
    void initView() {
        maxAmount = (TextView) findViewById(R.id.invest_max_amount_value);

        showData = (TextView) findViewById(R.id.product_type_show_value);

        yearRate = (TextView) findViewById(R.id.year_rate_value);

        projectLimit = (TextView) findViewById(R.id.project_limit_value);

        projectLimitShow = (TextView) findViewById(R.id.project_limit_show_value);

        repaymentType = (TextView) findViewById(R.id.repayment_type_label_value);

        blackGoldFlag = (TextView) findViewById(R.id.black_gold_flag);

        showRepaymentData = (TextView) findViewById(R.id.repayment_type_show_value);

        investBlackGold = findViewById(R.id.invest_black_gold);

        sv1 = (SwitchView) findViewById(R.id.sv1);

        investAmount = (EditText) findViewById(R.id.invest_amount);
        invest_max_amount_box = (RelativeLayout) findViewById(R.id.invest_max_amount_box);

        year_rate = (RelativeLayout) findViewById(R.id.year_rate);

        project_limit = (RelativeLayout) findViewById(R.id.project_limit);

        product_type = (RelativeLayout) findViewById(R.id.product_type);

        repayment_type = (RelativeLayout) findViewById(R.id.repayment_type);

        next_step = (Button) findViewById(R.id.next_step);


        // All five rows and the next button share onClick, which switches on the view id.
        invest_max_amount_box.setOnClickListener(this);
        year_rate.setOnClickListener(this);
        project_limit.setOnClickListener(this);
        product_type.setOnClickListener(this);
        repayment_type.setOnClickListener(this);
        next_step.setOnClickListener(this);


        // First start: the host activity's intent supplies the config, the black-gold info and
        // flag.
        if (savedInstanceState == null) {
            Intent intent = getActivity().getIntent();
            autoBidDetail = (AutoBidDetail) intent.getSerializableExtra(AUTOBIDDETAIL);
            // From here on the fragment works on the object built by the AutoBidDetail constructor
            // from the extra.
            autoBidDetail = new AutoBidDetail(autoBidDetail);
            blackGold = (BlackGoldInfo) intent.getSerializableExtra(BLACKGOLD);
            flag = intent.getBooleanExtra(FLAG, false);

            // Rows are prefilled only for a SENIOR config with a positive total; otherwise they
            // start blank.
            if (autoBidDetail.autoBidConfig.maxTotalAmount > 0 && "SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
                initInvestAmount();
                initSingleLimit();
                initRate();
                initDuration();
                initProduct();
                initRepayment();
            }
        } else {
            // Recreation: the config comes from the Bundle, and the row texts from
            // InvestPreparePerference are set directly without being recomputed.
            autoBidDetail = (AutoBidDetail) savedInstanceState.getSerializable(AUTOBIDDETAIL);
            autoBidDetail = new AutoBidDetail(autoBidDetail);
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


        dis_show = (LinearLayout) findViewById(R.id.dis_show);
        // With flag set and a SENIOR config, the stored values are kept and black-gold-only mode
        // is taken from the config.
        if (flag && "SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
            if (blackGold != null && blackGold.memberCategory != null) {
                investBlackGold.setVisibility(View.VISIBLE);
            }
            if (autoBidDetail.autoBidConfig.blackGoldOnly) {
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                // Re-renders the single-bid limit so it reflects investNoLimit for black-gold-only
                // mode.
                initSingleLimit();
            } else {
                blackGoldOnly = false;
                dis_show.setVisibility(View.VISIBLE);
            }
        } else {
            // In every other case, including a recreation without flag, rate, duration and
            // repayment are reset to empty; initDuration and initRepayment then render blank rows
            // because all values are zero or empty.
            autoBidDetail.autoBidConfig.repayMethod = new ArrayList<RepaymentMethod>();
            autoBidDetail.autoBidConfig.range.minRate = 0;
            autoBidDetail.autoBidConfig.range.maxDuration = 0;
            autoBidDetail.autoBidConfig.range.minDuration = 0;
            yearRateTxt = "";
            yearRate.setText(yearRateTxt);
            initDuration();
            initRepayment();

            // A black-gold member starts in black-gold-only mode with no single-bid limit, so
            // initSingleLimit shows the unlimited text.
            if (blackGold != null && blackGold.memberCategory != null) {
                investBlackGold.setVisibility(View.VISIBLE);
                autoBidDetail.autoBidConfig.blackGoldOnly = true;
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                autoBidDetail.autoBidConfig.investNoLimit = true;
                initSingleLimit();
            } else {
                blackGoldOnly = false;
                autoBidDetail.autoBidConfig.investNoLimit = false;
            }
        }
        sv1.setOnStateListener(this);
        // On recreation, the switch state saved in InvestPreparePerference overrides what the
        // branches above decided for blackGoldOnly.
        if (savedInstanceState != null) {
            blackGoldOnly = InvestPreparePerference.getBlackGoldOnly();
            if (blackGoldOnly) {
                dis_show.setVisibility(View.GONE);
                sv1.setOpened(true);
                chooseBlackGoldFlag();
            } else {
                dis_show.setVisibility(View.VISIBLE);
                sv1.setOpened(false);
                chooseBlackGoldFlag();
            }
        } else {
            if (blackGoldOnly) {
                sv1.setOpened(true);
            } else {
                sv1.setOpened(false);
            }
            chooseBlackGoldFlag();
        }
    }

    /**
     * Shows the stored total through Format.getNumKb and keeps the text so it can be saved.
     */
    public void initInvestAmount() {
        investAmountTxt = Format.getNumKb(String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount));
        investAmount.setText(investAmountTxt);
    }

    /**
     * The unlimited text takes priority over singleAmount; a zero or negative singleAmount leaves
     * the row empty, and next_step then reports a missing limit when investNoLimit is false.
     */
    public void initSingleLimit() {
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

    public void initRate() {
        // minRate holds the percent times 100 (request code 5 in onActivityResult multiplies by
        // 100), so a pick of 8 is stored as 800 and shown from 800 / 100. The text is always built
        // and saved, but the view changes only when minRate is positive.
        yearRateTxt = String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100) + "%起";
        if (autoBidDetail.autoBidConfig.range.minRate > 0) {
            yearRate.setText(yearRateTxt);
        }
    }

    public void initDuration() {
        projectLimitShowTxt = "";
        // Checked in order: max 48 gives the all-durations text; max 12 with min 0 gives the
        // 12-months text; otherwise a range such as min 3, max 6 gives "3-6个月". When both are zero
        // the text stays empty, which next_step treats as not chosen.
        if (autoBidDetail.autoBidConfig.range.maxDuration == 48) {//最大期限内是否包含48月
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

    /**
     * Turns productSubCategorysDetail into one name per line. onActivityResult stores that field
     * newline-joined, with no comma, so it is then taken as one piece; a comma-separated value
     * from the intent is split. A piece already contained in the text built so far is skipped, and
     * the trailing newline is trimmed, so "A,B,A" gives the two lines A and B.
     */
    public void initProduct() {

        showDataTypeValue = "";
        String[] strs;
        String type = autoBidDetail.autoBidConfig.productSubCategorysDetail;
        if (type.contains(",")) {
            strs = type.split(",");
        } else {
            strs = new String[]{type};
        }
        for (String s : strs) {
            if (!TextUtils.isEmpty(s)) {
                if (!showDataTypeValue.contains(s)) {
                    showDataTypeValue += s + "\n";
                }
            }
        }
        if (!TextUtils.isEmpty(showDataTypeValue)) {
            if (showDataTypeValue.contains("\n")) {
                showDataTypeValue = showDataTypeValue.substring(0, showDataTypeValue.lastIndexOf("\n"));
            }
        }

        showData.setText(showDataTypeValue);
    }

    /**
     * Maps each known repayment method name to its label, one per line, and ignores any other
     * name. BulletRepayment and WealthManagementRepayment share one label, which is added only
     * once; continue skips the extra newline for the second. For MonthlyInterest, BulletRepayment
     * and WealthManagementRepayment the result is two lines.
     */
    public void initRepayment() {
        showRepaymenType = "";
        for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
            if ("MonthlyInterest".equals(mm.toString()) || "EqualInstallment".equals(mm.toString()) || "EqualPrincipal".equals(mm.toString())
                    || "WealthManagementRepayment".equals(mm.toString()) || "BulletRepayment".equals(mm.toString())) {
                if ("MonthlyInterest".equals(mm.toString())) {
                    showRepaymenType += "按月付息到期还本";
                } else if ("EqualInstallment".equals(mm.toString())) {
                    showRepaymenType += "按月等额本息";
                } else if ("EqualPrincipal".equals(mm.toString())) {
                    showRepaymenType += "按月等额本金";
                } else if ("BulletRepayment".equals(mm.toString()) || "WealthManagementRepayment".equals(mm.toString())) {
                    if (!showRepaymenType.contains("一次性还本付息")) {
                        showRepaymenType += "一次性还本付息";
                    } else {
                        continue;
                    }
                }
                showRepaymenType += "\n";
            }


        }
        // The text is non-empty only after at least one label plus newline was added, so
        // lastIndexOf always finds the trailing newline to cut.
        if (!showRepaymenType.isEmpty()) {
            showRepaymenType = showRepaymenType.substring(0, showRepaymenType.lastIndexOf("\n"));
        }
        showRepaymentData.setText(showRepaymenType);
    }

    /**
     * Sets the amount hint and shows or hides black_text for the current sv1 state, then copies
     * the field blackGoldOnly, not sv1, into the config; callers therefore set blackGoldOnly
     * first.
     */
    public void chooseBlackGoldFlag() {

        if (sv1.isOpened()) {
            investAmount.setHint("10万元起，必须为1000的整数倍");
            findViewById(R.id.black_text).setVisibility(View.VISIBLE);
        } else {
            investAmount.setHint("2000元起，必须为1000的整数倍");
            findViewById(R.id.black_text).setVisibility(View.GONE);
        }
        autoBidDetail.autoBidConfig.blackGoldOnly = blackGoldOnly;
    }

    /**
     * Mirror of sv1 that next_step branches on; set in initView and in the toggle callbacks.
     */
    boolean blackGoldOnly;

    /**
     * Switch on: hides dis_show and enters black-gold-only mode; clicks from other view ids are
     * ignored.
     */
    @Override
    public void toggleToOn(View view) {
        switch (view.getId()) {
            case R.id.sv1:
                blackGoldOnly = true;
                dis_show.setVisibility(View.GONE);
                chooseBlackGoldFlag();
                break;
        }
    }

    /**
     * Switch off: shows dis_show again and leaves black-gold-only mode.
     */
    @Override
    public void toggleToOff(View view) {
        switch (view.getId()) {
            case R.id.sv1:
                blackGoldOnly = false;
                dis_show.setVisibility(View.VISIBLE);
                chooseBlackGoldFlag();
                break;
        }
    }

    /**
     * Each row opens its picker with the request code that onActivityResult switches on: 2
     * single-bid limit, 5 rate, 6 duration, 3 products, 4 repayment. next_step validates the form
     * and opens the confirmation screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.invest_max_amount_box:
                startActivityForResult(new Intent(getActivity(), MaxInvestAmount_.class).putExtra(AUTOBIDDETAIL, autoBidDetail), 2);
                break;
            case R.id.year_rate:
                // Sends the rate back as a whole percent, minRate / 100.
                startActivityForResult(new Intent(getActivity(), SelectYearRate_.class).putExtra("yearRate", String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100)), 5);
                break;
            case R.id.project_limit:
                String data = projectLimit.getText().toString();
                Intent intent = new Intent(getActivity(), SelectProjectLimit_.class);
                intent.putExtra("projectLimit", data);
                // The current range is sent as ints; the result comes back as "max" and "min"
                // strings that onActivityResult parses.
                intent.putExtra("max", autoBidDetail.autoBidConfig.range.maxDuration);
                intent.putExtra("min", autoBidDetail.autoBidConfig.range.minDuration);
                startActivityForResult(intent, 6);
                break;
            case R.id.product_type:
                Intent intent1 = new Intent(getActivity(), SelectProductType_.class);
                String[] productArray = new String[]{};
                // After a product pick, or for a SENIOR config, the picker receives a copy of the
                // current product keys; otherwise it gets an empty array.
                if (isBackFromSelect) {
                    productArray = new String[autoBidDetail.autoBidConfig.product.length];
                    for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
                        productArray[i] = autoBidDetail.autoBidConfig.product[i];
                    }
                } else {
                    if ("SENIOR".equals(autoBidDetail.autoBidConfig.autoBidOperateType)) {
                        productArray = new String[autoBidDetail.autoBidConfig.product.length];
                        for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
                            productArray[i] = autoBidDetail.autoBidConfig.product[i];
                        }
                    }
                }
                intent1.putExtra("productType", productArray);
                intent1.putExtra("point", point);
                intent1.putExtra("blackGold", blackGold);
                ArrayList<ProductTypeNameAndKey> list = new ArrayList<ProductTypeNameAndKey>();
                // Without the settings from ReservationSettingAdvanceResponse the picker is not
                // opened, so the click does nothing until they arrive.
                if (settings == null) {
                    break;
                }
                // Each setting becomes a key-and-name pair; onActivityResult later maps the picked
                // keys back to names through the same settings list.
                for (ReservationSetting set : settings) {
                    ProductTypeNameAndKey pro = new ProductTypeNameAndKey();
                    pro.key = set.productKey;
                    pro.value = set.productSubCategoryName;
                    list.add(pro);
                }
                intent1.putExtra("product", list);
                startActivityForResult(intent1, 3);
                break;
            case R.id.repayment_type:
                String repaymenType = "";
                // Sent as method names joined with a trailing comma, for example
                // "MonthlyInterest,EqualPrincipal,".
                for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
                    repaymenType += mm.toString() + ",";
                }
                Intent intent3 = new Intent(getActivity(), RepaymentType_.class);
                intent3.putExtra("repaymentType", repaymenType);
                // getProduct also adds the current products to productTypes as a side effect.
                intent3.putExtra("product", getProduct());
                startActivityForResult(intent3, 4);
                break;
            case R.id.next_step:
                if (investAmount.getText().toString().equals("")) {
                    toast("总金额不能为空");
                    return;
                }
                // Commas are removed before parsing, and the total is written to the config before
                // any check, so the config changes even when a check below fails. For "120,000.5"
                // the config gets 120000 from the part before the dot, but the multiple-of-1000
                // check on 120000.5 then fails.
                String amount = investAmount.getText().toString().replace(",", "");
                autoBidDetail.autoBidConfig.maxTotalAmount = Integer.parseInt(amount.split("\\.")[0]);
                // Black-gold-only mode checks only the amount, the balance and the single-bid
                // limit; the rate, duration, product and repayment rows are hidden and not
                // required.
                if (blackGoldOnly) {
                    if (Double.valueOf(amount) < 100000) {
                        toast("总金额不能低于100000元！");
                        return;
                    }
                    if ((Double.valueOf(amount) % 1000) != 0) {
                        toast("总金额必须为1000的整数倍！");
                        return;
                    }
                    // The balance check is skipped while the FundResponse has not arrived.
                    if (userFund != null) {
                        if (Double.valueOf(amount) > Double.valueOf(userFund.availableAmount.toString())) {
                            toast("账户余额不足，请充值以达到金额");
                            return;
                        }
                    }
                    if (!autoBidDetail.autoBidConfig.investNoLimit && !autoBidDetail.autoBidConfig.investNoLimit) {
                        if (TextUtils.isEmpty(maxAmount.getText().toString())) {
                            toast("单笔投标上限不能为空");
                            return;
                        }
                    }
                } else {
                    if (Double.valueOf(amount) < 2000) {
                        toast("总金额不能低于2000元");
                        return;
                    }
                    if ((Double.valueOf(amount) % 1000) != 0) {
                        toast("总金额必须为1000的整数倍！");
                        return;
                    }
                    if (userFund != null) {
                        if (Double.valueOf(amount) > Double.valueOf(userFund.availableAmount.toString())) {
                            toast("账户余额不足，请充值以达到金额");
                            return;
                        }
                    }
                    if (!autoBidDetail.autoBidConfig.investNoLimit && !autoBidDetail.autoBidConfig.investNoLimit) {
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
                    // Tier limits apply only to users without black-gold membership and need point
                    // loaded; while point is null, the request is sent again and this click is
                    // rejected.
                    if (blackGold == null || blackGold.memberCategory == null) {
                        if (point == null) {
                            initRequest(new GetPointRequest().ext(user()), this);
                            toast("会员信息加载中，请稍后再试");
                            return;
                        }
                        // getNewProduct rebuilds productTypes with all TTY keys counted as one, so
                        // Silver allows 1 distinct type, Golden 2 and Platinum 3; other tiers have
                        // no limit here.
                        getNewProduct();
                        int cnt = productTypes.size();
                        if (point.point.codeCategory.codeType.equals("Silver") && cnt > 1) {
                            toast("白银会员只能选择1个来约产品！");
                            return;
                        }
                        if (point.point.codeCategory.codeType.equals("Golden") && cnt > 2) {
                            toast("黄金会员只能选择2个来约产品！");
                            return;
                        }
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
                Intent intent2 = new Intent(getActivity(), InvestPrepareConfirmV2_.class);
                intent2.putExtra("amount", String.valueOf(autoBidDetail.autoBidConfig.maxTotalAmount));
                intent2.putExtra("autoBidOperateType", "SENIOR");
                // The single-bid limit is sent only when it is not unlimited.
                if (!autoBidDetail.autoBidConfig.investNoLimit) {
                    intent2.putExtra("maxAmount", String.valueOf(autoBidDetail.autoBidConfig.singleAmount));
                }
                // Rate, duration, products and repayment are sent only outside black-gold-only
                // mode, and each list string has its trailing comma cut off.
                if (!blackGoldOnly) {
                    intent2.putExtra("yearRate", String.valueOf(autoBidDetail.autoBidConfig.range.minRate / 100));
                    intent2.putExtra("projectLimit", projectLimit.getText().toString());
                    intent2.putExtra("minDuration", String.valueOf(autoBidDetail.autoBidConfig.range.minDuration));
                    intent2.putExtra("maxDuration", String.valueOf(autoBidDetail.autoBidConfig.range.maxDuration));
                    String p = getNewProduct();
                    // The PRODUCT_TTY placeholder from getNewProduct is expanded back into the
                    // real TTY keys through ProductTypeUtils.getTTYKeysStr.
                    p = p.replace("PRODUCT_TTY", ProductTypeUtils.getTTYKeysStr());
                    intent2.putExtra("productType", p.subSequence(0, p.length() - 1));
                    String r = "";
                    for (RepaymentMethod mm : autoBidDetail.autoBidConfig.repayMethod) {
                        r += mm.toString() + ",";
                    }
                    intent2.putExtra("repaymentType", r.subSequence(0, r.length() - 1));
                }
                // The whole config also goes along in a Bundle under the same key used for the
                // intents.
                Bundle bundle = new Bundle();
                bundle.putSerializable(AUTOBIDDETAIL, autoBidDetail);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Set once the product picker has returned, so later product clicks pass the current keys even
     * for a non-SENIOR config.
     */
    private boolean isBackFromSelect = false;

    /**
     * A result without data changes nothing; the result code itself is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2://最大投资金额
                // Without an autoBidDetail extra, the picker returned a number in "maxAmount".
                // With one, the returned config replaces the current one entirely and singleAmount
                // is zeroed; initSingleLimit then shows the unlimited text only if that config has
                // investNoLimit set, and an empty row otherwise.
                AutoBidDetail autoBid = (AutoBidDetail) data.getSerializableExtra("autoBidDetail");
                if (autoBid == null) {
                    autoBidDetail.autoBidConfig.singleAmount = Integer.parseInt(data.getStringExtra("maxAmount"));
                    autoBidDetail.autoBidConfig.investNoLimit = false;
                } else {
                    autoBidDetail = (AutoBidDetail) data.getSerializableExtra("autoBidDetail");
                    autoBidDetail.autoBidConfig.singleAmount = 0;
                }
                initSingleLimit();
                break;
            case 4://还款方式
                // The list is rebuilt from the returned comma string by substring match; only
                // these four names are checked, so WealthManagementRepayment is not added back
                // here.
                autoBidDetail.autoBidConfig.repayMethod.clear();
                String data1 = data.getStringExtra("repaymentType");
                if (data1.contains("MonthlyInterest")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.MonthlyInterest);
                }
                if (data1.contains("EqualInstallment")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.EqualInstallment);
                }
                if (data1.contains("EqualPrincipal")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.EqualPrincipal);
                }
                if (data1.contains("BulletRepayment")) {
                    autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.BulletRepayment);
                }
                initRepayment();
                break;
            case 5://年化利率
                // Stores the picked whole percent times 100, so "9" becomes 900.
                autoBidDetail.autoBidConfig.range.minRate = Integer.parseInt(data.getStringExtra("yearRate")) * 100;
                initRate();
                break;
            case 6://项目期限
                autoBidDetail.autoBidConfig.range.maxDuration = Integer.parseInt(data.getStringExtra("max"));
                autoBidDetail.autoBidConfig.range.minDuration = Integer.parseInt(data.getStringExtra("min"));
                initDuration();
                break;
            case 3://产品类型
                // From now on, product clicks send the current keys.
                isBackFromSelect = true;
                String[] returnedDatas = data.getStringArrayExtra("productType");
                data.getStringArrayExtra("productTypeName");
                autoBidDetail.autoBidConfig.product = returnedDatas;
                // An empty pick clears the product names instead of matching them against
                // settings.
                if (returnedDatas.length > 0) {

                    boolean matched = false;
                    // A TTY, TBD, SYB or CSB product needs BulletRepayment; the first one found
                    // sets matched and ends the loop.
                    for (String s : returnedDatas) {
                        if (ProductTypeUtils.isTTY(s)) {
                            matched = true;
                            break;
                        }
                        if (ProductTypeUtils.isTBD(s)) {
                            matched = true;
                            break;
                        }
                        if (ProductTypeUtils.isSYB(s)) {
                            matched = true;
                            break;
                        }
                        if (ProductTypeUtils.isCSB(s)) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        // Removing first keeps BulletRepayment from being added twice when it is
                        // already there.
                        autoBidDetail.autoBidConfig.repayMethod.remove(RepaymentMethod.BulletRepayment);
                        autoBidDetail.autoBidConfig.repayMethod.add(RepaymentMethod.BulletRepayment);
                        initRepayment();
                    }


                    List<ReservationSetting> sets = new ArrayList<ReservationSetting>();
                    String returnTypes = "";
                    // Each picked key maps to the first setting whose productKey contains it, and
                    // that setting's name is added only once, so two keys from one setting give
                    // one line.
                    for (String s : returnedDatas) {
                        settingLoop:
                        for (ReservationSetting set : settings) {
                            for (String key : set.productKey) {
                                if (s.equals(key)) {
                                    sets.add(set);
                                    if (!returnTypes.contains(set.productSubCategoryName)) {
                                        returnTypes += set.productSubCategoryName + "\n";
                                    }
                                    break settingLoop;
                                }
                            }
                        }
                    }
                    // Drops the trailing newline; a result of two characters or fewer becomes
                    // empty.
                    autoBidDetail.autoBidConfig.productSubCategorysDetail = returnTypes.length() > 2 ? returnTypes.subSequence(0, returnTypes.length() - 1).toString() : "";
                    initProduct();
                } else {
                    autoBidDetail.autoBidConfig.productSubCategorysDetail = "";
                    initProduct();
                }
                break;
        }
    }

    public UserFund userFund;

    /**
     * Keeps the fund data for the balance check in next_step; a failed response leaves userFund as
     * it was.
     */
    public void onEventMainThread(FundResponse response) {
        if (handleError(response)) {
            userFund = (UserFund) response.result.data;
            if (userFund != null) {
                availableAmount = userFund.availableAmount.doubleValue();
            }
        }
    }

    public void onEventMainThread(GetPointResponse response) {
        // The container is shown whether or not the point request succeeded.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        if (handleNetData(response)) {
            this.point = (UserPointContainer) response.result.data;
        }
    }

    /**
     * 可以去除重复项
     */
    public String getNewProduct() {
        // Rebuilds productTypes from the config's product keys and replaces every TTY key found in
        // the joined string with the single placeholder PRODUCT_TTY. The result lists the set with
        // a trailing comma in HashSet order, so products A, T1, T2, where T1 and T2 are TTY keys,
        // give A and PRODUCT_TTY.
        productTypes.clear();
        String p = "";
        for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
            p = p + autoBidDetail.autoBidConfig.product[i] + ",";
            productTypes.add(autoBidDetail.autoBidConfig.product[i]);
        }
        for (String k : ProductTypeUtils.getTTYKeys()) {
            if (p.contains(k)) {
                productTypes.remove(k);
                productTypes.add("PRODUCT_TTY");
            }
        }
        p = "";
        for (String productTypes1 : productTypes) {
            p += productTypes1 + ",";
        }
        return p;
    }

    /**
     * Returns the raw product keys joined with a trailing comma; the set changes below touch only
     * productTypes, not the returned string, and the set is not cleared first.
     */
    public String getProduct() {
        String p = "";
        for (int i = 0; i < autoBidDetail.autoBidConfig.product.length; i++) {
            p = p + autoBidDetail.autoBidConfig.product[i] + ",";
            productTypes.add(autoBidDetail.autoBidConfig.product[i]);
        }
        if (p.contains("WM_WDZJ")) {
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_WDZJ");
        }
        if (p.contains("WM_CLSP")) {
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_CLSP");
        }
        if (p.contains("WM_DQD")) {
            productTypes.add("PRODUCT_TTY");
            productTypes.remove("WM_DQD");
        }
        return p;
    }

    @Override
    protected void clickedOk() {
        // Closes the single-line dialog, then finishes the host activity.
        hideCommonSingleLineDialog();
        finish();
    }

    /**
     * Hides the loading dialog.
     */
    public void loadFinish() {
        hideLoadingDialog();
    }
}
