/*
 * Investment loan list variant of BaseInvestFrag, built like the wealth list but posting
 * LoansFilterRequest and ProductTypeLoanListRequest and caching the invest banner. Its saved state
 * also keeps loanEnd alongside the loaded loans, paging flags, server error state and header
 * image, each under its own key. Responses reach the base handlers through onEventMainThread, and
 * item clicks and pull refreshes are passed to the base.
 */
package com.velrolin.fhjr.module.invest.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrolin.event.request.BannerRequest;
import com.velrolin.event.request.LoansFilterRequest;
import com.velrolin.event.request.ProductTypeLoanListRequest;
import com.velrolin.event.response.BannerResponse;
import com.velrolin.event.response.LoansFilterResponse;
import com.velrolin.event.response.ProductTypeLoanListResponse;
import com.velrolin.fhjr.preference.BannerPerference;
import com.velrolin.fhjr.preference.ProductTypePerference;
import com.velrolin.model.Loan;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * Use the {@link LoanListFragV2New#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoanListFragV2New extends BaseInvestFrag implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    /**
     * Saved-state keys shared by the save and restore methods below. LOANEND is the only entry the
     * wealth list lacks.
     */
    private final String LOANLIST = "LoanList";
    private final String LOANISALL = "LoanIsAll";
    private final String LOANSERVERERROR = "LoanSERVERERROR";
    private final String LOANISFIRST = "LoanIsFirst";
    private final String LOANHEADRIMG = "LoanHeaderImg";
    private final String LOANEND = "LoanEnd";

    public static BaseInvestFrag newInstance(int flag) {
        LoanListFragV2New fragment = new LoanListFragV2New();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores state only when a bundle exists, and pullToRefreshListView must already be
            // created for the server error flag.
            loans = (List<Loan>) savedInstanceState.getSerializable(LOANLIST);
            isAll = savedInstanceState.getBoolean(LOANISALL);
            isFirst = savedInstanceState.getBoolean(LOANISFIRST);
            pullToRefreshListView.setServerError(savedInstanceState.getBoolean(LOANSERVERERROR));
            headerImgUrl = savedInstanceState.getString(LOANHEADRIMG);
            // loanEnd is restored as a Serializable Loan and stays null if none was saved.
            loanEnd = (Loan) savedInstanceState.getSerializable(LOANEND);
        }
    }

    @Override
    public void putSaveInstanceState(Bundle outState) {
        // loans must be a Serializable list at runtime for this cast. A null loans or loanEnd is
        // stored as null.
        outState.putSerializable(LOANLIST, (Serializable) loans);
        outState.putSerializable(LOANEND, loanEnd);
        outState.putBoolean(LOANISALL, isAll);
        outState.putBoolean(LOANISFIRST, isFirst);
        outState.putString(LOANHEADRIMG, headerImgUrl);
        outState.putBoolean(LOANSERVERERROR, pullToRefreshListView.getServerError());
    }

    @Override
    public void productTypeRequest() {
        EventBus.getDefault().post(new ProductTypeLoanListRequest());
    }

    @Override
    public void listRequest(String lastLoanId, String status) {
        // Same paging call and same fixed numbers as the wealth list; only the request type
        // differs.
        EventBus.getDefault().post(new LoansFilterRequest(lastLoanId, pageSize, status, 0, 48, 0, 100,productCategory));
    }

    @Override
    public void bannerRequest() {
        EventBus.getDefault().post(new BannerRequest(bannerType,""));
    }

    @Override
    public void isBannerPerferenceEmpty() {
        // Shows the cached invest banner only when a non-empty URL was stored.
        if (!TextUtils.isEmpty(BannerPerference.getBannerInvest())) {
            displayImg(BannerPerference.getBannerInvest());
        }
    }

    @Override
    public void putBannerPerference(String bannerImgUrl) {
        // Caches the URL in the invest slot that isBannerPerferenceEmpty reads.
        BannerPerference.putBannerInvest(bannerImgUrl);
    }

    @Override
    public boolean getListProductType() {
        return ProductTypePerference.getLoanListProductType();
    }

    @Override
    public void putListProductType() {
        // Always records true; nothing here resets it.
        ProductTypePerference.putLoanListProductType(true);
    }

    @Override
    protected void initListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Each response type maps to one base handler: product types, list pages and banners.
     */
    public void onEventMainThread(ProductTypeLoanListResponse response) {
        productTypeHandleData(response);
    }

    public void onEventMainThread(LoansFilterResponse response) {
        listHandleData(response);
    }

    /**
     * Shares BannerResponse with the wealth list, so both receive it when both are registered.
     */
    public void onEventMainThread(BannerResponse response) {
        bannerHandleData( response);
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
