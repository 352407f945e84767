/*
 * Base fragment that stays registered with EventBus from onCreate to onDestroy and implements
 * CacheDataUtils.CacheDataInterface to supply five kinds of account data, either from the local
 * cache or from the network. A subclass calls initRequest with itself. Depending on
 * CacheDataUtils' isInsert checks, that call either posts a fresh request on EventBus or posts a
 * response built from cached data with isDbsFlag set. Network responses come back through
 * handleNetData, which runs handleError and stores fresh data into CacheDataUtils but skips
 * responses flagged as cached. Error text comes from getErrorHint and is shown through one reused
 * Toast, which isCheckNetWork also uses.
 */
package com.velrolin.fhjr.base.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.reservation.frag.AdvanceSettingFrag;
import com.velrolin.fhjr.module.reservation.frag.DefaultSettingFrag;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Base Fragment
 *
 */
public class BaseFragSecond extends Fragment implements CacheDataUtils.CacheDataInterface {

    /**
     * Static, so every subclass logs under the same string.
     */
    public static final String TAG = "BaseFrag";
    
    /**
     * Filled lazily by app(), so read it through app(); it stays null until that first call.
     */
    protected App app;
    protected Activity activity;
    /**
     * Set in onCreate, so it is still null in onAttach.
     */
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader;
    /**
     * One Toast shared by toast(String) and isCheckNetWork, so a new message replaces the visible
     * text instead of queueing another toast.
     */
    private Toast toast;
    //Activity回调
    protected FragmentListener fragmentListener;

    /**
     * Callback slot the host Activity fills through setFragmentListener; subclasses reach it
     * through the fragmentListener field.
     */
    public interface FragmentListener {
        /**
         * Activity handles the event.
         */
        public void onClick(View v);
    }

