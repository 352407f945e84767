/*
 * Activities variant of BaseInvestFrag. newInstance stores the flag, category and loan status as
 * arguments. The request hooks post ActivitiesInvestListRequest and
 * ProductTypeActiviiesInvestListRequest on the EventBus, and the matching responses arrive in
 * onEventMainThread, which passes them to the base's productTypeHandleData and listHandleData.
 * Item clicks and pull-down or pull-up refreshes go straight to the base handlers.
 */
package com.velrolin.fhjr.module.invest.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrolin.event.request.ActivitiesInvestListRequest;
import com.velrolin.event.request.ProductTypeActiviiesInvestListRequest;
import com.velrolin.event.response.ActivitiesInvestListResponse;
import com.velrolin.event.response.ProductTypeActivitiesInvestListResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link ActivitiesInvestFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActivitiesInvestFrag extends BaseInvestFrag implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * ActivitiesInvestListNew passes flag 1003 with the status and category read from its menu. An
     * empty category string is stored as is.
     */
    public static BaseInvestFrag newInstance(int flag, String loanStatus,String category) {
        ActivitiesInvestFrag fragment = new ActivitiesInvestFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putString("category", category);
        bundle.putString("loanstatus", loanStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void productTypeRequest() {
        EventBus.getDefault().post(new ProductTypeActiviiesInvestListRequest());

    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickHandleData(parent,view,position,id);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void listRequest(String lastLoanId, String status) {
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("category", category);
        // Pages by lastLoanId with the base's pageSize. The category field is sent on every page,
        // so all pages share one filter.
        EventBus.getDefault().post(new ActivitiesInvestListRequest(lastLoanId, status, pageSize,category));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullDownToRefreshHandleData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullUpToRefreshHandleData();
    }
    /**
     * EventBus finds these handlers by the onEventMainThread name and runs them on the main
     * thread.
     */
    public void onEventMainThread(ProductTypeActivitiesInvestListResponse response) {
        productTypeHandleData(response);
    }
    public void onEventMainThread(ActivitiesInvestListResponse response) {
        listHandleData(response);
    }

}
