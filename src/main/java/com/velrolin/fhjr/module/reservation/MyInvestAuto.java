/*
 * Shows the user's automatic-investment booking records as a list, and opens a detail screen for a
 * record the user taps. init sets up the list, adapter and error panel, then request posts a
 * MyInvestsAutoRequest on EventBus. The matching onEventMainThread handler either fills listItem,
 * which the inner Adapter renders, or switches setBg to an empty or error view. A tap stores the
 * chosen Invest in the invest field and posts a repayments request, and the LoanRepayMentsResponse
 * handler reads that field back to build the detail screen. The loading flag stops a second list
 * request from starting while one is pending.
 */
package com.velrolin.fhjr.module.reservation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.velrolin.event.request.LoanRepayMentsRequest;
import com.velrolin.event.request.MyInvestsAutoRequest;
import com.velrolin.event.response.LoanRepayMentsResponse;
import com.velrolin.event.response.MyInvestsAutoResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.MyInvestDetailV2_;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.Invest;
import com.velrolin.model.InvestAuto;
import com.velrolin.model.InvestRepayment;
import com.velrolin.model.Loan;
import com.velrolin.model.Repayments;
import com.velrolin.model.enums.InvestStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 我的自动投资
 */
@EActivity(R.layout.v2_menu_my_invest_auto)
public class MyInvestAuto  extends Base implements PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener,AdapterView.OnItemClickListener {
    Adapter adapter;
    /**
     * Backing list shared by the adapter and both event handlers; request clears it and the list
     * response refills it.
     */
    private List<Invest> listItem = new ArrayList<Invest>();
    /**
     * Set from posting a list request until its response is handled; while it is set, request only
     * shows the loading dialog and returns.
     */
    boolean loading = false;
    int bgCount = 0;
    EndLoadListView pullToRefreshListView;
    ListView listView;
    int page = 0;
    int pageSize = 10;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    LayoutInflater mInflater;
    TextView my_invest_select;
    View[] settings;
    TextView[] texts;
    Loan loanDetail;
    Invest invest;
    InvestStatus status;
    Drawable d = null;
    /**
     * Maps a product key to a display name; init replaces it with
     * ProductTypeUtils.getProductType(), and both rows and the detail screen fall back to the
     * Invest's own productName when no name is found.
     */
    private Map<String,String> productTypeMap = new HashMap<String, String>();

    /**
     * 绑定控件和获取数据
     */

