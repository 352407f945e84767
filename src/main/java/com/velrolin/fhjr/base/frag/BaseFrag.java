/*
 * Base fragment holding shared UI helpers and a cache-first loader for account data. For each
 * request type, initRequest checks CacheDataUtils.isInsertX: when that reports true it posts a
 * network request on the EventBus; otherwise it wraps the cached value in a response flagged
 * isDbsFlag and hands it directly to a FortuneFrag. handleNetData receives responses, skips
 * cache-sourced ones, validates network ones with handleError or handleTokenError and stores their
 * data through CacheDataUtils. The fragment is registered on the default EventBus only between
 * onResume and onPause. toast(String) and isCheckNetWork reuse one Toast, so a new message
 * replaces the current one.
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
import com.velrolin.fhjr.module.FortuneFrag;
import com.velrolin.fhjr.module.login.Login_;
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

public class BaseFrag extends Fragment implements
		CacheDataUtils.CacheDataInterface {
	public static final String TAG = "BaseFrag";
	protected Activity activity;
	/**
	 * This class only stores the listener and exposes it through the getter; it never invokes it.
	 */
	protected FragmentListener fragmentListener;
	protected LayoutInflater inflater;
	protected ImageLoader imageLoader;
	protected App app;
	/**
	 * Created lazily by the first message and bound to the Activity that was current at that
	 * moment.
	 */
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because onCreate runs after onAttach.
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume registers and each pause unregisters, so subclasses overriding these must
		// call super to keep the pair balanced.
		EventBus.getDefault().register(this);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}


	public FragmentListener getFragmentListener() {
		return fragmentListener;
	}

	public void setFragmentListener(FragmentListener fragmentListener) {
		this.fragmentListener = fragmentListener;
	}

	public interface FragmentListener {
		public void onClick(View v);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 将网络返回的数据写入本地缓存
	 * 
	 * @return 出错时为false
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleNetData(Response response) {
		// Validation failure is the only path that returns false; types not listed here, and
		// responses whose isDbsFlag is true, fall through to true without touching the cache.
		if (response instanceof PaymentAccountResponse) {
			if (response != null && !response.result.isDbsFlag) {
				if (!handleError(response)) {
					return false;
				}
				CacheDataUtils.insertPayment((Payment) response.result.data); // 插入本地
			}
		} else if (response instanceof BlackGoldInfoResponse) {

			if (response != null && !response.result.isDbsFlag) {
				if (!handleError(response)) {
					return false;
				}
				CacheDataUtils.insertBlackGoldInfo((BlackGoldInfo) response.result.data); // 插入本地
			}
		} else if (response instanceof GetPointResponse) {
			if (response != null && !response.result.isDbsFlag) {
				// Point data is validated with handleTokenError, so a -101 error code here also
				// logs the user out.
				if (!handleTokenError(response)) {
					return false;
				}
				CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data); // 插入本地
			}
		} else if (response instanceof UmpAgreementResponse) {
			if (response != null && !response.result.isDbsFlag) {
				if (!handleError(response)) {
					return false;
				}
				CacheDataUtils.insertUserAgreement((UmpAgreement) response.result.data); // 插入本地
			}

		} else if (response instanceof FundAccountResponse) {
			if (response != null && !response.result.isDbsFlag) {
				if (!handleError(response)) {
					return false;
				}
				// The cast is unchecked: for this response type, data is expected to hold a List
				// of FundAccount.
				CacheDataUtils.insertFundAccount((List<FundAccount>) response.result.data); // 插入本地
			}

		} else if (response instanceof GetPointResponse) {
			if (response != null && !response.result.isDbsFlag) {
				if (!handleTokenError(response)) {
					return false;
				}
				CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data); // 插入本地
			}

		}

		return true;
	}

	@Override
	public void initRequest(Request request, Base base) {
	}

	@Override
	public void initRequest(Request request, BaseFrag base) {

		// The Base and BaseFragSecond overloads are empty, so only a BaseFrag caller triggers any
		// loading.
		if (request instanceof PaymentAccountRequest) {
			PaymentAccountResponse paymentAccountResponse = null;
			Payment payment = CacheDataUtils.queryPayment();
			if (CacheDataUtils.isInsertPayment()){
				// When offline, this branch posts nothing and delivers nothing from the cache;
				// isCheckNetWork has already shown the network toast.
				if (isCheckNetWork()) {
					EventBus.getDefault().post(new PaymentAccountRequest().ext(user()));
				}
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = payment;
				// isDbsFlag marks the response as coming from the cache, which makes handleNetData
				// skip storing it again.
				aResult.isDbsFlag = true;
				paymentAccountResponse = new PaymentAccountResponse(aResult);
				try {
					// The cached response reaches only a FortuneFrag, through a direct call on the
					// current thread rather than through the EventBus. Any exception the handler
					// throws is printed and swallowed.
					if (base instanceof FortuneFrag){
						((FortuneFrag) base).onEventMainThread(paymentAccountResponse);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}else if (request instanceof BlackGoldInfoRequest) {
			BlackGoldInfo blackGoldInfo = CacheDataUtils.queryBlackGoldInfo();
			if (CacheDataUtils.isInsertBlackGoldInfo()){
				if (isCheckNetWork()) {
					EventBus.getDefault().post(new BlackGoldInfoRequest(user().user.id).ext(user()));
				}
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = blackGoldInfo;
				aResult.isDbsFlag = true;
				BlackGoldInfoResponse blackGoldInfoResponse = new BlackGoldInfoResponse(aResult);
				try {
					if (base instanceof FortuneFrag){
						((FortuneFrag) base).onEventMainThread(blackGoldInfoResponse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}else if (request instanceof GetPointRequest) {
			UserPointContainer userPointContainer = CacheDataUtils.queryUserPointContainer();
			if (CacheDataUtils.isInsertUserPointContainer()){
				if (isCheckNetWork()) {
					EventBus.getDefault().post(new GetPointRequest().ext(user()));
				}
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = userPointContainer;
				aResult.isDbsFlag = true;
				GetPointResponse getPointResponse = new GetPointResponse(aResult);
				try {
					if (base instanceof FortuneFrag){
						((FortuneFrag) base).onEventMainThread(getPointResponse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (request instanceof UmpAgreementRequest) {
			UmpAgreementResponse umpAgreementResponse = null;
			UmpAgreement autoUmpAgreement = CacheDataUtils.queryUserAgreement();
			if (CacheDataUtils.isInsertUserAgreement()){
					// Unlike the three branches above, this branch and the FundAccount branch post
					// without checking the network first.
					EventBus.getDefault().post(new UmpAgreementRequest().ext(user()));
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = autoUmpAgreement;
				aResult.isDbsFlag = true;
				umpAgreementResponse = new UmpAgreementResponse(aResult);
				try {
					if (base instanceof FortuneFrag){
						((FortuneFrag) base).onEventMainThread(umpAgreementResponse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (request instanceof FundAccountRequest) {
			FundAccountResponse cardResponse = null;
			List<FundAccount> cards = CacheDataUtils.getFundAccountFromDbs();
			if (CacheDataUtils.isInsertFundAccount()){
					EventBus.getDefault().post(new FundAccountRequest().ext(user()));
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = cards;
				aResult.isDbsFlag = true;
				cardResponse = new FundAccountResponse(aResult);
				try {
					if (base instanceof FortuneFrag){
						((FortuneFrag) base).onEventMainThread(cardResponse);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (request instanceof GetPointRequest) {
			UserPointContainer userPointContainer = CacheDataUtils.queryUserPointContainer();
			if (isCheckNetWork()&&CacheDataUtils.isInsertUserPointContainer()){
				EventBus.getDefault().post(new GetPointRequest().ext(user()));
			}else{
				ApiResult aResult = new ApiResult();
				aResult.data = userPointContainer;
				aResult.isDbsFlag = true;
				new GetPointResponse(aResult);
			}
		}
	}

	@Override
	public void initRequest(Request request, BaseFragSecond base) {

	}


	/**
	 * @param response
	 * @return 是否有错误，true为没有错误，反之亦然
	 */
	protected boolean handleError(Response response) {
		// Returns true only when the network is up, the result has no error and data is non-null.
		// On an error it shows a toast. A hint that matches an ErrorMessages constant name, for
		// example "X" when ErrorMessages.X exists, is shown as that constant's key; any other hint
		// makes valueOf throw, and the raw hint is shown instead.
		boolean ok = false;
		ApiResult result = response.result;
		if (isCheckNetWork()) {
			if (result.hasError()) {
				String info = getErrorHint(result);
				try {
					ErrorMessages errorMessages = ErrorMessages.valueOf(info);
					toast(errorMessages.getKey());
				} catch (Exception e) {
					toast(info);
				}
			} else if (result.data == null) {
				ok = false;
			} else {

				ok = true;
			}
		}
		return ok;
	}

	protected boolean handleTokenError(Response response) {
		boolean ok = false;
		ApiResult result = response.result;
		// For -101, the access token is cleared, the user is marked logged out and saved in the
		// background, and Login_ is started with extra from=6; ok stays false.
		if (result.error_code == -101) {
			user().access_token = "";
			user().user.isLogined = false;

			saveUser();
			toast("登录过期，请重新登录");
			Intent intent = new Intent(getActivity(), Login_.class);
			intent.putExtra("from", 6);
			startActivity(intent);
		} else if (isCheckNetWork()) {
			if (result.hasError()) {
				String info = getErrorHint(result);
				try {
					ErrorMessages errorMessages = ErrorMessages.valueOf(info);
					toast(errorMessages.getKey());
				} catch (Exception e) {
					toast(info);
				}
			} else if (result.data == null) {
				ok = false;
			} else {

				ok = true;
			}
		}
		return ok;
	}

	/**
	 * @param response
	 * @return 是否有错误，true为没有错误，反之亦然
	 */
	protected boolean handleError(Response response, View view) {
		// Re-enables the view whatever the outcome. Unlike the one-argument overload, it does not
		// check the network or data, so a result without an error but with null data still counts
		// as success.
		boolean ok = true;
		view.setEnabled(true);
		ApiResult result = response.result;
		if (result.hasError()) {
			toast(getErrorHint(result));
			ok = false;
		}
		return ok;
	}

	/**
	 * 获取错误信息
	 */
	@SuppressWarnings("rawtypes")
	public String getErrorHint(ApiResult result) {
		String info = null;
		// When there is no connection, the fixed network message is used and result is not read.
		if (!Network.isNetworkConnected(getActivity())) {
			info = "网络异常，请检查您的网络设置";
		} else {
			// Only the first error entry is read, so result.error must contain at least one
			// element whenever the device is connected.
			int resId = TextUtils.isEmpty(result.error.get(0).message) ? 0 : getResources().getIdentifier(
					result.error.get(0).message, "string",
					getActivity().getPackageName());
			if (!TextUtils.isEmpty(result.error.get(0).message)) {
				// The replacement is written back into the result itself, so any later reader of
				// result.error sees the new text rather than the original message.
				if (result.error.get(0).message.contains("Not Found")) {
					result.error.get(0).message = "哦~出错了，请稍后再试";
				}
				if (result.error.get(0).message.contains("not found")) {
					result.error.get(0).message = "哦~出错了，请稍后再试";
				}
				info = result.error.get(0).message;
			} else {
				if (resId == 0) {
					info = getResources().getString(R.string.error_network);
				}
				else
                {
					info = getString(resId);
				}
			}
			
		}

		return info;
	}

	/**
	 * Because the Toast is reused, a second call made while one is showing updates its text
	 * instead of queuing another toast. The gravity is set again on every call.
	 */
	public void toast(String info) {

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
	 * Besides returning the status, this method shows the network toast when offline, which is why
	 * handleError shows nothing in that case. It uses NetUtils, while getErrorHint uses Network.
	 */
	public boolean isCheckNetWork() {
		boolean ok = true;
		if (!NetUtils.isNetworkConnected()) {
			ok = false;
			if (toast == null) {
				toast = Toast.makeText(getActivity(),
						"网络异常，请检查您的网络设置", Toast.LENGTH_SHORT);
			} else {
				toast.setText("网络异常，请检查您的网络设置");
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();

		}

		return ok;
	}

	/**
	 * Creates a new Toast on each call, so it neither replaces the shared toast nor is replaced by
	 * it.
	 */
	public void toast(int resInfo) {
		Toast.makeText(getActivity(), resInfo, Toast.LENGTH_SHORT).show();
	}

	// //////////////////Application components////////////////////
	protected App app() {
		// The application instance is looked up lazily on first use and kept in a field.
		if (app == null) {
			app = App.getInstance();
		}
		return app;
	}

	protected UserLoginExt user() {
		// The user is read from the app's diskCache on each call rather than held in a field here.
		return app().diskCache.getUser();
	}

	/**
	 * This ensures that every BaseFrag has an onEventMainThread method for the EventBus
	 * registration in onResume; the base version ignores all events.
	 */
	@SuppressWarnings("rawtypes")
	public void onEventMainThread(Event event) {

	}


	/**获取版本号
	 * @return  当前应用的版本号
	 */
	public String getVersionNameWithoutV() {
		// Stays an empty string if the package info cannot be found.
		String version = "";
		try {
			PackageInfo pinfo = getActivity().getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Together with the hooks below, this is an empty method for subclasses to override; here it
	 * does nothing.
	 */
	public void getDataFromNet() {

	}

	public void setViews(Response response) {

	}

	public void onRefreshComplete() {

	}

	protected void saveUser() {
		// The save runs on a new thread to keep disk I/O off the caller. user() is read when the
		// thread runs, not when saveUser is called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				app().diskCache.save(user());
			}
		}).start();
	}

	public void setLogined(boolean isLogined) {
	}

	public void setServerErrorViews(Response response) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
