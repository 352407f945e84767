/*
 * Shows the signed-in user's investment coupons in a paged list whose requests and responses
 * travel over EventBus. request() restarts at page 0 and posts a MyInvestPaperRequest, and
 * onEventMainThread takes the reply, replaces or appends rows, and picks one of four screen states
 * through setBg. onPullUpToRefresh posts the next page, while the shared loading flag keeps
 * requests from overlapping and isAll stops end loading after a short page. Rows are styled by
 * coupon status, and tapping a used or redeemed coupon that has a loan id opens that loan's detail
 * screen.
 */
package com.velrolin.fhjr.module.investpaper.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.event.request.MyInvestPaperRequest;
import com.velrolin.event.response.MyInvestPaperResponse;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.base.frag.BaseFragment;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.invest.LoanDetailV2_;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;
import com.velrolin.model.InvestPaper;
import com.velrolin.model.InvestPapers;
import com.velrolin.model.enums.MyInvestPaperType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资券
 */
public class MyInvestPaperFrag extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private EndLoadListView pullToRefreshListView;
    private Adapter adapter;
    private ListView listView;
    private final int pagesize = 20; // 每一页的大小
    private ArrayList<InvestPaper> investpapers;
    private int page = 0; //第几页，从0开始
    /**
     * Set when a request is posted and cleared when any response arrives, so only one page request
     * is in flight at a time.
     */
    private boolean loading; //是否正在加载下一页
    private boolean isAll;//是否已经是最后一页
    private String id;
    private View net_error;
    private ImageView iv_error;
    private LinearLayout no_data;
    private TextView tv_error, tv_click;
    /**
     * True from request() until its response is handled; it makes the handler clear old rows and
     * use full-screen states instead of the in-list server error.
     */
    private boolean isFirst;

    public static BaseFrag newInstance() {
        return new MyInvestPaperFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.v2_my_investpaper_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user id is read before the first request because every page request carries it.
        id = user().user.id;
        // initView must run before request(), which uses pullToRefreshListView and may call setBg
        // on the views found here.
        initView();
        request();
    }

    void initView() {
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        // The library's pull gestures are turned off; whether more pages can load is set
        // separately with setEndLoadEnable in the response handler.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new Adapter();
        // Adapter.getView inflates rows with this field, so the adapter can draw nothing useful
        // before initView has run.
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);

        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        net_error.setOnClickListener(new View.OnClickListener() {               //网络错误点击
            @Override
            public void onClick(View v) {
                // Retrying from the error view starts over at page 0 rather than retrying only the
                // failed page.
                request();
            }
        });

        no_data = (LinearLayout) findViewById(R.id.no_data);
    }

    /**
     * handle 我的投资券listResponse
     *
     * @param response
     */
    public void onEventMainThread(MyInvestPaperResponse response) {
        // Reset before the success check so that a failed response also unblocks the next request.
        loading = false; //重置加载状态
        pullToRefreshListView.onRefreshComplete();
        // Only when handleError returns true is the payload read; any other result goes to the
        // error branch below.
        if (handleError(response)) {
            pullToRefreshListView.setServerError(false);
            InvestPapers list = (InvestPapers) response.result.data;
            List<InvestPaper> result = list.results;
            // Created lazily on the first successful response; until then getCount reports 0.
            if (investpapers == null) {
                investpapers = new ArrayList<InvestPaper>();
            }

            // With a page size of 20, a reply of 13 items marks the last page, and end loading is
            // turned off below.
            if (result.size() < pagesize) { //返回不足一页就意味这是最后一页
                isAll = true;
            }
            // A fresh request replaces the rows instead of appending a duplicate page 0.
            if (isFirst) {
                investpapers.clear();
            }
            investpapers.addAll(result);
            // The empty screen appears only for the first page; an empty later page keeps the
            // existing list visible.
            if (isFirst && investpapers.size() == 0) {//第一次并且数据为空
                setBg(1);
            } else {
                setBg(3);
            }
            isFirst = false;
            adapter.notifyDataSetChanged();
            pullToRefreshListView.onRefreshComplete();
            pullToRefreshListView.setEndLoadEnable(isAll ? false : true);
        } else {
            // A failed first load shows the full-screen error, while a failed later page leaves
            // the rows and flags an error inside the list.
            if (isFirst) {
                setBg(4);
            } else {
                pullToRefreshListView.setServerError(true);
                // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                --page;
            }
        }
    }

    public void request() {
        pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
        // Offline, the page is still reset but nothing is posted, and the offline screen replaces
        // the list even if rows were already shown.
        page = 0;
        if (NetUtils.isNetworkConnected()) {
            // While loading is true the call does nothing, but page has already been set back to
            // 0.
            if (!loading) {
                loading = true;
                isAll = false;
                isFirst = true;
                EventBus.getDefault().post(new MyInvestPaperRequest(id, page, pagesize).ext(user()));
            }
        } else {
            pullToRefreshListView.onRefreshComplete();
            setBg(2);
        }
    }

    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (investpapers == null) ? 0 : investpapers.size();
        }

        @Override
        public Object getItem(int position) {
            return investpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so each status branch sets colours, text, paint flags and
            // the stamp image again.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.v2_my_invest_paper_list_item, parent, false);
            resetItemForStyle(position, convertView);
            return convertView;
        }

