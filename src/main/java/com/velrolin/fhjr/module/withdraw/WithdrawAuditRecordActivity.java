/*
 * Shows the current user's withdrawal audit records in a pull-to-refresh list and lets a record
 * continue its withdrawal. A pull-down resets paging, and request() posts a
 * WithdrawAuditRecordRequest on the EventBus. The WithdrawAuditRecordResponse handler fills the
 * shared records list that the adapter reads, advances page and turns end-of-list loading on or
 * off. Continuing runs in a fixed order: continueWithdraw stores the order id and list position,
 * confirming posts a NeedAuditRequest, a SUCCESS answer marks that record EXECUTED and posts a
 * WithDrawContinueRequest, and that response opens WithDrawPostV2_ with URL-encoded parameters.
 * setBg swaps an empty view in for the no-records, offline and error states.
 */
package com.velrolin.fhjr.module.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.NeedAuditRequest;
import com.velrolin.event.request.WithDrawContinueRequest;
import com.velrolin.event.request.WithdrawAuditRecordRequest;
import com.velrolin.event.response.NeedAuditResponse;
import com.velrolin.event.response.WithDrawContinueResponse;
import com.velrolin.event.response.WithdrawAuditRecordResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.withdraw.adapter.WithdeawAuditRecordAdapter;
import com.velrolin.fhjr.module.withdraw.webview.WithDrawPostV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResultExt;
import com.velrolin.model.WithdrawAuditRecord;
import com.velrolin.model.WithdrawAuditRecordList;
import com.velrolin.model.enums.ErrorMessages;
import com.velrolin.model.enums.NeedAuditType;
import com.velrolin.model.enums.WithdrawAuditType;
import com.google.gson.internal.LinkedTreeMap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 大额提现审核记录
 */