    @AfterViews
    void init() {
        resetActionbar("来约记录");
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setOnRefreshListener(this);
        // Pull gestures are turned off for this list, so loading starts from init or from a tap on
        // the error panel.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new Adapter();
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        productTypeMap = ProductTypeUtils.getProductType();
        listView.setOnItemClickListener(this);

        container = findViewById(R.id.container);
        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        tv_click = (TextView)findViewById(R.id.tv_click);
        // Tapping the error panel retries: with no connection it stays on the no-network view;
        // otherwise it clears loading so request cannot be skipped, shows the list container and
        // reloads.
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Network.isNetworkConnected(MyInvestAuto.this)) {
                    setBg(2);
                } else {
                    loading = false;
                    showLoadingDialog(0);
                    setBg(3);
                    request();
                }
            }
        });

        // Uses the same check as the retry handler: when offline it goes straight to the
        // no-network view without posting a request.
        if (!Network.isNetworkConnected(this)) {
            setBg(2);
        } else {
            showLoadingDialog(0);
            setBg(3);
            request();
        }
    }


    /**
     * 获取用户来约记录
     */
    public void request() {
        showLoadingDialog(0);
        // The dialog is shown before this check, so a call made during a pending request still
        // shows it; the pending response's handler hides it.
        if (loading) return;
        loading = true;
        // Cleared before the post so stale rows are dropped; the adapter is only notified once the
        // response arrives.
        listItem.clear();
        EventBus.getDefault().post(new MyInvestsAutoRequest().ext(user()));
    }

    public void onEventMainThread(MyInvestsAutoResponse response) {
        loading = false;
        hideLoadingDialog();
        // A false result from handleError shows the retryable error view (case 4); on success the
        // whole list is replaced, because this screen loads in a single request with no paging.
        if (!handleError(response)) {
            setBg(4);
        } else {
                InvestAuto invests = (InvestAuto)response.result.data;
                if (listItem == null) {
                    listItem = new ArrayList<Invest>();
                }
                if (listItem.size() > 0) {
                    listItem.clear();
                }
                listItem.addAll(invests.investList);
                // An empty result shows the non-clickable empty view (case 1) in place of an empty
                // list.
                if (listItem.size() == 0) {
                    setBg(1);
                }else {
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.setMore();
                }
        }
    }

    /**
     * 投资状态对应的显示名称
     */
    private String getInvestStatusName(String status) {
        // Any unrecognized status string maps to an empty label; the three groups match the colors
        // set in resetItemForStyle1.
        String s = "";
        if (status.equals("CLEARED")) {
            s = "已结清";
        } else if (status.equals("SETTLED") || status.equals("OVERDUE") || status.equals("BREACH")) {
            s = "持有中";
        }else if (status.equals("FROZEN") || status.equals("PROPOSED") || status.equals("FINISHED")) {
            s = "进行中";
        }
        return s;
    }
    //跳到投资详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id){
        invest= new Invest();
        // pos is shifted by one because the code counts one list row ahead of the first record;
        // for example, a tap at position 1 opens listItem.get(0).
        invest = listItem.get(pos - 1);
        // The chosen record stays in the invest field so the repayments response handler below can
        // complete it.
        EventBus.getDefault().post(new LoanRepayMentsRequest(invest.id).ext(user()));
    }

    /**
     * Handles the repayments for the last tapped record; on an error or null data, no screen
     * opens.
     */
    public void onEventMainThread(LoanRepayMentsResponse response){
        if (!handleError(response)) return;
        List<Repayments> data = (List<Repayments>)response.result.data;
        if(data!= null){
            Intent intent = new Intent(this, MyInvestDetailV2_.class);
            Bundle bundle = new Bundle();
            List<InvestRepayment> repayments = new ArrayList<InvestRepayment>();
            // Each wrapper adds its repayment field, in the order received, to the list attached
            // to the Invest.
            for(Repayments mm:data){
                repayments.add(mm.repayment);
            }
            String productName = ProductTypeUtils.getProductTypeName(productTypeMap,invest.productKey);
            if (TextUtils.isEmpty(productName)) {
                productName = invest.productName;
            }
            // These assignments change the same Invest object held in listItem, so the list entry
            // keeps the resolved name and repayments afterwards.
            invest.productName = productName;
            invest.repayments = repayments;
            // Passed as a Serializable extra under the key "invest" for the detail screen.
            bundle.putSerializable("invest", invest);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * 投资列表Adapter
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listItem == null ? 0 : listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they identify a slot rather than a record across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; resetItemForStyle1 rewrites the title, amount,
            // date and status label on every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v2_my_invest_item, parent, false);
            }
            resetItemForStyle1(position, convertView);
            return convertView;
        }

        private void resetItemForStyle1(int position, View view) {
            Invest invest = listItem.get(position);
            final TextView title = ViewHolder.get(view, R.id.title);
            final TextView amount = ViewHolder.get(view, R.id.amount);
            final TextView date = ViewHolder.get(view, R.id.date);
            final TextView status = ViewHolder.get(view, R.id.status);

            String productName = ProductTypeUtils.getProductTypeName(productTypeMap,invest.productKey);
            if (TextUtils.isEmpty(productName)) {
                productName = invest.productName;
            }
            title.setText(productName);
            // Shows two decimals with locale grouping; for example, 12345.6 shows as 12,345.60 in
            // an English locale.
            amount.setText(String.format("%,.2f", invest.amount));
            // submitTime is taken as milliseconds since the epoch.
            date.setText(sdf.format(new Date(invest.submitTime)));
            // The color groups follow getInvestStatusName: grey for cleared, teal for held and red
            // for in progress; any other status keeps whatever text color the reused view already
            // had.
            if(invest.status.equals("CLEARED")){
                status.setTextColor(Color.parseColor("#808080"));
            }else if(invest.status.equals("SETTLED") ||invest.status.equals("OVERDUE") || invest.status.equals("BREACH")){
                status.setTextColor(Color.parseColor("#009999"));
            }else if(invest.status.equals("FROZEN") || invest.status.equals("PROPOSED") || invest.status.equals("FINISHED")){
                status.setTextColor(Color.parseColor("#FF7575"));
            }

            status.setText(getInvestStatusName(invest.status));
        }

    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Reloads the full list through the same loading guard as init.
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking pairs this call with the one in onPause for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private View container;
    private View net_error;
    private ImageView iv_error;
    private TextView tv_error,tv_click;

    /**
     * Switches between the list and the status panel: 1 is an empty result with a non-clickable
     * panel, 2 is no network, 3 shows the list, and 4 is a request error. Types 2 and 4 leave the
     * panel clickable for a retry, and any other value changes nothing.
     */
    private void setBg(int type) {
        switch (type) {
            case 1:
                container.setVisibility(View.GONE);
                tv_click.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                net_error.setEnabled(false);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
                tv_error.setText("来约记录为空");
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
