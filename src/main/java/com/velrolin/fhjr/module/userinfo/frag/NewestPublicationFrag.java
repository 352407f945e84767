/*
 * Lists announcements in a pull-to-refresh list, fetched in two steps over EventBus. When no
 * category is cached, request posts a ChannelsRequest; the channels reply picks the category id
 * and posts a PublicationRequest, whose reply replaces the list. Requests and replies share the
 * loading and category fields. Failures, no network and an empty result all go through setBg,
 * which drives one reusable empty view with a retry tap. Tapping a row opens the detail screen,
 * stores a per-user read flag and switches that row's icon to open.
 */
package com.velrolin.fhjr.module.userinfo.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.event.request.ChannelsRequest;
import com.velrolin.event.request.PublicationRequest;
import com.velrolin.event.response.ChannelsResponse;
import com.velrolin.event.response.PublicationResponse;
import com.velrolin.fhjr.base.frag.BaseFragment;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.webview.PublicationDetail_;
import com.velrolin.fhjr.preference.PublicationPerference;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.Channel;
import com.velrolin.model.Publication;
import com.velrolin.model.Publications;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewestPublicationFrag extends BaseFragment implements
	AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener  {

	public static Fragment newInstance() {
		return new NewestPublicationFrag();
	}
	
	/**
	 * Set from the channel lookup and then reused, so later refreshes skip the channel request.
	 */
	private String category;
	/**
	 * Guards against overlapping requests; each response handler and the retry tap clear it.
	 */
	private boolean loading;
	private LayoutInflater mInflater;

	private ListView listView;
	private EndLoadListView pullToRefreshListView;
	private Adapter adapter;
	
	private List<Channel> channels;
	private ArrayList<Publication> publications;
	
	//错误页面
	private View mBgView;  
    private ImageView iv_error;  
    private TextView tv_error;  
    private TextView tv_click;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.v2_publication_list, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	//网络请求
	public void request() {
    	// When offline, the flag is left untouched; the refresh spinner is stopped and the network
    	// error state is shown.
    	if (NetUtils.isNetworkConnected()) {
    		  if (!loading) {
    			loading = true;
	        	// An empty category means the channel lookup has not succeeded yet, so that
	        	// request goes first.
	        	if (TextUtils.isEmpty(category)) {
	        		EventBus.getDefault().post(new ChannelsRequest());
	        	} else {
	        		EventBus.getDefault().post(new PublicationRequest(category));
	        	}
    		}
    	} else {
			pullToRefreshListView.onRefreshComplete();
    		setBg(2);
    	}
    }
	
	void initView() {

		pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new Adapter();
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setDividerHeight(0);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setOnItemClickListener(this);
		
		// The first load starts from the list widget's auto refresh rather than from a direct call
		// to request.
		pullToRefreshListView.autoRefresh();
	}
	
	public void onEventMainThread(ChannelsResponse response) {
		loading = false;
		// On failure the refresh is ended here, because the follow-up request that would end it is
		// never sent.
		if (!handleError(response)) {
			pullToRefreshListView.onRefreshComplete();
			setBg(4);
			return;
		}
		channels = (List<Channel>) response.result.data;
		// The loop does not break, so if several channels are marked PUBLICATION, the last one
		// wins.
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = channels.get(i);
			if (!TextUtils.isEmpty(channel.category) && channel.category.equals("PUBLICATION")) {
				category = channel.id;
			}
		}
		if (TextUtils.isEmpty(category)) {
			toast("获取公告信息失败");
			pullToRefreshListView.onRefreshComplete();
			setBg(4);
		} else {
			// The refresh spinner keeps running until the publication response arrives.
			EventBus.getDefault().post(new PublicationRequest(category));
		}
		
	}
	
	public void onEventMainThread(PublicationResponse response) {
		loading = false;
		// The refresh ends before the error check, so it stops on both success and failure.
		pullToRefreshListView.onRefreshComplete();
		if (!handleError(response)) {
			setBg(4);
			return;
		}
		Publications result = (Publications) response.result.data;
		// The list is created once and then cleared and refilled, so the adapter keeps reading the
		// same instance.
		if (publications == null) publications = new ArrayList<>();
		if (publications.size() > 0) {
			publications.clear();
		}
		
		publications.addAll(result.results);
		
		// Both branches notify the adapter; only the empty branch shows the no-announcements
		// state, which has no retry link.
		if (publications.size() == 0) {
			adapter.notifyDataSetChanged();
			setBg(1);
		} else {
			adapter.notifyDataSetChanged();
			pullToRefreshListView.setMore();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// The offset of one assumes a single header row ahead of the data, so position 1 maps to
		// publications[0].
		Publication pub = publications.get(pos - 1);
		Intent intent = new Intent(activity, PublicationDetail_.class);
		intent.putExtra("flag",1);
		intent.putExtra("title",pub.title);
		intent.putExtra("date",Format.simpleDateTimeformatWithoutTime(pub.pubDate));
		intent.putExtra("content", pub.content);
		startActivity(intent);
	
		//记录user当前最新公告是哪一个
		PublicationPerference.putNewestPublication(pub.id + user().user.id);
		// The tapped row's icon is set to open directly, so it shows as read without rebinding the
		// list.
		ImageView message = (ImageView) view.findViewById(R.id.message);
		//显示为已读图标
		Drawable drawable = getResources().getDrawable(R.drawable.message_open);
		message.setImageDrawable(drawable);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		request();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
	/**
     * 在没数据，请求错误，请求中时设置
     * @param state
     */
    private void setBg(int state) {
    		// The empty view is inflated once and installed on the list; later calls reuse it and
    		// only change its content.
    		if (listView.getEmptyView() != null) {  
    			mBgView = listView.getEmptyView();
            } else {
            	 mBgView = LayoutInflater.from(activity).inflate(
	     	               R.layout.v2_no_net_work, null);  
	               listView.setEmptyView(mBgView);  
            }
            
    	 	
    	 	iv_error = (ImageView) mBgView.findViewById(R.id.iv_error);
	        tv_error = (TextView) mBgView.findViewById(R.id.tv_error);
	        tv_click = (TextView) mBgView.findViewById(R.id.tv_click);
	        
	        // The listener is replaced on each call. A tap clears loading so the retry is not
	        // blocked; online it hides the view and refreshes, offline it shows the network state
	        // again.
	        mBgView.setOnClickListener(new View.OnClickListener() {    
     	           @Override
     	           public void onClick(View view) {   
     	        	   loading = false;
     	        	   if (NetUtils.isNetworkConnected()) {
     	        		   setBg(3);
     	        		   pullToRefreshListView.autoRefresh();
     	        	   } else {
     	        		   setBg(2);
     	        	   }
     	           }    
	        });  
	        // The labelled breaks only leave the switch; state values other than 1 to 4 leave the
	        // view as it was.
	        __:
	     	switch (state) {
		     	// States: 1 means no data with no retry text, 2 means no network, 3 hides the
		     	// view, 4 means a request error.
		     	case 1:
		     		 mBgView.setVisibility(View.VISIBLE);
		     		 tv_click.setVisibility(View.GONE);
		     		 iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));  
		             tv_error.setText("没有公告");  
		     		 break __;
		     	case 2:
		     		 mBgView.setVisibility(View.VISIBLE);
		     		 tv_click.setVisibility(View.VISIBLE);
		     		 iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));  
				     tv_error.setText("网络君飘走了");  
				     break __;
		     	case 3:
		     		 mBgView.setVisibility(View.GONE);
		     		 break __;
		     	case 4:
		     		 mBgView.setVisibility(View.VISIBLE);
		     		 tv_click.setVisibility(View.VISIBLE);
		     		 iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));  
				     tv_error.setText("哦~出错了");  
				     break __;
	     	}
    }
	
	public class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero before the first successful load, while publications is still null.
			return publications == null ? 0 : publications.size();
		}

		@Override
		public Object getItem(int position) {
			return publications.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; no stable id comes from the publication.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.v2_publication_list_item, parent, false);
			}
			// Recycled views are rebound completely, so the icon, title and date never keep a
			// previous row's values.
			resetItemForStyle(position, convertView);
			return convertView;
		}
		
		/**
		 * 根据style重置item
		 * @param position
		 * @param view
		 */
		private void resetItemForStyle(final int position, View view) {
			final Publication publication = publications.get(position);
			// The read flag is keyed by combining the publication id with the current user's id,
			// so each user has separate read state per announcement.
			String messageFlag = PublicationPerference.getNewestPublication(publication.id+user().user.id);
			ImageView message = ViewHolder.get(view, R.id.message);
			TextView tvTitle = ViewHolder.get(view, R.id.title);
			TextView tvDate = ViewHolder.get(view, R.id.pub_date);
			// Only the exact value open shows the opened icon; any other stored value shows the
			// closed one.
			if (messageFlag.equals("open")) {
				//判断信息是否被点击
				Drawable drawable = getResources().getDrawable(R.drawable.message_open);
				message.setImageDrawable(drawable);
			} else {
				//判断信息是否被点击
				Drawable drawable = getResources().getDrawable(R.drawable.message_close);
				message.setImageDrawable(drawable);
			}
			tvTitle.setText(publication.title);
			tvDate.setText(Format.simpleDateTimeformatWithoutTime(publication.pubDate));
		}
	}

}
