/*
 * Shows the signed-in user's investment records as a paged list, with a filter panel that narrows
 * the list by status. init wires the views and calls request, which may first post a product-type
 * lookup; that response then posts the page request. The list response appends results to
 * listItem, which the inner Adapter renders. request, the pull callbacks and refresh share the
 * page, loading and isAll fields, and page is incremented as each request is posted, so the
 * response handler sees page 1 for a first page. setBg switches between the list container and the
 * error panel.
 */
package com.velrolin.fhjr.module.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.MyInvestsHolddingRequest;
import com.velrolin.event.request.ProductTypeActiviiesInvestListRequest;
import com.velrolin.event.response.MyInvestsHolddingResponse;
import com.velrolin.event.response.ProductTypeActivitiesInvestListResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.frag.InvestFragment;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.Invest;
import com.velrolin.model.Invests;
import com.velrolin.model.Loan;
import com.velrolin.model.ProductType;
import com.velrolin.model.enums.InvestStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @brief 投资记录
 */
@EActivity(R.layout.v2_menu_my_invest)
public class MyInvest extends Base implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Clickable header views (back and filter); init makes this activity their click listener.
	 */
	View[] settings;
	TextView[] texts;
	//下拉列表加载更多
	EndLoadListView pullToRefreshListView;
	//数据源
	private List<Invest> listItem = new ArrayList<Invest>();
	ListView listView;
	Adapter adapter;
	LayoutInflater mInflater;
	/**
	 * Lets request and pull-up start only one page request at a time; each response handler clears
	 * it.
	 */
	boolean loading = false;
	boolean loadingMore = false;
	/**
	 * Set once a page comes back shorter than pageSize, which turns end-of-list loading off until
	 * refresh resets it.
	 */
	boolean isAll = false;
	int bgCount = 0;
	TextView hint;
	/**
	 * Index of the next page to post. It is advanced by page++ while the request is built, so
	 * after page 0 is posted it holds 1.
	 */
	int page = 0;
	int pageSize = 20;
	/**
	 * Size of the last returned page, compared with pageSize to detect the end of the data.
	 */
	int resultSize = 20;
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	Drawable d = null;
	@ViewById(R.id.container)
	View container;
	private View net_error;
	private ImageView iv_error;
	private TextView tv_error;
	private TextView tv_click;
	/**
	 * Status filter sent with each page request; request sets it to ALL when null.
	 */
	public InvestStatus type;
	InvestStatus status;
	Loan loanDetail;
	
	TextView my_invest_select;
	/**
	 * Lookup from product key to display name, used by the adapter and by item clicks; filled in
	 * request or after the product-type response.
	 */
	private Map<String, String> productTypeMap;
	/**
	 * Set by refresh so that the list, hidden while a new filter loads, is shown again when its
	 * first page arrives.
	 */
	private boolean select;
	
	@AfterViews
	void init(){
		getActionBar().hide();
		// Both ids are looked up on root, so root must already be set by the base class when this
		// runs.
		settings = new View[] { root.findViewById(R.id.my_invest_back),root.findViewById(R.id.my_invest_select)};
		for (View v : settings) {
			v.setOnClickListener(this);
		}
		pullToRefreshListView = (EndLoadListView) findViewById(R.id.pull_refresh_list);
		
		net_error  = findViewById(R.id.network_error);
		iv_error = (ImageView) findViewById(R.id.iv_error);
		tv_error = (TextView) findViewById(R.id.tv_error);
		tv_click = (TextView) findViewById(R.id.tv_click);
		// Retry from the error panel: restarts from page 0 when online, otherwise keeps showing
		// the network error.
		net_error.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Network.isNetworkConnected(MyInvest.this)){
					// Cleared so that request is not skipped if an earlier request left the flag
					// set.
					loading = false;
					showLoadingDialog(0);
					setBg(3);
					page = 0;
					request();
				}else{
					setBg(2);
				}
			}
			
		});
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Pull gestures are disabled; further pages load through the list's end-load support
		// instead.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshListView.setOnRefreshListener(this);
		adapter = new Adapter();
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDividerHeight(0);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		//网络请求
		if(!Network.isNetworkConnected(this)){
			setBg(2);
		}else{
			showLoadingDialog(0);
			setBg(3);
			request();
		}
		
	}
	
	/** 请求数据接口 */
	public void request() {
		// A second call while a page is pending is dropped.
		if (!loading) {
			loading = true;
			if(type == null)
				type = InvestStatus.ALL;
			 // When this is true, product types are fetched first and the holdings request is
			 // posted from that response handler instead of here.
			 boolean isProductType = ProductTypeUtils.isInsertProductType();
			 if(isProductType){
				 //获取产品类型
					 EventBus.getDefault().post(new ProductTypeActiviiesInvestListRequest());
			 }else{
				 productTypeMap = ProductTypeUtils.getProductType();
				 EventBus.getDefault().post(
							new MyInvestsHolddingRequest(page++, pageSize, 0,type).ext(user()));
			 }
		}
	}
	
	/**
	 * On success it builds productTypeMap from the returned types and then posts the first
	 * holdings request.
	 */
	public void onEventMainThread(ProductTypeActivitiesInvestListResponse response){
		loading = false;
		pullToRefreshListView.onRefreshComplete();
		// On failure the error panel is shown and no holdings request follows.
		if(!handleError(response)){
			hideLoadingDialog();
			setBg(4);
		}else{
			List<ProductType> productTypes = (List<ProductType>) response.result.data;
			productTypeMap = ProductTypeUtils.getProductType(productTypes);
			EventBus.getDefault().post(
					new MyInvestsHolddingRequest(page++, pageSize, 0,type).ext(user()));
		}
	}

	/** 返回的信息列表 */
	public void onEventMainThread(MyInvestsHolddingResponse response) {
		// Because page was incremented when the request was posted, page 1 here means the first
		// page. A first-page failure shows the error panel. A later failure steps page back so the
		// same page is requested again, and flags a server error on the list.
		loading = false;
		hideLoadingDialog();
		if (!handleError(response)) {
			if( page == 1){
				setBg(4);
			}else{
				page--;
				pullToRefreshListView.setServerError(true);
				
			}
			pullToRefreshListView.onRefreshComplete();
		} else {
			pullToRefreshListView.setServerError(false);
			if(listItem == null)
				listItem = new ArrayList<Invest>();
			// A first page replaces the list instead of appending, so pull-down and filter changes
			// start from an empty list.
			if(page == 1)
				listItem.clear();
			Invests invests = (Invests) response.result.data;
			pullToRefreshListView.setVisibility(View.VISIBLE);
			resultSize = invests.results.size();
			listItem.addAll(invests.results);
			adapter.notifyDataSetChanged();
			pullToRefreshListView.onRefreshComplete();
			// With pageSize 20, a page of 20 keeps end-loading on, while a page of 7 sets isAll
			// and turns it off.
			if (resultSize < pageSize)
				isAll = true;
			pullToRefreshListView.setEndLoadEnable(!isAll);
			if(select){
				pullToRefreshListView.setVisibility(View.VISIBLE);
				select = false;
			}
			// An empty list after a successful load shows the no-investment panel.
			if (listItem.size() == 0) {
				setBg(1);
			}
		}
	  }
	
	/**
	 * Renders listItem rows, reusing convertView and looking up child views through ViewHolder.
	 */
	public class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listItem == null?0:listItem.size();
		}

		@Override
		public Object getItem(int position) {
			return listItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				convertView = mInflater.inflate(R.layout.v2_my_invest_item, parent, false);
			}
			resetItemForStyle1(position,convertView);
			return convertView;
		}
		
		/**
		 * 重置类型1的view，其数据源，标题等内容
		 * 
		 * @param position
		 * @param view
		 */
		private void resetItemForStyle1(int position,View view) {
			Invest invest = listItem.get(position);
			TextView title = ViewHolder.get(view, R.id.title);
			TextView amount = ViewHolder.get(view, R.id.amount);
			TextView date = ViewHolder.get(view, R.id.date);
			TextView status = ViewHolder.get(view, R.id.status);
			// Uses the name mapped from productKey, falling back to the invest's own productName
			// when the lookup is empty.
			String productName = ProductTypeUtils.getProductTypeName(productTypeMap, invest.productKey);
			if(TextUtils.isEmpty(productName)){
				productName = invest.productName;
			}
			title.setText(productName);
			// Groups the amount and shows two decimals, e.g. 12345.6 becomes "12,345.60".
			amount.setText(String.format("%,.2f", invest.amount));
			date.setText(sdf.format(new Date(invest.submitTime))) ;
			status.setText(getInvestStatusName(invest.status));
			// Text color follows the same status groups as getInvestStatusName; a status outside
			// them keeps whatever color the recycled row already had.
			if (invest.status.equals("CLEARED")) {
				status.setTextColor(getResources().getColor(R.color.grey_bbbbbb));
			}else if(invest.status.equals("FROZEN") || invest.status.equals("FINISHED") || invest.status.equals("PROPOSED")){
				status.setTextColor(getResources().getColor(R.color.red_e65d39));
			}else if(invest.status.equals("SETTLED") || invest.status.equals("OVERDUE") || invest.status.equals("CLEARED")
					|| invest.status.equals("BREACH")){
				status.setTextColor(getResources().getColor(R.color.green_3fb88c));
			}
		}
		
	}
	/**
	 * Maps a raw status string to one of three display labels; any other status gives an empty
	 * string, and a null status throws.
	 */
	private String  getInvestStatusName(String status){
		String str  = "";
		if(status.equals("CLEARED")){
			str = "已结清";
		}else if(status.equals("SETTLED") || status.equals("OVERDUE") || status.equals("BREACH")){
			str = "持有中";
		}else if(status.equals("FROZEN") || status.equals("FINISHED") || status.equals("PROPOSED")){
			str = "进行中"; 
		}
		return str;
	}
	
	/**带筛选框*/
	private boolean isShow;
	/**
	 * Filter panel fragment; isShow tracks whether it is currently added to fl_content.
	 */
	private InvestFragment mInvestFragment;
	/**
	 * 收起筛选框
	 */
	public void hideSequence() {
		isShow = false;
		if (mInvestFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.remove(mInvestFragment);
			// Allowing state loss lets the removal run even after the activity state has been
			// saved.
			transaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Selection flags handed to the filter fragment, four entries with the first selected by
	 * default; the fragment receives this same array.
	 */
	public boolean[] tvSelectState = {true,false,false,false};
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_invest_back:
			finish();
			break;
		case R.id.my_invest_select:
			// Toggle: the first click adds the panel, the next one removes it through
			// hideSequence.
			if (!isShow) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
					// Reuses a fragment already in fl_content, so a second panel is not stacked on
					// top of it.
					mInvestFragment = (InvestFragment) fm.findFragmentById(R.id.fl_content);
				if (null == mInvestFragment) {
					mInvestFragment = new InvestFragment(tvSelectState);
					transaction.setCustomAnimations(R.anim.popupwindow_fade_in,
							R.anim.popupwindow_fade_out);
					transaction.add(R.id.fl_content,
							this.mInvestFragment).commit();
				}
				isShow = true;
			} else {
				hideSequence();
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// Opens the detail screen for the tapped record, passing the Invest and the resolved
		// product name under the keys the detail screen reads in onCreate.
		Intent intent = new Intent( this, MyInvestDetailV2_.class);
		ListView listView = (ListView) arg0;
		Invest invest = (Invest) listView.getItemAtPosition(pos);
		Bundle bun = new Bundle();
		bun.putSerializable("invest", invest);
		String productName = ProductTypeUtils.getProductTypeName(productTypeMap, invest.productKey);
		if(TextUtils.isEmpty(productName)){
			productName = invest.productName;
		}
		bun.putString("productName", productName);
		intent.putExtras(bun);
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isCheckNetWork();
		pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
		// Restarts from page 0; the post leaves page at 1, so the response replaces the list.
		page = 0;
		EventBus.getDefault().post(new MyInvestsHolddingRequest(page++, pageSize, 0,type).ext(user()));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page at the current page index, guarded by loading.
		if (!loading) {
			loading = true;
			EventBus.getDefault().post(
					new MyInvestsHolddingRequest(page++, pageSize, 0,type).ext(user()));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//投资记录
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//投资记录
		MobclickAgent.onPause(this);
		
	}
	
	/**
	 * Applies a new status filter: clears the list and paging state, hides the list until the
	 * first page arrives through select, then reloads if online.
	 */
	public void refresh(InvestStatus status){
		listItem.clear();
		isAll = false;
		type = status;
		page = 0;
		adapter.notifyDataSetChanged();
		select = true;
		pullToRefreshListView.setVisibility(View.INVISIBLE);
		pullToRefreshListView.onRefreshComplete();
		if(Network.isNetworkConnected(MyInvest.this)){
			setBg(3);
			// Cleared so that request runs even if a page request was still pending.
			loading = false;
			showLoadingDialog(0);
			request();
		}else{
			setBg(2);
		}
	}

	/**
	 * @param status 动态修改控件的状态 1 暂无数据
	 *               2 网络请求失败
	 *               3 添充数据布局网络请求成功后添充
	 *               4 数据布局未显示
	 */
	private void setBg(int status){
		// The cases are 1 for an empty result, 2 for offline with retry, 3 for the list shown, and
		// 4 for a load error with retry; other values change nothing.
		switch(status){
		case 1:
			container.setVisibility(View.GONE);
            tv_click.setVisibility(View.GONE);
            net_error.setVisibility(View.VISIBLE);
            // The empty-state panel is disabled so a tap on it does not run the retry listener.
            net_error.setEnabled(false);
            iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
            tv_error.setText("您还没有投资");
			break;
		case 2:
			net_error.setVisibility(View.VISIBLE);
			net_error.setEnabled(true);
			container.setVisibility(View.GONE);
			tv_click.setVisibility(View.VISIBLE);
			iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
			tv_error.setText("网络君飘走了");
			break;
		case 3:
			net_error.setVisibility(View.GONE);
			net_error.setEnabled(true);
			container.setVisibility(View.VISIBLE);
			break;
		case 4:
			container.setVisibility(View.GONE);
			net_error.setVisibility(View.VISIBLE);
			net_error.setEnabled(true);
			tv_click.setVisibility(View.VISIBLE);
			iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
            tv_error.setText("哦~出错了");
			break;
		}
	}
}
