/*
 * Shows a user's magic bean balance in a list header and a paged list of their bean transactions,
 * with all data fetched over EventBus. request() resets the paging state and posts two requests:
 * one for the balance and one for the first page of the list. Each reply arrives in its own
 * onEventMainThread handler, which sets a success flag and calls loadFinish. loadFinish shows the
 * list only once both flags are set, and the error view otherwise. Later pages are requested by
 * onPullUpToRefresh. The adapter reads the myMagicBeans list, which the list handler fills.
 */
package com.velrolin.fhjr.module.investpaper.frag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.event.request.MagicBeanRequest;
import com.velrolin.event.request.MyMagicBeanListRequest;
import com.velrolin.event.response.MagicBeanResponse;
import com.velrolin.event.response.MyMagicBeanListResponse;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.base.frag.BaseFragment;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.common.widget.MyMagicBeanDialog;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.fhjr.util.TimeUtil;
import com.velrolin.hhjk.R;
import com.velrolin.model.MagicBean;
import com.velrolin.model.MyMagicBean;
import com.velrolin.model.MyMagicBeanList;
import com.velrolin.model.enums.MyMagicBeanStateType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMagicBeanFrag extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
public static BaseFrag newInstance(){
		return new MyMagicBeanFrag();
}
private ListView listView;
private View header;
private View addedHeader;
private ImageView headerImg,iv_error;
private EndLoadListView pullToRefreshListView;
private  View net_error;
private LinearLayout no_data,ll_bg_no_data;
private TextView tv_error;


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// The header is inflated without a parent. It is attached to the list only when the first
	// balance reply arrives.
	header = inflater.inflate(R.layout.v2_my_magicbean_header,
			null);
	headerImg = (ImageView) header
			.findViewById(R.id.iv_invite_friend_head_img);
    // Taps on this block reach onClick, which opens the magic bean dialog.
    ll =(LinearLayout) header.findViewById(R.id.ll_ic_information);
    ll_bg_no_data = (LinearLayout) header.findViewById(R.id.ll_bg_no_data);
	ll.setOnClickListener(this);
	// The views inside this layout are looked up in initView, which runs from onActivityCreated
	// once the view exists.
	return inflater.inflate(R.layout.v2_my_magicbean_list, container, false);
}
@Override
public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	initView();
}
 @Override
