/*
 * Drives a promotion screen with three areas: a banner carousel built from activities, a grid of
 * menu tiles built from menus, and a short loan list in loans. getDataFromNet posts requests on
 * the EventBus; each onEventMainThread handler stops the refresh spinner and routes the response
 * to setViews, or to setServerErrorViews when handleError returns false. The product-type response
 * fills productTypeMap before posting the loan list request, so loans are filtered against that
 * map. Banner and tile data are stored in ActivityDao and MenuDao and reread offline or on error.
 * A Timer thread advances the carousel through mHandler while isContinue is true.
 */
package com.velrolin.fhjr.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.api.Network;
import com.velrolin.event.Response;
import com.velrolin.event.request.ActivitiesInvestListRequest;
import com.velrolin.event.request.ActivitiesRequest;
import com.velrolin.event.request.AutoBidEnableRequest;
import com.velrolin.event.request.LoanDetailRequest;
import com.velrolin.event.request.MenusRequest;
import com.velrolin.event.request.ProductTypeActiviiesInvestListRequest;
import com.velrolin.event.request.TokenRequest;
import com.velrolin.event.response.ActivitiesInvestListResponse;
import com.velrolin.event.response.ActivitiesResponse;
import com.velrolin.event.response.MenusResponse;
import com.velrolin.event.response.ProductTypeActivitiesInvestListResponse;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.common.MyScrollView;
import com.velrolin.fhjr.common.PromotionMenu02;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.MyScrollListView;
import com.velrolin.fhjr.common.widget.SummaryHintDialog;
import com.velrolin.fhjr.db.dao.ActivityDao;
import com.velrolin.fhjr.db.dao.MenuDao;
import com.velrolin.fhjr.event.PromotionToInvestEvent;
import com.velrolin.fhjr.event.RefreshDataForMainEvent;
import com.velrolin.fhjr.module.invest.ActivitiesInvestListNew_;
import com.velrolin.fhjr.module.invest.LoanDetailV2_;
import com.velrolin.fhjr.module.invitefriend.InviteFriend;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.userinfo.PublicationList;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.preference.ActivityWebPerference;
import com.velrolin.fhjr.preference.UploadHeaderPerference;
import com.velrolin.fhjr.preference.VersionPerference;
import com.velrolin.fhjr.util.CollectionsWrapper;
import com.velrolin.fhjr.util.FastDoubleClick;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.fhjr.util.TimeUtil;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;
import com.velrolin.model.Menu;
import com.velrolin.model.Menus;
import com.velrolin.model.ProductType;
import com.velrolin.model.enums.BidType;
import com.velrolin.model.enums.BidTypeItems;
import com.velrolin.model.enums.LoanStatus;
import com.velrolin.model.enums.ProductCategory;
import com.velrolin.model.enums.RepaymentMethod;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the item-click listener of the loan list and as the click listener for tv_more,
 * iv_introduce and iv_message, all wired in onCreateView.
 */
