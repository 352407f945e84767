/*
 * Lists the user's fund records in a paged list filtered by a record type name. Requests for
 * FundRecordsRequest are posted on EventBus and the answer comes back to onEventMainThread. page
 * holds the next page to request and is incremented as each request is posted, so a response
 * arriving with page == 2 is the first page. loading blocks overlapping requests and isAll
 * disables loading more once a short page arrives. A filter button toggles an InvestTradeFragment
 * overlay, and refresh(status) reloads from page 1 with a new type. setBg swaps the list for an
 * empty, offline or error layout.
 */
package com.velrolin.fhjr.module.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.FundRecordsRequest;
import com.velrolin.event.response.FundRecordsResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.frag.InvestTradeFragment;
import com.velrolin.hhjk.R;
import com.velrolin.model.FundRecord;
import com.velrolin.model.FundRecords;
import com.velrolin.model.Loan;
import com.velrolin.model.enums.FundRecordType;
import com.velrolin.model.enums.InvestStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.v2_menu_trade_record)
public class MyTradeRecord extends Base implements
        PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener,
        AdapterView.OnItemClickListener
{
    @ViewById(R.id.container)
    View container;

    /** 返回和筛选按钮 */
    View[] settings;
    TextView my_invest_select ;

    /** 网络异常布局 */
    private View net_error;
    private ImageView iv_error;
    private TextView tv_error;
    private TextView tv_click;

    TextView hint;

    /**
     * 上拉刷新listView
     */
    EndLoadListView pullToRefreshListView;
    ListView listView;
    Adapter adapter;
    LayoutInflater mInflater;

    Loan loanDetail;

    /**
     * Converted with FundRecordType.valueOf on every request, so it must name a FundRecordType
     * constant or valueOf throws IllegalArgumentException.
     */
    public String type;
    /**
     * Set by refresh() and cleared by the next successful response after the list is made visible.
     */
    private boolean select;
    /**
     * Tracks whether the filter overlay is treated as open; the select button flips between adding
     * and removing it.
     */
    private boolean  isShow;
    /** 数据列表 */
    private List<FundRecord> listItem =new ArrayList<>();

    private InvestTradeFragment mInvestFragment;

    InvestStatus status;

    /** 正在加载值 */
    boolean loading = false;

    boolean loadingMore = false;

    /** 数据已全部加载 */
    boolean isAll = false;

    int bgCount = 0;

    /** 请求页码*/
     int page=1;

    /**每页默认的显示数据数量*/
     int pageSize = 20;

    /**
     * Size of the last page received; a value below pageSize marks the data as fully loaded.
     */
    int resultSize = 20;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    Drawable d = null;

    @AfterViews
    void init() {
        // The action bar is hidden; the layout's own back and filter buttons are wired to onClick
        // below.
        getActionBar().hide();

        settings = new View[] {
                root.findViewById(R.id.my_invest_back),
                root.findViewById(R.id.my_invest_select),
        };
        for (View v : settings) {
            v.setOnClickListener(this);
        }
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pull_refresh_list);
        net_error = findViewById(R.id.network_error);
        /* 网络异常 */
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry clears loading first, or request() would skip the call if a previous
                // request never finished.
                if (!Network.isNetworkConnected(MyTradeRecord.this)) {
                    // 无网络
                    setBg(2);
                }else{
                    loading = false;
                    showLoadingDialog(0);
                    setBg(3);
                    page = 1;
                    request();
                }
            }
        });
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_click = (TextView) findViewById(R.id.tv_click);
        mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Built-in pull gestures are off; loading more pages is switched on and off through
        // setEndLoadEnable.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new Adapter();
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
        // The first load runs only when online; otherwise the clickable offline layout is shown.
        if (!Network.isNetworkConnected(this)) {
            // 无网络
            setBg(2);
        } else {
            showLoadingDialog(0);
            setBg(3);
            request();
        }

    }
    /**
     * Does nothing while a request is pending. The page is sent and then incremented, so page 1 is
     * requested and page becomes 2.
     */
    public void request(){
        if(!loading){
            loading = true;
            if (type==null){
                type = InvestStatus.ALL.toString();
            }
            // Clears the current list before posting, so rows shown so far are dropped while this
            // request runs.
            listItem.clear();
            EventBus.getDefault().post(new FundRecordsRequest(page++,pageSize,FundRecordType.valueOf(type)).ext(user()));
        }
    }


    public void onEventMainThread(FundRecordsResponse response){
        // The dialog closes on every response, success or failure.
        hideLoadingDialog();
        if (!handleError(response)) {
            // 请求失败
            if (page == 2) {
                //第一页请求失败
                setBg(4);
            } else {
                // 非第一页请求失败
                page--;
                pullToRefreshListView.setServerError(true);
            }
            pullToRefreshListView.onRefreshComplete();
            loading = false;
            return;
        }

        FundRecords funds = (FundRecords) response.result.data;

        if(listItem == null){
            listItem = new ArrayList<FundRecord>();
        }

        // A first-page response replaces the list contents instead of appending.
        if (page == 2) {
            listItem.clear();
        }
        pullToRefreshListView.setVisibility(View.VISIBLE);
        resultSize = funds.results.size();
        listItem.addAll(funds.results);
        adapter.notifyDataSetChanged();
        pullToRefreshListView.onRefreshComplete();

        // With pageSize 20, a page of 13 records sets isAll and disables further loading. Only
        // refresh() sets isAll back to false.
        if (resultSize < pageSize) {
            isAll = true;
        }
        pullToRefreshListView.setEndLoadEnable(!isAll);
        loading = false;

        if (select == true) {
            pullToRefreshListView.setVisibility(View.VISIBLE);
            select = false;
        }

        // An empty result after a successful load shows the empty layout, which cannot be tapped
        // to retry.
        if (listItem.size() == 0) {
            setBg(1);
        }
    }

    /**
     * Reads listItem directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listItem == null ? 0: listItem.size();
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
            // Recycled rows are reused; each call resets every field of the row from the record at
            // that position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v2_my_trade_item,
                        parent, false);
            }
            resetItemForStyle1(position, convertView);
            return convertView;
        }

        private void resetItemForStyle1(int position, View view) {
            FundRecord fund = listItem.get(position);
            TextView title = ViewHolder.get(view, R.id.title);
            TextView amount = ViewHolder.get(view, R.id.amount);
            TextView date = ViewHolder.get(view, R.id.date);
            TextView operation = ViewHolder.get(view, R.id.status);
            TextView number = ViewHolder.get(view, R.id.number);

            // The row title is the key of the FundRecordType named by the record's type.
            title.setText(FundRecordType.valueOf(fund.type).getKey());
            date.setText(sdf.format(new Date(fund.recordTime)));
            operation.setText(getOperationName(fund.operation));
            // Grouped with two decimals, so 1234.5 becomes "1,234.50". IN adds "+" and OUT adds
            // "-", while FREEZE and RELEASE get no sign.
            String amountUser=String.format("%,.2f",fund.amount);
            if(fund.operation.equals("IN")){
                amountUser="+"+amountUser;
            }else if(fund.operation.equals("OUT")){
                amountUser="-"+amountUser;
            }
            amount.setText(amountUser);
            number.setText(fund.orderNumber);
        }
    }
    // 状态
    private String getOperationName(String operation) {
        // Maps the four operation codes to display labels; any other code yields an empty string.
        String str = "";
        if (operation.equals("FREEZE")) {
            str = "冻结";
        } else if (operation.equals("RELEASE")) {
            str = "解冻";
        } else if(operation.equals("IN")){
            str = "资金转入";
        }else if(operation.equals("OUT")){
            str ="资金转出";
        }
        return str;
    }

    /**
     * Requests page 1 directly without checking or setting loading, and leaves page at 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isCheckNetWork();
        pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
        page = 1;
        EventBus.getDefault().post(new FundRecordsRequest(1,pageSize,FundRecordType.valueOf(type)).ext(user()));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same guard as request() but without clearing the list; page 2 is requested and page
        // becomes 3.
        if (!loading) {
            loading = true;
            EventBus.getDefault().post(new FundRecordsRequest(page++,pageSize,FundRecordType.valueOf(type)).ext(user()));
        }
    }

    /**
     * 隐藏碎片
     */
    public void hideSequence() {
        // Removes the overlay with commitAllowingStateLoss, so this can run after the activity's
        // state is saved.
        isShow = false;
        if (mInvestFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(mInvestFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_invest_back:
                finish();
                break;
            case R.id.my_invest_select:
                // An overlay already in fl_content is reused; a new fragment is created and added
                // with a fade only when none is found.
                if (isShow == false) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment mFragment = fm.findFragmentById(R.id.fl_content);
                    mInvestFragment = (InvestTradeFragment) mFragment;
                    if (mInvestFragment == null) {
                        // The fragment gets this activity's tvSelectState array object, not a
                        // copy.
                        mInvestFragment = new InvestTradeFragment(tvSelectState);
                        transaction.setCustomAnimations(
                                R.anim.popupwindow_fade_in,
                                R.anim.popupwindow_fade_out);

                        // 添加碎片
                        transaction.add(R.id.fl_content, mInvestFragment)
                                .commit();
                    }
                    isShow = true;
                } else {
                    hideSequence();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking; onResume here is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Three filter selection flags, with the first selected at start, shared with the filter
     * fragment.
     */
    public boolean[] tvSelectState = new boolean[] { true, false, false };
    /**
     * Resets the list, page, isAll and loading so the new type loads from page 1. select makes the
     * list visible again once the response arrives.
     */
    public void refresh(String status) {
        listItem.clear();
        this.type = status;
        page = 1;
        isAll = false;
        adapter.notifyDataSetChanged();
        select = true;
        pullToRefreshListView.onRefreshComplete();
        if (Network.isNetworkConnected(MyTradeRecord.this)) {
            setBg(3);
            loading = false;
            showLoadingDialog(0);
            request();
        } else {
            setBg(2);
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 1 is empty and not tappable, 2 is offline with a tap hint, 3 shows the list, and 4 is a
     * server error that can be tapped to retry. Other values do nothing.
     */
    private void setBg(int type) {
        switch (type) {
            case 1:
                container.setVisibility(View.GONE);
                tv_click.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                //不用重新刷新
                net_error.setEnabled(false);
                iv_error.setImageDrawable(getResources().getDrawable(
                        R.drawable.no_activities));
                tv_error.setText("您还没有交易记录");
                break;
            case 2:
                net_error.setVisibility(View.VISIBLE);
				/*能够点击刷新*/
                net_error.setEnabled(true);
                container.setVisibility(View.GONE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(
                        R.drawable.network_error));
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
				/*服务器出错，能够点击刷新*/
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(
                        R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
            default:
                break;
        }
    }
}
