/*
 * Shows the signed-in user's membership level, point total and which product lines they may invest
 * in. Once the views are bound it hides the content, checks the network and sends two requests,
 * one for points and one for black-gold membership. Each has its own onEventMainThread handler.
 * Two pairs of flags record which responses have arrived and which succeeded. The loading dialog
 * closes only after both have arrived, and the content is filled and shown only after both
 * succeeded. getLevel turns the level code into a title, badge and progress width, and black-gold
 * data overrides these.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.api.Network;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.util.BitmapUtils;
import com.velrolin.fhjr.util.DateUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.UserPointContainer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_my_level)
public class MyLevel extends Base{

    /**
     * 当前等级
     */
    @ViewById
    TextView now_level;

    /**
     * 升级要求
     */
    @ViewById
    TextView up_level;

    /**
     * 可投产品线
     */
    @ViewById
    TextView bid_timer;

    /**
     * 我的积分
     */
    @ViewById
    TextView my_point;

    /**
     * Kept GONE from init until both responses succeed, so a half-filled screen never shows.
     */
    @ViewById(R.id.container)
    View container;//内容区域

    UserPointContainer userPointContainer;

    private BlackGoldInfo blackGoldMember;

    /**
     * "Loaded" flags mean a response arrived, whatever its outcome; they only decide when the
     * loading dialog can close.
     */
    private boolean isBlackGoldMemberLoaded;
    private boolean isPointLoaded;

    /**
     * "Success" flags mean that response was parsed and stored; both must be true before
     * loadFinish renders.
     */
    private boolean isBlackGoldMemberSuccess;
    private boolean isPointSuccess;

    private LinearLayout progressLevelicon;

    private View net_error;// 网络异常布局
    private ImageView iv_error;
    private TextView tv_error;

    private TextView validPeriodG;
    private TextView validPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.wodedengji);
    }

    @AfterViews
    void init(){
        // Content stays hidden until loadFinish calls setBg(3), or an error layout replaces it.
        container.setVisibility(View.GONE);
        initErrorBg();
        progressLevelicon = (LinearLayout) findViewById(R.id.ll_progress_levelicon);
        validPeriodG = (TextView) findViewById(R.id.valid_period_g);
        validPeriod = (TextView) findViewById(R.id.valid_period);
        request();
    }

    private void request(){
        // With no connection nothing is sent and the offline layout is shown; tapping it calls
        // request() again.
        if (!Network.isNetworkConnected(this)) {
            setBg(2);
        } else {
            showLoadingDialog(0);
            // All four flags are cleared before either request goes out, so a retry cannot mix in
            // results from an earlier round.
            isBlackGoldMemberSuccess = false;
            isPointSuccess = false;
            isBlackGoldMemberLoaded = false;
            isPointLoaded = false;
            initRequest(new GetPointRequest().ext(user()),this);
            initRequest(new BlackGoldInfoRequest(user().user.id).ext(user()), this);
        }
    }

    private void initErrorBg(){
        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        // Tapping the error layout starts a full new round of both requests.
        net_error.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    /**
     * 积分规则
     */
    @Click(R.id.create_rule)
    public void createPointRule() {
        Intent intent = new Intent(this, MenusDetailV2_.class);
        // The page address is the web base URL plus a fixed page path.
        intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB+"/memberIntegral.html");
        intent.putExtra("title", "积分规则");
        startActivity(intent);
    }

    /**
     * vip服务
     */
    @Click(R.id.vipsever)
    public void vipSeverClick() {
        Intent intent = new Intent(this, MenusDetailV2_.class);
        intent.putExtra("url",ApiSettings.WEBVIEW_URL_BASE_WEB+ "/level.html");
        intent.putExtra("title","会员特惠服务");
        startActivity(intent);
    }

    public void onEventMainThread(GetPointResponse response){
        // Set before the success check, so a failed response still counts as arrived for the
        // dialog logic.
        isPointLoaded = true;
        if(!handleNetData(response)){
            loadFailed();
            return;
        }
        // The payload is cast to UserPointContainer, and loadFinish reads its point fields.
        userPointContainer = (UserPointContainer) response.result.data;
        isPointSuccess = true;
        loadFinish();
    }

    public void onEventMainThread(BlackGoldInfoResponse response){
        // Same order as the point handler: mark arrival, check, then store and render or fail.
        isBlackGoldMemberLoaded = true;
        if(!handleNetData(response)){
            loadFailed();
            return;
        }
        blackGoldMember = (BlackGoldInfo) response.result.data;
        isBlackGoldMemberSuccess = true;
        loadFinish();
    }

    /**
     * The dialog closes only when both responses are in, and the loaded flags are then cleared. On
     * this failure path the failed side's success flag is still false from request(), so the error
     * layout appears at once, even while the other request is pending.
     */
    private void loadFailed(){
        if (isBlackGoldMemberLoaded && isPointLoaded) {
            hideLoadingDialog();
            isBlackGoldMemberLoaded = false;
            isPointLoaded = false;
        }
        if (!isBlackGoldMemberSuccess) {
            setBg(4);
        } else if (!isPointSuccess) {
            setBg(4);
        }
    }

    public void loadFinish(){
        // Whichever response arrives second closes the dialog. The first one to arrive skips both
        // blocks unless the other has already succeeded.
        if (isBlackGoldMemberLoaded && isPointLoaded) {
            hideLoadingDialog();
            isBlackGoldMemberLoaded = false;
            isPointLoaded = false;
        }
        if (isBlackGoldMemberSuccess && isPointSuccess) {
            setBg(3);
            now_level.setText(getLevel(userPointContainer.point.codeCategory.codeType));
            // The shown total adds three point kinds; investPoint 100, referPoint 20 and
            // consumePoint 5 display "125".
            my_point.setText(String.valueOf(userPointContainer.point.investPoint + userPointContainer.point.referPoint + userPointContainer.point.consumePoint));
            // Success flags are cleared after rendering, so the screen is not filled a second time
            // until a new request() round.
            isPointSuccess = false;
            isBlackGoldMemberSuccess = false;
        }
    }

    /**
     * Builds the level title and sets the badge, product-line text and progress width as side
     * effects. The bar width is a share of the screen width less 40 px, using integer division.
     * With width 1080 this gives Golden 1040/3 = 346, Platinum 1040*5/8 = 650 and Diamond 1040. An
     * unmatched code returns an empty title and changes nothing.
     */
    private String getLevel(String level) {
        String levelName = "";
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ImageView loadProgress = (ImageView) findViewById(R.id.load_progress);
        ImageView image = (ImageView) findViewById(R.id.headImg);
        ViewGroup.LayoutParams para = loadProgress.getLayoutParams();
        // Both validity labels start hidden; only an associate black-gold member shows one.
        validPeriod.setVisibility(View.GONE);
        validPeriodG.setVisibility(View.GONE);

        // Silver shows the progress row but leaves the bar's width and visibility as they were.
        if ("Silver".equals(level)) {
            levelName = "白银会员";
            bid_timer.setText("仅限一个产品线");
            BitmapUtils.resizeImageView(image, R.drawable.silver, this, 0.14f);
            progressLevelicon.setVisibility(View.VISIBLE);
        } else if ("Golden".equals(level)) {
            levelName = "黄金会员";
            bid_timer.setText("仅限两个产品线");
            para.width = (width - 40) / 3;
            loadProgress.setLayoutParams(para);
            loadProgress.setVisibility(View.VISIBLE);
            BitmapUtils.resizeImageView(image, R.drawable.gold, this, 0.14f);
            progressLevelicon.setVisibility(View.VISIBLE);
        } else if ("Platinum".equals(level)) {
            levelName = "白金会员";
            bid_timer.setText("仅限三个产品线");
            para.width = (width - 40) * 5 / 8;
            loadProgress.setLayoutParams(para);
            loadProgress.setVisibility(View.VISIBLE);
            BitmapUtils.resizeImageView(image, R.drawable.investor, this, 0.14f);
            progressLevelicon.setVisibility(View.VISIBLE);
        } else if ("Diamond".equals(level)) {
            levelName = "钻石会员";
            bid_timer.setText("不限产品线");
            para.width = (width - 40);
            loadProgress.setLayoutParams(para);
            loadProgress.setVisibility(View.VISIBLE);
            BitmapUtils.resizeImageView(image, R.drawable.diamonds, this, 0.14f);
            progressLevelicon.setVisibility(View.VISIBLE);
        }

        // Any black-gold record with a category replaces the product-line text and the badge and
        // hides the progress row. The title changes only for the two listed grades; another grade
        // keeps the tier title.
        if(blackGoldMember!=null&&blackGoldMember.memberCategory!=null){
            if (blackGoldMember.memberCategory.memberGrade.equals("ASSOCIATE_BLACKGOLD")) {
                levelName = "准黑金会员";
                validPeriod.setText("有效期至" + DateUtils.getBlackGoldFormattedTime(blackGoldMember.timeEffectivedEnd));
                validPeriod.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps that label's space in the layout.
                validPeriodG.setVisibility(View.INVISIBLE);
            } else if (blackGoldMember.memberCategory.memberGrade.equals("BLACKGOLD")) {
                levelName = "黑金会员";
            }

            bid_timer.setText("不限产品线");
            BitmapUtils.resizeImageView(image, R.drawable.blackgold, this, 0.14f);
            progressLevelicon.setVisibility(View.GONE);
        }
        return levelName;
    }

    /**
     * 2 means offline and 4 means server error; both show the error layout with a different image
     * and text. 3 shows the content, and any other value does nothing.
     */
    private void setBg(int type) {
        switch (type) {
            case 2:
                net_error.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                net_error.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            case 4:
                net_error.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
            default:
                break;
        }
    }
}