public class PromotionFragV2 extends BaseFrag implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Page size sent with every ActivitiesInvestListRequest posted after product types arrive.
     */
    int pageSize = 3;

    /**
     * Banner entries behind the carousel; a banner click reads its Menu from here by modulo, so
     * this list must match the URLs used to build the pager views.
     */
    List<Menu> activities;

    /**
     * Tile data consumed by initMenus; it is saved and restored with the instance state under the
     * MENU key.
     */
    Menus menus;

    Adapter adapter;

    View root;

    boolean AutoBidEnable = false;

    boolean[] isShow = {};

    /**
     * Set to true just before a LOAN tile posts LoanDetailRequest; while it is true, further LOAN
     * tile taps return at once.
     */
    boolean isLoadingLoanDetail = false;

    ImageLoader imageLoader;
    private LinearLayout menusContainer;
    int height;
    int actionBarHeight;
    int listTop;
    int toolBarHeight;
    /**
     * Scratch reference to the tile cell currently being built in initMenus; the placeholder check
     * and the addView calls act on whatever cell it holds at that moment.
     */
    PromotionMenu02 menu;
    private View list_header;
    private TextView tv_more, tv_loan_status;
    private ImageView iv_introduce, iv_message;
    /**
     * Maps product keys to display names; used both to drop loans whose product has no name and to
     * pick the row title. Empty until a product-type response arrives.
     */
    private Map<String, String> productTypeMap = new HashMap<String, String>();
    private RadioGroup radioGroup;
    /**
     * Number of banner URLs from the last getViewList call. It gates the timer (more than one),
     * blocks swiping when it is 1, and turns a page position into a dot index.
     */
    private int length;
    MyScrollListView pullToRefreshListView;
    private MyScrollView myScrollView;
    private ViewPager viewPager;//轮播切换图
    private Timer timer;//用于轮播时间
    /**
     * Current pager position; mHandler increments it on each tick and onPageSelected overwrites it
     * after a manual swipe, so ticks continue from wherever the user stopped.
     */
    private int index;
    /**
     * Read from the Timer thread on every tick; a tick only posts a message while this is true.
     * Touch, pause and cancelTimer clear it; resume, touch release and a fresh load set it.
     */
    private boolean isContinue;
    private int width;
    private FrameLayout fl;
    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreateView; changing
     * one side alone loses the saved value.
     */
    private static final String MENU = "menu", ACTIVITY = "activity", LOAN = "loan";
    /**
     * Backing list of the inner Adapter; setViews refills it in place when it already holds items,
     * otherwise replaces it.
     */
    private List<Loan> loans;
    /**
     * Throttle for the AUTOBID tile; banners use fastDoubleClick2, so the two entry points are
     * throttled separately, each with a 500 ms window.
     */
    private FastDoubleClick fastDoubleClick1;
    private FastDoubleClick fastDoubleClick2;
    /**
     * 上一个选中的小圆点
     */
    private int preIndex;
    private RelativeLayout rlActionBar;
    /**
     * Recomputed from user() in onCreateView and getDataFromNet; decides whether getDataFromNet
     * also posts a TokenRequest.
     */
    private boolean isLogined;
    /**
     * Tiles per grid row; each tile is a square of screen width divided by this value.
     */
    private final int MENU_NUMBER = 3;
    SummaryHintDialog dialog;
    /**
     * Created on the main thread as a field initializer, so handleMessage runs there; the Timer
     * thread cannot touch views and sends message 1 instead of moving the pager itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Because MyPagerAdapter reports Integer.MAX_VALUE pages, incrementing index never
            // runs past the last page; the page maps back to a view by modulo.
            if (msg.what == 1) {
                index++;
                viewPager.setCurrentItem(index);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so it no longer posts to mHandler after the fragment is gone.
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开启轮播
        if (timer != null) {
            // Autoscroll only restarts when a timer exists; with a single banner no timer is
            // created, so nothing moves.
            isContinue = true;
        }
        MobclickAgent.onPageStart(PromotionFragV2.class.getSimpleName());
        // The upload flag is only cleared here; no reload follows it.
        if (UploadHeaderPerference.getIsUploaded()) {
            UploadHeaderPerference.putIsUploaded(false);
        }
        // The flag is cleared before reloading so that one raised flag causes exactly one reload
        // on return to this screen.
        if (ActivityWebPerference.getActivityWeb()) {
            ActivityWebPerference.putActivityWeb(false);
            getDataFromNet();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PromotionFragV2.class.getSimpleName());
        // Pausing only stops ticks from posting; the Timer thread itself keeps running until
        // cancelTimer.
        if (timer != null) {
            isContinue = false;
        }
    }

    //取消定时器
    private void cancelTimer() {
        // isContinue is cleared first so a tick that is already running does not post; nulling
        // timer lets the next load create a new one, since every creation site checks timer ==
        // null.
        isContinue = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // user() or its user may be null before login data exists; both cases count as logged out.
        if (user() != null && user().user != null) {
            isLogined = user().user.isLogined;
        } else {
            isLogined = false;
        }
        // The list is reused across view recreation rather than reallocated, so references to it
        // stay valid.
        if (activities == null) {
            activities = new ArrayList<>();
        } else {
            activities.clear();
        }
        root = inflater.inflate(R.layout.v2_promotion_list_v2, container, false);
        // Screen height is read through the window manager and kept in the height field.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
        menusContainer = (LinearLayout) root.findViewById(R.id.menus_container);
        myScrollView = (MyScrollView) root.findViewById(R.id.scrollView);
        // Pull-to-refresh works only from the top; a refresh cancels the timer first so the reload
        // builds a fresh one for the new banner count.
        myScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        myScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                cancelTimer();
                getDataFromNet();
            }
        });
        imageLoader = ImageLoader.getInstance();
        radioGroup = (RadioGroup) root.findViewById(R.id.rg_head_pic_group);
        // Screen width in pixels, stored in the width field.
        width = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        pullToRefreshListView = (MyScrollListView) root.findViewById(R.id.activities);//投标列表
        adapter = new Adapter();
        pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setDividerHeight(0);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(this);
        // With pauseOnScroll and pauseOnFling both false, image loading continues while the list
        // scrolls.
        pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, false));
        tv_loan_status = (TextView) root.findViewById(R.id.tv_loan_status);
        fastDoubleClick1 = new FastDoubleClick(500L);
        fastDoubleClick2 = new FastDoubleClick(500L);
        list_header = root.findViewById(R.id.list_header);
        tv_more = (TextView) root.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        iv_introduce = (ImageView) root.findViewById(R.id.iv_introduce);
        iv_message = (ImageView) root.findViewById(R.id.iv_message);
        iv_introduce.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        // Keeps the embedded list from taking focus inside the scroll view.
        pullToRefreshListView.setFocusable(false);
        fl = (FrameLayout) root.findViewById(R.id.fl);
        //轮播图部分
        viewPager = (ViewPager) root.findViewById(R.id.vp_head_pic);
        //点击轮播暂停
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // For a single banner the listener reports the touch as consumed by returning
                // true; with more banners it returns false and the pager handles the gesture
                // normally.
                if (length == 1) {
                    return true;
                } else {
                    // Pressing or dragging pauses autoscroll; any other action, such as release or
                    // cancel, resumes it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_MOVE://移动
                            isContinue = false;
                            break;
                        default://其他情况开启定时轮播  
                            isContinue = true;
                            break;
                    }
                    return false;
                }

            }
        });
        //viewpage滑动监听事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with manual swipes. The dot is position % length: with three
                // banners, position 7 lights dot 1; with two banners (four views), position 3 also
                // lights dot 1, matching strUrl[1].
                index = position;
                setCurrentDot((index % length));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restore path: no request is posted; menus, activities and loans come from the bundle,
        // the loan list and tiles are redrawn, and the spinner is stopped after 500 ms.
        if (savedInstanceState != null) {
            menus = (Menus) savedInstanceState.getSerializable(MENU);
            activities = (List<Menu>) savedInstanceState.getSerializable(ACTIVITY);
            loans = (List<Loan>) savedInstanceState.getSerializable(LOAN);
            myScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myScrollView.onRefreshComplete();
                }
            }, 500);
            // Only a non-null restored loan list triggers a redraw; getCount already returns 0
            // when loans is null.
            if (loans != null) {
                adapter.notifyDataSetChanged();
            }
            if (menus != null) {
                initMenus();
            }
            return root;
        } else {
            // Fresh start: data comes from the network, or from the DAOs when offline.
            getDataFromNet();
            return root;
        }
    }

    /**
     * 初始化小圆点
     *
     * @param num
     */
    private void initRadioBtn(int num) {
        // Rebuilds the dots from scratch, one ImageView per banner, with a 10 px left padding
        // each.
        radioGroup.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView iv = new ImageView(activity);
            iv.setImageResource(R.drawable.iv_rb_dot);
            iv.setEnabled(true);
            iv.setPadding(10, 0, 0, 0);
            radioGroup.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The disabled state marks the current dot, so dot 0 starts selected and preIndex is reset
        // to match.
        if (radioGroup.getChildCount() > 0) {
            radioGroup.getChildAt(0).setEnabled(false);
            preIndex = 0;
        }
    }

    private void setCurrentDot(int position) {
        // Marks the new dot, then re-enables the previous one; preIndex moves to the new position
        // only when a dot exists at the old index.
        if (radioGroup.getChildAt(position) != null) {
            radioGroup.getChildAt(position).setEnabled(false);
        }
        if (radioGroup.getChildAt(preIndex) != null) {
            radioGroup.getChildAt(preIndex).setEnabled(true);
            preIndex = position;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Lays out menus.data as rows of MENU_NUMBER square tiles with 1 px dividers. With 7 items: 7
     * % 3 = 1, so there are 3 rows and slots 0–8; slot 7 becomes the "more" placeholder and slot 8
     * is an empty cell without data or listener. An empty list only clears the container.
     */
    public void initMenus() {
        if (menus != null && menus.data != null) {
            if (menus.data.size() > 0) {
                int count = 0;
                // Row count is size divided by MENU_NUMBER, rounded up: 6 items give 2 rows, 7
                // give 3.
                if (menus.data.size() % MENU_NUMBER == 0) {
                    count = menus.data.size() / MENU_NUMBER;
                } else {
                    count = menus.data.size() / MENU_NUMBER + 1;
                }
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Old tiles are removed first so repeated calls, such as a refresh after the DAO
                // fallback, replace the grid instead of appending to it.
                if (menusContainer != null && menusContainer.getChildCount() > 0) {
                    menusContainer.removeAllViews();
                }
                int width = wm.getDefaultDisplay().getWidth();
                for (int i = 1; i <= count; i++) {
                    LinearLayout rowLayout = new LinearLayout(activity);
                    // Each tile is a square: a 1080 px wide screen gives 360 × 360 px cells.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / MENU_NUMBER, width / MENU_NUMBER);
                    // Both branches yield MENU_NUMBER, so every row builds three cells, including
                    // slots past the end of the data.
                    int cnt = menus.data.size() + 1 > (i * MENU_NUMBER) ? (MENU_NUMBER) : (MENU_NUMBER);
                    for (int j = 1; j <= cnt; j++) {
                        // Converts the 1-based row and column into a flat list index: row 2,
                        // column 3 gives (2 - 1) × 3 + 3 - 1 = 5.
                        int index = (i - 1) * MENU_NUMBER + j - 1;
                        // A new cell is created for every slot; it gets text, image and a listener
                        // only when the index is inside the data.
                        menu = new PromotionMenu02(activity);
                        if (index <= (menus.data.size() - 1)) {
                            // menuItem is a shared field that the loop overwrites, so each cell
                            // keeps its own copy in menu.menuItem and the listener reads from the
                            // clicked view.
                            menuItem = menus.data.get(index);
                            menu.setMenuText(menuItem.title);
                            menu.setMenuPic(menuItem.imgUrl.trim());
                            menu.menuItem = menuItem;
                            menu.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clicked view is the cell itself, so its own menuItem
                                    // decides the action regardless of which tile was built last.
                                    PromotionMenu02 m = (PromotionMenu02) v;
                                    // isLogin == 1 means a logged-out user is sent to login
                                    // instead; once logged in, the dispatch below is identical to
                                    // the branch for menus that need no login.
                                    if (m.menuItem.item.isLogin == 1) {
                                        if (!user().user.isLogined) {
                                            toLogin();
                                        } else {
                                            // type 0 opens a web page with url, title and
                                            // needScale extras; type 1 runs a local action chosen
                                            // by localItem.type. Each action string is tested by
                                            // its own if, so at most one matches a given value.
                                            if (m.menuItem.item.type == 0) {
                                                Intent intent = new Intent(activity, MenusDetailV2_.class);
                                                intent.putExtra("url", m.menuItem.item.loadUrl);
                                                intent.putExtra("title", m.menuItem.title);
                                                intent.putExtra("needScale", true);
                                                startActivity(intent);
                                            }
                                            if (m.menuItem.item.type == 1) {
                                                if (m.menuItem.item.localItem.type.equals("AUTOBID")) {
                                                    // AUTOBID is throttled to one post per 500 ms and
                                                    // needs a connection before AutoBidEnableRequest
                                                    // goes out; the reply is handled outside this
                                                    // method.
                                                    if (fastDoubleClick1.isFastDoubleClick()) {
                                                        return;
                                                    } else if (!isCheckNetWork()) {
                                                        return;
                                                    } else {
                                                        EventBus.getDefault().post(new AutoBidEnableRequest());
                                                    }
                                                }
                                                if (m.menuItem.item.localItem.type.equals("INVITATION")) {
                                                    Intent intent = new Intent(activity, InviteFriend.class);
                                                    startActivity(intent);
                                                }
                                                if (m.menuItem.item.localItem.type.equals("INVEST")) {
                                                    Intent intent = new Intent(activity, ActivitiesInvestListNew_.class);
                                                    // The whole Menu travels as the "paras" extra, so
                                                    // Menu must be Serializable or Parcelable for
                                                    // putExtra to accept it.
                                                    intent.putExtra("paras", m.menuItem);
                                                    startActivity(intent);
                                                }
                                                if (m.menuItem.item.localItem.type.equals("LOAN")) {
                                                    // Repeated LOAN taps are dropped while a detail
                                                    // request is marked in flight; offline, the user
                                                    // gets a toast and nothing is posted.
                                                    if (isLoadingLoanDetail) {
                                                        return;
                                                    } else if (!Network.isNetworkConnected(activity)) {
                                                        toast("网络异常，请检查您的网络设置");
                                                        return;
                                                    } else {
                                                        // The loan id is the value of the first entry the
                                                        // paras map yields; an empty map leaves it as an
                                                        // empty string.
                                                        String loanId = "";
                                                        Iterator<Map.Entry<String, String>> iterator = m.menuItem.item.localItem.paras.entrySet().iterator();
                                                        if (iterator.hasNext()) {
                                                            Map.Entry<String, String> entry = iterator.next();
                                                            loanId = entry.getValue();
                                                        }
                                                        // The flag is raised before posting so that a second
                                                        // tap arriving before the reply is ignored.
                                                        isLoadingLoanDetail = true;
                                                        EventBus.getDefault().post(new LoanDetailRequest(activity, loanId));
                                                    }
                                                }
                                                if (m.menuItem.item.localItem.type.equals("ACTIVECENTER")) {
                                                    Intent intent = new Intent(activity, ActivityCenterV2.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    } else {
                                        // Menus that need no login skip the login check but
                                        // dispatch exactly as the logged-in branch above.
                                        if (m.menuItem.item.type == 0) {
                                            Intent intent = new Intent(activity, MenusDetailV2_.class);
                                            intent.putExtra("url", m.menuItem.item.loadUrl);
                                            intent.putExtra("title", m.menuItem.title);
                                            intent.putExtra("needScale", true);
                                            startActivity(intent);
                                        }
                                        if (m.menuItem.item.type == 1) {
                                            if (m.menuItem.item.localItem.type.equals("AUTOBID")) {
                                                if (fastDoubleClick1.isFastDoubleClick()) {
                                                    return;
                                                } else if (!isCheckNetWork()) {
                                                    return;
                                                } else {
                                                    EventBus.getDefault().post(new AutoBidEnableRequest());
                                                }
                                            }
                                            if (m.menuItem.item.localItem.type.equals("INVITATION")) {
                                                Intent intent = new Intent(activity, InviteFriend.class);
                                                startActivity(intent);
                                            }
                                            if (m.menuItem.item.localItem.type.equals("INVEST")) {
                                                Intent intent = new Intent(activity, ActivitiesInvestListNew_.class);
                                                intent.putExtra("paras", m.menuItem);
                                                startActivity(intent);
                                            }
                                            if (m.menuItem.item.localItem.type.equals("LOAN")) {
                                                if (isLoadingLoanDetail) {
                                                    return;
                                                } else if (!Network.isNetworkConnected(activity)) {
                                                    toast("网络异常，请检查您的网络设置");
                                                    return;
                                                } else {
                                                    String loanId = "";
                                                    Iterator<Map.Entry<String, String>> iterator = m.menuItem.item.localItem.paras.entrySet().iterator();
                                                    if (iterator.hasNext()) {
                                                        Map.Entry<String, String> entry = iterator.next();
                                                        loanId = entry.getValue();
                                                    }
                                                    isLoadingLoanDetail = true;
                                                    EventBus.getDefault().post(new LoanDetailRequest(activity, loanId));
                                                }
                                            }
                                            if (m.menuItem.item.localItem.type.equals("ACTIVECENTER")) {
                                                Intent intent = new Intent(activity, ActivityCenterV2.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        // Only when the last row is incomplete does the first slot past the data
                        // become a placeholder whose tap shows a toast instead of navigating.
                        if (menus.data.size() % MENU_NUMBER != 0) {
                            if (index == menus.data.size()) {
                                menu.setMenuText("● ● ●");
                                menu.setMenuTextInvisible();
                                menu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toast("更多精彩期待中…");
                                    }
                                });
                            }
                        }
                        // A 1 px vertical divider follows every cell, including the last one in
                        // the row.
                        View dividerVertical = new View(activity);
                        LinearLayout.LayoutParams lpVertical = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                        dividerVertical.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
                        rowLayout.addView(menu, lp);
                        rowLayout.addView(dividerVertical, lpVertical);
                    }
                    View divider = new View(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    divider.setBackgroundColor(getResources().getColor(R.color.promotion_divider));
                    menusContainer.addView(rowLayout);
                    // Horizontal dividers go between rows only, so the grid has no line under its
                    // last row.
                    if (i < count) {
                        menusContainer.addView(divider, params);
                    }
                }
            } else {
                // An empty tile list clears any tiles left from an earlier load.
                if (menusContainer != null && menusContainer.getChildCount() > 0) {
                    menusContainer.removeAllViews();
                }
            }
        }
    }

    /**
     * Opens Login_ for a result, using 1001 both as the request code and as the "from" extra.
     */
    private void toLogin() {
        //跳转登录页面
        Intent intentLogin = new Intent(activity, Login_.class);
        intentLogin.putExtra("from", 1001);
        startActivityForResult(intentLogin, 1001);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The instanceof test also rejects null, so positions without a Loan item do nothing.
        if (parent.getAdapter().getItem(position) instanceof Loan) {
            Loan loanDetail = (Loan) parent.getAdapter().getItem(position);
            // Rows whose loan has no id do not navigate.
            if (!TextUtils.isEmpty(loanDetail.id)) {
                Intent intent = new Intent(getActivity(), LoanDetailV2_.class);
                intent.putExtra("loanid", loanDetail.id);
                startActivity(intent);
            }
        }
    }

    //图片显示配置
    private DisplayImageOptions.Builder getBuilderDefault() {
        // Shared base for banner image options: memory cache, EXIF rotation, exact scaling, and a
        // 100 ms fade applied to images from network or disk but not from memory.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
    }

    @Override
    public void getDataFromNet() {
        if (user() != null && user().user != null) {
            isLogined = user().user.isLogined;
        } else {
            isLogined = false;
        }
        if (isCheckNetWork()) {
            EventBus.getDefault().post(new ActivitiesRequest("0"));
            EventBus.getDefault().post(new MenusRequest("0"));
            // The loan list itself is not requested here; it is posted only after this
            // product-type request returns, so the loan filter sees a filled productTypeMap.
            EventBus.getDefault().post(new ProductTypeActiviiesInvestListRequest());
            if (isLogined) {
                EventBus.getDefault().post(new TokenRequest().ext(user()));
            }
        } else {
            // Nothing will answer offline, so the refresh spinner is stopped after 500 ms.
            myScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myScrollView.onRefreshComplete();
                }
            }, 500);
            activities = ActivityDao.getInstance().query();
            if (!CollectionsWrapper.isEmpty(activities)) {
                fl.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                // URLs are joined with a trailing comma; split later drops the trailing empty
                // piece, so "a,b,c," yields three URLs and length 3.
                StringBuilder picsUrl = new StringBuilder();
                for (Menu menu : activities) {
                    picsUrl.append(menu.imgUrl + ",");
                }
                // Old pages are removed before the new adapter is set so previous banner views do
                // not linger in the pager.
                viewPager.removeAllViews();
                mImageViews = getViewList(picsUrl.toString());
                MyPagerAdapter adapter = new MyPagerAdapter(mImageViews);
                viewPager.setAdapter(adapter);
                isContinue = true;
                // A timer starts only for more than one banner and only if none is running,
                // ticking every 3000 ms after a 3000 ms delay.
                if (length > 1 && timer == null) {
                    timer = new Timer();
                    // TimerTask runs on the Timer's own thread, so it only posts message 1 and
                    // leaves pager movement to mHandler.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (isContinue) {
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }, 3000, 3000);
                }
            } else {
                // No stored banners: the pager, dots and frame are cleared or hidden.
                viewPager.removeAllViews();
                radioGroup.removeAllViews();
                fl.setVisibility(View.GONE);
            }
            this.adapter.notifyDataSetChanged();
            // Tiles come from MenuDao and are passed to initMenus, which clears the grid when the
            // list is empty.
            menus = new Menus();
            menus.data = MenuDao.getInstance().query();
            initMenus();
        }
    }


    /**
     * Builds one banner view that shows the default drawable until the image loads, sized to the
     * screen width with a fixed height-to-width ratio of 400:621.
     */
    private ImageView getPageView(Context context, int imgResId, String imgUrl) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageResource(R.drawable.v2_img_default2);
        if (activity != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int height = 400, width = 621;
            // Height scales with screen width: 1080 × 400 / 621 = 695.6, truncated to 695 px.
            int bitmapHeight = (int) (screenWidth * height * 1.0f / width);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(screenWidth, bitmapHeight);
            iv.setLayoutParams(lps);
        }
        // The default drawable covers loading, empty URL and failure; banners are cached on disk
        // as well as in memory.
        DisplayImageOptions.Builder builder = getBuilderDefault()
                .showImageOnLoading(R.drawable.v2_img_default2)
                .showImageForEmptyUri(R.drawable.v2_img_default2)
                .showImageOnFail(R.drawable.v2_img_default2).cacheOnDisk(true);
        imageLoader.displayImage(imgUrl, iv, builder.build());
        return iv;
    }

    /**
     * 返回图片控件集合
     *
     * @param picsUrl
     * @return
     */
    private ArrayList<ImageView> getViewList(String picsUrl) {
        // Splits the URLs, records their count in length, rebuilds the dots for more than one
        // banner, and returns one view per URL.
        ArrayList<ImageView> imgList = new ArrayList<ImageView>();
        String[] strUrl = picsUrl.split(",");
        length = strUrl.length;
        if (length > 1) {
            initRadioBtn(length);
        } else {
            radioGroup.removeAllViews();
        }
        // With two banners the views are doubled to four: the pager keeps the current page and
        // both neighbours attached, and by modulo with two views pages 4 and 6 would need the same
        // view; with four views pages 4, 5 and 6 map to 0, 1 and 2.
        if (length == 2) {
            imgList.add(getPageView(activity, R.drawable.v2_img_default2, strUrl[0]));
            imgList.add(getPageView(activity, R.drawable.v2_img_default2, strUrl[1]));
            imgList.add(getPageView(activity, R.drawable.v2_img_default2, strUrl[0]));
            imgList.add(getPageView(activity, R.drawable.v2_img_default2, strUrl[1]));
        } else {
            for (int i = 1; i <= length; i++) {
                imgList.add(getPageView(activity, R.drawable.v2_img_default2, strUrl[i - 1]));
            }
        }
        return imgList;
    }

    @Override
    public void setViews(Response response) {
        if (response instanceof MenusResponse) {
            // Response without data: tiles are rebuilt from MenuDao when it holds any.
            if (response == null || response.result == null || response.result.data == null) {
                menus = new Menus();
                menus.data = MenuDao.getInstance().query();
                if (!CollectionsWrapper.isEmpty(menus.data)) {
                    initMenus();
                }
            } else {
                // Server data wins: its version is saved and the list persisted before the grid is
                // rebuilt, so later offline or error paths can reread it.
                menus = (Menus) response.result.data;
                VersionPerference.putMenuVersion(menus.version);
                if (menus.data != null) {
                    MenuDao.getInstance().insert(menus.data);
                    initMenus();
                }
            }
        } else if (response instanceof ActivitiesResponse) {
            // Banner fallback from ActivityDao; its timer ticks every 5000 ms, unlike the 3000 ms
            // used by the other load paths.
            if (response == null || response.result == null || response.result.data == null) {
                activities = ActivityDao.getInstance().query();
                if (!CollectionsWrapper.isEmpty(activities)) {
                    viewPager.setVisibility(View.VISIBLE);
                    fl.setVisibility(View.VISIBLE);
                    StringBuilder picsUrl = new StringBuilder();
                    for (Menu menu : activities) {
                        picsUrl.append(menu.imgUrl + ",");
                    }
                    viewPager.removeAllViews();
                    mImageViews = getViewList(picsUrl.toString());
                    MyPagerAdapter adapter = new MyPagerAdapter(mImageViews);
                    viewPager.setAdapter(adapter);
                    if (length > 1 && timer == null) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (isContinue) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }, 5000, 5000);
                    }
                } else {
                    viewPager.removeAllViews();
                    radioGroup.removeAllViews();
                    fl.setVisibility(View.GONE);
                }
            } else {
                // Server banners are persisted, then drawn; a null list becomes empty, which hides
                // the banner frame.
                activities = ((Menus) response.result.data).data;
                VersionPerference.putActivityVersion(((Menus) response.result.data).version);
                if (activities != null) {
                    ActivityDao.getInstance().insert(activities);
                }
                if (activities == null) {
                    activities = new ArrayList<>();
                }
                if (!CollectionsWrapper.isEmpty(activities)) {
                    viewPager.setVisibility(View.VISIBLE);
                    fl.setVisibility(View.VISIBLE);
                    StringBuilder picsUrl = new StringBuilder();
                    for (Menu menu : activities) {
                        picsUrl.append(menu.imgUrl + ",");
                    }
                    viewPager.removeAllViews();
                    mImageViews = getViewList(picsUrl.toString());
                    MyPagerAdapter adapter = new MyPagerAdapter(mImageViews);
                    viewPager.setAdapter(adapter);
                    // Autoscroll is enabled before the timer exists so its first tick can post.
                    isContinue = true;
                    if (length > 1 && timer == null) {
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (isContinue) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        }, 3000, 3000);
                    }
                } else {
                    viewPager.removeAllViews();
                    radioGroup.removeAllViews();
                    fl.setVisibility(View.GONE);
                }
            }
        } else if (response instanceof ActivitiesInvestListResponse) {
            // Walks backwards so that remove(i) only shifts items already checked: removing index
            // 2 of three leaves indices 0 and 1 untouched.
            List<Loan> result = (List<Loan>) response.result.data;
            for (int i = result.size() - 1; i >= 0; i--) {
                boolean productInRang = false, bidTypeInRang = false, bidTypeItemsInRang = false;
                Loan loan = result.get(i);
                // Loans with a null id skip every check and stay in the list.
                if (loan.id != null) {
                    // 判断产品是否在范围内
                    if (!TextUtils.isEmpty(ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey))) {
                        productInRang = true;
                    }
                    // A loan passes the bid type check only when its bidType is non-null and
                    // matches a BidType value; WELFARE loans also need the bidTypeItems check
                    // below, other types pass outright.
                    for (BidType bidType : BidType.values()) {
                        if (loan.loanRequest.bidType != null && bidType.name().equals(loan.loanRequest.bidType.name())) {
                            if (bidType.name().equals(BidType.WELFARE.name())) {
                                bidTypeInRang = true;
                                // For WELFARE, an empty or null bidTypeItems array passes;
                                // otherwise the first item must equal the name of some
                                // BidTypeItems value, and a null first item never passes.
                                for (BidTypeItems items : BidTypeItems.values()) {
                                    try {
                                        if (loan.loanRequest.bidTypeItems != null && loan.loanRequest.bidTypeItems.length != 0) {
                                            if (loan.loanRequest.bidTypeItems[0] == null) {
                                                continue;
                                            }
                                            if (!items.name().equals(loan.loanRequest.bidTypeItems[0])) {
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
                    // Removal requires only one failed check; a kept loan has passed product, bid
                    // type and bid item checks.
                    if (!productInRang || !bidTypeInRang || !bidTypeItemsInRang) {
                        result.remove(i);
                    }
                }
            }
            // The existing list is reused when it holds items, so the adapter keeps the same
            // backing list.
            if (loans != null && loans.size() > 0) {
                loans.clear();
            } else {
                loans = new ArrayList<Loan>();
            }
            loans.addAll(result);
            // The header row is shown only when at least one loan remains after filtering.
            if (loans != null && loans.size() > 0) {
                list_header.setVisibility(View.VISIBLE);
            } else {
                list_header.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // Counts loans in closed states; the label is rewritten on every pass, so only the
            // last pass counts. Three loans with two closed give 2 ≠ 3 and the featured text; all
            // three closed give the waiting text. An empty list leaves the label unchanged.
            int index = 0;
            for (Loan loan : loans) {
                // LoanStatus.valueOf throws IllegalArgumentException for a status string with no
                // matching constant.
                LoanStatus status = LoanStatus.valueOf(loan.status);
                StringBuilder sb = new StringBuilder();
                switch (status) {
                    case FINISHED:
                    case SETTLED:
                    case OVERDUE:
                    case CLEARED:
                    case FAILED:
                    case ARCHIVED:
                        index++;
                        break;
                    default:
                        break;
                }
                if (index == loans.size()) {
                    sb.append("新标在路上，请耐心等待");
                } else {
                    sb.append("精选标的");
                }
                tv_loan_status.setText(sb.toString());
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        if (myScrollView != null) {
            myScrollView.onRefreshComplete();
        }
    }

    @Override
    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // activities and loans are cast to Serializable, so the list instances must be
        // serializable at runtime; onCreateView reads them back under the same keys.
        outState.putSerializable(MENU, menus);
        outState.putSerializable(ACTIVITY, (Serializable) activities);
        outState.putSerializable(LOAN, (Serializable) loans);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // tv_more hands off to the invest screen through PromotionToInvestEvent; iv_introduce
        // opens the intro web page under WEBVIEW_URL_BASE; iv_message opens PublicationList.
        switch (v.getId()) {
            case R.id.tv_more:
                EventBus.getDefault().post(new PromotionToInvestEvent());
                break;
            case R.id.iv_introduce:
                Intent intent = new Intent(activity, MenusDetailV2_.class);
                intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE + "/intros/");
                startActivity(intent);
                break;
            case R.id.iv_message:
                startActivity(new Intent(activity, PublicationList.class));

                break;
        }
    }

    /**
     * Every response handler stops the spinner on both outcomes; only the routing target differs.
     */
    public void onEventMainThread(ActivitiesResponse response) {
        if (!handleError(response)) {
            onRefreshComplete();
            setServerErrorViews(response);
        } else {
            onRefreshComplete();
            setViews(response);
        }
    }

    public void onEventMainThread(MenusResponse response) {
        if (!handleError(response)) {
            onRefreshComplete();
            setServerErrorViews(response);
        } else {
            // menus is assigned here and again inside setViews from the same response data.
            menus = new Menus();
            menus = (Menus) response.result.data;
            onRefreshComplete();
            setViews(response);
        }
    }

    public void onEventMainThread(ActivitiesInvestListResponse response) {
        if (!handleError(response)) {
            onRefreshComplete();
            setServerErrorViews(response);
        } else {
            onRefreshComplete();
            setViews(response);
        }
    }

    private ArrayList<ImageView> mImageViews;

    @Override
    public void setServerErrorViews(Response response) {
        // Stored data is reread only when a version was saved earlier, meaning an earlier load
        // succeeded and wrote to the DAO.
        if (response instanceof MenusResponse) {
            if (!TextUtils.isEmpty(VersionPerference.getMenuVersion())) {
                if (menus == null) {
                    menus = new Menus();
                }
                menus.data = MenuDao.getInstance().query();
                initMenus();
            }
        } else if (response instanceof ActivitiesResponse) {
            // Banners are reloaded into activities here without rebuilding the pager; the frame is
            // hidden when the pager holds no pages.
            if (!TextUtils.isEmpty(VersionPerference.getActivityVersion())) {
                activities = ActivityDao.getInstance().query();
                if (activities == null) {
                    activities = new ArrayList<Menu>();
                }
            }
            if (viewPager.getChildCount() <= 0) {
                fl.setVisibility(View.GONE);
            }
        } else if (response instanceof ProductTypeActivitiesInvestListResponse) {
            // When isInsertProductType() returns false, the response data still fills
            // productTypeMap and the loan list is requested, as on success.
            if (!ProductTypeUtils.isInsertProductType()) {
                List<ProductType> result = (List<ProductType>) response.result.data;
                productTypeMap = ProductTypeUtils.getProductType(result);
                EventBus.getDefault().post(new ActivitiesInvestListRequest("0", LoanStatus.SCHEDULED.name(), pageSize, ""));
            }
        } else if (response instanceof ActivitiesInvestListResponse) {
        }
    }

    /**
     * productTypeMap is filled before the loan list request is posted; setViews has no branch for
     * this response type, so that call changes nothing.
     */
    public void onEventMainThread(ProductTypeActivitiesInvestListResponse response) {
        if (!handleError(response)) {
            onRefreshComplete();
            setServerErrorViews(response);
        } else {
            List<ProductType> result = (List<ProductType>) response.result.data;
            productTypeMap = ProductTypeUtils.getProductType(result);
            EventBus.getDefault().post(new ActivitiesInvestListRequest("0", LoanStatus.SCHEDULED.name(), pageSize, ""));
            onRefreshComplete();
            setViews(response);
        }
    }

    /**
     * Applies the login state carried by the event, then reloads everything, including the token
     * request when logged in.
     */
    public void onEventMainThread(RefreshDataForMainEvent event) {
        Logger.e("TAG", "asdad");
        setLogined(event.isLogined);
        getDataFromNet();
    }

    /**
     * Renders loans; each row's data comes from resetItemForStyle1 on every bind, so reused rows
     * are fully rewritten.
     */
    public class Adapter extends BaseAdapter {

        public Adapter() {
        }

        @Override
        public int getCount() {
            // A null list reads as zero rows.
            if (loans != null && loans != null) {
                return loans.size();
            }
            return 0;
        }

        @Override
        public Loan getItem(int position) {
            if (loans != null) {
                return loans.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v2_promotion_loan_list_item, parent, false);
            }
            resetItemForStyle1(position, convertView);
            return convertView;
        }

        /**
         * One listener serves every row button; it reads the loan id from the tag set during
         * binding.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loanId = (String) v.getTag();
                Intent intent = new Intent(activity, LoanDetailV2_.class);
                intent.putExtra("loanid", loanId);
                startActivity(intent);
            }
        };

        /**
         * Fills one row: button text, progress and colour from category and status, then minimum
         * amount, remaining and total amount, rate, duration and badges.
         */
        private void resetItemForStyle1(int position, View view) {

            Loan loan = loans.get(position);
            TextView tvInvestTitle = ViewHolder.get(view, R.id.invest_title);
            ImageView imgSales = ViewHolder.get(view, R.id.img_sales);
            ImageView imgSpecial = ViewHolder.get(view, R.id.img_special);
            ImageView imgGreenHand = ViewHolder.get(view, R.id.img_green_hand);
            ImageView bidTypeItems = ViewHolder.get(view, R.id.img_bid_type_items);
            ImageView imgExtraRate = ViewHolder.get(view, R.id.img_extra_rate);
            TextView tvRate = ViewHolder.get(view, R.id.rate);
            TextView plusSegment = ViewHolder.get(view, R.id.plusSegment);
            TextView tvExtraRate = ViewHolder.get(view, R.id.extraRate);
            TextView tvDuration = ViewHolder.get(view, R.id.duration);
            TextView tvDurationUnit = ViewHolder.get(view, R.id.durationUnit);
            LinearLayout layout = ViewHolder.get(view, R.id.ll_invest);
            Button btn_invest = ViewHolder.get(view, R.id.btn_invest);
            ProgressBar pb = ViewHolder.get(view, R.id.myProgressBar);
            // Both enums are resolved with valueOf, which throws for an unknown name.
            LoanStatus status = LoanStatus.valueOf(loan.status);
            ProductCategory category = ProductCategory.valueOf(loan.loanRequest.productCategory);
            StringBuilder time = new StringBuilder();
            // Only INVESTMENT and WEALTH_MANAGEMENT set button text and progress; for any other
            // category the button text is empty and the progress bar keeps its earlier value.
            switch (category) {
                case INVESTMENT:
                    switch (status) {
                        case SCHEDULED: // 未开标
                            // Effective open time is timeOpen plus autoBidpredictedTime minutes in
                            // ms: 30 minutes adds 30 × 60 × 1000 = 1,800,000 ms. Today shows the
                            // clock time, tomorrow a fixed text, anything else the day of month.
                            if (TimeUtil.isToady(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH:mm")).append("开抢");
                            } else if (TimeUtil.isTomorrow(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                time.append("明日开抢");
                            } else {
                                time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "d日") + "开抢");
                            }
                            pb.setProgress(0);
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_ff881b_ff881b);
                            break;
                        case OPENED:  // 已开标   投标中
                            // An OPENED loan whose effective open time is still after serverDate
                            // shows a countdown-style label; otherwise it offers immediate
                            // investment.
                            if (loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L - loan.serverDate > 0) {
                                if (TimeUtil.isToady(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                    time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH:mm")).append("开抢");
                                } else if (TimeUtil.isTomorrow(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                    time.append("明日开抢");
                                } else {
                                    time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "d日") + "开抢");
                                }
                            } else {
                                time.append("立即投资");
                            }
                            // Progress is the sold share: balance 25,000 of 100,000 gives 1 - 0.25
                            // = 0.75, shown as 75. A negative balance would exceed 1 and is
                            // clamped to 100.
                            double p = 1 - loan.balance / loan.amount;
                            if (p > 1) {
                                p = 1;
                            }
                            pb.setProgress((int) (p * 100));
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_ff881b_ff881b);
                            break;
                        case FINISHED:  // 还款中
                        case SETTLED:   // 待复审
                        case OVERDUE:   // 逾期
                        case CLEARED:   // 已还款
                        case FAILED:    // 流标
                        case ARCHIVED:  // 还款完成
                            // Every closed status shows the full label, a full bar and the grey
                            // button.
                            time.append("已满标");
                            pb.setProgress(100);
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_d9d9d9_d9d9d9);
                            break;
                    }
                    break;
                case WEALTH_MANAGEMENT:
                    switch (status) {
                        case SCHEDULED: // 未开标
                            if (TimeUtil.isToady(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                // For wealth products a SCHEDULED loan opening today shows the
                                // hour only, while OPENED uses hours and minutes.
                                time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH点")).append("开抢");
                            } else if (TimeUtil.isTomorrow(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                time.append("明日开抢");
                            } else {
                                time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "d日") + "开抢");
                            }
                            pb.setProgress(0);
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_ff881b_ff881b);
                            break;
                        case OPENED:  // 已开标   投标中
                            if (loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L - loan.serverDate > 0) {
                                if (TimeUtil.isToady(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                    time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "HH:mm")).append("开抢");
                                } else if (TimeUtil.isTomorrow(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "yyyy-MM-dd"))) {
                                    time.append("明日开抢");
                                } else {
                                    time.append(TimeUtil.format(loan.timeOpen + loan.autoBidpredictedTime * 60L * 1000L, "d日") + "开抢");
                                }
                            } else {
                                time.append("立即购买");
                            }
                            double pp = 1 - loan.balance / loan.amount;
                            if (pp > 1) {
                                pp = 1;
                            }
                            pb.setProgress((int) (pp * 100));
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_ff881b_ff881b);
                            break;
                        case FINISHED:  // 还款中
                        case SETTLED:   // 待复审
                        case OVERDUE:   // 逾期
                        case CLEARED:   // 已还款
                        case FAILED:    // 流标
                        case ARCHIVED:  // 还款完成
                            time.append("已售完");
                            pb.setProgress(100);
                            btn_invest.setBackgroundResource(R.drawable.v2_bg_btn_retangle_d9d9d9_d9d9d9);
                            break;
                    }
                    break;
            }
            btn_invest.setText(time.toString());
            // The tag carries the loan id that onClickListener reads.
            btn_invest.setTag(loan.id);
            btn_invest.setOnClickListener(onClickListener);
            // Rate texts use the main colour for OPENED and SCHEDULED loans and grey otherwise.
            if (status == LoanStatus.OPENED || status == LoanStatus.SCHEDULED) {
                plusSegment.setTextColor(getResources().getColor(R.color.main_color));
                tvRate.setTextColor(getResources().getColor(R.color.main_color));
                tvExtraRate.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                plusSegment.setTextColor(getResources().getColor(R.color.text_gray));
                tvRate.setTextColor(getResources().getColor(R.color.text_gray));
                tvExtraRate.setTextColor(getResources().getColor(R.color.text_gray));
            }

            TextView minAmount = ViewHolder.get(view, R.id.min_amount);
            TextView repayType = ViewHolder.get(view, R.id.repay_type);
            TextView available_total_amount = ViewHolder.get(view, R.id.available_total_amount);
            String method = RepaymentMethod.valueOf(loan.loanRequest.method).getKey();
            repayType.setText(method);
            double minStepAmount; //最小投资
            // A positive balance below the minimum lowers the minimum to the balance: minimum 100
            // with balance 50 shows 50.
            if (loan.balance < loan.loanRequest.investRule.minAmount && loan.balance > 0) {
                minStepAmount = loan.balance;
            } else {
                minStepAmount = loan.loanRequest.investRule.minAmount;
            }
            // Decimals appear only for fractional amounts, with grouping: 1234.5 gives "1,234.50"
            // and 1000 gives "1,000".
            minAmount.setText(String.format(minStepAmount % 1 > 0 ? "%1$,.2f" : "%1$,.0f", minStepAmount) + "元起");
            StringBuilder sb = new StringBuilder();
            // Amounts of 10,000 or more are shown in units of 10,000: balance 25,000 gives "2.50",
            // amount 100,000 gives "10". A negative balance shows 0.
            if (loan.balance >= 10000) {
                sb.append("剩" + String.format(loan.balance % 10000 > 0 ? "%1$.2f" : "%1$.0f", loan.balance / 10000) + "万" + "/");
            } else if (loan.balance < 0) {
                sb.append("剩" + 0 + "/");
            } else {
                sb.append("剩" + String.format(loan.balance % 1 > 0 ? "%1$.2f" : "%1$.0f", loan.balance) + "/");
            }
            if (loan.amount >= 10000) {
                sb.append(String.format(loan.amount % 10000 > 0 ? "%1$.2f" : "%1$.0f", loan.amount / 10000) + "万");
            } else {
                sb.append(String.format(loan.amount % 1 > 0 ? "%1$.2f" : "%1$.0f", loan.amount));
            }
            available_total_amount.setText(sb.toString());
            // Title is the mapped product name, falling back to productName, followed by the risk
            // grade; it is set only when both productName and productKey are non-null.
            if (loan.loanRequest.productName != null && loan.loanRequest.productKey != null) {
                String productName = ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
                if ("".equals(productName)) {
                    productName = loan.loanRequest.productName;
                }
                tvInvestTitle.setText(productName + " " + loan.loanRequest.riskGrade);
            }
            //例子：
            //rateAll=613;
            //rate=6.13;
            //plusSegement=.13;
            //extraRate=0.00;
            //rate=6  plusSegement=.13 ,extraRate=0.00;
            String rate = "";
            String plus = "";
            // With an integral rate of 613, rate becomes "6" and the fraction check sees 13.
            rate = String.valueOf(loan.rate / 100);
            if (loan.rate % 100 > 0) {
                plusSegment.setVisibility(View.VISIBLE);
                // The float text 6.13 is split at the dot to give ".13" for the plus segment; a
                // whole rate such as 600 leaves plus empty and hides the segment.
                plus = String.valueOf((float) loan.rate / 100);
                plus = plus.split("\\.")[1];
                plus = "." + plus;

            } else {
                plusSegment.setVisibility(View.INVISIBLE);
            }
            if (loan.loanRequest.extraRate > 0) {
                tvExtraRate.setVisibility(View.VISIBLE);
                imgExtraRate.setVisibility(View.VISIBLE);
                tvRate.setText(rate);
                plusSegment.setText(plus);
                // Extra rate uses the same scale: 50 shows "+0.5%".
                tvExtraRate.setText("+" + String.valueOf((float) loan.loanRequest.extraRate / 100) + "%");
            } else {
                tvExtraRate.setVisibility(View.INVISIBLE);
                imgExtraRate.setVisibility(View.GONE);
                // The percent sign follows the last visible part: 600 shows "6%" with the hidden
                // segment holding "%", while 613 shows "6" and ".13%".
                if (plus.length() <= 0) {
                    rate = rate + "%";
                }
                tvRate.setText(rate);
                plusSegment.setText(plus + "%");
            }
            String productName = ProductTypeUtils.getProductTypeName(productTypeMap, loan.loanRequest.productKey);
            if (TextUtils.isEmpty(productName)) {
                productName = loan.loanRequest.productName;
            }
            // These two named products show a range when the minimum duration differs: minDuration
            // 3 months and duration 1 year gives "3-12" months. Days are used whenever
            // duration.days is positive.
            if (productName.equals("助贷宝") || productName.equals("投标贷")) {
                if (loan.loanRequest.duration != null) {
                    if (loan.loanRequest.duration.days > 0) {
                        if (loan.loanRequest.minDuration.days != loan.loanRequest.duration.days) {
                            tvDuration.setText(String.format("%1$d", loan.loanRequest.minDuration.days) + "-" + String.format("%1$d", loan.loanRequest.duration.days));
                        } else {
                            tvDuration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                        }
                        tvDurationUnit.setText("天");
                    } else {
                        if (loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months != loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months) {
                            tvDuration.setText(String.format("%1$d", loan.loanRequest.minDuration.years * 12 + loan.loanRequest.minDuration.months) + "-" + String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        } else {
                            tvDuration.setText(String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        }
                        tvDurationUnit.setText("个月");
                    }
                }
            } else {
                if (loan.loanRequest.duration != null) {
                    if (loan.loanRequest.duration.days > 0) {
                        tvDuration.setText(String.format("%1$d", loan.loanRequest.duration.days));
                        tvDurationUnit.setText("天");
                    } else {
                        tvDuration.setText(String.format("%1$d", loan.loanRequest.duration.years * 12 + loan.loanRequest.duration.months));
                        tvDurationUnit.setText("个月");
                    }
                }
            }
            // Badges are reset first because recycled rows keep the previous loan's visibility.
            imgGreenHand.setVisibility(View.GONE);
            imgSales.setVisibility(View.GONE);
            imgSpecial.setVisibility(View.GONE);
            bidTypeItems.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(loan.loanRequest.marketActivity)) {
                imgSales.setVisibility(View.VISIBLE);
            }
            if (loan.loanRequest.bidType != null) {
                if (loan.loanRequest.bidType == BidType.GREEN_HAND) {
                    imgGreenHand.setVisibility(View.VISIBLE);
                }
            }
            // WELFARE loans get a 15 × 15 dp badge, or 26 × 15 dp for the black-gold item; the
            // badge is shown whenever the item array is non-empty, even if no name matches.
            if (loan.loanRequest.bidType != null && loan.loanRequest.bidType == BidType.WELFARE) {
                if (loan.loanRequest.bidTypeItems.length > 0) {
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ToolBox.dip2px(15), ToolBox.dip2px(15));
                    lps.leftMargin = ToolBox.dip2px(5);
                    lps.gravity = Gravity.CENTER_VERTICAL;
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_DIAMOND.name())) {
                        bidTypeItems.setLayoutParams(lps);
                        bidTypeItems.setBackgroundResource(R.drawable.welfare_diamond);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_PLATINUM.name())) {
                        bidTypeItems.setLayoutParams(lps);
                        bidTypeItems.setBackgroundResource(R.drawable.welfare_platinum);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_MAGICBEAN.name())) {
                        bidTypeItems.setLayoutParams(lps);
                        bidTypeItems.setBackgroundResource(R.drawable.welfare_magicbean);
                    }
                    if (loan.loanRequest.bidTypeItems[0].equals(BidTypeItems.WELFARE_BLACKGOLD.name())) {
                        LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(ToolBox.dip2px(26), ToolBox.dip2px(15));
                        lps1.gravity = Gravity.CENTER_VERTICAL;
                        lps1.leftMargin = ToolBox.dip2px(5);
                        bidTypeItems.setLayoutParams(lps1);
                        bidTypeItems.setBackgroundResource(R.drawable.welfare_vip);
                    }
                    bidTypeItems.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Scratch field written by initMenus for each tile in turn; click handling reads each cell's
     * own copy instead.
     */
    Menu menuItem;


    //轮播adapter  
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Views are shared with mImageViews; pages are mapped onto them by position modulo their
         * count.
         */
        private ArrayList<ImageView> views;

        public MyPagerAdapter(ArrayList<ImageView> mImageViews) {
            if (mImageViews != null) {
                this.views = mImageViews;
            } else {
                this.views = new ArrayList<ImageView>();
            }
        }

        @Override
        public int getCount() {
            // An unbounded count lets the pager keep moving forward; the timer only ever
            // increments index.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is enough to match a page to
            // its view.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view mapped to the page being dropped; with four or more views it is
            // not also the current or a neighbouring page.
            int i = position % views.size();
            View v = views.get(i);
            container.removeView(v);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Page to view is position % views.size(), and view to banner is p %
            // activities.size(): with two banners doubled to four views, p = 3 maps to banner 1.
            final int p = position % views.size();
            views.get(p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Menu menu = activities.get(p % activities.size());
                    // Same dispatch as the tiles except that AUTOBID uses fastDoubleClick2 and
                    // toasts when offline, and LOAN opens LoanDetailV2_ directly instead of
                    // posting LoanDetailRequest.
                    if (menu.item.isLogin == 1) {
                        if (!user().user.isLogined) {
                            toLogin();
                        } else {
                            if (menu.item.type == 0) {
                                Intent intent = new Intent(activity, MenusDetailV2_.class);
                                intent.putExtra("url", menu.item.loadUrl);
                                intent.putExtra("title", menu.title);
                                intent.putExtra("needScale", true);
                                startActivity(intent);
                            }
                            if (menu.item.type == 1) {
                                if (menu.item.localItem.type.equals("AUTOBID")) {
                                    if (fastDoubleClick2.isFastDoubleClick()) {
                                        return;
                                    } else if (!Network.isNetworkConnected(activity)) {
                                        toast("网络异常，请检查您的网络设置");
                                        return;
                                    } else {
                                        EventBus.getDefault().post(new AutoBidEnableRequest());
                                    }
                                }
                                if (menu.item.localItem.type.equals("INVITATION")) {
                                    Intent intent = new Intent(activity, InviteFriend.class);
                                    startActivity(intent);
                                }
                                if (menu.item.localItem.type.equals("INVEST")) {
                                    Intent intent = new Intent(activity, ActivitiesInvestListNew_.class);
                                    intent.putExtra("paras", menu);
                                    startActivity(intent);
                                }
                                if (menu.item.localItem.type.equals("LOAN")) {
                                    String loanId = "";
                                    Iterator<Map.Entry<String, String>> iterator = menu.item.localItem.paras.entrySet().iterator();
                                    if (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        loanId = entry.getValue();
                                    }
                                    Intent intent = new Intent(activity, LoanDetailV2_.class);
                                    intent.putExtra("loanid", loanId);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        if (menu.item.type == 0) {
                            Intent intent = new Intent(activity, MenusDetailV2_.class);
                            intent.putExtra("url", menu.item.loadUrl);
                            intent.putExtra("title", menu.title);
                            intent.putExtra("needScale", true);
                            startActivity(intent);
                        }
                        if (menu.item.type == 1) {
                            if (menu.item.localItem.type.equals("AUTOBID")) {
                                if (fastDoubleClick2.isFastDoubleClick()) {
                                    return;
                                } else if (!Network.isNetworkConnected(activity)) {
                                    toast("网络异常，请检查您的网络设置");
                                    return;
                                } else {
                                    EventBus.getDefault().post(new AutoBidEnableRequest());
                                }
                            }
                            if (menu.item.localItem.type.equals("INVITATION")) {
                                Intent intent = new Intent(activity, InviteFriend.class);
                                startActivity(intent);
                            }
                            if (menu.item.localItem.type.equals("INVEST")) {
                                Intent intent = new Intent(activity, ActivitiesInvestListNew_.class);
                                intent.putExtra("paras", menu);
                                startActivity(intent);
                            }
                            if (menu.item.localItem.type.equals("LOAN")) {
                                String loanId = "";
                                Iterator<Map.Entry<String, String>> iterator = menu.item.localItem.paras.entrySet().iterator();
                                if (iterator.hasNext()) {
                                    Map.Entry<String, String> entry = iterator.next();
                                    loanId = entry.getValue();
                                }
                                Intent intent = new Intent(activity, LoanDetailV2_.class);
                                intent.putExtra("loanid", loanId);
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
            // A view can have only one parent and addView throws IllegalStateException otherwise,
            // so the view is detached from any earlier container first.
            ViewGroup vg = (ViewGroup) views.get(p).getParent();
            if (vg != null) {
                vg.removeView(views.get(p));
            }
            // The view is added at index 0 and returned as the page key that isViewFromObject
            // compares against.
            container.addView(views.get(p), 0);
            return views.get(p);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }
    }

}
