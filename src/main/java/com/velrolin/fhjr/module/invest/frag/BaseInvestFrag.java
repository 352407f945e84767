/*
 * Loads, filters and shows a paged list of loans, with a banner header and empty-state views, and
 * also serves account data from a local cache. onCreateView reads the FLAG argument to choose the
 * investment, wealth-management or activity list, sets the banner type, product category and loan
 * status, then starts loading. A load runs in order: request() asks for the banner and then for
 * product types, or reads cached types. productTypeHandleData fills productTypeMap and calls
 * listRequest from cursor "0". listHandleData filters the page, appends it to loans and records
 * the last loan so pull-up can page on from it. Replies arrive through EventBus, registered in
 * onCreate and unregistered in onDestroy, while bannerRequest, productTypeRequest, listRequest and
 * the preference hooks are empty in this class.
 */
package com.velrolin.fhjr.module.invest.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolin.api.Network;
import com.velrolin.event.Event;
import com.velrolin.event.Request;
import com.velrolin.event.Response;
import com.velrolin.event.request.BlackGoldInfoRequest;
import com.velrolin.event.request.FundAccountRequest;
import com.velrolin.event.request.GetPointRequest;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.event.request.UmpAgreementRequest;
import com.velrolin.event.response.BlackGoldInfoResponse;
import com.velrolin.event.response.FundAccountResponse;
import com.velrolin.event.response.GetPointResponse;
import com.velrolin.event.response.PaymentAccountResponse;
import com.velrolin.event.response.UmpAgreementResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.base.frag.BaseFragSecond;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.common.widget.LoanProgressView;
import com.velrolin.fhjr.module.FortuneFrag;
import com.velrolin.fhjr.module.invest.LoanDetailV2_;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.preference.BannerPerference;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.fhjr.util.NetUtils;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.FundAccount;
import com.velrolin.model.InvestBanner;
import com.velrolin.model.Loan;
import com.velrolin.model.Payment;
import com.velrolin.model.ProductType;
import com.velrolin.model.UmpAgreement;
import com.velrolin.model.UserLoginExt;
import com.velrolin.model.UserPointContainer;
import com.velrolin.model.enums.BidType;
import com.velrolin.model.enums.BidTypeItems;
import com.velrolin.model.enums.ErrorMessages;
import com.velrolin.model.enums.LoanStatus;
import com.velrolin.model.enums.ProductCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseFrag fragment 与Fragment的抽取
 */
public class BaseInvestFrag extends Fragment implements CacheDataUtils.CacheDataInterface {

    /**
     * Values of the FLAG argument read in onCreateView; each picks the banner type, product
     * category, loan status and loading path. The switch there handles only the first three, so a
     * fragment created with FLAG_MAIN starts no request.
     */
    public static final int FLAG_LOANLIST = 1001;
    public static final int FLAG_FINANCIALLIST = 1002;
    public static final int FLAG_ACTIVITIESINVESTLIST = 1003;
    public static final int FLAG_MAIN = 1004;
    public static final String FLAG = "flag";
    public static final String TAG = "BaseFrag";
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader;

    /**
     * Inner ListView of pullToRefreshListView; it holds the banner header (except for the activity
     * list) and the empty-state view installed by setBg.
     */
    ListView listView;
    /**
     * Backing list for Adapter; listHandleData creates it lazily, and until the first successful
     * page it stays null, which Adapter.getCount treats as zero rows.
     */
    List<Loan> loans;
    Adapter adapter;
    private View mBgView;
    /**
     * Wrapper that owns the pull-down and pull-up indicators; every load path must end in
     * onRefreshComplete on it, or the indicator stays open.
     */
    EndLoadListView pullToRefreshListView;
    /**
     * Page length expected from listRequest; a page shorter than this marks the list complete.
     */
    int pageSize = 10;
    /**
     * True once a page came back shorter than pageSize; it blocks further pull-up requests until
     * request() resets it to false.
     */
    boolean isAll = false;
    int bgCount = 0;
    Drawable d = null;
    /**
     * Stays -1 until onCreateView reads FLAG from the arguments; bannerHandleData and
     * onPullDownToRefreshHandleData switch on it.
     */
    protected int flag = -1;
    /**
     * Category a banner reply must carry to be shown; onCreateView sets it only for the two list
     * flags.
     */
    protected String bannerType;
    /**
     * Last URL handed to displayImg.
     */
    String headerImgUrl;
    protected Activity activity;
    protected FragmentListener fragmentListener;
    /**
     * Maps product keys to display names; listHandleData drops loans whose key has no name here,
     * and the adapter builds row titles from it.
     */
    protected Map<String, String> productTypeMap = new HashMap<String, String>();
    View root;
    public static final String PRODUCTCATEGORY = "productcategory";
    protected String productCategory;
    public static final String LOANSTATUS = "loanstatus";
    protected String loanStatus;
    public static final String CATEGORY = "category";
    protected String category;
    public static final String ISNEWLOAN = "isnewloan";
    /**
     * Header row with two image slots; displayImg hides the first and loads the banner into the
     * second.
     */
    protected View headImg;
    protected ImageView ivHeadImg1;
    protected ImageView ivHeadImg2;
    protected App app;
    /**
     * True only for the first load after onCreateView, when request() always fetches product types
     * from the network; pull-down refresh clears it so later loads may use cached types.
     */
    protected boolean isInit;
    /**
     * Set by request() so the first non-empty filtered page replaces the rows already shown;
     * listHandleData clears it once that happens.
     */
    protected boolean isFirst;
    //记录列表滚动的最后bean
    protected Loan loanEnd;
    /**
     * Loan last used as the paging anchor by onPullUpToRefreshHandleData.
     */
    private Loan loanEndPre;