//		填写数据
        private void resetItemForStyle(int position, View view) {
            InvestPaper model = investpapers.get(position);
            TextView tvDate = ViewHolder.get(view, R.id.tv_date);
            TextView tvAmount = ViewHolder.get(view, R.id.tv_amount);
            TextView tvRule = ViewHolder.get(view, R.id.tv_rule);
            TextView tvMoney = ViewHolder.get(view, R.id.tv_money); //投资券背景
            TextView tvTitle = ViewHolder.get(view, R.id.tv_title); //投资券名称
            TextView tv3 = ViewHolder.get(view, R.id.tv_3);

            ImageView ivStateInvestPaper = ViewHolder.get(view, R.id.iv_state_invest_paper);
            if (model != null && model.investCoupon != null) {

                // Used and redeemed coupons show the loan name in blue with an underline in the
                // rule slot, matching the rows that onItemClick opens.
                if (MyInvestPaperType.USED.name().equals(model.investCoupon.status)
                        || MyInvestPaperType.REDEEMED.name().equals(model.investCoupon.status)) {
                    tvDate.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tvAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tvMoney.setBackgroundResource(R.drawable.ic_invest_paper_grey);
                    tvTitle.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tv3.setText("使用项目:");

                    tvRule.setTextColor(getResources().getColor(R.color.blue_49A8EF));
                    // setFlags replaces every paint flag, and the other branches set
                    // ANTI_ALIAS_FLAG, which removes an underline left on a recycled view.
                    tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tvRule.getPaint().setAntiAlias(true);//抗锯齿

                    tvTitle.setText(model.investCoupon.title);
                    tvDate.setText(Format.simpleDateTimeformatWithoutTime(model.investCoupon.timeExpire));
                    tvRule.setText(model.investCoupon.loanName);
                    tvAmount.setText(String.format("%1$,.2f", model.investCoupon.amount).toString());

                    // For an amount of 1000 the text is "1,000元" with length 6; indices 0 to 5 get
                    // the 12dp size and only the final "元" gets 10dp.
                    String money = String.format("%1$,.0f", model.investCoupon.amount).toString() + "元";
                    Spannable span = new SpannableString(money);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(12)), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(10)), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMoney.setText(span);
                    ivStateInvestPaper.setImageResource(R.drawable.my_investpaper_used);
                } else if (MyInvestPaperType.CANCELLED.name().equals(model.investCoupon.status)
                        || MyInvestPaperType.EXPIRED.name().equals(model.investCoupon.status)) {
                    tvDate.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tvAmount.setTextColor(getResources().getColor(R.color.grey_7b7b7b));

                    tvRule.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tvRule.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

                    tvMoney.setBackgroundResource(R.drawable.ic_invest_paper_grey);
                    tvTitle.setTextColor(getResources().getColor(R.color.grey_7b7b7b));
                    tv3.setText("使用规则:");
                    tvTitle.setText(model.investCoupon.title);
                    tvDate.setText(Format.simpleDateTimeformatWithoutTime(model.investCoupon.timeExpire));
                    tvRule.setText(model.ruleDesc);
                    tvAmount.setText(String.format("%1$,.2f", model.investCoupon.amount).toString());

                    String money = String.format("%1$,.0f", model.investCoupon.amount).toString() + "元";
                    Spannable span = new SpannableString(money);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(12)), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(10)), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMoney.setText(span);
                    ivStateInvestPaper.setImageResource(R.drawable.my_investpaper_invaild);
                } else if (MyInvestPaperType.UN_USED.name().equals(model.investCoupon.status)) {
                    tvDate.setTextColor(getResources().getColor(R.color.grey_484848));
                    tvAmount.setTextColor(getResources().getColor(R.color.grey_484848));
                    tvMoney.setBackgroundResource(R.drawable.ic_invest_paper_orange);
                    tvTitle.setTextColor(getResources().getColor(R.color.main_color));

                    tvRule.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    tvRule.setTextColor(getResources().getColor(R.color.grey_484848));
                    tvMoney.setBackgroundResource(R.drawable.ic_invest_paper_orange);
                    tv3.setText("使用规则:");
                    tvTitle.setText(model.investCoupon.title);
                    tvDate.setText(Format.simpleDateTimeformatWithoutTime(model.investCoupon.timeExpire));
                    tvRule.setText(model.ruleDesc);
                    tvAmount.setText(String.format("%1$,.2f", model.investCoupon.amount).toString());

                    String money = String.format("%1$,.0f", model.investCoupon.amount).toString() + "元";
                    Spannable span = new SpannableString(money);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(12)), 0, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new AbsoluteSizeSpan(ToolBox.dip2px(10)), money.length() - 1, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvMoney.setText(span);
                    // Resource 0 clears any stamp a recycled row still shows.
                    ivStateInvestPaper.setImageResource(0);//取消状态
                }
            }
        }
    }

    private LayoutInflater mInflater;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The coupon is looked up at the click position minus one.
        InvestPaper model = investpapers.get(position - 1);
        // Only used or redeemed coupons with a non-empty loanId open a detail screen; tapping any
        // other row does nothing.
        if ((model != null && model.investCoupon != null && !TextUtils.isEmpty(model.investCoupon.loanId)) &&
                (MyInvestPaperType.USED.name().equals(model.investCoupon.status)
                        || MyInvestPaperType.REDEEMED.name().equals(model.investCoupon.status))) {
            Intent intent = new Intent(activity, LoanDetailV2_.class);
            intent.putExtra("loanid", model.investCoupon.loanId);
            intent.putExtra("flag", 5);
            this.startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No paging happens before the first page has produced rows or while a request is still
        // pending.
        if (!loading && investpapers != null && investpapers.size() > 0) {
            loading = true;
            // The page is advanced before posting; the response handler steps it back if the
            // request fails.
            ++page;
            EventBus.getDefault().post(new MyInvestPaperRequest(id, page, pagesize).ext(user()));
        }
    }

    /**
     * 1 shows the empty view, 2 the offline error, 3 the list, and 4 the data error; each case
     * sets all three containers so that exactly one of them is visible.
     */
    private void setBg(int type) {

        switch (type) {
            case 1://数据为空
                no_data.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.GONE);
                break;
            case 2://网络链接问题
                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                break;
            case 4: //获取数据错误
                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");

                break;
        }
    }

}