public class WithdrawAuditRecordActivity extends Base implements PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * End-of-list loading is switched on after each successful page unless that page came back
     * short.
     */
    private EndLoadListView pullToRefreshListView;
    private WithdeawAuditRecordAdapter adapter;
    boolean loadingMore = false;
    /**
     * Set once a page returns fewer than pageSize rows, and cleared by a pull-down refresh.
     */
    boolean isAll = false;
    /**
     * The adapter is built over this same list instance, so it is cleared and appended in place
     * and each change is followed by notifyDataSetChanged.
     */
    List<WithdrawAuditRecord> records = new ArrayList<>();
    private ListView listView;
    /**
     * Example: with 23 records, pages 1 and 2 return 10 rows each and page 3 returns 3; since 3 is
     * fewer than 10, isAll becomes true and end loading is switched off.
     */
    int pageSize = 10;
    /**
     * Guards request() so only one record query is in flight at a time; it is cleared by both
     * outcomes of WithdrawAuditRecordResponse and by a tap on the empty view.
     */
    boolean loading = false;

    /**
     * Next page to ask for, counted from 1; a pull-down resets it to 1, and it is incremented only
     * after a successful response.
     */
    int page = 1;
    /**
     * 起始时间2015-01-01
     */
    private final long startDate = 1420041600000L;

    private final String default_status = "ALL";
    /**
     * True while the pending response belongs to a pull-down refresh. That response replaces
     * records instead of appending to them, and it decides which empty or error view shows.
     */
    private boolean isFirst;
    private ImageView iv_error;
    private TextView tv_error;
    private TextView tv_click;
    private View mBgView;
    /**
     * Set by continueWithdraw and read later in the chain; mPosition indexes records, so it must
     * still point at the same row when NeedAuditResponse arrives.
     */
    private String mOrderId;
    private int mPosition;
    private CommonHintDialog dialog;
    /**
     * Blocks a second NeedAuditRequest while one is pending; it is cleared when NeedAuditResponse
     * arrives.
     */
    private boolean isWithdrawing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_audit_record);
        resetActionbar("提现审核记录");
        initViews();
    }

    private void request() {
        if (loading == false) {
            loading = true;
            // The query window runs from startDate to the current time, and always asks for every
            // status ("ALL").
            WithdrawAuditRecordRequest request = new WithdrawAuditRecordRequest(user().user.id
                    , page, pageSize, startDate, System.currentTimeMillis(), default_status);
            EventBus.getDefault().post(request.ext(user()));
        }
    }

    private void initViews() {
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new WithdeawAuditRecordAdapter(this, records);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        pullToRefreshListView.setAdapter(adapter);
        // The first page is requested through autoRefresh; no direct request() call is made here.
        pullToRefreshListView.autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Without a connection, nothing is reset and nothing is requested.
        if (isCheckNetWork()){
            pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
            page = 1;
            isFirst = true;
            loadingMore = false;
            isAll = false;
            request();
        }

    }

    /**
     * Handles both the first page and later pages. A failure still completes the refresh and
     * clears loading, so the user can pull again.
     */
    public void onEventMainThread(WithdrawAuditRecordResponse response) {
        if (!handleError(response)) {//处理失败也刷新
            loadingMore = false;
            // A failed refresh with nothing already shown switches to the error view, while a
            // failed later page flags a server error on the list instead.
            if (adapter.getCount() == 0 && isFirst) setBg(4);
            if (!isFirst) {
                pullToRefreshListView.setServerError(true);
            }
            pullToRefreshListView.onRefreshComplete();
            loading = false;
            return;
        }
        pullToRefreshListView.setServerError(false);
        WithdrawAuditRecordList list = (WithdrawAuditRecordList) response.result.data;
        List<WithdrawAuditRecord> result = list.results;
        if (records == null) {
            records = new ArrayList<>();
        }
        if (result
                .size() < pageSize)
            isAll = true;

        // Old rows are replaced only now, after the new page has arrived, so a failed refresh
        // leaves the previous rows visible.
        if (isFirst) {
            records.clear();
        }
        records.addAll(result);
        // An empty first page shows the no-records view.
        if (isFirst && records.size() == 0) setBg(1);
        isFirst = false;

        adapter.notifyDataSetChanged();

        loading = false;
        // page advances only on success, so a failed page is asked for again on the next pull-up.
        page++;
        pullToRefreshListView.onRefreshComplete();

        pullToRefreshListView.setEndLoadEnable(isAll ? false : true);// 设置是否开启拉到底自动加载
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Nothing is reset here: the call fetches the next page and does nothing while a request
        // is in flight.
        request();
    }


    /**
     * type 1 means no records, 2 offline, 3 hides the view and 4 a load error. The empty view is
     * inflated and registered only on the first call; later calls reuse it together with the
     * iv_error, tv_error and tv_click fields captured at that time.
     */
    private void setBg(int type) {
        if (listView.getEmptyView() != null) {
            mBgView = listView.getEmptyView();
        } else {
            mBgView = LayoutInflater.from(this).inflate(R.layout.v2_no_net_work, null);
            iv_error = (ImageView) mBgView.findViewById(R.id.iv_error);
            tv_error = (TextView) mBgView.findViewById(R.id.tv_error);
            tv_click = (TextView) mBgView.findViewById(R.id.tv_click);
            listView.setEmptyView(mBgView);
        }

        // The whole view is clickable in every state. A tap clears loading; if still offline it
        // shows the offline view again, otherwise it hides the view and starts a fresh refresh.
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = false;
                if (!Network.isNetworkConnected(WithdrawAuditRecordActivity.this)) {
                    setBg(2);
                } else {
                    setBg(3);
                    pullToRefreshListView.autoRefresh();
                }
            }
        });
        switch (type) {
            case 1:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
                tv_error.setText("您还没有提现审核记录");

                break;
            case 2:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                mBgView.setVisibility(View.GONE);
                break;
            case 4:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
        }
    }

    /**
     * isWithdrawing is cleared first so the user can retry. Only a SUCCESS audit continues: the
     * row is marked EXECUTED locally before the continue request is sent, and the loading dialog
     * stays up while that request is pending.
     */
    public void onEventMainThread(NeedAuditResponse response) {
        isWithdrawing = false;
        if (!handleNeedAuditError(response)) {
            hideLoadingDialog();
        } else {
            records.get(mPosition).status = WithdrawAuditType.EXECUTED.name();
            adapter.notifyDataSetChanged();
            if (isCheckNetWork()){
                EventBus.getDefault().post(new WithDrawContinueRequest(user().user.id, mOrderId, "").ext(user()));
            }else {
                hideLoadingDialog();
            }

        }
    }

    /**
     * specific error handle for api call NeedAuditResponse
     *
     * @param response
     * @return true only if the audit status is SUCCESS
     */
    public boolean handleNeedAuditError(NeedAuditResponse response) {
        boolean ok = false;
        hideLoadingDialog();
        ApiResultExt result = response.result;
        // -101 is treated as an expired login: the stored token and login flag are cleared and
        // saved before the login screen opens with from set to 6.
        if (result.error_code == -101) {//re-login
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent ia = new Intent(this, Login_.class);
            ia.putExtra("from", 6);
            startActivity(ia);
        } else if (result.error != null && result.error.size() > 0) {
            String msg = "哦~出错了，请稍后再试";
            try {
                msg = ErrorMessages.valueOf(msg).getKey();
            } catch (Exception e) {
            }
            toast(msg);
        } else if (result.data != null) {
            String auditType = response.result.data.getAsString();
            if (!auditType.equals(NeedAuditType.SUCCESS.name())) {
                toast(getStatus(auditType));
            } else {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Maps a status name to its NeedAuditType key; a name with no match yields an empty string,
     * which is then shown as the toast.
     */
    private String getStatus(String auditType) {
        for (NeedAuditType type : NeedAuditType.values()) {
            if (type.name().equals(auditType)) {
                return type.getKey();
            }
        }
        return "";
    }

    /**
     * Turns the response map into a query string: for example {a: "x y", b: "1"} becomes
     * a=x+y&b=1, with no ampersand before the first pair. Any exception, such as data that is not
     * a string map, shows a hint dialog instead, and this screen stays open.
     */
    public void onEventMainThread(WithDrawContinueResponse response) {
        if (handleError(response)) {
            try {
                LinkedTreeMap<String, String> data = (LinkedTreeMap<String, String>) response.result.data;
                StringBuffer param = new StringBuffer();
                int i = 0;
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String params = entry.getKey() + "="
                            + URLEncoder.encode(entry.getValue(), "utf-8");
                    if (i != 0)
                        params = "&" + params;
                    param.append(params);
                    i++;
                }
                Intent intent = new Intent(this, WithDrawPostV2_.class);
                intent.putExtra("param", param.toString());
                startActivity(intent);
            } catch (Exception e) {
                dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "", "确定", "操作失败，请重试，\n 或在www.platform.example完成操作");
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }


    /**
     * Only records the order and row, then asks for confirmation. The amount is sent as its double
     * text, so 1500 becomes "1500.0".
     */
    public void continueWithdraw(final String id, final double amount, int position) {
        mOrderId = id;
        mPosition = position;
        dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        // Offline, the tap does nothing and the dialog stays open.
                        if (isCheckNetWork()){
                            dialog.dismiss();
                            if (isWithdrawing == false) {
                                isWithdrawing = true;
                                EventBus.getDefault().post(new NeedAuditRequest(user().user.id, amount + "", id).ext(user()));
                            }
                            // The loading dialog is shown even when the request is skipped because
                            // one is already pending.
                            showLoadingDialog(0);
                        }
                        break;
                    case R.id.btn_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        }, "取消", "确定", "是否继续提现");

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }
}