    public BaseFragSecond() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy unregisters. The getActivity() call below relies on
        // the fragment already being attached.
        EventBus.getDefault().register(this);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    public FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }

    @Override
    public boolean handleNetData(Response response) {
        // Returns false only when handleError rejects a fresh network response. Cached replays
        // (isDbsFlag true), unrecognised types and a null response, which fails every instanceof,
        // all fall through to true.
        if (response instanceof PaymentAccountResponse) {
            // Responses rebuilt from the cache by initRequest carry isDbsFlag, so they are never
            // written back into the cache they came from.
            if (response != null && !response.result.isDbsFlag) {
                // handleError also requires non-null data, so an empty successful result is not
                // stored either.
                if (!handleError(response))
                    return false;
                Payment paymentResult = (Payment) response.result.data;
                CacheDataUtils.insertPayment(paymentResult);
            }
        } else if (response instanceof BlackGoldInfoResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (!handleError(response))
                    return false;
                CacheDataUtils.insertBlackGoldInfo((BlackGoldInfo) response.result.data);
            }

        } else if (response instanceof GetPointResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (!handleError(response))
                    return false;
                CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data);
            }
        } else if (response instanceof UmpAgreementResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (!handleError(response))
                    return false;
                CacheDataUtils.insertUserAgreement((UmpAgreement) response.result.data);
            }

        } else if (response instanceof FundAccountResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (!handleError(response))
                    return false;
                // The payload here is a list, unlike the single objects stored by the other
                // branches; the cast is unchecked.
                CacheDataUtils.insertFundAccount((List<FundAccount>) response.result.data);
            }
        } else {
            if (response instanceof GetPointResponse) {
                if (response != null && !response.result.isDbsFlag) {
                    if (!handleTokenError(response))
                        return false;
                    CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data);
                }
            }

        }
        return true;
    }

    /**
     * Overloads are chosen by the static type of the second argument. This one and the BaseFrag
     * one do nothing, so only callers passing a BaseFragSecond get the caching behaviour.
     */
    public void initRequest(Request request, Base base) {

    }

    /**
     * @param request
     */

    public void initRequest(Request request, BaseFrag base) {

    }

    /**
     * 在使用之前，需要判断数据是否已经缓存到数据库，如果没有则需要重新发请求
     *
     * @param request
     * @param base
     */
    public void initRequest(Request request, BaseFragSecond base) {
        // Each branch reads the cache first, then asks CacheDataUtils' matching isInsert check.
        // When the check reports true, a fresh request is posted on EventBus. Otherwise an
        // ApiResult that wraps the cached value, with isDbsFlag true, is delivered as the matching
        // response. Example: with isInsertPayment() false, a PaymentAccountResponse holding
        // queryPayment()'s result is posted, and handleNetData then leaves it out of storage.
        if (request instanceof PaymentAccountRequest) {
            Payment payment = CacheDataUtils.queryPayment();
            if (CacheDataUtils.isInsertPayment()) {
                if (isCheckNetWork()) {
                    EventBus.getDefault().post(new PaymentAccountRequest().ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = payment;
                apiResult.isDbsFlag = true;
                PaymentAccountResponse paymentAccountResponse = new PaymentAccountResponse(apiResult);
                EventBus.getDefault().post(paymentAccountResponse);

            }
        } else if (request instanceof BlackGoldInfoRequest) {
            BlackGoldInfo blackGoldInfo = CacheDataUtils.queryBlackGoldInfo();
            if (CacheDataUtils.isInsertBlackGoldInfo()) {
                if (isCheckNetWork()) {
                    // Needs a logged-in user, since the id is read from user().user.
                    EventBus.getDefault().post(new BlackGoldInfoRequest(user().user.id).ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = blackGoldInfo;
                apiResult.isDbsFlag = true;
                BlackGoldInfoResponse blackGoldInfoResponse = new BlackGoldInfoResponse(apiResult);
                EventBus.getDefault().post(blackGoldInfoResponse);
            }
        } else if (request instanceof GetPointRequest) {
            UserPointContainer userPointContainer = CacheDataUtils.queryUserPointContainer();
            if (CacheDataUtils.isInsertUserPointContainer()) {
                if (isCheckNetWork()) {
                    EventBus.getDefault().post(new GetPointRequest().ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = userPointContainer;
                apiResult.isDbsFlag = true;
                GetPointResponse getPointResponse = new GetPointResponse(apiResult);
                // Cached points are delivered by a direct, synchronous call instead of an EventBus
                // post, and only to DefaultSettingFrag or AdvanceSettingFrag. Any other base
                // receives nothing, and exceptions thrown by those handlers are printed and
                // swallowed.
                try {
                    if (base instanceof DefaultSettingFrag) {
                        ((DefaultSettingFrag) base).onEventMainThread(getPointResponse);
                    }
                    if (base instanceof AdvanceSettingFrag) {
                        ((AdvanceSettingFrag) base).onEventMainThread(getPointResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request instanceof UmpAgreementRequest) {
            UmpAgreement umpAgreement = CacheDataUtils.queryUserAgreement();
            if (CacheDataUtils.isInsertUserAgreement()) {

                // Unlike the first three branches, this request is posted without an
                // isCheckNetWork call.
                EventBus.getDefault().post(new UmpAgreementRequest().ext(user()));

            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = umpAgreement;
                apiResult.isDbsFlag = true;
                UmpAgreementResponse umpAgreementResponse = new UmpAgreementResponse(apiResult);
                EventBus.getDefault().post(umpAgreementResponse);
            }
        } else if (request instanceof FundAccountRequest) {
            // Fund accounts are read as a list from getFundAccountFromDbs rather than through a
            // single query method.
            List<FundAccount> fundAccounts = CacheDataUtils.getFundAccountFromDbs();
            if (CacheDataUtils.isInsertFundAccount()) {
                EventBus.getDefault().post(new FundAccountRequest().ext(user()));
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = fundAccounts;
                apiResult.isDbsFlag = true;
                FundAccountResponse fundAccountResponse = new FundAccountResponse(apiResult);
                EventBus.getDefault().post(fundAccountResponse);
            }
        } else {
            if (request instanceof GetPointRequest) {
                UserPointContainer userPointContainer = CacheDataUtils.queryUserPointContainer();
                if (isCheckNetWork() && CacheDataUtils.isInsertUserPointContainer()) {
                    EventBus.getDefault().post(new GetPointRequest().ext(user()));
                } else {
                    ApiResult apiResult = new ApiResult();
                    apiResult.data = userPointContainer;
                    apiResult.isDbsFlag = true;
                    GetPointResponse getPointResponse = new GetPointResponse(apiResult);
                    try {
                        if (base instanceof AdvanceSettingFrag) {
                            ((AdvanceSettingFrag) base).onEventMainThread(getPointResponse);
                        }
                        if (base instanceof DefaultSettingFrag) {
                            ((DefaultSettingFrag) base).onEventMainThread(getPointResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * 有toast方式 提示 异常
     *
     * @param response
     * @return
     */
    protected boolean handleError(Response response) {
        // Returns true only when the network is up, the result has no error and data is non-null.
        // When offline, isCheckNetWork has already shown its toast and false comes back without
        // the result being inspected.
        ApiResult result = response.result;
        boolean flag = false;

        if (isCheckNetWork()) {

            if (result.hasError()) {
                ErrorMessages errorMessage;
                String error;
                error = getErrorHint(result);
                // If the hint equals an ErrorMessages constant name, valueOf succeeds and that
                // constant's key replaces the text. Any other text makes valueOf throw, which is
                // caught, so the raw hint is shown.
                try {
                    errorMessage = ErrorMessages.valueOf(error);
                    error = errorMessage.getKey();
                } catch (Exception err) {
                    // 不是ErrorMessages中的键，直接使用提示文字
                }
                toast(error);
            } else if (result.data != null) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 仅仅handleToken异常操作
     *
     * @param response
     * @return
     */
    protected boolean handleTokenError(Response response) {
        ApiResult result = response.result;
        boolean flag = false;

        // Follows the same rules as handleError, except that error_code -101 is checked first,
        // whatever the connectivity. In that case the token is cleared, the user is marked logged
        // out and saved on a background thread, a toast is shown and Login_ is started, and false
        // is returned.
        if (result.error_code == -101) {    //token过期
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent intent = new Intent(getActivity(), Login_.class);
            intent.putExtra("from", 6);
            startActivity(intent);
        } else {
            if (isCheckNetWork()) {

                if (result.hasError()) {
                    ErrorMessages errorMessage;
                    String error;
                    error = getErrorHint(result);
                    try {
                        errorMessage = ErrorMessages.valueOf(error);
                        error = errorMessage.getKey();
                    } catch (Exception err) {
                        // 不是ErrorMessages中的键，直接使用提示文字
                    }
                    toast(error);
                } else if (result.data != null) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 重新启用传入的控件，有异常时toast提示
     *
     * @param response
     * @return
     */
    protected boolean handleError(Response response, View view) {
        ApiResult result = response.result;
        boolean flag = false;
        // Re-enables the view before any check, so a control disabled during the request is usable
        // again on both failure and success. Unlike the one-argument handleError, there is no
        // network check, and null data still counts as success.
        view.setEnabled(true);
        if (result.hasError()) {
            toast(getErrorHint(result));
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public String getErrorHint(ApiResult result) {
        String hint = null;
        // Being offline takes priority over any server error, and in that case result.error is
        // never read.
        if (!Network.isNetworkConnected(getActivity())) {
            hint = "网络异常，请检查您的网络设置";
        } else {
            // From here on, result.error must hold at least one entry. The message is also looked
            // up as a string resource name, which gives 0 when it is empty or matches no resource.
            int id = TextUtils.isEmpty(result.error.get(0).message) ? 0
                    : getResources().getIdentifier(result.error.get(0).message, "string", getActivity().getPackageName());
            if (!TextUtils.isEmpty(result.error.get(0).message)) {
                // Messages containing "Not Found" or "not found" are rewritten in place inside the
                // result, so later readers of the same ApiResult also see the generic retry text.
                if (result.error.get(0).message.contains("Not Found")) {
                    result.error.get(0).message = "哦~出错了，请稍后再试";
                }
                if (result.error.get(0).message.contains("not found")) {
                    result.error.get(0).message = "哦~出错了，请稍后再试";
                }
                // A non-empty message is shown as is, so the resource id found above plays no part
                // in this branch.
                hint = result.error.get(0).message;
            } else {
                if (id == 0) {
                    // An empty message always has id 0, so it falls back to
                    // R.string.error_network.
                    hint = getResources().getString(R.string.error_network);
                } else {
                    hint = getString(id);
                }
            }
        }
        return hint;
    }

    public void toast(String info) {
        // Because one Toast is reused, rapid calls update the visible text instead of stacking
        // toasts. The toast is centred with a vertical offset of 10.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    /**
     * 检查网络是否可用
     *
     * @return
     */
    public boolean isCheckNetWork() {
        boolean flag = true;
        // Uses NetUtils' check, not the Network.isNetworkConnected(getActivity()) call used in
        // getErrorHint. When offline, it shows the network message through the shared toast and
        // returns false, so callers need not show their own message.
        if (!NetUtils.isNetworkConnected()) {
            if (toast == null) {
                toast = Toast
                        .makeText(getActivity(), "网络异常，请检查您的网络设置", Toast.LENGTH_SHORT);
            } else {
                toast.setText("网络异常，请检查您的网络设置");
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 10);
            toast.show();
            flag = false;
        }
        return flag;
    }

    public void toast(int resInfo) {
        // Builds a new Toast on each call, separate from the shared field, so it does not replace
        // text shown by toast(String).
        Toast.makeText(getActivity(), resInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * 下拉刷新，停止刷新加载状态
     */
    public void onRefreshComplete() {

    }

    /**
     * 可重写该方法，用于界面中设置有关界面控件
     *
     * @param result
     */
    public void setViews(Response result) {

    }

    /**
     * 重写该方法，登录后在该Activity中操作
     */
    public void setLogined(boolean flag) {

    }

    /**
     * EventBus事件回调
     *
     * @param bo
     */
    public void onEventMainThread(Event bo) {

    }

    /**
     * 获取app实例化对象
     *
     * @return
     */
    protected App app() {
        // Looks up the App singleton once and caches it in the app field.
        if (app == null)
            app = App.getInstance();
        return app;
    }

    /**
     * 获取返回的USER对象
     *
     * @return
     */
    protected UserLoginExt user() {
        // Asks app().diskCache on every call; nothing is kept in this fragment.
        return app().diskCache.getUser();
    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    public String getVersionNameWithoutV() {
        String versionName = "";
        try {
            // Returns the installed package's versionName unchanged. If the lookup throws
            // NameNotFoundException, the empty string is returned.
            PackageInfo pinfo = getActivity()
                    .getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);

            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Refresh Data From Network
     */
    public void getDataFromNet() {

    }

    /**
     * 可重写该方法，用于服务器异常时设置界面
     *
     * @param response
     */
    public void setServerErrorViews(Response response) {

    }

    /**
     * 保存用户
     */
    protected void saveUser() {
        // Runs the save on a new background thread, keeping disk work off the caller's thread. The
        // method returns before the save finishes, and each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                app().diskCache.save(user());
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. Without it, the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
