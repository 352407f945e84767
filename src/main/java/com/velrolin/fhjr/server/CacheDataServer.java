/*
 * Fetches five kinds of account data from the REST API in the background and writes them to the
 * local database cache, running as a started Android service. onStartCommand reads the logged-in
 * user and, depending on the "flag" extra, may clear cached tables before submitting one request
 * per data kind. request runs each call on a BackgroundExecutor task and posts the typed response
 * on the default EventBus. Because the service registers itself on that bus, its own
 * onEventBackgroundThread overloads receive those responses, filter them through handleError and
 * pass usable data to CacheDataUtils for storage.
 */
package com.velrolin.fhjr.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velrolin.api.REST;
import com.velrolin.event.Request;
import com.velrolin.event.Response;
import com.velrolin.event.request.CacheBlackGoldInfoRequest;
import com.velrolin.event.request.CacheFundAccountRequest;
import com.velrolin.event.request.CacheGetPointRequest;
import com.velrolin.event.request.CachePaymentAccountRequest;
import com.velrolin.event.request.CacheUmpAgreementRequest;
import com.velrolin.event.response.CacheBlackGoldInfoResponse;
import com.velrolin.event.response.CacheFundAccountResponse;
import com.velrolin.event.response.CacheGetPointResponse;
import com.velrolin.event.response.CachePaymentAccountResponse;
import com.velrolin.event.response.CacheUmpAgreementResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.model.ApiResult;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.FundAccount;
import com.velrolin.model.Payment;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.UserPointContainer;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 缓存数据后台服务
 * 
 * @描述: 提交无参Request 在后台获取数据并保存数据库
 * 
 */
