/*
 * Wraps five DAO singletons that cache account data, with a group of static helpers per kind:
 * staleness check, insert, update, query and delete. Each isInsert method returns true when the
 * cached record is absent or TimeUtil.isDeprecatedDay reports it stale, and each query method then
 * returns null so callers know to refetch. CacheDataServer writes fresh responses through the
 * insert helpers. Per-record lookups use App.getInstance().getUserId_2() as the key.
 */
package com.velrolin.fhjr.util;

import android.content.Context;
import android.content.Intent;

import com.velrolin.event.Request;
import com.velrolin.event.Response;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.base.frag.BaseFragSecond;
import com.velrolin.fhjr.db.dao.BlackGoldInfoDao;
import com.velrolin.fhjr.db.dao.FundAccountDao;
import com.velrolin.fhjr.db.dao.PaymentDao;
import com.velrolin.fhjr.db.dao.UmpAgreementDao;
import com.velrolin.fhjr.db.dao.UserPointContainerDao;
import com.velrolin.fhjr.db.model.BlackGoldInfoModel;
import com.velrolin.fhjr.db.model.FundAccountModel;
import com.velrolin.fhjr.db.model.PaymentModel;
import com.velrolin.fhjr.db.model.UmpAgreementModel;
import com.velrolin.fhjr.db.model.UserPointContainerModel;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.FundAccount;
import com.velrolin.model.Payment;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserPointContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据工具类
 * 
 */
public class CacheDataUtils {

	/**
	 * 删除数据
	 * 
	 */
	public static void deteleData() {
		// Clears all five tables one after another with no exception handling, so if one delete
		// throws, the tables after it are left untouched.
		FundAccountDao.getInstance().delete();
		BlackGoldInfoDao.getInstance().delete();
		PaymentDao.getInstance().delete();
		UserPointContainerDao.getInstance().delete();
		UmpAgreementDao.getInstance().delete();
	}

	/**
	 * 资金账户
	 * 
	 * @return
	 */
	public static boolean isInsertFundAccount() {
		boolean isInsert = false;
		// Fund accounts are read as a whole list rather than by user id, and the staleness check
		// is applied to that list.
		List<FundAccountModel> list = FundAccountDao.getInstance().query();
		if (CollectionsWrapper.isEmpty(list)) {
			isInsert = true;
		} else {
			if (TimeUtil.isDeprecatedDay(list)) {
				// 不是同一天-提交获取数据请求
				isInsert = true;
			}
		}
		return isInsert;
	}
	/**
	 * Returns null when the cache is empty or stale; otherwise it converts each stored model to a
	 * FundAccount. The table is queried once inside isInsertFundAccount and again here.
	 */
	public static List<FundAccount> getFundAccountFromDbs(){
		List<FundAccount> list=null;
		if(!isInsertFundAccount()){
			list=new ArrayList<FundAccount>();
			List<FundAccountModel> models=FundAccountDao.getInstance().query();
			for(FundAccountModel model:models){
				list.add(model.toFundAccount());
			}
		}
		return list;
	}
	public static void insertFundAccount(List<FundAccount> data) {
		// Hands the list to the DAO with no staleness check, unlike black-gold info and points.
		FundAccountDao.getInstance().insert(data);
	}
	/**
	 * 删除资金账户数据。
	 */
	public static void deteleFundAccount() {
		FundAccountDao.getInstance().delete();
	}

	/**
	 * 黑金会员信息
	 * 
	 * @return
	 */
	public static boolean isInsertBlackGoldInfo() {
		boolean isInsert = false;
		BlackGoldInfoModel model = BlackGoldInfoDao.getInstance()
				.query(App.getInstance().getUserId_2());
		if (model == null) {
			isInsert = true;
		} else {
			if (TimeUtil.isDeprecatedDay(model)) {
				isInsert = true;
			}
		}
		return isInsert;
	}

	public static void insertBlackGoldInfo(BlackGoldInfo data) {
		// Writes only when the cached copy is missing or stale, so a fresh record already stored
		// for this user is kept and the incoming data is dropped.
		boolean isInsert = isInsertBlackGoldInfo();
		if (isInsert) {
			BlackGoldInfoDao.getInstance().deteletAndInsert(new BlackGoldInfoModel(data));
		}
	}

	public static void updateBlackGoldInfo(BlackGoldInfo data) {
		BlackGoldInfoDao.getInstance().update(new BlackGoldInfoModel(data));
	}

	public static BlackGoldInfo queryBlackGoldInfo() {
		BlackGoldInfo info = null;
		boolean insert = isInsertBlackGoldInfo();
		// A stale record is reported as null even though the row still exists, so callers treat it
		// the same as having no cache.
		if (!insert) {
			BlackGoldInfoModel model = BlackGoldInfoDao.getInstance().query(
					App.getInstance().getUserId_2());
			if (model != null) {
				info = model.toBlackGoldInfo();
			}
		}
		return info;
	}

