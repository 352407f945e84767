package com.velrolin.fhjr.base.act;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.api.Network;
import com.velrolin.event.Event;
import com.velrolin.event.Request;
import com.velrolin.event.Response;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.common.Alg;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.account.OpenAccountV2_;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.splash.TourStyle0_;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.FundAccount;
import com.velrolin.model.Payment;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.ErrorMessages;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The base of the screens: the stored user, toasts, the loading and hint dialogs, the action bar
 * (back on the left, a title image or text, an optional button on the right), the handling of
 * the server's errors and the local cache of account data. A screen is on the EventBus and in
 * App.mActivitys from onCreate to onDestroy.
 */
public class Base extends FragmentActivity implements View.OnClickListener {

    /** The content view's parent, for inflating with attachToRoot false. */
    protected ViewGroup root;

    /** Set while the screen has sent the user to pick or take a photo. */
    protected boolean isAlbum;

    /**
     * Routes the launch screens: 5 opens the tour, 7 (Splash, tour already seen) and 8 (TourStyle0,
     * tour done) open the main screen; the sender closes.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    startActivity(new Intent(Base.this, TourStyle0_.class));
                    finish();
                    break;
                case 7:
                case 8:
                    startActivity(new Intent(Base.this, Main_.class));
                    finish();
                    break;
            }
        }
    };

    private Toast toast;
    private Dialog loadingDialog;
    private CommonHintDialog commonDialog;
    private View actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = (ViewGroup) findViewById(android.R.id.content);
        app().mActivitys.add(this);
        // Registered until onDestroy, so replies and events also reach screens in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        app().mActivitys.remove(this);
    }

    /**
     * Every screen subscribes through this, so a screen without replies of its own can register.
     */
    @SuppressWarnings("rawtypes")
    public void onEventMainThread(Event event) {
    }

    // ////////////////// Application components ////////////////////

    protected App app() {
        return App.getInstance();
    }

    protected UserLoginExt user() {
        return app().diskCache.getUser();
    }