    /**
     * Click callback a host can attach; this class only stores it and hands it back.
     */
    public static interface FragmentListener {
        public void onClick(View v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for Adapter.getView, which inflates each new row with this inflater.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * No-op for requests made from an activity.
     */
    @Override
    public void initRequest(Request request, Base base) {
    }

    /**
     * Serves each request from the local cache when the matching CacheDataUtils isInsert check
     * returns false, wrapping the cached object in an ApiResult with isDbsFlag set so
     * handleNetData will not write it back. When that check returns true it posts a new request on
     * EventBus instead: payment, black-gold and point requests do so only if isCheckNetWork
     * passes, while agreement and fund-account requests post with no network check.
     */
    @Override
    public void initRequest(Request request, BaseFrag base) {
        if (request instanceof PaymentAccountRequest) {
            // Read before the check, though only the cached branch uses it.
            Payment object = CacheDataUtils.queryPayment();
            if (CacheDataUtils.isInsertPayment()) {
                if (isCheckNetWork()) {
                    EventBus.getDefault().post(new PaymentAccountRequest().ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                PaymentAccountResponse response = new PaymentAccountResponse(apiResult);
                try {
                    // Cached payment data goes straight to the caller's handler, and only when the
                    // caller is a FortuneFrag; for any other caller the response is built and
                    // dropped.
                    if (base instanceof FortuneFrag) {
                        ((FortuneFrag) base).onEventMainThread(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request instanceof BlackGoldInfoRequest) {
            BlackGoldInfo object = CacheDataUtils.queryBlackGoldInfo();
            if (CacheDataUtils.isInsertBlackGoldInfo()) {
                if (isCheckNetWork()) {
                    // Needs a logged-in user, since user().user.id is read to build the request.
                    EventBus.getDefault().post(new BlackGoldInfoRequest(user().user.id).ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                // Unlike the payment branch, the cached black-gold reply is posted on EventBus and
                // so reaches every registered subscriber.
                EventBus.getDefault().post(new BlackGoldInfoResponse(apiResult));
            }
        } else if (request instanceof GetPointRequest) {
            UserPointContainer object = CacheDataUtils.queryUserPointContainer();
            if (CacheDataUtils.isInsertUserPointContainer()) {
                if (isCheckNetWork()) {
                    EventBus.getDefault().post(new GetPointRequest().ext(user()));
                }
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                EventBus.getDefault().post(new GetPointResponse(apiResult));
            }
        } else if (request instanceof UmpAgreementRequest) {
            UmpAgreement object = CacheDataUtils.queryUserAgreement();
            if (CacheDataUtils.isInsertUserAgreement()) {
                EventBus.getDefault().post(new UmpAgreementRequest().ext(user()));
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                UmpAgreementResponse response = new UmpAgreementResponse(apiResult);
                try {
                    if (base instanceof FortuneFrag) {
                        ((FortuneFrag) base).onEventMainThread(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request instanceof FundAccountRequest) {
            List<FundAccount> object = CacheDataUtils.getFundAccountFromDbs();
            if (CacheDataUtils.isInsertFundAccount()) {
                EventBus.getDefault().post(new FundAccountRequest().ext(user()));
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                FundAccountResponse response = new FundAccountResponse(apiResult);
                try {
                    if (base instanceof FortuneFrag) {
                        ((FortuneFrag) base).onEventMainThread(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request instanceof GetPointRequest) {
            UserPointContainer object = CacheDataUtils.queryUserPointContainer();
            if (isCheckNetWork() && CacheDataUtils.isInsertUserPointContainer()) {
                EventBus.getDefault().post(new GetPointRequest().ext(user()));
            } else {
                ApiResult apiResult = new ApiResult();
                apiResult.data = object;
                apiResult.isDbsFlag = true;
                new GetPointResponse(apiResult);
            }
        }
    }

    /**
     * No-op for BaseFragSecond callers.
     */
    @Override
    public void initRequest(Request request, BaseFragSecond base) {
    }

    /**
     * Builds the list and header, then lets flag choose category, status and the first load.
     * getArguments() must be set and hold FLAG; the activity list also reads PRODUCTCATEGORY,
     * LOANSTATUS and CATEGORY from it.
     */
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_loan_list, container, false);
        pullToRefreshListView = (EndLoadListView) root.findViewById(R.id.pullToRefreshListView);
        adapter = new Adapter();
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        headImg = LayoutInflater.from(getActivity()).inflate(R.layout.invest_head_img, null);
        ivHeadImg1 = (ImageView) headImg.findViewById(R.id.iv_invest_head_img1);
        ivHeadImg2 = (ImageView) headImg.findViewById(R.id.iv_invest_head_img2);
        imageLoader = ImageLoader.getInstance();
        flag = this.getArguments().getInt(FLAG);
        // The activity list gets no banner header, so its list positions start at the first loan.
        if (flag != FLAG_ACTIVITIESINVESTLIST)
            listView.addHeaderView(headImg);
        initListener();
        // Subclass hook for restoring state; it runs before isInit is set and before any request
        // starts.
        getSaveInstanceState(savedInstanceState);
        // Must be true before request() runs so the first load fetches product types from the
        // network rather than the cache.
        isInit = true;
        switch (flag) {
            case FLAG_LOANLIST://投资
                bannerType = "INVESTMENT";
                productCategory = ProductCategory.INVESTMENT.name();
                loanStatus = LoanStatus.SCHEDULED.name();
                request();
                break;
            case FLAG_FINANCIALLIST://理财
                bannerType = "WEALTH_MANAGEMENT";
                productCategory = ProductCategory.WEALTH_MANAGEMENT.name()
                ;
                loanStatus = LoanStatus.SCHEDULED.name();
                request();
                break;
            case FLAG_ACTIVITIESINVESTLIST://活动标
                productCategory = this.getArguments().getString(PRODUCTCATEGORY);
                loanStatus = this.getArguments().getString(LOANSTATUS);
                category = this.getArguments().getString(CATEGORY);
                // The activity list skips request() here and goes through requestNewLoans, which
                // shows the no-network view when offline and otherwise triggers autoRefresh.
                requestNewLoans();
                break;
        }
        return root;
    }

    protected void initListener() {

    }

    public void getSaveInstanceState(Bundle savedInstanceState) {

    }

    public void putSaveInstanceState(Bundle savedInstanceState) {
    }

    public void productTypeRequest() {
    }

    public void listRequest(String lastLoanId, String lastLoanStatus) {
    }

    public void bannerRequest() {
    }

    /**
     * Ignores header rows and any other non-Loan item, and opens nothing for a loan with an empty
     * id. The clicked loan is kept in loanDetail before the detail screen starts with its id under
     * the extra "loanid".
     */
    public void onItemClickHandleData(AdapterView<?> parent, View v, int position, long id) {
        if (parent.getAdapter().getItem(position) instanceof Loan) {
            loanDetail = (Loan) parent.getAdapter().getItem(position);
            if (!TextUtils.isEmpty(loanDetail.id)) {
                Intent intent = new Intent(getActivity(), LoanDetailV2_.class);
                intent.putExtra("loanid", loanDetail.id);
                startActivity(intent);
            }
        }

    }

    /**
     * Asks for the page after loanEnd, passing its id and status to listRequest as the cursor.
     * Whichever inner branch runs, loanEndPre becomes loanEnd and the same request is made, so any
     * non-null loanEnd with isAll false starts a load.
     */
    public void onPullUpToRefreshHandleData() {
        if (!isAll) {
            if(loanEnd != null) {
                if (loanEndPre != null) {
                    if (!loanEnd.id.equals(loanEndPre.id)) {//判断是否重复执行请求
                        String lastLoanId = loanEnd.id;
                        final String loanStatus = loanEnd.status;
                        loanEndPre = loanEnd;
                        listRequest(lastLoanId, loanStatus);
                    } else {
                        String lastLoanId = loanEnd.id;
                        final String loanStatus = loanEnd.status;
                        loanEndPre = loanEnd;
                        listRequest(lastLoanId, loanStatus);
                    }
                } else {
                    String lastLoanId = loanEnd.id;
                    final String loanStatus = loanEnd.status;
                    loanEndPre = loanEnd;
                    listRequest(lastLoanId, loanStatus);
                }
            }else{
                // With no last loan there is no cursor to page from, so the indicator is closed;
                // isAll is false in this branch, so false is passed on.
                pullToRefreshListView.onRefreshComplete();
                pullToRefreshListView.setEndLoadEnable(isAll);
            }
        } else {
            pullToRefreshListView.onRefreshComplete();
            pullToRefreshListView.setEndLoadEnable(isAll);
        }
    }

    public void isBannerPerferenceEmpty() {
    }

    public void putBannerPerference(String url) {
    }

    public boolean getListProductType() {
        return false;
    }

    public void putListProductType() {
    }

    /********************************************************************************
     * Handle net Data
     ****************************************************************************/
    public void listHandleData(Response response) {
        // handleError returns false offline, on an API error or on null data. The server-error
        // state is set only when isFirst is false, which after request() means a page from this
        // cycle is already on screen.
        if (!handleError(response)) {
            pullToRefreshListView.onRefreshComplete();
            if (!isFirst) {
                pullToRefreshListView.setServerError(true);
            }
        } else {
            pullToRefreshListView.setServerError(false);
            // Unchecked cast; data must be a List<Loan>.
            List<Loan> result = (List<Loan>) response.result.data;
            if (loans == null) {
                loans = new ArrayList<Loan>();
            }
            if (result != null && result.size() > 0) {
                // The anchor comes from the unfiltered page, so the next request continues after
                // loans that the filter below removes.
                loanEnd = result.get(result.size() - 1);
            }
            // Checked before filtering, so removed loans still count: with pageSize 10, a page of
            // 7 loans sets isAll and ends pull-up loading even if all 7 are filtered out.
            if (result.size() < pageSize) {
                isAll = true;
            }

            // Walks backwards so result.remove(i) never shifts an index still to be visited; loans
            // with a null id skip the filter and are kept.
            for (int i = result.size() - 1; i >= 0; i--) {
                boolean productInRang = false;
                boolean bidTypeInRang = false;
                boolean bidTypeItemsInRang = false;
                Loan loan = result.get(i);
                if (loan.id != null) {
                    // First condition: the product key must have a non-empty display name in
                    // productTypeMap.
                    if (!TextUtils.isEmpty(ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey))) {//过滤产品类型（头部）
                        productInRang = true;
                    }
                    // A null bidType leaves both bid flags false, so the loan is removed; any type
                    // other than WELFARE passes both checks at once.
                    for (BidType bidType : BidType.values()) {//加过滤条件
                        if (null != loan.loanRequest.bidType && bidType.name().equals(loan.loanRequest.bidType.name())) {
                            if (bidType.name().equals(BidType.WELFARE.name())) {
                                bidTypeInRang = true;
                                // A WELFARE loan with a null or empty bidTypeItems array passes;
                                // otherwise its first item must equal the name of some
                                // BidTypeItems constant, and a null first item fails.
                                for (BidTypeItems type : BidTypeItems.values()) {
                                    try {
                                        if (loan.loanRequest.bidTypeItems != null && loan.loanRequest.bidTypeItems.length != 0) {
                                            if (null == loan.loanRequest.bidTypeItems[0] || !type.name().equals(loan.loanRequest.bidTypeItems[0])) {
                                                continue;
                                            }
                                        }
                                        bidTypeItemsInRang = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                bidTypeItemsInRang = true;
                                bidTypeInRang = true;
                            }
                        }
                    }
                    if (!productInRang || !bidTypeInRang || !bidTypeItemsInRang) {
                        result.remove(i);
                    }
                }
            }
            // On the first page of a cycle, an empty filtered result keeps the old rows, closes
            // the indicator, shows the activity placeholder for the activity list and returns; a
            // non-empty one clears the old rows so this page replaces them.
            if (isFirst) {
                //首次加载如果过滤后没有数据,则显示缺省界面
                if (result.size() <= 0) {
                    pullToRefreshListView.onRefreshComplete();
                    if (flag == FLAG_ACTIVITIESINVESTLIST)
                        setBg(1);
                    return;
                } else {
                    loans.clear();
                    isFirst = false;
                }
            }
            loans.addAll(result);
            // The list is hidden only when it has no rows at all, and shown again only once the
            // adapter reports rows.
            if (loans.isEmpty() && adapter.getCount() == 0) {
                pullToRefreshListView.setVisibility(View.GONE);
            } else if (adapter.getCount() > 0) {
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            pullToRefreshListView.onRefreshComplete();
            // Pull-up stays enabled until a short page has set isAll.
            pullToRefreshListView.setEndLoadEnable(!isAll);

        }
    }


    /**
     * On success the fresh product types replace productTypeMap and the first page is requested
     * with cursor "0"; on failure the fallback differs by flag, and in some cases no list request
     * is made at all.
     */
    public void productTypeHandleData(Response response) {
        if (flag == FLAG_ACTIVITIESINVESTLIST) {
            pullToRefreshListView.onRefreshComplete();
            if (handleError(response)) {
                List<ProductType> result = (List<ProductType>) response.result.data;
                productTypeMap = ProductTypeUtils.getProductType(result);
                listRequest("0", loanStatus);
            } else {
                // The activity list falls back to cached types only when no insert is pending;
                // otherwise loading stops here with the indicator already closed.
                if (!ProductTypeUtils.isInsertProductType()) {
                    productTypeMap = ProductTypeUtils.getProductType();
                    listRequest("0", loanStatus);
                }
            }

        } else {
            pullToRefreshListView.onRefreshComplete();
            if (handleError(response)) {
                List<ProductType> result = (List<ProductType>) response.result.data;
                productTypeMap = ProductTypeUtils.getProductType(result);
                listRequest("0", loanStatus);
            } else {
                //是否是第一次没有网络得到产品id
                if (!getListProductType()) {
                    // The first offline failure uses a built-in type map and records that through
                    // putListProductType; both preference hooks are empty in this class, and
                    // getListProductType returning false sends every failure down this path.
                    productTypeMap = ProductTypeUtils.getProductTypesWithoutNetForFirst();
                    putListProductType();
                    listRequest("0", loanStatus);
                } else {//不是第一次没网从数据库中取值
                    // Later failures use cached types only when no insert is pending; otherwise no
                    // list request is made.
                    if (!ProductTypeUtils.isInsertProductType()) {
                        productTypeMap = ProductTypeUtils.getProductType();
                        listRequest("0", loanStatus);
                    }
                }

            }
        }


    }

    /**
     * Both list flags run the same steps: a successful reply whose first entry has the expected
     * category stores its imgUrl via putBannerPerference and shows it, while a failed reply or
     * null data calls isBannerPerferenceEmpty. Empty banner data does nothing, and any other flag
     * ignores banners.
     */
    public void bannerHandleData(Response response) {
        switch (flag) {
            case FLAG_LOANLIST:
                if (handleError(response)) {
                    if (response != null && response.result != null && response.result.data != null) {
                        InvestBanner response_data = (InvestBanner) response.result.data;
                        List<HashMap<String, Object>> datas = response_data.data;
                        String imgUrl = "";
                        if (datas != null && datas.size() > 0) {
                            // Assumes the imgUrl entry holds a String; the category check comes
                            // after this read and returns before anything is stored or shown.
                            imgUrl = (String) datas.get(0).get("imgUrl");
                            String category = response_data.category;
                            if (!bannerType.equals(category)) {
                                return;
                            }
                            putBannerPerference(imgUrl);
                            displayImg(imgUrl);
                        }
                    } else {
                        isBannerPerferenceEmpty();
                    }
                } else {
                    isBannerPerferenceEmpty();
                }
                break;
            case FLAG_FINANCIALLIST:
                if (handleError(response)) {
                    if (response != null && response.result != null && response.result.data != null) {
                        InvestBanner response_data = (InvestBanner) response.result.data;
                        List<HashMap<String, Object>> datas = response_data.data;
                        String imgUrl = "";
                        if (datas != null && datas.size() > 0) {
                            imgUrl = (String) datas.get(0).get("imgUrl");
                            String category = response_data.category;
                            if (!bannerType.equals(category)) {
                                return;
                            }
                            putBannerPerference(imgUrl);
                            displayImg(imgUrl);
                        }
                    } else {
                        isBannerPerferenceEmpty();
                    }
                } else {
                    isBannerPerferenceEmpty();
                }
                break;

        }
    }

    /**
     * Online, it stamps the refresh time, clears isInit and reruns request(), so product types
     * come from the cache unless an insert is pending. Offline, the two list flags show the banner
     * URL saved in BannerPerference again, and every flag just closes the indicator.
     */
    public void onPullDownToRefreshHandleData() {
        switch (flag) {
            case FLAG_LOANLIST:
                if (isCheckNetWork()) {
                    pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
                    isInit = false;
                    request();
                } else {//如果没有网络
                    if (!TextUtils.isEmpty("banner_invest")) {
                        displayImg(BannerPerference.getBannerInvest());//显示图片的变化
                    }
                    pullToRefreshListView.onRefreshComplete();
                }
                break;
            case FLAG_FINANCIALLIST:
                if (isCheckNetWork()) {
                    pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
                    isInit = false;
                    request();
                } else {//如果没有网络
                    if (!TextUtils.isEmpty("banner_wealth")) {
                        displayImg(BannerPerference.getBannerWealth());//显示图片的变化
                    }
                    pullToRefreshListView.onRefreshComplete();
                }
                break;
            case FLAG_ACTIVITIESINVESTLIST:
                if (isCheckNetWork()) {
                    pullToRefreshListView.setRefreshTime(System.currentTimeMillis());
                    isInit = false;
                    // bannerHandleData has no case for the activity flag, so the banner reply this
                    // request() asks for is not shown.
                    request();
                } else {//如果没有网络
                    pullToRefreshListView.onRefreshComplete();
                }
                break;
        }
    }

    /**
     * 显示图片
     *
     * @param url
     */
    public void displayImg(String url) {
        // Hides the first header image and loads url into the second, using one placeholder
        // drawable for loading, empty URI and failure, cached in memory and on disk.
        headerImgUrl = url;
        ivHeadImg1.setVisibility(View.GONE);
        ivHeadImg2.setVisibility(View.VISIBLE);
        DisplayImageOptions.Builder builder = getBuilderDefault().showImageOnLoading(R.drawable.v2_img_default3).showImageForEmptyUri(R.drawable.v2_img_default3).showImageOnFail(R.drawable.v2_img_default3).cacheOnDisk(true);
        imageLoader.displayImage(url, ivHeadImg2, builder.build());
    }

    /**
     * 运行网络请求
     */
    public void request() {
        // Starts a fresh cycle: isAll and isFirst are reset so the next page replaces the rows on
        // screen. The banner is requested first; product types go to the network on the first load
        // or when an insert is pending, otherwise the cached map is used and the first page is
        // requested at once with cursor "0".
        isAll = false;
        isFirst = true;
        bannerRequest();
        if (isInit) {
            productTypeRequest();
        } else {
            if (ProductTypeUtils.isInsertProductType()) {
                productTypeRequest();
            } else {
                productTypeMap = ProductTypeUtils.getProductType();
                listRequest("0", loanStatus);
            }
        }


    }

    /**
     * 活动标的页面
     */
    public void requestNewLoans() {
        // Offline shows the network-error empty view (type 2); online hides it (type 3) and starts
        // the list's auto refresh.
        if (!NetUtils.isNetworkConnected()) {
            setBg(2);
        } else {
            setBg(3);
            pullToRefreshListView.autoRefresh();
        }
    }

    /**
     * Fetches the App singleton once and keeps it in app.
     */
    protected App app() {
        if (app == null) {
            app = App.getInstance();
        }
        return app;
    }

    /**
     * 获取用户
     */
    protected UserLoginExt user() {
        // Reads the user from the app's disk cache on each call; getPoint and balance requests and
        // handleTokenError depend on it.
        return app().diskCache.getUser();
    }

    /**
     * Receives every Event posted on EventBus while the fragment is registered, and ignores it
     * here.
     */
    public void onEventMainThread(Event event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate so a destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取版本名
     *
     * @return
     */
    public String getVersionNameWithoutV() {
        // Stays empty if the package lookup fails.
        String versionName = "";
        try {
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void getDataFromNet() {

    }

    public void onRefreshComplete() {

    }

    public void setViews(Response response) {

    }

    /**
     * Writes the current user on a new background thread, so the save can finish after this
     * returns and nothing orders it against later reads.
     */
    protected void saveUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                app().diskCache.save(user());
            }
        }).start();
    }

    public void setLogined(boolean b) {
    }

    public void setServerErrorViews(Response response) {
    }

    /**
     * Row source backed by loans; positions are relative to this adapter, since the ListView wraps
     * it and offsets them past the header.
     */
    public class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Treats a null loans list as empty, so the list can be drawn before any page arrives.
            return loans == null ? 0 : loans.size();
        }

        @Override
        public Loan getItem(int position) {
            return loans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound in full by resetItemForStyle1, which sets each visibility
            // it may change on every call.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.v2_loan_list_item, parent, false);
            {
                resetItemForStyle1(position, convertView);
            }
            return convertView;
        }

        /**
         * Fills one row from loans at position. The loan's loanRequest, productKey and status must
         * be non-null, as each is read without a check.
         */
        private void resetItemForStyle1(int position, View convertView) {
            Loan loan = loans.get(position);
            TextView tv_invest_rate = ViewHolder.get(convertView, R.id.rate);
            TextView tv_plus_segment = ViewHolder.get(convertView, R.id.plusSegment);
            TextView tv_invest_amount = ViewHolder.get(convertView, R.id.amount);
            TextView tv_invest_amount_unit = ViewHolder.get(convertView, R.id.amountUnit);
            TextView tv_invest_duration = ViewHolder.get(convertView, R.id.duration);
            TextView tv_invest_extra_rate = ViewHolder.get(convertView, R.id.extraRate);
            TextView tv_invest_duration_unit = ViewHolder.get(convertView, R.id.durationUnit);
            TextView tv_invest_desc = ViewHolder.get(convertView, R.id.invest_desc);
            TextView tv_invest_rate_desc = ViewHolder.get(convertView, R.id.rateDesc);
            TextView tv_invest_amount_desc = ViewHolder.get(convertView, R.id.amountDesc);
            ImageView iv_img_extra_rate = ViewHolder.get(convertView, R.id.iv_img_extra_rate);
            TextView tv_invest_title = ViewHolder.get(convertView, R.id.invest_title);
            ImageView imgSales = ViewHolder.get(convertView, R.id.img_sales);
            ImageView imgSpecial = ViewHolder.get(convertView, R.id.img_special);
            ImageView img_green_hand = ViewHolder.get(convertView, R.id.img_green_hand);
            ImageView img_bid_type_items = ViewHolder.get(convertView, R.id.img_bid_type_items);
            View layoutContainer = ViewHolder.get(convertView, R.id.item_container);
            layoutContainer.setVisibility(View.VISIBLE);
            LoanProgressView pb_item_progress = ViewHolder.get(convertView, R.id.progress);

            // TTY products and WM_XTB get the yield and scale captions, all others the
            // interest-rate and amount captions.
            if (ProductTypeUtils.isTTY(loan.loanRequest.productKey) || loan.loanRequest.productKey.equals("WM_XTB")) {
                tv_invest_rate_desc.setText("年化收益率");
                tv_invest_amount_desc.setText("规模(元)");
            } else {
                tv_invest_rate_desc.setText("年化利率");
                tv_invest_amount_desc.setText("金额(元)");
            }
            // The title prefers the display name from productTypeMap, falls back to the loan's own
            // product name, and appends the risk grade.
            if (loan.loanRequest.productName != null && loan.loanRequest.productKey != null) {
                String productName = ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
                if ("".equals(productName)) {
                    productName = loan.loanRequest.productName;
                }
                tv_invest_title.setText(productName + loan.loanRequest.riskGrade);
            }
            // Titles longer than 17 characters are cut to 17 plus "..." and wrapped in brackets,
            // so a 20-character title shows its first 17 characters.
            tv_invest_desc.setText(new StringBuilder().append('(').append((loan.title.length() > 17 ? loan.title.substring(0, 17) + "..." : loan.title)).append(')'));
            // rate is in hundredths of a percent; integer division gives the whole part, so rate
            // 1250 gives "12".
            String invest_rate = String.valueOf(loan.rate / 100);
            String plusSegment = "";
            // A fractional part is shown apart: 1250 / 100f is 12.5, splitting on the dot gives
            // "5", and plusSegment becomes ".5". Rate 1200 leaves plusSegment empty and hides its
            // view.
            if (loan.rate % 100 > 0) {
                tv_plus_segment.setVisibility(View.VISIBLE);
                plusSegment = String.valueOf(loan.rate / 100.f);
                plusSegment = plusSegment.split("\\.")[1];
                plusSegment = new StringBuilder().append(".").append(plusSegment).toString();
            } else {
                tv_plus_segment.setVisibility(View.INVISIBLE);
            }
            // With an extra rate the percent sign goes only on that text, so extraRate 150 shows
            // "+1.5%". Without one, rate 1200 shows "12%", and rate 1250 shows "12" followed by
            // ".5%".
            if (loan.loanRequest.extraRate > 0) {
                tv_invest_extra_rate.setVisibility(View.VISIBLE);
                iv_img_extra_rate.setVisibility(View.VISIBLE);
                tv_invest_rate.setText(invest_rate);
                tv_plus_segment.setText(plusSegment);
                tv_invest_extra_rate.setText("+" + String.valueOf(loan.loanRequest.extraRate / 100.f) + "%");
            } else {
                tv_invest_extra_rate.setVisibility(View.INVISIBLE);
                iv_img_extra_rate.setVisibility(View.INVISIBLE);
                if (plusSegment.length() <= 0) {
                    invest_rate += "%";
                }
                tv_invest_rate.setText(invest_rate);
                tv_plus_segment.setText(plusSegment + "%");

            }
            Format.getCurrencyCommontFormat(tv_invest_amount, tv_invest_amount_unit, loan.amount);
            // Same lookup as the title; loanType must not end up null, because equals is called on
            // it below.
            String loanType = ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
            if (TextUtils.isEmpty(loanType)) {
                loanType = loan.loanRequest.productName;
            }
            // These two products show a range from minDuration to duration when the two differ: in
            // days if duration.days is positive, otherwise in months as years * 12 + months. For
            // example, a minimum of 1 year 0 months and a maximum of 2 years 6 months shows
            // "12-30" months. Their minDuration must be non-null.
            if (loanType.equals("助贷宝") || loanType.equals("投标贷")) {
                if (loan.loanRequest.duration != null) {
                    if (loan.loanRequest.duration.days > 0) {
                        if (loan.loanRequest.minDuration.days != loan.loanRequest.duration.days) {
                            tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.minDuration.days) + "-" + String.format("%1$d", loan.loanRequest.duration.days));
                        } else {
                            tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                        }
                        tv_invest_duration_unit.setText("天");
                    } else {
                        if (loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months != loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months) {
                            tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months) + "-" + String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        } else {
                            tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        }
                        tv_invest_duration_unit.setText("个月");
                    }
                }
            } else {
                // All other products show only the maximum duration, in days when days is
                // positive, otherwise in months.
                if (loan.loanRequest.duration != null) {
                    if (loan.loanRequest.duration.days > 0) {
                        tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                        tv_invest_duration_unit.setText("天");
                    } else {
                        tv_invest_duration.setText(String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        tv_invest_duration_unit.setText("个月");
                    }
                }

            }

            // All badges are hidden first so a recycled row keeps none from the loan it showed
            // before.
            img_green_hand.setVisibility(View.GONE);
            imgSales.setVisibility(View.GONE);
            imgSpecial.setVisibility(View.GONE);
            img_bid_type_items.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(loan.loanRequest.marketActivity)) {
                imgSales.setVisibility(View.VISIBLE);
            }
            if (null != loan.loanRequest.bidType && loan.loanRequest.bidType == BidType.GREEN_HAND) {
                img_green_hand.setVisibility(View.VISIBLE);
            }
            if (null != loan.loanRequest.bidType && loan.loanRequest.bidType == BidType.WELFARE) {
                // A WELFARE loan needs a non-null bidTypeItems array here. Its first item picks
                // the badge, at 15x15 dp, or 26x15 dp for the black-gold item.
                if (loan.loanRequest.bidTypeItems.length > 0) {
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ToolBox.dip2px(15), ToolBox.dip2px(15));
                    lps.leftMargin = (ToolBox.dip2px(5));
                    lps.gravity = Gravity.CENTER_VERTICAL;
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_DIAMOND.name())) {
                        img_bid_type_items.setLayoutParams(lps);
                        img_bid_type_items.setBackgroundResource(R.drawable.welfare_diamond);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_PLATINUM.name())) {
                        img_bid_type_items.setLayoutParams(lps);
                        img_bid_type_items.setBackgroundResource(R.drawable.welfare_platinum);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
                        img_bid_type_items.setLayoutParams(lps);
                        img_bid_type_items.setBackgroundResource(R.drawable.welfare_magicbean);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_BLACKGOLD.name())) {
                        LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(ToolBox.dip2px(26), ToolBox.dip2px(15));
                        lps1.gravity = Gravity.CENTER_VERTICAL;
                        lps1.leftMargin = ToolBox.dip2px(5);
                        img_bid_type_items.setLayoutParams(lps1);
                        img_bid_type_items.setBackgroundResource(R.drawable.welfare_vip);
                    }
                    img_bid_type_items.setVisibility(View.VISIBLE);
                }
            }

            // valueOf throws for a status string that is not a LoanStatus constant. Only OPENED
            // and SCHEDULED loans draw their rates in the main color; every other status uses
            // gray.
            LoanStatus status = LoanStatus.valueOf(loan.status);
            if (status == LoanStatus.OPENED || status == LoanStatus.SCHEDULED) {
                tv_plus_segment.setTextColor(getResources().getColor(R.color.main_color));
                tv_invest_rate.setTextColor(getResources().getColor(R.color.main_color));
                tv_invest_extra_rate.setTextColor(getResources().getColor(R.color.main_color));

            } else {
                tv_plus_segment.setTextColor(getResources().getColor(R.color.text_gray));
                tv_invest_rate.setTextColor(getResources().getColor(R.color.text_gray));
                tv_invest_extra_rate.setTextColor(getResources().getColor(R.color.text_gray));
            }
            // If the progress view throws for this status, it is drawn again as ARCHIVED.
            try {
                pb_item_progress.resetStatus(loan, status);
            } catch (Exception e) {
                pb_item_progress.resetStatus(loan, LoanStatus.ARCHIVED);
            }
        }
    }


    /**
     * Shared image options: memory cache, EXIF orientation and exact scaling, with a 100 ms
     * fade-in for images from network or disk but not from memory. Callers add placeholders and
     * disk caching.
     */
    protected DisplayImageOptions.Builder getBuilderDefault() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(100, true, true, false));
    }

    /**
     * Last loan opened from the list by onItemClickHandleData.
     */
    Loan loanDetail;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Subclass state is written into outState before the framework saves its own.
        putSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 无网络等状态下缺省布局的显示
     *
     * @param type
     */
    private void setBg(int type) {
        // Creates the empty view once and registers it with the list; later calls reuse it and the
        // three child views found at creation. Type 1 shows the activities placeholder without
        // retry text, 2 the network error with retry, 3 hides the view, and 4 the service error
        // with retry; any other value only replaces the click listener.
        if (listView.getEmptyView() != null) {
            mBgView = listView.getEmptyView();
        } else {
            mBgView = LayoutInflater.from(getActivity()).inflate(R.layout.v2_no_net_work, null);
            iv_error = (ImageView) mBgView.findViewById(R.id.iv_error);
            tv_error = (TextView) mBgView.findViewById(R.id.tv_error);
            tv_click = (TextView) mBgView.findViewById(R.id.tv_click);
            listView.setEmptyView(mBgView);
        }
        // A new listener replaces the old one on every call; a tap checks the network again, then
        // hides the view and refreshes, or shows the network error.
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected()) {//有网络，直接显示数据
                    setBg(3);//隐藏无网络状态
                    pullToRefreshListView.autoRefresh();
                } else {
                    setBg(2);
                }
            }
        });
        switch (type) {
            case 1:
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.no_activities));
                tv_error.setText("敬请期待...");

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
            case 4://服务故障
                mBgView.setVisibility(View.VISIBLE);
                tv_click.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");

        }
    }

    /**
     * Assigned only when setBg creates the empty view itself.
     */
    private ImageView iv_error;
    private TextView tv_error;
    private TextView tv_click;

    /**
     * Returns true only when isCheckNetWork passes and the result has no error and non-null data.
     * Offline it returns false, leaving the toast isCheckNetWork already showed. An error hint
     * that names an ErrorMessages constant is swapped for that constant's key; any other hint is
     * shown as it is.
     */
    protected boolean handleError(Response response) {
        boolean success = false;
        ApiResult result = response.result;
        if (isCheckNetWork()) {
            if (result.hasError()) {
                String hint = getErrorHint(result);
                try {
                    // 防止抛出 IllegalArgumentException
                    hint = ErrorMessages.valueOf(hint).getKey();
                } catch (Exception e) {
                }
                toast(hint);
                success = false;
            } else if (result.data != null) {
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Like handleError, except that error_code -101 is checked first: the user is marked logged
     * out, saved in the background, told the login has expired and sent to the login screen with
     * from=6. That path returns false even when offline.
     */
    protected boolean handleTokenError(Response response) {

        boolean success = false;
        ApiResult result = response.result;
        if(result.error_code==-101){
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent startupIntent = new Intent(getActivity(), Login_.class);
            startupIntent.putExtra("from", 6);
            startActivity(startupIntent);
        }else if (isCheckNetWork()) {
            if (result.hasError()) {
                String hint = getErrorHint(result);
                try {
                    // 防止抛出 IllegalArgumentException
                    hint = ErrorMessages.valueOf(hint).getKey();
                } catch (Exception e) {
                }
                toast(hint);
                success = false;
            } else if (result.data != null) {
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Writes each fresh network result to the local cache when it passes the error check, and
     * returns false when it does not. Results built from the cache (isDbsFlag) and any other
     * response type return true with nothing written. Point results go through handleTokenError,
     * so an expired token leads to the login screen.
     */
    @Override
    public boolean handleNetData(Response response) {
        if (response instanceof PaymentAccountResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleError(response)) {
                    CacheDataUtils.insertPayment((Payment) response.result.data);
                } else {
                    return false;
                }
            }
        } else if (response instanceof BlackGoldInfoResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleError(response)) {
                    CacheDataUtils.insertBlackGoldInfo((BlackGoldInfo) response.result.data);
                } else {
                    return false;
                }
            }
        } else if (response instanceof GetPointResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleTokenError(response)) {
                    CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data);
                } else {
                    return false;
                }
            }
        } else if (response instanceof UmpAgreementResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleError(response)) {
                    CacheDataUtils.insertUserAgreement((UmpAgreement) response.result.data);
                } else {
                    return false;
                }
            }
        } else if (response instanceof FundAccountResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleError(response)) {
                    CacheDataUtils.insertFundAccount((List<FundAccount>) response.result.data);
                } else {
                    return false;
                }
            }
        } else if (response instanceof GetPointResponse) {
            if (response != null && !response.result.isDbsFlag) {
                if (handleTokenError(response)) {
                    CacheDataUtils.insertUserPointContainer((UserPointContainer) response.result.data);
                } else {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Enables view again before checking, so a control disabled during the request is usable
     * whatever the outcome. Unlike the one-argument form, it ignores connectivity, shows the raw
     * hint and counts null data as success.
     */
    protected boolean handleError(Response response, View view) {
        view.setEnabled(true);
        ApiResult result = response.result;
        if (result.hasError()) {
            toast(getErrorHint(result));
            return false;
        }
        return true;
    }

    /**
     * Offline gives a fixed network message. Otherwise the first error entry is used, so the error
     * list must hold at least one. A non-empty message is shown after any "Not Found" or "not
     * found" text in the result itself is replaced by a generic retry message. A null or empty
     * message uses the string resource of that name when one is found, otherwise
     * R.string.error_network.
     */
    public String getErrorHint(ApiResult result) {
        String hint = "";
        if (!Network.isNetworkConnected(getActivity())) {
            hint = "网络异常，请检查您的网络设置";
        } else {
            int stringId = result.error.get(0).message == null ? 0 : getResources().getIdentifier(result.error.get(0).message, "string", getActivity().getPackageName());
            if (!TextUtils.isEmpty(result.error.get(0).message)) {
                if(result.error.get(0).message.contains("Not Found")){
                    result.error.get(0).message = "哦~出错了，请稍后再试";
                }
                if(result.error.get(0).message.contains("not found")){
                    result.error.get(0).message = "哦~出错了，请稍后再试";
                }
                hint = result.error.get(0).message;
            } else {
                if (stringId == 0) {
                    hint = getResources().getString(R.string.error_network);
                } else {
                    hint = getString(stringId);
                }
            }
        }
        return hint;
    }


    /**
     * Builds and shows a new short toast on every call, unlike toast(String).
     */
    public void toast(int resInfo) {
        Toast.makeText(getActivity(), resInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reuses the one shared Toast, so a new message replaces the one on screen instead of queuing;
     * it is always centered.
     */
    public void toast(String info) {
        if (toast == null) {
            toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
        } else {
            toast.setText(info);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 10);
        toast.show();
    }

    /**
     * 判断是否有网络，没网络就弹出Toast（防止多次提示）
     */

    public boolean isCheckNetWork() {

        // Returns false offline after showing the no-network message on the shared toast, so
        // repeated checks update one toast rather than stacking new ones. requestNewLoans and the
        // empty view's click handler call NetUtils.isNetworkConnected directly, which shows
        // nothing.
        boolean hasNet = true;
        if (!NetUtils.isNetworkConnected()) {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), "网络异常，请检查您的网络设置", Toast.LENGTH_SHORT);
            } else {
                toast.setText("网络异常，请检查您的网络设置");
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 10);
            toast.show();
            hasNet = false;
        }

        return hasNet;
    }


    /**
     * Shared by toast(String) and isCheckNetWork; created on first use with the current activity.
     */
    private Toast toast;
}