	public static void deteleBlackGoldInfo() {
		BlackGoldInfoDao.getInstance().delete();
	}

	/**
	 * 支付账号
	 * 
	 * @return
	 */
	public static boolean isInsertPayment() {
		boolean isInsert = false;
		PaymentModel model = PaymentDao.getInstance().query(
				App.getInstance().getUserId_2());
		if (model == null) {
			isInsert = true;
		} else {
			if (TimeUtil.isDeprecatedDay(model)) {
				isInsert = true;
			}
		}
		return isInsert;
	}

	public static void insertPayment(Payment data) {
		// Calls deteletAndInsert without the staleness check used for black-gold info and points.
		PaymentDao.getInstance().deteletAndInsert(new PaymentModel(data));
	}

	public static void updatePayment(Payment data) {
		PaymentDao.getInstance().update(new PaymentModel(data));
	}

	public static Payment queryPayment() {
		Payment payment = null;
		boolean insert = isInsertPayment();
		if (!insert) {
			PaymentModel model = PaymentDao.getInstance().query(
					App.getInstance().getUserId_2());
			if (model != null) {
				payment = model.toPayment();
			}
		}
		return payment;
	}

	public static void detelePayment() {
		PaymentDao.getInstance().delete();
	}

	/**
	 * 用户积分
	 * 
	 * @return
	 */
	public static boolean isInsertUserPointContainer() {
		boolean isInsert = false;
		UserPointContainerModel model = UserPointContainerDao.getInstance()
				.query(App.getInstance().getUserId_2());
		// The model, null or not, goes straight to isDeprecatedDay, so that call alone decides the
		// result here.
		if (TimeUtil.isDeprecatedDay(model)) {
			isInsert = true;
		}
		return isInsert;
	}

	public static void insertUserPointContainer(UserPointContainer data) {
		boolean isInsert = isInsertUserPointContainer();
		if (isInsert) {
			// Guarded by the same staleness check as black-gold info, so fresh points already
			// cached are not overwritten.
			UserPointContainerDao.getInstance().deteletAndInsert(new UserPointContainerModel(data));
		}
	}

	public static void updateUserPointContainer(UserPointContainer data) {
		UserPointContainerDao.getInstance().update(new UserPointContainerModel(data));
	}

	public static UserPointContainer queryUserPointContainer() {
		UserPointContainer userPoint = null;
		boolean insert = isInsertUserPointContainer();
		if (!insert) {
			UserPointContainerModel model = UserPointContainerDao.getInstance()
					.query(App.getInstance().getUserId_2());
			if (model != null) {
				userPoint = model.toUserPointContainerModel();
			}
		}
		return userPoint;
	}

	public static void deteleUserPointContainer() {
		UserPointContainerDao.getInstance().delete();
	}

	/**
	 * 用户协议
	 * 
	 * @return
	 */
	public static boolean isInsertUserAgreement() {
		boolean isInsert = false;
		UmpAgreementModel model = UmpAgreementDao.getInstance()
				.query(App.getInstance().getUserId_2());
		if (model == null) {
			isInsert = true;
		} else {
			if (TimeUtil.isDeprecatedDay(model)) {
				isInsert = true;
			}
		}
		return isInsert;
	}

	public static void insertUserAgreement(UmpAgreement data) {
		// Like insertPayment, calls deteletAndInsert with no staleness check.
		UmpAgreementDao.getInstance().deteletAndInsert(new UmpAgreementModel(data));
	}

	public static void updateUserAgreement(UmpAgreement data) {
		UmpAgreementDao.getInstance().update(new UmpAgreementModel(data));
	}

	public static UmpAgreement queryUserAgreement() {
		UmpAgreement agreemnt = null;
		boolean insert = isInsertUserAgreement();
		if (!insert) {
			UmpAgreementModel model = UmpAgreementDao.getInstance().query(
					App.getInstance().getUserId_2());
			if (model != null) {
				agreemnt = model.toUmpAgreement();
			}
		}
		return agreemnt;
	}

	public static void deteleUserAgreement() {
		UmpAgreementDao.getInstance().delete();
	}

	public static void sendBroadcast(Context context) {
		// Sends an implicit broadcast with this fixed action and no extras, so receivers must
		// query the cache themselves.
		context.sendBroadcast(new Intent().setAction("com.velrolin.receiver.cachedatareceiver"));
	}

	/**
	 * Contract for screens that use cached data: three initRequest overloads take a request
	 * together with an activity, fragment or second-fragment base, and handleNetData returns a
	 * boolean for a response.
	 */
	public interface CacheDataInterface {

		public void initRequest(Request request, Base base);

		public void initRequest(Request request, BaseFrag baseFrag);

		public void initRequest(Request request, BaseFragSecond baseFragSecond);

		public boolean handleNetData(Response response);

	}
}