    /**
     * The write runs on its own thread; successive saves have no guaranteed order.
     */
    protected void saveUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                app().diskCache.save(user());
            }
        }).start();
    }

    /** The stored form of a gesture code, as the gesture dialogs compare it. */
    protected String sha1(String text) {
        try {
            return Alg.sha1(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersionNameWithoutV() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Finishes every open screen, this one included, and starts the intent.
     */
    public void startActivityAndClear(Intent intent) {
        for (Activity activity : app().mActivitys) {
            activity.finish();
        }
        startActivity(intent);
    }

    // ////////////////// Toasts and the network ////////////////////

    /** One Toast is reused, so a new message replaces the one showing. */
    public void toast(String info) {
        if (toast == null) {
            toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    public void toast(int resInfo) {
        toast(getString(resInfo));
    }

    /** Whether the network is up, without a toast. */
    public boolean isCheckNet() {
        return NetUtils.isNetworkConnected();
    }

    /** Whether the network is up; when it is not, this toasts so, and callers need not. */
    public boolean isCheckNetWork() {
        boolean ok = isCheckNet();
        if (!ok) {
            toast("网络异常，请检查您的网络设置");
        }
        return ok;
    }

    // ////////////////// Replies of the server ////////////////////

    /**
     * @return true when the network is up, the result has no error and carries data; an error is
     * toasted, with an ErrorMessages name shown as its text.
     */
    protected boolean handleError(Response response) {
        ApiResult result = response.result;
        if (!isCheckNetWork()) {
            return false;
        }
        if (result.hasError()) {
            String info = getErrorHint(result);
            try {
                info = ErrorMessages.valueOf(info).getKey();
            } catch (Exception e) {
                // not an ErrorMessages name: the hint is shown as it came
            }
            toast(info);
            return false;
        }
        return result.data != null;
    }

    /**
     * As handleError, but error_code -101 (the login expired) clears the token, marks the user
     * logged out, saves and opens the login screen with from 6.
     */
    protected boolean handleTokenError(Response response) {
        if (response.result.error_code == -101) {
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent intent = new Intent(this, Login_.class);
            intent.putExtra("from", 6);
            startActivity(intent);
            return false;
        }
        return handleError(response);
    }

    /**
     * Enables the view again; an error is toasted. True when the result has no error.
     */
    protected boolean handleError(Response response, View view) {
        view.setEnabled(true);
        if (response.result.hasError()) {
            toast(getErrorHint(response.result));
            return false;
        }
        return true;
    }

    /** As handleError(response, view), after closing the loading dialog. */
    protected boolean handleLoginError(Response response, View view) {
        hideLoadingDialog();
        return handleError(response, view);
    }

    /** True when the result has no error and carries data; nothing is shown. */
    protected boolean handleErrorNoToast(Response response) {
        return !response.result.hasError() && response.result.data != null;
    }

    /** As handleErrorNoToast; unless silent, an error is toasted. */
    protected boolean handleUpdateError(Response response, boolean silent) {
        if (!silent && response.result.hasError()) {
            toast(getErrorHint(response.result));
        }
        return handleErrorNoToast(response);
    }

    /**
     * The text of the result's first error; "Not Found" texts become a general hint, an empty
     * text error_network.
     */
    public String getErrorHint(ApiResult result) {
        if (!Network.isNetworkConnected(this)) {
            return "网络异常，请检查您的网络设置";
        }
        String message = result.error.get(0).message;
        if (TextUtils.isEmpty(message)) {
            return getString(R.string.error_network);
        }
        if (message.contains("Not Found") || message.contains("not found")) {
            // written back, so later readers of the result see the same text
            result.error.get(0).message = "哦~出错了，请稍后再试";
        }
        return result.error.get(0).message;
    }

    // ////////////////// The local cache of account data ////////////////////

    /**
     * Answers a request for cached account data from the cache while it is current (the response
     * is posted with isDbsFlag set), and otherwise sends the request.
     */
    public void initRequest(Request request, Base base) {
        Response cached = null;
        if (request instanceof PaymentAccountRequest) {
            if (!CacheDataUtils.isInsertPayment()) {
                cached = new PaymentAccountResponse(fromCache(CacheDataUtils.queryPayment()));
            }
        } else if (request instanceof BlackGoldInfoRequest) {
            if (!CacheDataUtils.isInsertBlackGoldInfo()) {
                cached = new BlackGoldInfoResponse(fromCache(CacheDataUtils.queryBlackGoldInfo()));
            }
        } else if (request instanceof GetPointRequest) {
            if (!CacheDataUtils.isInsertUserPointContainer()) {
                cached = new GetPointResponse(fromCache(CacheDataUtils.queryUserPointContainer()));
            }
        } else if (request instanceof UmpAgreementRequest) {
            if (!CacheDataUtils.isInsertUserAgreement()) {
                cached = new UmpAgreementResponse(fromCache(CacheDataUtils.queryUserAgreement()));
            }
        } else if (request instanceof FundAccountRequest) {
            if (!CacheDataUtils.isInsertFundAccount()) {
                cached = new FundAccountResponse(fromCache(CacheDataUtils.getFundAccountFromDbs()));
            }
        }
        if (cached != null) {
            EventBus.getDefault().post(cached);
        } else if (isCheckNetWork()) {
            EventBus.getDefault().post(request);
        }
    }

    private static ApiResult fromCache(Object data) {
        ApiResult result = new ApiResult();
        result.data = data;
        result.isDbsFlag = true;
        return result;
    }

    /**
     * A reply from the cache is taken as it is; one from the server goes through handleError and
     * its data is stored in the cache.
     *
     * @return false when the server's reply has an error or no data
     */
    @SuppressWarnings("unchecked")
    public boolean handleNetData(Response response) {
        if (response.result.isDbsFlag) {
            return true;
        }
        if (!handleError(response)) {
            return false;
        }
        Object data = response.result.data;
        if (response instanceof PaymentAccountResponse) {
            CacheDataUtils.insertPayment((Payment) data);
        } else if (response instanceof BlackGoldInfoResponse) {
            CacheDataUtils.insertBlackGoldInfo((BlackGoldInfo) data);
        } else if (response instanceof GetPointResponse) {
            CacheDataUtils.insertUserPointContainer((UserPointContainer) data);
        } else if (response instanceof UmpAgreementResponse) {
            CacheDataUtils.insertUserAgreement((UmpAgreement) data);
        } else if (response instanceof FundAccountResponse) {
            CacheDataUtils.insertFundAccount((List<FundAccount>) data);
        }
        return true;
    }

    // ////////////////// The action bar ////////////////////

    public void resetActionbar(int titleRes) {
        setActionbar(titleRes, null, 0, null);
    }

    public void resetActionbar(int titleRes, int rightRes) {
        setActionbar(titleRes, null, rightRes, null);
    }

    public void resetActionbar(String title) {
        setActionbar(0, title, 0, null);
    }

    public void resetActionbar(String title, String right) {
        setActionbar(0, title, 0, right);
    }

    /**
     * Installs the bar on the first call; each call sets the title (an image or a text) and the
     * right button (an image, a text or none).
     */
    private void setActionbar(int titleRes, String title, int rightRes, String right) {
        if (actionbar == null) {
            actionbar = getLayoutInflater().inflate(R.layout.v2_actionbar, root, false);
            actionbar.findViewById(R.id.left).setOnClickListener(this);
            actionbar.findViewById(R.id.right).setOnClickListener(this);
            actionbar.findViewById(R.id.tv_right).setOnClickListener(this);
            ActionBar bar = getActionBar();
            bar.setCustomView(actionbar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        ImageView titleImage = (ImageView) actionbar.findViewById(R.id.title);
        titleImage.setImageResource(titleRes);
        titleImage.setVisibility(titleRes == 0 ? View.GONE : View.VISIBLE);
        TextView titleText = (TextView) actionbar.findViewById(R.id.tv_title);
        titleText.setText(title);
        titleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ImageView rightImage = (ImageView) actionbar.findViewById(R.id.right);
        rightImage.setImageResource(rightRes);
        rightImage.setVisibility(rightRes == 0 ? View.GONE : View.VISIBLE);
        TextView rightText = (TextView) actionbar.findViewById(R.id.tv_right);
        rightText.setText(right);
        rightText.setVisibility(right == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The action bar's buttons: left goes to clickedLeft, right (image or text) to clickedRight.
     * Screens that override this call super to keep them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                clickedLeft();
                break;
            case R.id.right:
            case R.id.tv_right:
                clickedRight();
                break;
        }
    }

    protected void clickedLeft() {
        finish();
    }

    protected void clickedRight() {
    }

    /** The OK of the hint dialogs below. */
    protected void clickedOk() {
    }

    /** The OK of showInvestPrepareQuitDlg. */
    protected void clickQuit() {
    }

    /** Closes the hint a screen shows over its content; screens that show one override this. */
    public void hideHintDialog() {
    }

    // ////////////////// Dialogs ////////////////////

    public void showLoadingDialog(int resStr) {
        showLoadingDialog(resStr, true);
    }

    /**
     * Replaces any loading dialog showing; resStr 0 keeps the layout's text.
     */
    public void showLoadingDialog(int resStr, boolean cancelable) {
        hideLoadingDialog();
        View v = getLayoutInflater().inflate(R.layout.dlg_loading, root, false);
        if (resStr != 0) {
            ((TextView) v.findViewById(R.id.tip)).setText(resStr);
        }
        v.findViewById(R.id.loading).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotating));
        loadingDialog = new Dialog(this, R.style.Dialog_Dark);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(v);
        loadingDialog.show();
    }

    /**
     * Shows a loading dialog that only hideLoadingDialog closes.
     *
     * @return true, showing nothing, when a loading dialog is already showing
     */
    public boolean showLoadingDialogForever(int resStr) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        showLoadingDialog(resStr, false);
        return false;
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** The last loading dialog (kept after it is hidden, so it can be shown again), or null. */
    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Shows a hint dialog, without a cancel button when cancel is null; either button closes it,
     * OK then runs onOk.
     */
    private void showHintDlg(String hint, String cancel, String ok, final Runnable onOk) {
        commonDialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (v.getId() == R.id.btn_ok && onOk != null) {
                    onOk.run();
                }
            }
        }, cancel, ok, hint);
        commonDialog.show();
    }

    private final Runnable toClickedOk = new Runnable() {
        @Override
        public void run() {
            clickedOk();
        }
    };

    /** A message with one OK, which goes to clickedOk. */
    protected void showCommonDlg(String hint, boolean cancelable) {
        showHintDlg(hint, null, "确定", toClickedOk);
        commonDialog.setCancelable(cancelable);
    }

    /** A question with Cancel and OK; OK goes to clickedOk. */
    protected void showCommonComfirmDlg(String hint) {
        showHintDlg(hint, "取消", "确定", toClickedOk);
    }

    /** Asks before the SMS code is sent to the mobile; OK goes to clickedOk. */
    protected void showCaptchaConfirmDlg(String mobile) {
        showHintDlg("我们将发送验证码短信到这个号码：\n" + mobile, "取消", "确定", toClickedOk);
    }

    /** Tells which account the reservation's automatic bids are authorised for. */
    protected void showAuthorizationDlg(String mobile) {
        showHintDlg("来约将授权账户 " + mobile + " 自动投标，\n请输入登录密码后点击确认。", null, "知道了", null);
    }

    /** Tells that the reservation has been invested in full; OK (set it again) goes to clickedOk. */
    protected void showAutoBidSuccess(String amount, String time, String count) {
        showHintDlg("您的来约已完成！\n共投资" + amount + "元，" + count + "笔，用时" + time,
                "知道了", "重新来约", toClickedOk);
    }

    /** Asks before the reservation is cancelled; OK goes to clickQuit. */
    protected void showInvestPrepareQuitDlg() {
        showHintDlg("您确定要取消来约吗？", "取消", "确定", new Runnable() {
            @Override
            public void run() {
                clickQuit();
            }
        });
    }

    /**
     * After registering: the only way on is to open the deposit account (isNeedInit true); the
     * registering screen gets its result when that screen closes.
     */
    protected void showRegistSuccessDlg() {
        showHintDlg("注册成功！\n开通第三方托管账户后才能进行投资", null, "立即开通", new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Base.this, OpenAccountV2_.class);
                intent.putExtra("isNeedInit", true);
                startActivityForResult(intent, 0);
            }
        });
        commonDialog.setCancelable(false);
    }

    protected void hideCommonDialog() {
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    protected void hideCommonSingleLineDialog() {
        hideCommonDialog();
    }

    protected void hideCaptchaConfirmDlg() {
        hideCommonDialog();
    }
}