public class CacheDataServer extends Service {
	/**
	 * Created in onCreate and shared by every background task that request starts.
	 */
	private REST rest;
	/**
	 * Re-read from the disk cache on each start command; its ext data is attached to every
	 * request, and its nested user id is passed to the black-gold request.
	 */
	private UserLoginExt user;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registering here lets this service's own onEventBackgroundThread methods receive the
		// responses that request posts; onDestroy removes the registration.
		EventBus.getDefault().register(this);
		rest = new REST();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// For flags 0, 1 and 2 the result must have a non-null user field, because user.user.id is
		// read when building the black-gold request.
		user = App.getInstance().diskCache.getUser();
		// A missing extra yields -1, which matches no case, so the service starts without
		// requesting anything.
		int flag = intent.getIntExtra("flag", -1);
		switch (flag) {
		case 0:
			// 默认所有模块获取数据
			request(new CachePaymentAccountRequest().ext(user));
			request(new CacheUmpAgreementRequest().ext(user));
			request(new CacheBlackGoldInfoRequest(user.user.id).ext(user));
			request(new CacheGetPointRequest().ext(user));
			request(new CacheFundAccountRequest().ext(user));
			break;
		// Flag 1 clears the payment, agreement and fund-account tables, each with its own
		// exception handling. It has no break, so it then continues into flag 2, which clears all
		// five tables through CacheDataUtils.deteleData and refetches everything.
		case 1:
			deteleCacheData();
			// 先删除数据库原有的接口数据在重新获取接口数据并插入到数据库
		case 2:
			CacheDataUtils.deteleData();
			request(new CachePaymentAccountRequest().ext(user));
			request(new CacheUmpAgreementRequest().ext(user));
			request(new CacheBlackGoldInfoRequest(user.user.id).ext(user));
			request(new CacheGetPointRequest().ext(user));
			request(new CacheFundAccountRequest().ext(user));
			break;
		}
		// With START_NOT_STICKY, the system does not recreate the service to redeliver this
		// command if the process is killed.
		return START_NOT_STICKY;
	}

	/**
	 * 删除数据
	 */
	public void deteleCacheData() {
		// Each delete sits in its own try, so a failure on one table still lets the others be
		// cleared.
		try {
			CacheDataUtils.detelePayment();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CacheDataUtils.deteleUserAgreement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CacheDataUtils.deteleFundAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the matching REST.response overload from the request's runtime type and runs the
	 * blocking call off the caller's thread; a request of any other type does nothing.
	 */
	public void request(final Request request) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("request", 0, "") {

			@Override
			public void execute() {
				try {
					if (request instanceof CachePaymentAccountRequest) {
						CachePaymentAccountResponse response = rest
								.response((CachePaymentAccountRequest) request);
						EventBus.getDefault().post(response);
					} else if (request instanceof CacheUmpAgreementRequest) {
						CacheUmpAgreementResponse response = rest
								.response((CacheUmpAgreementRequest) request);
						EventBus.getDefault().post(response);
					} else if (request instanceof CacheBlackGoldInfoRequest) {
						CacheBlackGoldInfoResponse response = rest
								.response((CacheBlackGoldInfoRequest) request);
						EventBus.getDefault().post(response);
					} else if (request instanceof CacheGetPointRequest) {
						CacheGetPointResponse response = rest
								.response((CacheGetPointRequest) request);
						EventBus.getDefault().post(response);
					} else if (request instanceof CacheFundAccountRequest) {
						CacheFundAccountResponse response = rest
								.response((CacheFundAccountRequest) request);
						EventBus.getDefault().post(response);
					}
				} catch (Throwable e) {
					// Any failure, including one from the network call, is forwarded to the
					// process's default uncaught-exception handler rather than rethrown inside the
					// executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
							Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Returns true only when the error code is not -101, hasError is false and data is non-null;
	 * the five handlers below store nothing otherwise.
	 */
	protected boolean handleError(Response response) {
		ApiResult result = response.result;
		// -101: 未登录
		if (result.error_code == -101) {
			return false;
		}
		if (result.hasError() || result.data == null) {
			return false;
		}

		return true;
	}

	/**
	 * 缓存支付账号信息
	 * 
	 * @param response
	 */
	public void onEventBackgroundThread(CachePaymentAccountResponse response) {
		// Runs on an EventBus background thread, so the database write stays off the main thread;
		// insertPayment replaces the stored record without a staleness check.
		boolean usable = handleError(response);
		if (!usable) {
			return;
		} else {
			Payment data = (Payment) response.result.data;
			if (data != null) {
				try {
					CacheDataUtils.insertPayment(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 缓存用户协议信息
	 * 
	 * @param response
	 */
	public void onEventBackgroundThread(CacheUmpAgreementResponse response) {
		boolean usable = handleError(response);
		if (!usable) {
			return;
		} else {
			UmpAgreement data = (UmpAgreement) response.result.data;
			if (data != null) {
				try {
					CacheDataUtils.insertUserAgreement(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 缓存黑金会员信息
	 * 
	 * @param response
	 */
	public void onEventBackgroundThread(CacheBlackGoldInfoResponse response) {
		boolean usable = handleError(response);
		if (!usable) {
			return;
		} else {
			BlackGoldInfo data = (BlackGoldInfo) response.result.data;
			if (data != null) {
				try {
					// insertBlackGoldInfo writes only when the cached copy is missing or stale,
					// unlike the payment and agreement handlers.
					CacheDataUtils.insertBlackGoldInfo(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 缓存积分信息
	 * 
	 * @param response
	 */
	public void onEventBackgroundThread(CacheGetPointResponse response) {
		boolean usable = handleError(response);
		if (!usable) {
			return;
		} else {
			UserPointContainer data = (UserPointContainer) response.result.data;
			if (data != null) {
				try {
					CacheDataUtils.insertUserPointContainer(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 缓存资金账户信息
	 * 
	 * @param response
	 */
	public void onEventBackgroundThread(CacheFundAccountResponse response) {
		boolean usable = handleError(response);
		if (!usable) {
			return;
		} else {
			List<FundAccount> data = (List<FundAccount>) response.result.data;
			// An empty list is treated like missing data, and any cached fund accounts are left in
			// place.
			if (data != null && data.size() > 0) {
				try {
					CacheDataUtils.insertFundAccount(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
