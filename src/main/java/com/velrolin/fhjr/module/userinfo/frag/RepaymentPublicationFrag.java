/*
 * Shows the paged list of repayment announcements, with pull-down refresh and loading of further
 * pages at the end of the list. Each page is requested by posting a RepaymentPublicationRequest on
 * the default EventBus. The response arrives in onEventMainThread, which either replaces or
 * extends the shared publications list that the inner Adapter reads. The flags loading,
 * loadingMore, isFirst and isAll, together with page, carry state from a request to its response.
 * Tapping a row records it as read and opens the detail screen, and setBg switches the list's
 * empty view between no-data, network-error and server-error states.
 */
package com.velrolin.fhjr.module.userinfo.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.event.request.RepaymentPublicationRequest;
import com.velrolin.event.response.RepaymentPublicationResponse;
import com.velrolin.fhjr.base.frag.BaseFragment;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.userinfo.webview.PublicationDetail_;
import com.velrolin.fhjr.preference.PublicationPerference;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.Channel;
import com.velrolin.model.RepaymentPublication;
import com.velrolin.model.RepaymentPublicationList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/***
 * 还款公告
 */
public class RepaymentPublicationFrag extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private Adapter adapter;
    /**
     * Set once a page returns fewer than pagesize rows; it turns end-of-list loading off.
     */
    private boolean isAll;
    /**
     * Raised by request() and cleared after a successful response. While it is set, a response
     * replaces the list, and an empty or failed result shows the full background instead of a
     * footer error.
     */
    private boolean isFirst;
    private EndLoadListView pullToRefreshListView;
    private LayoutInflater mInflater;
    private ArrayList<RepaymentPublication> publications;
    private List<Channel> channels;
    private String category;
    private ListView listView;
    private final int pagesize = 20;
    private final int DEFAULT_PAGE = 1;
    /**
     * Stops request() from posting a second refresh while one is pending; it is cleared when any
     * response arrives or when the background is tapped.
     */
    private boolean loading;
    /**
     * Page numbers start at 1. Pull-down resets this to DEFAULT_PAGE, pull-up increments it, and a
     * failed pull-up steps it back.
     */
    private int page = DEFAULT_PAGE;
    /**
     * Marks the pending request as a pull-up, so its rows are appended instead of replacing the
     * list.
     */
    private boolean loadingMore;
    private View mBgView;
    private ImageView iv_error;
    private TextView tv_error;
    private TextView tv_click;

    public static Fragment newInstance() {
        return new RepaymentPublicationFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v2_publication_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Refreshes the current page, but does nothing while loading is set. When offline it ends the
     * refresh animation and shows the network-error background.
     */
    public void request() {
        if (NetUtils.isNetworkConnected()) {
            if (!loading) {
                loading = true;
                loadingMore = false;
                isAll = false;
                isFirst = true;
                EventBus.getDefault().post(new RepaymentPublicationRequest(page, pagesize));
            }
        } else {
            pullToRefreshListView.onRefreshComplete();
            setBg(2);
        }

    }

    void initView() {
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        // The refresh view only handles pull-down; further pages load through EndLoadListView's
        // end-load, which each response enables or disables.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new Adapter();
        mInflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);

        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);

        // Starts the first load through the same refresh callback as a manual pull.
        pullToRefreshListView.autoRefresh();
    }

    /**
     * 处理还款公告列表的响应
     */
    public void onEventMainThread(RepaymentPublicationResponse response) {
        // Clears loading and the refresh animation first, so the failure path below, which returns
        // early, leaves the list usable.
        loading = false;
        pullToRefreshListView.onRefreshComplete();

        if (!handleError(response)) {
            // A failed pull-up steps page back, so the next pull-up asks for the same page again:
            // if page 3 fails, page returns to 2 and the retry posts 3.
            if (loadingMore) {
                page--;
            }
            loadingMore = false;
            // An empty list after a refresh gets the full error background. After earlier success
            // the rows stay and only the footer reports the server error.
            if (adapter.getCount() == 0 && isFirst == true) {
                setBg(4);
            } else {
                if (isFirst == false) {
                    pullToRefreshListView.setServerError(true);
                }
            }
            return;
        }
        // no error
        pullToRefreshListView.setServerError(false);
        // The cast relies on the response carrying a RepaymentPublicationList in result.data.
        RepaymentPublicationList list = (RepaymentPublicationList) response.result.data;
        List<RepaymentPublication> result = list.results;
        if (publications == null) {
            publications = new ArrayList<RepaymentPublication>();
        } else {
            // A pull-up keeps the existing rows; any other response starts from an empty list.
            if (!loadingMore) {
                publications.clear();
            }
        }
        loadingMore = false;
        // With pagesize 20, a page of 13 rows marks the end. A full page of 20 leaves it open, so
        // one more request may return 0 rows.
        if (result.size() < pagesize) {
            isAll = true;
        }
        if (isFirst)
            publications.clear();
        publications.addAll(result);
        // Only a refresh with no rows shows the no-announcements background; an empty pull-up page
        // keeps the current rows.
        if (isFirst && publications.size() == 0) {
            setBg(1);
        }
        isFirst = false;

        adapter.notifyDataSetChanged();
        loading = false;
        pullToRefreshListView.onRefreshComplete();
        // Turns end-of-list loading off once isAll is set.
        pullToRefreshListView.setEndLoadEnable((isAll ? false : true));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos is shifted down by one to index publications, so a tap reported at 1 opens the first
        // announcement.
        RepaymentPublication pub = publications.get(pos - 1);
        // Marks the announcement as read under a key built from its id and the user's id, the same
        // key the adapter checks when choosing the icon.
        PublicationPerference.putRepaymentPublication(pub.id + user().user.id);
        ImageView message = (ImageView) view.findViewById(R.id.message);
        // Switches this row's icon straight away, without waiting for the adapter to redraw.
        Drawable arrowD = getResources().getDrawable(R.drawable
                .message_open);
        message.setImageDrawable(arrowD);
        Intent intent = new Intent(activity, PublicationDetail_.class);
        intent.putExtra("flag", 0);
        // 60*60*24*1000 is 86,400,000 ms, one day, so the date passed on is the day after
        // publishDate; the list rows use the same shift.
        intent.putExtra("date", Format.simpleDateTimeformatWithoutTime(pub.publishDate + (60 * 60 * 24 * 1000)));
        intent.putExtra("title", Format.simpleDateTimeformatWithoutTime(pub.publishDate) + "项目还款公告");
        intent.putExtra("id", pub.id);
        intent.putExtra("lastdate", Format.simpleDateformat1(pub.publishDate));
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isCheckNetWork();
        pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
        // A pull-down always restarts from the first page.
        page = DEFAULT_PAGE;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before posting and rolled back in the response handler if the request
        // fails. This path posts without request()'s loading guard or network check.
        page++;
        // 追加下一页,不清空已有数据
        loadingMore = true;
        EventBus.getDefault().post(new RepaymentPublicationRequest(page,pagesize));
    }

    public class Adapter extends BaseAdapter {
        public Adapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 until the first successful response creates publications.
            return publications == null ? 0 : publications.size();
        }

        @Override
        public Object getItem(int position) {
            return publications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v2_publication_list_item, parent, false);
            }

            // Every row, reused or new, is rebound, so a recycled view never keeps an earlier
            // item's text or icon.
            resetItemForStyle(position, convertView);
            return convertView;
        }

        //加载数据
        private void resetItemForStyle(int position, View view) {
            RepaymentPublication publication = publications.get(position);
            // The stored value is compared with "open" to choose the read or unread icon.
            String messageFlag = PublicationPerference.getRepaymentPublication(publication.id + user().user.id);
            ImageView message = ViewHolder.get(view, R.id.message);
            TextView tvTitle = ViewHolder.get(view, R.id.title);
            TextView tvDate = ViewHolder.get(view, R.id.pub_date);
            TextView tvRepayment = ViewHolder.get(view, R.id.pub_repayment);
            if (messageFlag.equals("open")) {
                Drawable arrowD = getResources().getDrawable(R.drawable
                        .message_open);
                message.setImageDrawable(arrowD);
            } else {
                Drawable arrowD = getResources().getDrawable(R.drawable
                        .message_close);
                message.setImageDrawable(arrowD);
            }
            tvTitle.setText(Format.simpleDateTimeformatWithoutTime(publication.publishDate) + "项目还款公告");
            tvRepayment.setVisibility(View.VISIBLE);
            // amount is formatted with digit grouping and two decimals; for example, 1234567.5
            // becomes 1,234,567.50 in an English locale.
            tvRepayment.setText(Format.simpleDateTimeformatWithoutTime(publication.publishDate) + "成功还款本金人民币" + String.format("%1$,.2f", publication.amount).toString() + "元");
            tvDate.setText(Format.simpleDateTimeformatWithoutTime(publication.publishDate + (60 * 60 * 24 * 1000)));
        }
    }

    /**
     * 设置背景
     */
    private void setBg(int type) {
        // Reuses the empty view already attached to the list, or else inflates v2_no_net_work and
        // attaches it, so repeated calls share one view.
        if (listView.getEmptyView() instanceof View) {
            mBgView = listView.getEmptyView();
        } else {
            mBgView = LayoutInflater.from(activity).inflate(R.layout.v2_no_net_work, null);
            listView.setEmptyView(mBgView);
        }
        iv_error = (ImageView) mBgView.findViewById(R.id.iv_error);
        tv_error = (TextView) mBgView.findViewById(R.id.tv_error);
        tv_click = (TextView) mBgView.findViewById(R.id.tv_click);
        // Tapping the background retries the load. With a network it hides the background and
        // starts a refresh; without one it shows the network error again. loading is cleared first
        // so that the retried request() is not skipped.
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

        // 1 means no announcements, 2 no network (with retry hint), 3 hides the background, and 4
        // means a server error (with retry hint). Any other value only refreshes the view
        // references and the click handler.
        switch (type) {
            //没有数据
            case 1:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
                tv_error.setText("没有公告");
                break;
            //网络错误
            case 2:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            //有网络
            case 3:
                mBgView.setVisibility(View.GONE);
                break;
            //出错了
            case 4:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
        }
    }
}
