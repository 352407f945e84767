/*
 * Shows the user's current reservation (auto-bid) eligibility and member level, and lets them go
 * on to the reservation settings screen. Once the views are bound, it may warn about a cancelled
 * setup. It then fires five loads, whose replies arrive in the EventBus handlers on the main
 * thread. Each reply stores its data and sets a flag. The level text is built only once both the
 * black-gold and point replies are in. The settings button acts only when the settings, account,
 * level text and product types are all present, and its click clears the saved limits and passes
 * the detail, point, black-gold data and product-type map on.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrolin.event.request.AutoBidDetailRequest;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.ProductTypeActiviiesInvestListRequest;
import com.velrolin.event.response.AutoBidDetailResponse;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.ProductTypeActivitiesInvestListResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.userinfo.MyLevel_;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.AutoBidDetail;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.Payment;
import com.velrolin.model.ProductType;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.AutoBidActivateType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_invest_set)
public class InvestSettingV2 extends Base {

    @ViewById(R.id.content)
    TextView content;
    @ViewById(R.id.level)
    TextView level;

    @ViewById(R.id.Silver)
    View Silver;

    @ViewById(R.id.unSilver)
    View unSilver;

    /**
     * Product-type key-to-value map handed to the next screen. It stays null until
     * ProductTypeUtils supplies it directly or the product-type reply arrives, and while it is
     * null the settings button does nothing.
     */
    private Map<String, String> productTypeMap;

    AutoBidDetail autoBidDetail;
    Payment payment;
    BlackGoldInfo blackGold;
    UserPointContainer point;
    /**
     * Each flag is set once its reply is handled successfully and is never reset, so a failed
     * reply leaves its flag false for the life of the screen.
     */
    boolean isAutoBidLoaded = false;
    boolean isPointLoaded = false;
    boolean isPaymentLoaded = false;
    boolean isBlackGoldLoaded = false;
    /**
     * Marks that the point reply itself arrived; together with isBlackGoldLoaded it decides when
     * showTextBylvl can run.
     */
    boolean isGetPointLoaded = false;
    /**
     * Comes from the launching intent and is true when the extra is absent; false switches
     * showTextBylvl to the out-of-date-app message.
     */
    boolean AutoBidEnable;
    CommonHintDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.lai_yue);
        Intent intent=getIntent();
        // Initial detail from the launching screen, used by afterViews for the cancellation check
        // until the server copy from AutoBidDetailResponse replaces it.
        autoBidDetail= (AutoBidDetail) intent.getSerializableExtra("autoBidDetail");
        AutoBidEnable=intent.getBooleanExtra("AutoBidEnable",true);


    }

    @AfterViews
    void afterViews(){
        // A cancelled setup is announced with a one-button dialog that cannot be cancelled by back
        // or an outside touch, so only its button closes it. The two cancel types differ only in
        // message: low balance versus lost associate black-gold status.
        if (autoBidDetail.autoBidConfig.autoBidActivateType.equals(AutoBidActivateType.ATUO_CANCEL)){
            dialog=new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        default:
                            dialog.dismiss();
                    }
                }
            },"","确定","来约余额不足已被系统取消，请重新设置");
            dialog.setCancelable(false);
            dialog.show();
        }else if (autoBidDetail.autoBidConfig.autoBidActivateType.equals(AutoBidActivateType.ATUO_BG_CANCEL)){
            dialog=new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        default:
                            dialog.dismiss();
                    }
                }
            },"","确定","您因准黑金会员身份已失效，无法预约黑金专享标，请重新设置。如有疑问，请联系来投客服400-000-0000（9:00-18:00）");
            dialog.setCancelable(false);
            dialog.show();
        }

        // Loading starts whether or not a dialog is shown, so the data arrives behind it.
        request();

    }
    public void request() {
        // One loading dialog covers all requests. loadFinish hides it at the first of the detail,
        // account or level-text completions, so other replies may still be pending after it
        // disappears.
        showLoadingDialog(0);

        // 获取用户设置的信息
        EventBus.getDefault().post(new AutoBidDetailRequest(user().user.id).ext(user()));
        //获取点
        initRequest(new GetPointRequest().ext(user()), this);
        // 获取用户帐号信息
        initRequest(new PaymentAccountRequest().ext(user()), this);
        //请求黑金信息
        initRequest(new BlackGoldInfoRequest(user().user.id).ext(user()), this);
        //获取标的
        if (ProductTypeUtils.isInsertProductType()) {
            // The types must be fetched, so the map is filled later by the
            // ProductTypeActivitiesInvestListResponse handler.
            EventBus.getDefault().post(new ProductTypeActiviiesInvestListRequest());
        } else {
            // Otherwise the map is available at once from what ProductTypeUtils already holds.
            productTypeMap = ProductTypeUtils.getProductType();
        }

    }
    public void onEventMainThread(ProductTypeActivitiesInvestListResponse response) {
        // On an error reply the map stays null, which keeps the settings button inert.
        if (handleError(response)) {
            List<ProductType> result = (List<ProductType>) response.result.data;
            productTypeMap = ProductTypeUtils.getProductType(result);
        }
    }
    public void onEventMainThread(BlackGoldInfoResponse response) {
        if (handleNetData(response)) {
            blackGold = (BlackGoldInfo) response.result.data;
            isBlackGoldLoaded = true;
            // The black-gold and point replies can arrive in either order. Whichever lands second
            // passes this check and builds the level text, and the point handler runs the same
            // check.
            if (isBlackGoldLoaded && isGetPointLoaded) {
                showTextBylvl();
            }
        }
    }

    //获取设定
    public void onEventMainThread(AutoBidDetailResponse response) {
        if (handleError(response)) {
            // Replaces the detail taken from the intent with the server's copy, which the click
            // handler and any later showTextBylvl read.
            autoBidDetail = (AutoBidDetail) response.result.data;
            isAutoBidLoaded = true;
            loadFinish();
        }
    }

    //获取存管账户信息
    public void onEventMainThread(PaymentAccountResponse response) {
        if (handleNetData(response)) {
            payment = (Payment) response.result.data;
            isPaymentLoaded = true;
            loadFinish();

        }
    }

    public void loadFinish() {
        // Called after the detail, account and level-text steps, so it can run up to three times.
        hideLoadingDialog();
    }

    @Click
    public void up_level(){
        Intent intent=new Intent(this,MyLevel_.class);
        startActivity(intent);
    }


    @Click(R.id.investSet)
    public void investSetClick() {

        // Does nothing until settings, account, level text and product types are all loaded. isPointLoaded is set
        // only at the end of showTextBylvl, so both the black-gold and point responses are needed.
        if (isAutoBidLoaded && isPaymentLoaded && isPointLoaded && productTypeMap != null) {
            // Checks run in order: borrower, then custody account opened (a null payment or
            // accountName counts as not opened), then account enabled. Each failure only shows a
            // toast and stays on this screen.
            if (autoBidDetail.autoBidConfig.isBorrower) {
                toast("借款人不能预约！");
            } else {
                if (payment == null || payment.accountName == null) {
                    toast("请先开通第三方托管账户！");
                } else {
                    if (!autoBidDetail.autoBidConfig.enable) {
                        toast("用户被禁用请联系客服！");
                    } else {
                        // The saved cap, products, repayment methods, and rate and duration range
                        // are cleared, so the settings screen starts from an empty configuration
                        // rather than the stored one; repayMethod and range must be non-null here.
                        autoBidDetail.autoBidConfig.maxTotalAmount = 0;
                        autoBidDetail.autoBidConfig.product = new String[0];

                        autoBidDetail.autoBidConfig.repayMethod.clear();
                        autoBidDetail.autoBidConfig.singleAmount = 0;
                        autoBidDetail.autoBidConfig.range.minRate = 0;
                        autoBidDetail.autoBidConfig.range.maxDuration = 0;
                        autoBidDetail.autoBidConfig.range.minDuration = 0;
                        Intent intent = new Intent(this, InvestSetting.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("autoBidDetail", autoBidDetail);
                        bundle.putSerializable("point", point);
                        bundle.putSerializable("blackGold", blackGold);


                        // Each map entry becomes one string extra keyed by its product-type key,
                        // inside a nested Bundle stored under "map"; an empty map gives an empty
                        // Bundle.
                        Bundle bundle1 = new Bundle();
                        Iterator<Map.Entry<String, String>> iter = productTypeMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String value = entry.getValue();
                            String key = entry.getKey();
                            bundle1.putSerializable(key, value);
                        }
                        intent.putExtra("map",bundle1);

                        intent.putExtras(bundle);
                        startActivity(intent);
                        // This screen is closed, so going back from the settings screen does not
                        // return here.
                        finish();
                    }
                }
            }
        }
    }
    @Click(R.id.aotoInvestRecordClick)
    void aotoInvestRecordClick(){
        Intent intent=new Intent(this,MyInvestAuto_.class);
        startActivity(intent);
    }

    //获取用户点
    public void onEventMainThread(GetPointResponse response) {
        if (handleNetData(response)) {
            point = (UserPointContainer) response.result.data;
            // Mirrors the black-gold handler: the level text is built only after both replies have
            // arrived.
            isGetPointLoaded = true;
            if(isBlackGoldLoaded&&isGetPointLoaded){
                showTextBylvl();
            }
        }
    }

    //根据用户等级展示
    protected void showTextBylvl() {
        // Branches are checked in priority order: outdated app, borrower, disabled account,
        // black-gold membership, then point level. The first three grey out and disable the
        // settings button, while the black-gold branch leaves it enabled.
        String type="";
        String typeDetail="";
        Button button=(Button)findViewById(R.id.unSilverButton);

        if (!AutoBidEnable){
            type="福利来的太快！程序猿正在努力更新中～";
            typeDetail="请确保APP为最新版本";
            button.setBackgroundColor(Color.parseColor("#D4D4D4"));
            button.setEnabled(false);
            ((TextView)findViewById(R.id.up_level)).setEnabled(false);
        }else {
            if (autoBidDetail.isBorrower) {
                type="您当前账户是借款人";
                typeDetail="不能使用来约功能";
                button.setBackgroundColor(Color.parseColor("#D4D4D4"));
                button.setEnabled(false);
                ((TextView)findViewById(R.id.up_level)).setEnabled(false);
            }else if (!autoBidDetail.autoBidConfig.enable) {
                type="您的来约功能已被系统禁止，如有疑问，";
                typeDetail="请咨询客服400-000-0000（9：00-18：00）";
                ((TextView)findViewById(R.id.up_level)).setEnabled(false);
                button.setBackgroundColor(Color.parseColor("#D4D4D4"));
                button.setEnabled(false);
            } else if ((blackGold != null && blackGold.memberCategory != null)) {

                // A grade other than these two leaves the headline empty, while the detail line
                // below is still set.
                if (blackGold.memberCategory.memberGrade.equals("ASSOCIATE_BLACKGOLD")) {
                    //准黑金会员
                    type="您当前账户是准黑金会员";
                } else if (blackGold.memberCategory.memberGrade.equals("BLACKGOLD")) {
                    //黑金会员
                    type="您当前账户是黑金会员";
                }
                typeDetail="可预约黑金专享标";
                ((TextView)findViewById(R.id.up_level)).setEnabled(false);
            } else {
                // Silver, Golden and Platinum allow 1, 2 and 3 simultaneous products and relabel
                // up_level. Diamond has no product limit and keeps its label. Any other code shows
                // a dialog and disables the button. point and its nested fields must be non-null
                // here.
                if (point.point.codeCategory.codeType.equals("Silver")) {
                    type="您当前账户是白银会员";
                    typeDetail="可同时选择1种产品来约";
                    ((TextView)findViewById(R.id.up_level)).setText("如何提升");

                } else if (point.point.codeCategory.codeType.equals("Golden")) {
                    type="您当前账户是黄金会员";
                    typeDetail="可同时选择2种产品来约";
                    ((TextView)findViewById(R.id.up_level)).setText("如何提升");
                }else if (point.point.codeCategory.codeType.equals("Platinum")){
                    type="您当前账户是白金会员";
                    typeDetail="可同时选择3种产品来约";
                    ((TextView)findViewById(R.id.up_level)).setText("如何提升");
                }
                else if (point.point.codeCategory.codeType.equals("Diamond")){
                    type="您当前账户是钻石会员";
                    typeDetail="来约产品无限制";
                }else {
                    showCommonDlg("当前用户等级无法使用来约功能!", false);
                    button.setBackgroundColor(Color.parseColor("#D4D4D4"));
                    button.setEnabled(false);
                }
                // The unSilver panel is shown for every point-level outcome, including the
                // unsupported one, and never for the earlier branches.
                unSilver.setVisibility(View.VISIBLE);
            }
        }
        content.setText(type);
        level.setText(typeDetail);
        // Set even when the button was disabled above; in that case the disabled button keeps
        // clicks from reaching investSetClick.
        isPointLoaded = true;
        loadFinish();
    }
    @Override
    protected void clickedOk() {
        hideCommonSingleLineDialog();
        finish();
    }
    @Override
    protected void onResume() {
        // Paired with the onPause call so the analytics agent records this screen's session.
        super.onResume();
        /**
         * 友盟统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟统计
         */
        MobclickAgent.onPause(this);

    }
}
