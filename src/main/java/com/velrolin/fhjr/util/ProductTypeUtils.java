/*
 * Maps product keys to display names and answers product-category questions for loans. A name map
 * comes from one of three places: the built-in arrays, a list supplied by the caller, or rows read
 * back through ProductTypeDao. The first two are also written to the database. Several keys share
 * one name, so name-to-key lookups return lists and getProductTypeNames numbers the distinct
 * names. filterLoans reads the stored map and removes loans whose product, repayment method, bid
 * type or first bid item is not recognised.
 */
package com.velrolin.fhjr.util;

import android.text.TextUtils;

import com.velrolin.fhjr.db.dao.ProductTypeDao;
import com.velrolin.fhjr.db.model.ProductTypeModel;
import com.velrolin.model.Loan;
import com.velrolin.model.ProductType;
import com.velrolin.model.enums.BidType;
import com.velrolin.model.enums.BidTypeItems;
import com.velrolin.model.enums.RepaymentMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ProductTypeUtils {

	/**
	 * productKeys and productNames are parallel arrays matched by index, so they must keep the
	 * same length and order; three keys pair with the TTY name.
	 */
	private static final String[] productKeys = { "WM_WDZJ", "WM_XTB","WM_CLSP","WM_DQD","IV_PJB","WM_TBD","IV_WYB","WM_CSB","IV_AHB" };
	private static final String[] productNames = { "天天盈", "收益宝","天天盈","天天盈","票据宝","投标贷","稳盈宝","助贷宝","信保宝" };
	public static final String PJB = "票据宝";
	public static final String TBD = "投标贷";
	public static final String TTY ="天天盈";
	public static final String WYB = "稳盈宝";
	public static final String SYB = "收益宝";
	/**
	 * Fallback for getProductTypeName when it gets a null map; it holds the same nine pairs as the
	 * arrays.
	 */
	private static final HashMap<String, String> PRODUCT_MAP = new HashMap<String, String>();
	static {
		PRODUCT_MAP.put("IV_PJB", ProductTypeUtils.PJB);
		PRODUCT_MAP.put("WM_CSB", "助贷宝");
		PRODUCT_MAP.put("WM_DQD", TTY);
		PRODUCT_MAP.put("WM_XTB", SYB);
		PRODUCT_MAP.put("WM_TBD", ProductTypeUtils.TBD);
		PRODUCT_MAP.put("WM_WDZJ",TTY);
		PRODUCT_MAP.put("IV_AHB", "信保宝");
		PRODUCT_MAP.put("IV_WYB", ProductTypeUtils.WYB);
		PRODUCT_MAP.put("WM_CLSP", TTY);

	}

	/**
	 * 获取默认产品类型名称以及对应的Key
	 * 
	 * @return
	 */
	public static Map<String, String> getProductTypesWithoutNetForFirst() {
		// Each call builds one ProductType per array index, returns their key-to-name map and also
		// inserts the list into the database. The map has nine keys but only seven distinct names.
		Map<String, String> productTypes = new HashMap<String, String>();
		List<ProductType> mProductType = new ArrayList<ProductType>();
		for (int i = 0; i < productKeys.length; i++) {
			ProductType productType = new ProductType();
			productType.productKey = productKeys[i];
			productType.productName = productNames[i];
			mProductType.add(productType);
		}
		for (ProductType pt : mProductType) {
			productTypes.put(pt.productKey, pt.productName);
		}
		ProductTypeDao.getInstance().insert(  mProductType);
		return productTypes;
	}

	/**
	 * 获取产品类型名称以及对应的Key
	 * 
	 * @param productTypes
	 * @return
	 */
	public static Map<String, String> insertProductTypes(List<ProductType> productTypes) {
		// A repeated productKey keeps its last name in the returned map, while the whole list,
		// repeats included, goes to the DAO; the list must not be null.
		Map<String, String> mProductTypes = new HashMap<String, String>();
		for (ProductType pt : productTypes) {
			mProductTypes.put(pt.productKey, pt.productName);
		}
		ProductTypeDao.getInstance().insert(  productTypes);
		return mProductTypes;
	}

	/**
	 * 判断是否需要向数据库中插入数据
	 * 
	 * @return
	 */
	public static boolean isInsertProductType() {
		boolean isInsert = false;
		List<ProductTypeModel> models = ProductTypeDao.getInstance().query();
		// Returns true when no rows are stored or TimeUtil.isDeprecatedDay returns true for them;
		// otherwise the stored rows are reused.
		if (CollectionsWrapper.isEmpty(models) || TimeUtil.isDeprecatedDay(models))
			isInsert = true;
		return isInsert;
	}

	/**
	 * @return 获取产品类型名称以及对应的Key
	 */
	public static Map<String, String> getProductTypesFromDbs() {
		List<ProductTypeModel> models = ProductTypeDao.getInstance().query();
		Map<String, String> productTypes = new HashMap<String, String>();
		// A later row with the same key overwrites an earlier one in the map.
		for (ProductTypeModel pt : models) {
			productTypes.put(pt.productKey, pt.productName);
		}
		return productTypes;
	}
	
	/**
	 * 获取产品类型名称
	 * @param type
	 * @return
	 */
	public static String getProductTypeName(Map<String,String> prodcutTypes,String type){
		try{
			// A null map falls back to PRODUCT_MAP, but an empty non-null map is used as is and
			// yields "". The scan acts like get(type) except that a miss returns "" rather than
			// null, and any exception is printed and also ends in "".
			Map<String, String> productTypes = PRODUCT_MAP;
			if(prodcutTypes != null){
				productTypes = prodcutTypes;
			}
			Iterator iter = productTypes.entrySet().iterator();
			while (iter.hasNext()) {
				Entry entry = (Entry) iter.next();
				String value = (String) entry.getValue();
				String key = (String) entry.getKey();
				if(key.equals(type))
					return value;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	public static Map<String, String> getProductType(List<ProductType>... mProductTypes) {
		Map<String, String> productTypes = new HashMap<String,String>();
		// Only the first list of the varargs is used, and it is also stored. Called with no
		// argument, as filterLoans does, the map is read from the database instead.
		if(mProductTypes!=null && mProductTypes.length>0){
			productTypes = insertProductTypes( mProductTypes[0]);//将类型名称 保存数据库
		}else{
			productTypes = getProductTypesFromDbs();//从数据库获取类型名称
		}
		return productTypes;
	}
	
	/**
	 * @desc 获取产品类型名称
	 * @param map
	 * @return
	 */
	public static HashMap<Integer,String> getProductTypeNames(Map<String, String> map){
		// Distinct names get numbers 0, 1, 2 and so on in the map's iteration order, and repeats
		// are skipped. With the nine default pairs, three keys share one name, so seven entries
		// result.
		HashMap<Integer, String> filterItem = new HashMap<Integer, String>();
		Iterator<Entry<String, String>> it =  map.entrySet().iterator();
		int flag= 0;
		while(it.hasNext()){
			Entry<String,String> products  = it.next();
			String productName = products.getValue();
			if (!filterItem.containsValue(productName)) {
				filterItem.put(flag, productName);
				flag++;
			}
		}
		
		return filterItem;
	}

	/**
	 * @desc 过滤数据
	 * @param loans
	 */
	public static void filterLoans(List<Loan> loans) {
		// With no argument the map comes from the database, so if no rows are stored every loan
		// with an id fails the product check and is removed.
		Map<String,String> productTypes = getProductType(); 
		boolean productFlag =false ;
		boolean repaymentFlag =false ;
		boolean bidTypeFlag =false;
		boolean bidTypeItemFlag= false;
			// Walking from the end means remove(i) never shifts an index still to be visited.
			for(int i=loans.size()-1;i>=0;i--){
				Loan loan  = loans.get(i);
			// A loan with a null id is kept without any checks.
			if(loan.id!=null){
				// The flags are reset for each loan so matches from the previous loan do not carry
				// over.
				productFlag = false;
				repaymentFlag = false;
				bidTypeFlag = false;
				bidTypeItemFlag = false;
				Iterator<Entry<String, String>> iter = productTypes.entrySet().iterator();
				while(iter.hasNext()){
					Entry<String, String> it = iter.next();
					String frontPT = it.getKey();
					// The scan acts as containsKey on the loan's product key and keeps going after
					// a match.
					if(frontPT.equals(loan.loanRequest.productKey)){
						productFlag = true;
					}
				}
				//还款方式
				for(RepaymentMethod repayment :RepaymentMethod.values()){
					if(repayment.name().equals(loan.loanRequest.method))
						repaymentFlag = true;
				}
				//招标类型
				for( BidType bidType :BidType.values()){
					// Compared by name(), so bidType must be non-null; this check sits outside the
					// try block.
					if(bidType.name().equals(loan.loanRequest.bidType.name()))
						bidTypeFlag = true;
				}
				//标的状态
				for(BidTypeItems bidItems:BidTypeItems.values()){
					try{
						// The item check passes when the array is null or empty, when its first
						// element is null, or when that first element equals a BidTypeItems name;
						// later elements are never looked at.
						if ((loan.loanRequest.bidTypeItems == null || loan.loanRequest.bidTypeItems.length ==0
								|| loan.loanRequest.bidTypeItems[0] == null
								|| bidItems.name().equals(loan.loanRequest.bidTypeItems[0])))
							bidTypeItemFlag = true;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//若不符合 从List中移除
				if (!productFlag 
						|| !repaymentFlag
						|| !bidTypeFlag
						|| !bidTypeItemFlag) {
					loans.remove(i);
				}
					
			}
			
		}
			
	}
	
	/**
	 * @desc 是否票据宝
	 * @return
	 */
	public boolean isPJB(Map<String,String> productTypes,String productType){
		
		// This is an instance method, unlike its neighbours. It is true only when productType is a
		// key whose name in the given map equals PJB; with the default pairs, "IV_PJB" gives true
		// and "WM_TBD" gives false.
		boolean isPjb = false;
		if (!TextUtils.isEmpty(productType) && productTypes != null && productTypes.size() > 0) {
			Iterator<Entry<String, String>> iterator = productTypes.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (PJB.equals(value) && key.equals( productType)) {
					isPjb = true;
					break;
				}
			}
		}
		return isPjb;
	}
	
	public static String[] getTTYKeys(){
		// The three keys that PRODUCT_MAP maps to TTY, returned as a new array on each call.
		return new String[] { "WM_CLSP", "WM_DQD", "WM_WDZJ" };
	}
	/**
	 * @desc 获取天天盈的KEY用,拼接
	 * @return
	 */
	public static String getTTYKeysStr(){
		// Joins with commas and no trailing comma, giving "WM_CLSP,WM_DQD,WM_WDZJ".
		StringBuilder builder = new StringBuilder();
		String [] keyArray = getTTYKeys();
		for(int i=0;i<keyArray.length;i++){
			if(i==keyArray.length-1){
				builder.append(keyArray[i]) ;
			}else{
				builder.append(keyArray[i]);
				builder.append(",");
			}
		}
		return builder.toString();

	}
	
	/**
	 * @desc 获取天天盈的KEY用,分割
	 * @param productTypes
	 * @return
	 */
	public static String getTTYKeysStr(Map<String,String> productTypes){
		// Keys come from the map in its iteration order, so the order can differ from the fixed
		// variant; a null or empty map, or no TTY entries, gives "".
		String ttyKeys = "";
		if (productTypes != null && productTypes.size() > 0) {
			Iterator<Entry<String, String>> iterator = productTypes.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (TTY.equals(value)) {
					ttyKeys += key+",";
				}
			}
			if (ttyKeys.endsWith(",")) {
				// The endsWith check ensures lastIndexOf finds the final character, so only that
				// trailing comma is cut.
				ttyKeys = ttyKeys.substring(0,ttyKeys.lastIndexOf(",") );
			}
		} else {
			ttyKeys = "";
		}

		return ttyKeys;
	}
	
	/**
	 * 获取天天盈的Key列表
	 * @param productTypes
	 * @return
	 */
	public static List<String> getTTYKeysStrs(Map<String,String> productTypes){
		// Returns an empty list, never null, when the map is missing or has no TTY entries.
		ArrayList<String> ttyKeys = new ArrayList<String>();
		if (productTypes != null && productTypes.size() > 0) {
			Iterator<Entry<String, String>> iterator = productTypes.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (TTY.equals(value)) {
					ttyKeys.add(key);
				}
			}
		} 

		return ttyKeys;
	}

	public static boolean isTTY(String productType) {
		if(TextUtils.isEmpty(productType))return false;
		// Uses the fixed key list, not any map, so a map that renames products does not change the
		// result.
		String TTYKeyArray[] = getTTYKeys();
		boolean flag = false;
		for (String str : TTYKeyArray) {
			if (str.equals(productType)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static boolean isTBD(String productType) {
		if(TextUtils.isEmpty(productType))return false;
		boolean flag = false;
		// isTBD, isSYB and isCSB each compare against one hard-coded key, and the isEmpty guard
		// returns false early for null or "".
		if ("WM_TBD".equals(productType)) {
			flag = true;
		}

		return flag;
	}

	public static boolean isSYB(String productType) {
		if(TextUtils.isEmpty(productType))return false;
		boolean flag = false;
		if ("WM_XTB".equals(productType)) {
			flag = true;
		}

		return flag;
	}
	
	public static boolean isCSB(String productType) {
		if(TextUtils.isEmpty(productType))return false;
		boolean flag = false;
		if ("WM_CSB".equals(productType)) {
			flag = true;
		}

		return flag;
	}

	/**
	 * 是否稳盈宝
	 * 
	 * @param productTypes
	 * @param productType
	 * @return
	 */
	public static boolean isWYB(Map<String, String> productTypes,
			String productType) {
		// Same test as isPJB, but static and against the WYB name.
		boolean isWyb = false;
		if (!TextUtils.isEmpty( productType) && productTypes != null
				&& productTypes.size() > 0) {
			Iterator<Entry<String, String>> iterator = productTypes.entrySet()
					.iterator();

			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				if (WYB.equals(value) && key.equals(productType)) {
					isWyb = true;
					break;
				}
			}

		}
		return isWyb;
	}
	
	/**
	 * @desc 获取Key
	 * @param key
	 * @param productTypes
	 * @return
	 */
	public  static List<String> getProductTypeKey(String key,Map<String,String> productTypes){
		// Reverse lookup: the key parameter holds a name, and every product key mapped to it is
		// returned, for example three keys for the TTY name with the default pairs. Neither
		// argument may be null.
		List<String> keys = new ArrayList<String>();
		Iterator<Entry<String, String>> iterator = productTypes.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			String productKey = entry.getKey();
			String value = entry.getValue();
			if (key.equals(value)) {
				keys.add(productKey);
			}
		}
		return keys;
	}
	public  static boolean isContain(String key,HashMap<String,String> productTypes,String aimProductType){
		// The name of aimProductType is looked up and compared with key; a product absent from the
		// map leaves the name empty, so it matches only an empty key.
		String aimProductTypeName = "";
		Iterator<Entry<String, String>> iterator = productTypes.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			String productKey = entry.getKey();
			String value = entry.getValue();
			if (aimProductType.equals(productKey)) {
				aimProductTypeName = value;
				break;
			}
		}
		return aimProductTypeName.equals(key);
	}
	
	public  static boolean isContain(List<String> keys,String aimProductType){
		// A linear membership test equal to keys.contains for a non-null aimProductType; a null
		// aimProductType throws.
		boolean contain = false;
		for(int i=0;i<keys.size();i++){
			String str = keys.get(i);
			if(aimProductType.equals(str)){
				contain = true;
				break;
			}
		}
		return contain;
		
	}
	
}
