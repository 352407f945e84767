/*
 * Wealth product list variant of BaseInvestFrag. It saves and restores the loaded loans, paging
 * flags, server error state and header image under its own keys. It posts product type,
 * LoansWealthRequest and BannerRequest events on the EventBus and hands each response to the
 * matching base handler. The banner image URL and whether product types were loaded are kept in
 * preferences, and item clicks and pull refreshes go to the base handlers.
 */
package com.velrolin.fhjr.module.invest.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrolin.event.request.BannerRequest;
import com.velrolin.event.request.LoansWealthRequest;
import com.velrolin.event.request.ProductTypeFinancialListRequest;
import com.velrolin.event.response.BannerResponse;
import com.velrolin.event.response.LoansWealthResponse;
import com.velrolin.event.response.ProductTypeFinancialListResponse;
import com.velrolin.fhjr.preference.BannerPerference;
import com.velrolin.fhjr.preference.ProductTypePerference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class FinancialListFragV2New extends BaseInvestFrag implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    /**
     * Bundle keys for saved state, which putSaveInstanceState and getSaveInstanceState must share.
     */
    private final String FINANCIALLIST = "FinancialList";
    private final String FINANCIALISALL = "FinancialIsAll";
    private final String FINANCIALSERVERERROR = "FinancialSERVERERROR";
    private final String FINANCIALISFIRST = "FinancialIsFirst";
    private final String FINANCIALHEADRIMG = "FinancialHeaderImg";

    public static BaseInvestFrag newInstance(int flag) {
        FinancialListFragV2New fragment = new FinancialListFragV2New();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getSaveInstanceState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep their defaults.
        if (savedInstanceState != null) {
            loans = (List) savedInstanceState.getSerializable(FINANCIALLIST);
            isAll = savedInstanceState.getBoolean(FINANCIALISALL);
            isFirst = savedInstanceState.getBoolean(FINANCIALISFIRST);
            // The server error flag lives on the list view, so pullToRefreshListView must exist
            // before this runs.
            pullToRefreshListView.setServerError(savedInstanceState.getBoolean(FINANCIALSERVERERROR));
            headerImgUrl = savedInstanceState.getString(FINANCIALHEADRIMG);
        }
    }

    @Override
    public void putSaveInstanceState(Bundle outState) {
        // The cast needs loans to be a Serializable list at runtime, otherwise it throws
        // ClassCastException.
        outState.putSerializable(FINANCIALLIST, (Serializable) loans);
        outState.putBoolean(FINANCIALISALL, isAll);
        outState.putBoolean(FINANCIALISFIRST, isFirst);
        outState.putString(FINANCIALHEADRIMG, headerImgUrl);
        outState.putBoolean(FINANCIALSERVERERROR, pullToRefreshListView.getServerError());
    }

    @Override
    public void productTypeRequest() {
        EventBus.getDefault().post(new ProductTypeFinancialListRequest());
    }

    @Override
    public void listRequest(String lastLoanId, String status) {
        // Only lastLoanId, status and productCategory vary per call, while the four numbers are
        // the same for every page.
        EventBus.getDefault().post(new LoansWealthRequest(lastLoanId, pageSize, status, 0, 48, 0, 100,productCategory));
    }

    @Override
    public void bannerRequest() {
        EventBus.getDefault().post(new BannerRequest(bannerType,""));
    }

    @Override
    public boolean getListProductType() {
        // Preference flag read by the base. putListProductType only ever stores true.
        return ProductTypePerference.getFinancialListProductType();
    }

    @Override
    public void putListProductType() {
        ProductTypePerference.putFinancialListProductType(true);
    }
    public void onEventMainThread(ProductTypeFinancialListResponse response) {
        productTypeHandleData(response);
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }


    public void onEventMainThread(LoansWealthResponse response) {
        listHandleData(response);
    }

    @Override
    public void isBannerPerferenceEmpty() {
        // Shows the cached wealth banner at once when a non-empty URL was stored by
        // putBannerPerference.
        if (!TextUtils.isEmpty(BannerPerference.getBannerWealth())) {
            displayImg(BannerPerference.getBannerWealth());
        }
    }

    @Override
    public void putBannerPerference(String bannerImgUrl) {
        // Stores the URL in the wealth banner slot, separate from the invest banner used by
        // LoanListFragV2New.
        BannerPerference.putBannerWealth(bannerImgUrl);
    }

    public void onEventMainThread(BannerResponse response) {
        // EventBus delivers a BannerResponse to every registered subscriber of that type,
        // including LoanListFragV2New when it is registered.
        bannerHandleData(response);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClickHandleData(parent,view,position,id);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        onPullDownToRefreshHandleData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
       onPullUpToRefreshHandleData();
    }
}
