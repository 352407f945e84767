/*
 * Runs the app's main screen: three tab pages (home, invest list, account) in a pager that can't
 * be swiped, switched by three bottom buttons. afterViews reads the cached user, turns on push,
 * asks for version info, may show a gesture-password dialog, then builds the pager through init().
 * Replies arriving over EventBus drive the update check, the token check and jumps between pages.
 * Every page switch keeps mIndex, the pager's current item and the selected button in step, and
 * mIndex is saved across recreation so init() can restore it.
 */
package com.velrolin.fhjr.module;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.event.Response;
import com.velrolin.event.request.GetVersionInfoMainRequest;
import com.velrolin.event.request.TokenRequest;
import com.velrolin.event.response.GetVersionInfoMainResponse;
import com.velrolin.event.response.TokenResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.base.frag.BaseFrag;
import com.velrolin.fhjr.common.Format;
import com.velrolin.fhjr.common.PromotionMenu;
import com.velrolin.fhjr.common.widget.GestureDialog01;
import com.velrolin.fhjr.common.widget.ReviseGestureDialog01;
import com.velrolin.fhjr.common.widget.WithOutTouchFlipViewPager;
import com.velrolin.fhjr.event.PromotionToInvestEvent;
import com.velrolin.fhjr.event.RegistToMainEvent;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.server.CacheDataServer;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.fhjr.util.Logger;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.fhjr.util.UpdateUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.velrolin.model.GetVersionInfo;
import com.velrolin.model.Menus;
import com.velrolin.model.UserFund;
import com.velrolin.model.enums.ErrorMessages;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_main)
public class Main extends Base implements ViewPager.OnPageChangeListener, View.OnClickListener,
        BaseFrag.FragmentListener {

    /**
     * mBtnRes is indexed like mBtns and the PAGE_INDEX constants: 0 home, 1 invest, 2 fortune.
     */
    ImageLoader imageLoader;
    @ViewById
    WithOutTouchFlipViewPager viewPager;
    ImageView title;
    TextView amount;
    View backGround;
    PagerAdapter pagerAdapter;
    public static final int NUM_ITEMS = 3;
    boolean needExit;
    PromotionMenu menu;
    int selectedIdx;
    public final String INDEX = "index";
    final int BTNSIZE = 3;
    Button[] mBtns = new Button[BTNSIZE];
    int[] mBtnRes = new int[]{
        R.drawable.btn_main_tab_home_seletor,
        R.drawable.btn_main_tab_invest_seletor,
        R.drawable.btn_main_tab_fortune_seletor,};
    public boolean isLoaded = false;

    private GestureDialog01 dialog;

    //login status
    public boolean isLogined;

    /**
     * Bundle kept from onCreate so init(), which runs later from afterViews, can restore the saved
     * page; null on a fresh start.
     */
    private Bundle savedInstanceState;
    
    /**
     * Current page index, -1 until init() picks a page; setBtns indexes mBtns with it, so it must
     * be 0 to 2 by then.
     */
    private int mIndex = -1;
    public static final int PAGE_INDEX_MAIN = 0;
    public static final int PAGE_INDEX_MONEY = 1;
    public static final int PAGE_INDEX_CENTER = 2;

    private ImageView right;
    public Menus menus;
    public Menus activities;
    public UserFund userFund;
    View navigation;

    /**
     * Copies menus, activities and fund data out of the cached user only when both user() and its
     * user are present; otherwise it just forces isLogined to false. The version request is
     * answered asynchronously in onEventMainThread(GetVersionInfoMainResponse). gesture() runs
     * before init(), so a dialog can show while the pager is still being built.
     */
    @AfterViews
    void afterViews() {
        //显示的菜单
        if (user()!=null&&user().user!=null) {
        	menus = user().user.menus;
        	activities = user().user.activities;
        	userFund = user().user.userFund;
            isLogined = user().user.isLogined;
    	} else {
            isLogined = false;
    	}

        //友盟
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificaitonOnForeground(false);
        mPushAgent.enable();

        // 异步请求版本更新信息
        EventBus.getDefault().post(new GetVersionInfoMainRequest(ToolBox.getChannelName(this)));

        gesture();

        init();
    }

    /**
     * Goes on only when handleUpdateError accepts the response and the current version is
     * non-empty. Both versions are parsed as integers with the dots stripped ("2.1.0" becomes 210)
     * only to check that they are numeric; if either fails, the method returns and no update is
     * flagged. ToolBox.compareVersion makes the real decision: a result below zero means an
     * update. A current version below lowversion marks the update as forced, and any exception
     * there leaves it optional. The info goes to the update manager before
     * UpdateUtils.checkForUpDate() runs.
     */
    public void onEventMainThread(GetVersionInfoMainResponse response) {
        if (handleUpdateError(response, true)) {
            final String currentVersion = ToolBox.getCurrentVersion();
            if (!TextUtils.isEmpty(currentVersion)) {
                // 检查当前版本号是否>=最新版本号
                int currentV = 0;
                try {
                    currentV = Integer.valueOf(currentVersion.replaceAll("\\.", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // 获取最新版本号
                GetVersionInfo info = (GetVersionInfo) response.result.data;
                int newV = 0;
                try {
                    String newVersion = info.newversion.replaceAll("\\.", "");
                    newV = Integer.valueOf(newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (ToolBox.compareVersion(currentVersion, info.newversion) < 0) {
                    info.isUpdate = true;
                    // 检查当前版本是不是低于强制更新版本号>=
                    try {
                        int lowV = ToolBox.compareVersion(currentVersion, info.lowversion);
                        // lowversion is stored with its dots removed, but only after
                        // compareVersion has used the dotted form.
                        info.lowversion = info.lowversion.replaceAll("\\.", "");
                        if (lowV < 0) {
                            info.isFocusUpdate = true;
                        } else {
                            info.isFocusUpdate = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        info.isFocusUpdate = false;
                    }
                    App.getInstance().getUpdateManager().setInfo(info);
                    UpdateUtils.checkForUpDate();
                } else {
                    info.isUpdate = false;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate so the field is set before any view setup that could
    	// reach init().
    	this.savedInstanceState = savedInstanceState;
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Read back in init() under the same INDEX key; a saved -1 leaves the pager on its default
    	// item.
    	outState.putInt(INDEX, mIndex);
    	super.onSaveInstanceState(outState);
    }

    /**
     * initFrag must run before the adapter is created, because getItem returns entries of frag. An
     * offscreen limit of 2 keeps all three pages alive, since 2 on each side of any page covers
     * the whole set of three.
     */
    public void init() {
        initFrag();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager = (WithOutTouchFlipViewPager) findViewById(R.id.viewPager);
        viewPager.enableSwiping = false;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(2);
        
    	if (savedInstanceState != null) {
    		mIndex = savedInstanceState.getInt(INDEX, -1);
    		Logger.e("TAG", mIndex+"");
    		if (mIndex != -1) viewPager.setCurrentItem(mIndex, false);
    	} else {
    		// With no saved state, the launching intent's "flag" extra picks the page: 2 opens
    		// invest, 1003 opens fortune, and 1001, 6 and any other value open home. Flag 6 also
    		// starts CacheDataServer with flag 2.
    		switch (getIntent().getIntExtra("flag", -1)) {
	        case 2:
	        	viewPager.setCurrentItem(PAGE_INDEX_MONEY, false);
	        	mIndex = PAGE_INDEX_MONEY;
	            break;
	        case 1001:
	        	mIndex = PAGE_INDEX_MAIN;
                viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
                break;
            case 6:
                Intent intent = new Intent();
                intent.setClass(this, CacheDataServer.class);
                intent.putExtra("flag", 2);
                startService(intent);
                mIndex = PAGE_INDEX_MAIN;
                viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
                break;
            case 1003:
            	mIndex = PAGE_INDEX_CENTER;
            	viewPager.setCurrentItem(PAGE_INDEX_CENTER, false);
                break;
	        default:
	        	mIndex = PAGE_INDEX_MAIN;
	        	viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
	        	break;
	        }
    	}

        setBtns();
    }

    /**
     * setCompoundDrawables draws a drawable only within the bounds it already has, so each icon is
     * sized to a 25dp square first. mIndex must already be a valid index here, or the initial
     * selection would index outside mBtns.
     */
    private void setBtns() {

        mBtns[0] = (Button) findViewById(R.id.btn_home);
        mBtns[1] = (Button) findViewById(R.id.btn_invest);
        mBtns[2] = (Button) findViewById(R.id.btn_fortune);
        
        mBtns[mIndex].setSelected(true);

        for (int i = 0; i < BTNSIZE; i++) {
            mBtns[i].setOnClickListener(this);
            Drawable drawable = getResources().getDrawable(mBtnRes[i]);
            drawable.setBounds(0, 0, Format.dip2px(this, 25), Format.dip2px(this, 25));
            mBtns[i].setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Takes three paths. If a gesture revision is pending and the user is logged in, the pending
     * flag is cleared and saved before the revise dialog shows, so it appears once. If instead a
     * gesture code is set and enabled, the user is logged in and didn't just come from login, any
     * earlier verify dialog is dismissed and a new one shown. Otherwise a leftover isFromLogin is
     * cleared and saved.
     */
    public void gesture() {
        if (user().user.reviseGesture && isLogined) {//目前判断是否已经登陆
            user().user.reviseGesture = false;
            // The login's pass is used up here too, so the next start asks for the gesture set now.
            user().user.isFromLogin = false;
            saveUser();
            ReviseGestureDialog01 dialog = new ReviseGestureDialog01(this, new ReviseGestureDialog01.SkipListener() {

                @Override
                public void onSkip(Boolean cancel) {

                }
            }, app());

            dialog.show();
        } else if (user().user.gestureEable && !TextUtils.isEmpty(user().user.gestureCode) && isLogined && !user().user.isFromLogin) {//手势密码开启并且手势密码不为空
            if (dialog != null) dialog.dismiss();
            dialog = new GestureDialog01(this, new GestureDialog01.SkipListener() {

                @Override
                public void onSkip(Boolean cancel) {

                }
            }, app(), false);

            if (dialog != null) {
                dialog.dismiss();
            }

            dialog.show();
        } else {
            if (user().user.isFromLogin) {
                user().user.isFromLogin = false;
                saveUser();
            }
            if (isCheckNetWork()) {
            }
        }
    }

    /**
     * Filled by initFrag, then replaced by PagerAdapter.instantiateItem with the fragments the
     * FragmentManager actually holds.
     */
    private BaseFrag[] frag = new BaseFrag[NUM_ITEMS];


    public void initFrag() {
    	frag[0] = new PromotionFragV2();
    	frag[1] = new InvestListV2();
    	frag[2] = new FortuneFrag();
    }

    /**
     * super.onClick runs first so that Base can handle shared views, including the action bar's
     * right icon. Only the three tab buttons are handled here. The fortune tab refreshes
     * isLogined, and the home tab passes it on to the home fragment.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_invest: {
            	viewPager.setCurrentItem(PAGE_INDEX_MONEY, false);
            	mIndex = PAGE_INDEX_MONEY;
            	switchButtonBG(PAGE_INDEX_MONEY);
                break;
            }

            case R.id.btn_fortune: {
            	viewPager.setCurrentItem(PAGE_INDEX_CENTER, false);
            	mIndex = PAGE_INDEX_CENTER;
            	switchButtonBG(PAGE_INDEX_CENTER);
                this.isLogined = user().user.isLogined;
                break;
            }

            case R.id.btn_home: {
            	viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
            	mIndex = PAGE_INDEX_MAIN;
            	frag[0].setLogined(this.isLogined);
            	switchButtonBG(PAGE_INDEX_MAIN);
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Builds the custom action bar once; later calls do nothing while navigation is set. The left
     * view is hidden, and the right icon's clicks go to onClick.
     */
    @Override
    public void resetActionbar(int resId) {
    	if (navigation == null) {
	        ActionBar actionBar = getActionBar();
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	
	        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        navigation = inflater.inflate(R.layout.wt_banner, root, false);

	        title = (ImageView) navigation.findViewById(R.id.title);
	        amount = (TextView) navigation.findViewById(R.id.amount);
	        
	        right = (ImageView) navigation.findViewById(R.id.right);
	        right.setOnClickListener(this);
	        
	        navigation.findViewById(R.id.left).setVisibility(View.GONE);
	        
	
	        actionBar.setCustomView(navigation, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
	        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    	}
    }

    /**
     * A first back press shows a hint and sets needExit, which a delayed task clears after 2000
     * ms. A second press within that window moves the user to the launcher with a HOME intent and
     * doesn't finish this activity. super is never called, and false is returned for every key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!needExit) {
                toast("再按一次退出");
                needExit = true;
                
                handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						needExit = false;
					}
				},2000);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }

        return false;
    }

    public ViewPager getBannerViewPager() {
        return viewPager;
    }

    /**
     * FragmentPagerAdapter reuses fragments it finds by tag in the FragmentManager, for example
     * after recreation, and doesn't call getItem for them. Writing the result of instantiateItem
     * back into frag keeps the array pointing at the attached fragments that the other methods
     * call.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
        	return frag[pos];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFrag f = (BaseFrag) super.instantiateItem(container, position);
            frag[position] = f;
            return f;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

    }

    /**
     * isLogined is refreshed on every resume. A logged-in user triggers a token check, whose reply
     * comes back to onEventMainThread(TokenResponse).
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.isLogined = user().user.isLogined;
        if (this.isLogined) {
            EventBus.getDefault().post(new TokenRequest().ext(user()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Marks only the button at num as selected; the selector drawables then show the active tab.
     */
    private void switchButtonBG(int num) {
        for (int i = 0; i < BTNSIZE; i++) {

            if (i == num) {
                mBtns[i].setSelected(true);
            } else {
                mBtns[i].setSelected(false);
            }
        }
    }

    /**
     * Checks viewPager for null because the event can arrive before init() has set it up.
     */
    public void onEventMainThread(PromotionToInvestEvent event) {
        if (viewPager != null) {
        	viewPager.setCurrentItem(PAGE_INDEX_MONEY, false);
            this.mIndex = PAGE_INDEX_MONEY;
            switchButtonBG(PAGE_INDEX_MONEY);
        }
    }

    public void onEventMainThread(TokenResponse response) {
        if (!handleTokenError(response)) {
        }
    }

    /**
     * After registration the user is treated as logged in: cached data is deleted, home and
     * fortune reload, and CacheDataServer starts with flag 0.
     */
    public void onEventMainThread(RegistToMainEvent event) {
        CacheDataUtils.deteleData();
        this.isLogined = user().user.isLogined;
        viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
        mIndex = PAGE_INDEX_MAIN;
        switchButtonBG(PAGE_INDEX_MAIN);
        frag[0].setLogined(true);
        frag[0].getDataFromNet();
        frag[2].setLogined(true);
        frag[2].getDataFromNet();
        Intent intent = new Intent();
        intent.setClass(this, CacheDataServer.class);
        intent.putExtra("flag", 0);
        startService(intent);
    }

    /**
     * Acts only on RESULT_OK and expects a result Intent then. A "from" of 1001 or 1002 lands on
     * home and 1003 on fortune; other values do nothing. With no cached user only the landing page
     * reloads, marked logged out. With a user, both the home and fortune fragments reload as
     * logged in, cached data is deleted and CacheDataServer starts with flag 0. gesture() then
     * runs again so the password dialog can follow the login.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int from = data.getIntExtra("from", -1);
            switch (from) {
                case 1001:
                case 1002:
                    if(user() == null || user().user == null){
                        viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
                        mIndex = PAGE_INDEX_MAIN;
                        switchButtonBG(PAGE_INDEX_MAIN);
                        frag[0].setLogined(false);
                        frag[0].getDataFromNet();
                    } else {
                        this.isLogined = user().user.isLogined;
                        viewPager.setCurrentItem(PAGE_INDEX_MAIN, false);
                        mIndex = PAGE_INDEX_MAIN;
                        switchButtonBG(PAGE_INDEX_MAIN);
                        frag[0].setLogined(true);
                        frag[0].getDataFromNet();
                        frag[2].setLogined(true);
                        frag[2].getDataFromNet();
                        CacheDataUtils.deteleData();
                        Intent intent = new Intent();
                        intent.setClass(this, CacheDataServer.class);
                        intent.putExtra("flag", 0);
                        startService(intent);
                    }
                    gesture();
                    break;
                case 1003:
                    if(user() == null || user().user == null){
                        viewPager.setCurrentItem(PAGE_INDEX_CENTER, false);
                        mIndex = PAGE_INDEX_CENTER;
                        switchButtonBG(PAGE_INDEX_CENTER);
                        frag[2].setLogined(false);
                        frag[2].getDataFromNet();
                    } else {
                        this.isLogined = user().user.isLogined;
                        viewPager.setCurrentItem(PAGE_INDEX_CENTER, false);
                        mIndex = PAGE_INDEX_CENTER;
                        switchButtonBG(PAGE_INDEX_CENTER);
                        frag[2].setLogined(true);
                        frag[2].getDataFromNet();
                        frag[0].setLogined(true);
                        frag[0].getDataFromNet();
                        CacheDataUtils.deteleData();
                        Intent intent = new Intent();
                        intent.setClass(this, CacheDataServer.class);
                        intent.putExtra("flag", 0);
                        startService(intent);
                    }
                    gesture();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when no error is reported and data is non-null. Error code -101 clears the
     * token and the login flag, saves them and opens Login_ with from=6. Other errors are shown
     * only when isCheckNetWork passes. The message is looked up as an ErrorMessages constant name,
     * and the raw message is shown if valueOf throws.
     */
    @Override
    protected boolean handleTokenError(Response response) {
        boolean handle = false;
        hideLoadingDialog();
        ApiResult result = response.result;
        if (result.error_code == -101) {//登陆信息错误
            user().access_token = "";
            user().user.isLogined = false;
            saveUser();
            toast("登录过期，请重新登录");
            Intent intent = new Intent(this, Login_.class);
            intent.putExtra("from", 6);
            startActivity(intent);
        } else {
            if (isCheckNetWork()) {
                if (result.hasError()) {
                    String msg = getErrorHint(result);
                    String hint;
                    try {
                        ErrorMessages errorMessage = ErrorMessages.valueOf(msg);
                        hint = errorMessage.getKey();
                    } catch (Exception e) {
                        hint = msg;
                    }
                    toast(hint);
                } else if (result.data != null) {
                    handle = true;
                }
            }
        }
        return handle;
    }
}