public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
}
private MyMagicBeanDialog dialog;
private void show() {
	dialog = new MyMagicBeanDialog(activity, R.style.hintDialog);
	dialog.setCanceledOnTouchOutside(false);
	dialog.show();
}
private LayoutInflater mInflater;
private void initView(){
	pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
	pullToRefreshListView.setOnRefreshListener(this);
	pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	adapter = new Adapter();
	mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	listView = pullToRefreshListView.getRefreshableView();
	listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	listView.setDividerHeight(0);
	pullToRefreshListView.setAdapter(adapter);
    // The list stays hidden until setBg(3) shows it, after both requests succeed.
    pullToRefreshListView.setVisibility(View.INVISIBLE);
    net_error = findViewById(R.id.network_error);
    iv_error = (ImageView) findViewById(R.id.iv_error);
    tv_error = (TextView) findViewById(R.id.tv_error);
  
    net_error.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the error view retries the whole load from page 0.
			request();
		}
	});
    no_data = (LinearLayout) findViewById(R.id.no_data);
    request();
}
	
	private Adapter adapter;
	
    /**
     * A page shorter than this marks the list as complete.
     */
    private final int pagesize = 20;
    private final int DEFAULT_PAGE = 0;
    private int page = DEFAULT_PAGE;
    /**
     * Guards against overlapping list requests. It is set in request and onPullUpToRefresh and
     * cleared by every list reply.
     */
    private boolean loading;
    private List<MyMagicBean> myMagicBeans;
    private boolean isAll;
    /**
     * True while the awaited list reply is page 0 from request(). It decides between replacing and
     * appending, and how a failure is handled.
     */
    private boolean isFirst;
    public void onEventMainThread(MyMagicBeanListResponse response){
    	hideLoadingDialog();
    	loading = false;
    	pullToRefreshListView.onRefreshComplete();
    	// On failure, a first load shows the error view. A later page steps the page back so the
    	// next pull asks for it again: if page 2 fails, page returns to 1 and the next pull
    	// requests 2.
    	if(!handleError(response)){
    		pullToRefreshListView.setServerError(true);
    		if(isFirst){
    			setBg(4);
        		loadFinish();
    		}else{
    			page--;
    		}
    		
    	}else{
    		pullToRefreshListView.setServerError(false);
    		MyMagicBeanList list = ((MyMagicBeanList)response.result.data);
    		// An empty first page shows the empty-state block inside the header, removes the
    		// footer and turns the background white. The handler still counts this as a success
    		// below.
    		if(isFirst&&(list.results==null||list.results.size()==0)){
    			ll_bg_no_data.setVisibility(View.VISIBLE);
    			adapter.notifyDataSetChanged();
    			loading = false;
    			pullToRefreshListView.removeFooter(true);
    			pullToRefreshListView.setBackgroundColor(Color.WHITE);
    		}else{
    			ll_bg_no_data.setVisibility(View.GONE);
    			pullToRefreshListView.setBackgroundColor(0xFFF4F4F9);
    			List<MyMagicBean> result = list.results!=null?list.results:new ArrayList<MyMagicBean>();
    			if(myMagicBeans==null){
    				myMagicBeans = new ArrayList<MyMagicBean>();
    			}
    			// With 13 results, 13 < 20 sets isAll and end-load is disabled. A full page of 20
    			// leaves more loading possible, even if the next page turns out empty.
    			if(result.size()<pagesize){
    				isAll = true;
    			}
    			// A first page replaces the old entries, so a retry after an error does not
    			// duplicate rows.
    			if(isFirst){
    				myMagicBeans.clear();
    			}
    			myMagicBeans.addAll(result);
    			adapter.notifyDataSetChanged();
    			loading = false;
    			pullToRefreshListView.setEndLoadEnable(!isAll);
    		}  		
    		isMagicBeanSuccess = true;
    		if(isFirst){
    			setBg(3);
    		}
    		isFirst = false;
    		  loadFinish();
    	  }
    }
	private TextView tv_magicbean,used_magic_bean,magic_bean_profit;
	private LinearLayout ll_header,ll_ic_information;
	private MagicBean bean;
	@Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.ll_ic_information:
			show();
			break;

		default:
			break;
		}
    }	
	private boolean isMagicBeanSuccess,isBeanSuccess;
    /**
     * When offline, the method shows the network error and posts nothing. While a list request is
     * in flight, the call does nothing.
     */
    public void request(){

		// 未打开网络服务，提示了就直接返回
		if (!NetUtils.isNetworkConnected()) {
			setBg(2);
			return;
		}
    	if(!loading){
    	loading = true;
    	isAll = false;
		isFirst = true;
		page = DEFAULT_PAGE;
		isBeanSuccess = false;
		isMagicBeanSuccess = false;
		// Both requests are posted together, and their replies may come in either order. Each
		// handler calls loadFinish, which compares both flags.
		EventBus.getDefault().post(new MagicBeanRequest().ext(user()));
		EventBus.getDefault().post(new MyMagicBeanListRequest(user().user.id, page, pagesize).ext(user()));
    	}
    }
    public void onEventMainThread(MagicBeanResponse response) {
    	// On a token failure isBeanSuccess stays false, so loadFinish shows the error view.
    	if(!handleTokenError(response)){
    		loadFinish();
    		return;
    	}
    	isBeanSuccess = true;
    	bean=(MagicBean) response.result.data;
    	tv_magicbean = (TextView) header.findViewById(R.id.tv_magicbean);
    	used_magic_bean = (TextView) header.findViewById(R.id.used_magic_bean);
    	magic_bean_profit = (TextView) header.findViewById(R.id.magic_bean_profit);
    	// Remembers the added header so that replies after a retry do not add it to the list
    	// again.
    	if(addedHeader!=header){
    		listView.addHeaderView(header);
    		addedHeader = header;
    	}
        tv_magicbean.setText(bean.magicBeanCurrentAmount+"");
        used_magic_bean.setText(bean.magicBeanHasUseAmount+"");
        // Grouped with two decimals, so 12345.6 becomes "12,345.60", with separators set by the
        // default locale.
        magic_bean_profit.setText(String.format("%1$,.2f", bean.magicBeanProfit));
        
        loadFinish();
    }
  public void loadFinish(){
	  hideLoadingDialog();
	  // Whichever reply comes first finds the other flag still false and shows the error view. The
	  // second successful reply then switches to the list.
	  if(isBeanSuccess&&isMagicBeanSuccess){
		  setBg(3);
	  }else if(!isBeanSuccess||!isMagicBeanSuccess){
		  setBg(4);
	  }
  }
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while a request is in flight or before any rows are loaded.
		if(loading||myMagicBeans==null||myMagicBeans.size()<=0){
			return;
		}
		loading = true;
		page++;
		EventBus.getDefault().post(new MyMagicBeanListRequest(user().user.id, page, pagesize).ext(user())); 
	}
	/**
	 * Type 2 means offline, 3 shows the content and 4 is a general error. Any other value changes
	 * nothing.
	 */
	private void setBg(int type) {
		switch (type) {
		case 2:
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			net_error.setVisibility(View.VISIBLE);
			iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
			tv_error.setText("网络君飘走了");
			break;
		case 3:
			pullToRefreshListView.setVisibility(View.VISIBLE);
			net_error.setVisibility(View.GONE);
			break;
		case 4:
			net_error.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.INVISIBLE);
			iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
			tv_error.setText("哦~出错了");
			break;
		}

	}
	private LinearLayout ll;
	private View mBgView;
 public class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Zero rows until the first list reply creates the list.
			return myMagicBeans==null?0:myMagicBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return myMagicBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row and only rewrites its text fields.
			if(convertView==null){
				convertView = mInflater.inflate(
						R.layout.v2_my_magicbean_list_item, parent, false);
			}
			resetItemForStyle(position,convertView);
			return convertView;
		}
		
		private void resetItemForStyle(int position,View view){
			MyMagicBean bean = myMagicBeans.get(position);
			TextView invest_state = ViewHolder.get(view, R.id.invest_state);
			TextView invest_date= ViewHolder.get(view, R.id.invest_date);
			TextView invest_number = ViewHolder.get(view, R.id.invest_number);
			invest_state.setText(bean.note);
			// CONSUME gets a minus sign and OBTAIN a plus, so an amount of 5 shows as "-5粒" or
			// "+5粒".
			if(MyMagicBeanStateType.CONSUME==bean.operateType){
				invest_number.setText("-" +bean.amount+"粒");
			}else if(MyMagicBeanStateType.OBTAIN==bean.operateType){
				invest_number.setText("+" +bean.amount+"粒");
			}
			// Only the date part of timeRecorded is shown.
			invest_date.setText(
					TimeUtil.format(bean.timeRecorded, "yyyy-MM-dd"));
		}
			
		}

	}
