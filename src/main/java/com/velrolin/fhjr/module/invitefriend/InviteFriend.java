/*
 * Shows the user's invite-code records as a paged list, with a campaign banner in the list header
 * and a dismissible overlay for a code activity, all driven by EventBus request and response
 * pairs. onCreate builds the views, then request() posts three requests: the first page of
 * records, the code-activity banner, and the magic-bean campaign window. The campaign response
 * then posts the banner request, and the banner item it picks depends on whether the campaign is
 * active. Paging state (page, loading, isAll, isFirst) is shared between request(),
 * onPullUpToRefresh, onActivityResult and the records response handler. A send button on an
 * unused-code row posts a share request, and its response builds a ShareManager config and opens
 * the share dialog.
 */
package com.velrolin.fhjr.module.invitefriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrolin.event.request.GetInvitePartnerMagicBeanRequest;
import com.velrolin.event.request.HcodeRequest;
import com.velrolin.event.request.HcodesAsApplyerListRequest;
import com.velrolin.event.request.HmaRequest;
import com.velrolin.event.request.MolidoubannerRequest;
import com.velrolin.event.response.GetInvitePartnerMagicBeanResponse;
import com.velrolin.event.response.HcodeResponse;
import com.velrolin.event.response.HcodesAsApplyerListResponse;
import com.velrolin.event.response.HmaResponse;
import com.velrolin.event.response.MolidoubannerResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.ViewHolder;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.fhjr.common.widget.HintDialog;
import com.velrolin.fhjr.common.widget.InviteFriendDialog;
import com.velrolin.fhjr.event.ShareInviteEvent;
import com.velrolin.fhjr.manager.ShareManager;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.preference.HCodesPerference;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.hhjk.R;
import com.velrolin.model.GetInvitePartnerMagicBean;
import com.velrolin.model.HcodesAsApplyer;
import com.velrolin.model.HcodesAsApplyerCode;
import com.velrolin.model.HcodesAsApplyerCodes;
import com.velrolin.model.HmaShare;
import com.velrolin.model.Menu;
import com.velrolin.model.MenuItem;
import com.velrolin.model.Menus;
import com.velrolin.model.enums.HcodeInviteFriendStateType;
import com.velrolin.model.enums.HcodeLevelType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 被邀请好友页面
 * <p/>
 */
public class InviteFriend extends Base implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    /**
     * Request code for opening the code-activity web page; onActivityResult checks it to reload
     * the first page of records when that page returns.
     */
    public static final int FLAG_HCODE_ACTIVITY = 9999;
    public static final int FLAG_SMS_ACTIVITY = 9998;
    /*网络异常时的提示*/
    private View net_error;

    private ImageView iv_error;

    private TextView tv_error;

    /**
     * Replaced by a new instance each time show() runs.
     */
    private InviteFriendDialog dialog;

    private Adapter adapter;

    /**
     * Pull-down refresh is disabled in initViews, so further pages come only through
     * onPullUpToRefresh.
     */
    private EndLoadListView pullToRefreshListView;
    private ListView listView;
    private LayoutInflater inflater;

    private HintDialog proccessDialog;

    /**
     * ivActiviy holds the banner inside the rlHcode overlay, ivClose dismisses that overlay, and
     * ivHcode is the small icon that replaces the overlay once it has faded out.
     */
    private ImageView ivActiviy;
    private ImageView ivHcode;
    private ImageView ivClose;
    private RelativeLayout rlHcode;

    /**
     * hcode分页
     */
    private int page = 1;

    /**
     * A page that returns fewer than 20 records sets isAll and stops further end-of-list loading.
     */
    private final int pagesize = 20;

    /**
     * The value onActivityResult resets page to before reloading.
     */
    private final int DEFAULT_PAGE = 1;

    /**
     * Records collected across pages; the adapter reads it directly, and the first-page response
     * clears it before appending.
     */
    private List<HcodesAsApplyerCodes> hcodesAsApplyers = new ArrayList<HcodesAsApplyerCodes>();

    /**
     * 数据——魔豆邀请好友活动信息
     */
    private boolean hasMagicBean = false;

    private Menus hmaBanner;
    /**
     * ui——上部
     */
    private ImageView headerImg;

    /**
     * Tapping ll opens the info dialog; ll_bg_no_data is shown only when the first page has no
     * records.
     */
    private LinearLayout ll, ll_bg_no_data;
    /**
     * 加载标志位
     */
    //魔豆邀请好友活动信息
    private boolean loadFinishMagicBean = false;
    //H码
    private boolean loadFinishHcode = false;

    /**
     * 拿到全部的h码
     */

    private boolean isAll;
    /**
     * 是否加载中
     */
    private boolean loading;
    /**
     * 第一次加載
     */
    private boolean isFirst;
    /**
     * ImageLoader
     **/
    private ImageLoader imageLoader;
    /**
     * 头部的view
     */
    private View header;
    /**
     * h码活动图片
     **/
    private Menus hcodeBanner;

    /**
     * 魔豆邀请连接
     */
    private Menus molidouBanner;

    /**
     * h码的连接
     * */
    private String urlHcode;
    /**
     * Filled from whichever banner item onEventMainThread(MolidoubannerResponse) selects, and
     * passed on to the campaign web page and the reward page.
     */
    private String urlMagicBean;
    private String titleHcode;
    private String titleMagicBean;

    /**
     * hcode
     * 邀请记录
     **/
    private HcodesAsApplyer list;

    /**
     * These three flags are set by their response handlers and gate loadFinish; the records flag
     * is never read in this class.
     */
    private boolean isHcodeRequestFinish = false;
    private boolean isGetInvitePartnerMagicBeanRequestFinish = false;
    private boolean isHcodesAsApplyerListRequestFinish = false;
    private boolean isMolidoubannerRequest = false;
    /**
     * Server-supplied share content, set only when the share request succeeds.
     */
    private HmaShare hmaShare;


    /**
     * Touching outside the dialog does not close it, so it must be dismissed from inside.
     */
    private void show() {
        dialog = new InviteFriendDialog(InviteFriend.this, R.style.hintDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before request(), because request() and every response handler use
        // views it looks up.
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        initViews();
        request();
    }

    /**
     * The header shows once the code-banner, campaign and banner responses have all arrived. Each
     * handler calls this before checking for errors, so a failed response still counts as arrived.
     */
    public void loadFinish() {
        if (isHcodeRequestFinish && isGetInvitePartnerMagicBeanRequestFinish && isMolidoubannerRequest) {
            header.setVisibility(View.VISIBLE);
        }
    }

    public void request() {
        // With a network, the loading dialog opens and the banner and campaign requests are posted
        // on every call. The records request is posted only when no records load is running, and
        // isFirst makes its response replace the list. Without a network, the list is hidden and
        // the network error panel is shown.
        if (isCheckNetWork()) {
            showLoadingDialog(0);
            if (!loading) {
                loading = true;
                isAll = false;
                isFirst = true;
                EventBus.getDefault().post(new HcodesAsApplyerListRequest(page, pagesize).ext(user()));
            }

            EventBus.getDefault().post(new HcodeRequest("0"));

            EventBus.getDefault().post(new GetInvitePartnerMagicBeanRequest());
        } else {
            setBg(2);
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * This arrives after the campaign response, because that handler posts the banner request, so
     * hasMagicBean is already decided here. It takes the first menu whose isLogin is 1 when the
     * campaign is active, or 0 otherwise. For example, with data [A isLogin 0, B isLogin 1], an
     * active campaign picks B and an inactive one picks A.
     */
    public void onEventMainThread(MolidoubannerResponse event) {
        isMolidoubannerRequest = true;
        loadFinish();

        if (this.handleError(event)) {
            molidouBanner = (Menus) event.result.data;

            if (molidouBanner != null && molidouBanner.data.size() > 0) {
                if (hasMagicBean) {
                    for (Menu menu : molidouBanner.data) {
                        MenuItem item = menu.item;
                        if (item.isLogin == 1) {
                            urlMagicBean = item.loadUrl;
                            titleMagicBean = menu.title;
                            displayImg(menu.imgUrl, R.drawable.v2_img_default3);
                            // Lets a tap on the header image open the selected campaign page;
                            // without a matching item this stays false and the tap does nothing.
                            loadFinishMagicBean = true;
                            break;
                        }
                    }
                } else {
                    for (Menu menu : molidouBanner.data) {
                        MenuItem item = menu.item;
                        if (item.isLogin == 0) {
                            urlMagicBean = item.loadUrl;
                            titleMagicBean = menu.title;
                            displayImg(menu.imgUrl, R.drawable.v2_img_default3);
                            loadFinishMagicBean = true;
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * 处理Hcode的活动返回的值
     */
    public void onEventMainThread(HcodeResponse event) {

        isHcodeRequestFinish = true;


        loadFinish();
        if (handleError(event)) {
            hcodeBanner = (Menus) event.result.data;
            if (hcodeBanner != null && hcodeBanner.data.size() > 0) {
//第一张活动图片的地址
                Menu menu = hcodeBanner.data.get(0);
                String imgUrl = menu.imgUrl;
                MenuItem item = menu.item;
                int hasHcode = item.isLogin;
                urlHcode = item.loadUrl;
                titleHcode = menu.title;

                if (hasHcode == 0) {
                    ivHcode.setVisibility(View.GONE);
                    rlHcode.setVisibility(View.GONE);

                } else if (hasHcode == 1) {
                    rlHcode.setVisibility(View.VISIBLE);
                    ivHcode.setVisibility(View.GONE);
                    // The same drawable is used while loading, for an empty URL and on failure, so
                    // the overlay always shows an image.
                    DisplayImageOptions.Builder builder_final = getBuilderDefault().showImageOnLoading(R.drawable.pop_h_code)
                            .showImageForEmptyUri(R.drawable.pop_h_code)
                            .showImageOnFail(R.drawable.pop_h_code)
                            .cacheOnDisk(true);

                    imageLoader.displayImage(imgUrl, ivActiviy,
                            builder_final.build());
                }

                // Set for any non-empty banner, whatever its isLogin value; it enables the icon
                // tap and the banner tap in onClick.
                loadFinishHcode = true;
            }

            loadFinish();
        }
    }



    /**
     * Shared image options: memory cache, EXIF orientation, exact scaling and a 100 ms fade-in.
     * The fade applies to images loaded from the network or disk but not to those from memory.
     */
    protected DisplayImageOptions.Builder getBuilderDefault() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));

    }

    /**
     * hma活动信息返回
     */
    public void onEventMainThread(HmaResponse event) {
        // Closes the dialog that showLoadingDialogForever opened in the row click handler.
        hideLoadingDialog();
        if (!handleErrorNoToast(event)) {
            String hcode = event.hcodes;
            String hcodeId = event.hcodesId;
            ShareManager.ShareConfig config = new ShareManager.ShareConfig();
            config.shareType = 1001;
            config.content = "多重本息保护且收益率高\n注册H码:" + hcode;
            config.title = "乐享—上市公司星河金控旗下金融平台";
            config.netUrl = "https://www.lexiang.example/wxbind/regist?hcode=" + hcode;
            config.picUrl = "";
            config.number = "";

            config.message = config.title + "\n" + config.content + "\n注册时需要填写H码:" + hcode + "\n【乐享】 下载地址:http://www.lexiang.example/app";
            config.copyContent = "";
            config.imgRes = R.drawable.default_share;
            config.extra = hcodeId + user().user.id;
            // The share manager receives the activity's loading dialog so it can drive it during
            // sharing.
            config.dialog = getLoadingDialog();
            ShareManager manager = ShareManager.getInstance();
            manager.initShareConfig(this, config);
            manager.showShareDialog(config.shareType, null);
        } else {
            hmaShare = (HmaShare) event.result.data;
            String hcode = event.hcodes;
            String hcodeId = event.hcodesId;
            ShareManager.ShareConfig config = new ShareManager.ShareConfig();
            config.shareType = 1001;
            config.content = hmaShare.content + "\n注册H码:" + hcode;
            config.title = hmaShare.title;
            // The code is appended to the server link as the hcode query parameter.
            config.netUrl = hmaShare.url + "?hcode=" + hcode;
            config.picUrl = hmaShare.media;
            config.number = "";

            config.message = hmaShare.title + "\n" + hmaShare.content + "\n注册时需要填写H码:" + hcode + "\n【乐享】 下载地址:http://www.lexiang.example/app";
            config.copyContent = "";
            config.extra = hcodeId + user().user.id;
            config.dialog = getLoadingDialog();
            ShareManager manager = ShareManager.getInstance();
            manager.initShareConfig(this, config);
            manager.showShareDialog(config.shareType, null);
        }
    }

    /**
     * 处理魔豆的返回的值
     */
    public void onEventMainThread(GetInvitePartnerMagicBeanResponse event) {
        isGetInvitePartnerMagicBeanRequestFinish = true;
        loadFinish();
        if (!handleError(event)) {
            hasMagicBean = false;
            EventBus.getDefault().post(new MolidoubannerRequest("0"));
        } else {
            GetInvitePartnerMagicBean data = (GetInvitePartnerMagicBean) event.result.data;
            long curr = System.currentTimeMillis();
            if (curr >= data.startedDate && curr <= data.endedDate) {
                hasMagicBean = true;
            } else {
                hasMagicBean = false;
            }

            EventBus.getDefault().post(new MolidoubannerRequest("0"));
        }

    }

    /**
     * Redraws the rows so each send label rereads its stored flag.
     */
    public void onEventMainThread(ShareInviteEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示上面的图片
     *
     * @param imgUrl
     */
    public void displayImg(String imgUrl, int res) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
        DisplayImageOptions.Builder builder_final = builder.showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheOnDisk(true);
        imageLoader.displayImage(imgUrl, headerImg, builder_final.build(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Because width equals width1, i works out to the 140 dp height itself. For
                // example, on a 1080 px screen where 140 dp is 420 px, the placeholder is 1080 by
                // 420.
                WindowManager wm = (WindowManager) InviteFriend.this.getSystemService(Context.WINDOW_SERVICE);
                int width1 = wm.getDefaultDisplay().getWidth();
                int height1 = wm.getDefaultDisplay().getHeight();
                int height = ToolBox.dip2px(140.0f);
                int width = width1;
                int i = (int) (height * width1 * 1.0f / width);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width1, i);
                view.setLayoutParams(lps);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Matches the image's aspect ratio at full screen width. For example, a 600 by 200
                // image on a 1080 px screen gets 1080 * 200 / 600 = 360 px of height.
                if (loadedImage != null) {
                    WindowManager wm = (WindowManager) InviteFriend.this.getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    int height1 = wm.getDefaultDisplay().getHeight();
                    int imageHeight = loadedImage.getHeight();
                    int imageWidth = loadedImage.getWidth();
                    int scaledHeight = (int) (imageHeight * screenWidth * 1.0f / imageWidth);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(screenWidth, scaledHeight);
                    view.setLayoutParams(lps);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * <h6>h码邀请记录Response</h6>
     */
    public void onEventMainThread(HcodesAsApplyerListResponse event) {
        hideLoadingDialog();
        loading = false;
        pullToRefreshListView.onRefreshComplete();
        if (!handleError(event)) {
            pullToRefreshListView.setServerError(true);
            if (isFirst) {
                setBg(4);
            } else {
                page--;
            }
            return;
        }
        pullToRefreshListView.setServerError(false);
        list = (HcodesAsApplyer) event.result.data;
        //先判断list中的pageCodes,然后判断是否有H码,没有的话就现实图片
        if (isFirst && (list.pageCodes == null || list.pageCodes.results == null)) {
            ll_bg_no_data.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            loading = false;
            pullToRefreshListView.removeFooter(true);
            pullToRefreshListView.setBackgroundColor(Color.WHITE);
        } else {
            //让listview可以上拉
            ll_bg_no_data.setVisibility(View.GONE);
            pullToRefreshListView.setBackgroundColor(0xFFF4F4F9);
            //获取新的
            List<HcodesAsApplyerCodes> result = (list.pageCodes == null || list.pageCodes.results == null) ? new ArrayList<HcodesAsApplyerCodes>() : list.pageCodes.results;

            if (hcodesAsApplyers == null) {
                hcodesAsApplyers = new ArrayList<HcodesAsApplyerCodes>();
            }

            // For example, a third page that returns 7 records sets isAll, so end-of-list loading
            // is turned off.
            if (result.size() < pagesize) {
                isAll = true;
            }

            // The first page replaces the old records, which matters when onActivityResult
            // reloads; later pages append.
            if (isFirst) {
                hcodesAsApplyers.clear();
            }

            hcodesAsApplyers.addAll(result);

            adapter.notifyDataSetChanged();
            loading = false;
            pullToRefreshListView.setEndLoadEnable(!isAll);
        }
        // setBg(3) reveals the list and hides the error panel once the first successful response
        // arrives; clearing isFirst makes later pages append.
        if (isFirst) {
            setBg(3);
            isFirst = false;
        }
    }

    /**
     * Builds rows from hcodesAsApplyers. Because convertView is reused, each render must set the
     * row's fields again for the current record.
     */
    public class Adapter extends BaseAdapter {
        /**
         * One listener serves every row and reads the row's code from the MyTag on the clicked
         * view. It posts the share request only with a network and only when
         * showLoadingDialogForever returns false.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckNetWork()) {
                    if (!showLoadingDialogForever(0)) {

                        MyTag at = (MyTag) v.getTag();
                        String h = at.hcode;
                        HmaRequest hmaRequest = new HmaRequest("0");
                        hmaRequest.hcodes = at.hcode;
                        hmaRequest.hcodesId = at.id;
                        EventBus.getDefault().post(hmaRequest);
                    }
                }
            }
        };

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before any data arrives.
            return hcodesAsApplyers == null ? 0 : hcodesAsApplyers.size();
        }

        @Override
        public Object getItem(int position) {
            return hcodesAsApplyers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflating against the parent without attaching it keeps the layout's params for
                // the list.
                convertView = inflater.inflate(R.layout.adapter_invite_friend_1,
                        parent, false);
            }
            resetItemForStyle1(position, convertView);
            return convertView;
        }

        /**
         * 设置列表项内容
         */
        private void resetItemForStyle1(int position, final View view) {
            final HcodesAsApplyerCodes applyer = hcodesAsApplyers.get(position);

            final HcodesAsApplyerCode code = applyer.code;
            final TextView tv_h_code = ViewHolder.get(view, R.id.tv_h_code);
            final TextView tv_h_code_state = ViewHolder.get(view, R.id.tv_h_code_state);
            final TextView tv_invalidate = ViewHolder.get(view, R.id.tv_invalidate);
            final TextView tv_active_user_name = ViewHolder.get(view, R.id.tv_active_user_name);
            final TextView tv_active_user = ViewHolder.get(view, R.id.tv_active_user);
            final TextView tv_user_state = ViewHolder.get(view, R.id.tv_user_state);
            LinearLayout ll_send_state = ViewHolder.get(view, R.id.ll_send_state);
            RelativeLayout rl_user = ViewHolder.get(view, R.id.rl_user);
            TextView tv_txt_send_friend = ViewHolder.get(view, R.id.tv_txt_send_friend);
            ImageView icon = ViewHolder.get(view, R.id.icon);

            // Picks the level icon from the code's category; there are four levels, each with its
            // own drawable.
            if (HcodeLevelType.Diamond == code.codeCategory.codeType) {
                icon.setImageResource(R.drawable.diamonds);
            } else if (HcodeLevelType.Golden == code.codeCategory.codeType) {
                icon.setImageResource(R.drawable.invite_gold);
            } else if (HcodeLevelType.Platinum == code.codeCategory.codeType) {
                icon.setImageResource(R.drawable.invite_platinum);
            } else if (HcodeLevelType.Silver == code.codeCategory.codeType) {
                icon.setImageResource(R.drawable.invite_sliver);
            }

            // Each status decides whether the send area or the user area is visible, along with
            // the colours, state text and date line. ACTIVATED, HASACCOUNT and INVESTED show the
            // activation date and the user, and the last two also show the reward total. EXPIRED
            // and INVALID show a greyed expiry date. UNACTIVATED shows the expiry date and the
            // send button.
            if (HcodeInviteFriendStateType.ACTIVATED == code.status) {
                ll_send_state.setVisibility(View.GONE);
                rl_user.setVisibility(View.VISIBLE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_484848));
                tv_h_code_state.setText("已注册");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.orange_ff881b));
                // Dates are formatted as year-month-day with a new formatter for each row.
                tv_invalidate.setText("激活时间："
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivated));
                tv_invalidate.setTextColor(InviteFriend.this.getResources()
                        .getColor(R.color.grey_999999));
                tv_user_state.setText("");
                tv_active_user_name.setText("激活用户："
                        + applyer.applyerName);
            } else if (HcodeInviteFriendStateType.EXPIRED == code.status) {
                ll_send_state.setVisibility(View.GONE);
                rl_user.setVisibility(View.VISIBLE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_h_code_state.setText("已过期");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_invalidate.setText("有效期至"
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivateEnd));
                tv_invalidate.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_user_state.setText("");
                tv_active_user_name.setText("");
            } else if (HcodeInviteFriendStateType.HASACCOUNT == code.status) {
                ll_send_state.setVisibility(View.GONE);
                rl_user.setVisibility(View.VISIBLE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_484848));
                tv_h_code_state.setText("已开户");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.orange_ff881b));
                tv_invalidate.setText("激活时间："
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivated));
                tv_invalidate.setTextColor(InviteFriend.this.getResources()
                        .getColor(R.color.grey_999999));
                tv_user_state.setText("累计获得" + applyer.rewardAmount + "元奖金");
                tv_active_user_name.setText("激活用户："
                        + applyer.applyerName);
            } else if (HcodeInviteFriendStateType.INVALID == code.status) {
                ll_send_state.setVisibility(View.GONE);
                rl_user.setVisibility(View.GONE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_h_code_state.setText("已过期");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_invalidate.setText("有效期至"
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivateEnd));
                tv_invalidate.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_cccccc));
                tv_user_state.setText("");
                tv_active_user_name.setText("");
            } else if (HcodeInviteFriendStateType.INVESTED == code.status) {
                ll_send_state.setVisibility(View.GONE);
                rl_user.setVisibility(View.VISIBLE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_484848));
                tv_h_code_state.setText("已投资");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.orange_ff881b));
                tv_invalidate.setText("激活时间："
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivated));
                tv_invalidate.setTextColor(InviteFriend.this.getResources()
                        .getColor(R.color.grey_999999));
                tv_user_state.setText("累计获得" + applyer.rewardAmount + "元奖金");
                tv_active_user_name.setText("激活用户："
                        + applyer.applyerName);
            } else if (HcodeInviteFriendStateType.UNACTIVATED == code.status) {
                ll_send_state.setVisibility(View.VISIBLE);
                rl_user.setVisibility(View.GONE);
                tv_h_code.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.grey_484848));
                tv_h_code_state.setText("未使用");
                tv_h_code_state.setTextColor(InviteFriend.this.getResources().getColor(
                        R.color.orange_e55d39));
                tv_invalidate.setText("有效期至"
                        + new SimpleDateFormat("yyyy-MM-dd").format(code.timeActivateEnd));
                tv_invalidate.setTextColor(InviteFriend.this.getResources()
                        .getColor(R.color.grey_999999));
                tv_user_state.setText("");

                // The key is the code id followed by the user id, the same string used as the
                // share extra. A stored "open" switches the button to its resend label.
                String messageFlag = HCodesPerference.getHCodes(applyer.code.id + user().user.id);
                if (messageFlag.equals("open")) {
                    tv_txt_send_friend.setText("再次发送");
                } else {
                    tv_txt_send_friend.setText("发送邀友");
                }
                // The tag carries the code and its id to the shared click listener.
                MyTag tag = new MyTag();
                tag.id = applyer.code.id;
                tag.hcode = applyer.code.code;
                tv_txt_send_friend.setTag(tag);
                tv_txt_send_friend.setOnClickListener(onClickListener);

            }
            // Set after the status branches, so every row shows its code whatever its status.
            tv_h_code.setText(applyer.code.code);
        }

        /**
         * Per-row data read by onClickListener.
         */
        class MyTag {
            String id;
            String hcode;
        }

    }

    /**
     * Looks up the views, attaches the adapter and header, and wires the clicks. The list starts
     * INVISIBLE and is shown by setBg(3) after the first records response. The inflater set here
     * is the one the adapter uses for rows.
     */
    private void initViews() {
        setContentView(R.layout.act_invite_friend);
        resetActionbar("邀请好友", "邀友奖励");
        pullToRefreshListView = (EndLoadListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new Adapter();

        ivHcode = (ImageView) findViewById(R.id.iv_h_code_icon);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        proccessDialog = new HintDialog(this, 0, "", true);

        rlHcode = (RelativeLayout) findViewById(R.id.rl_h_code_activity);

        ivActiviy = (ImageView) findViewById(R.id.iv_activity);

        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setDividerHeight(0);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        listView.setAdapter(adapter);

        // Inflated without a parent and added as the list's header view, so the banner scrolls
        // with the records.
        header = LayoutInflater.from(this).inflate(R.layout.invite_friend_header, null);
        headerImg = (ImageView) header.findViewById(R.id.iv_invite_friend_head_img);

        ll = (LinearLayout) header.findViewById(R.id.ll_ic_information);

        ll_bg_no_data = (LinearLayout) header.findViewById(R.id.ll_bg_no_data);

        listView.addHeaderView(header);
        pullToRefreshListView.setVisibility(View.INVISIBLE);
        rlHcode.setOnClickListener(this);
        ivHcode.setOnClickListener(this);
        ivActiviy.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        headerImg.setOnClickListener(this);
        ll.setOnClickListener(this);

        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps dispatch on view id. The overlay and its close button fade the overlay out and show
        // the icon. The banner image and the icon open the code page only after its banner has
        // loaded. The header image opens the campaign page, the info row opens the dialog, and the
        // right action opens the reward page.
        switch (v.getId()) {

            case R.id.iv_h_code_icon:
                if (loadFinishHcode) {
                    Intent intent = new Intent(InviteFriend.this, MenusDetailV2_.class);
                    intent.putExtra("url", urlHcode);
                    intent.putExtra("title", titleHcode);
                    intent.putExtra("needScale", true);
                    startActivityForResult(intent, FLAG_HCODE_ACTIVITY);
                }


                break;
            case R.id.rl_h_code_activity:
                // An AlphaAnimation does not change the view's real visibility, so the listener
                // sets GONE at the end; without it the overlay would reappear at full opacity.
                AlphaAnimation anim_start = new AlphaAnimation(1.0f, 0.0f);
                anim_start.setInterpolator(new LinearInterpolator());
                anim_start.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlHcode.setVisibility(View.GONE);
                        ivHcode.setVisibility(View.VISIBLE);
                    }
                });
                anim_start.setDuration(500);// 设置动画显示时间
                rlHcode.startAnimation(anim_start);
                break;
            case R.id.iv_activity:
                if (loadFinishHcode) {
                    AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
                    a.setInterpolator(new LinearInterpolator());
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlHcode.setVisibility(View.GONE);
                            ivHcode.setVisibility(View.VISIBLE);

                            Intent intent = new Intent(InviteFriend.this, MenusDetailV2_.class);
                            intent.putExtra("url", urlHcode);
                            intent.putExtra("title", titleHcode);
                            intent.putExtra("needScale", true);
                            // Started for a result so that returning from this page reloads the
                            // first page of records.
                            startActivityForResult(intent, FLAG_HCODE_ACTIVITY);
                        }
                    });
                    a.setDuration(500);// 设置动画显示时间
                    rlHcode.startAnimation(a);
                }

                break;
            case R.id.iv_close:
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlHcode.setVisibility(View.GONE);
                        ivHcode.setVisibility(View.VISIBLE);
                    }
                });
                anim.setDuration(500);// 设置动画显示时间
                rlHcode.startAnimation(anim);

                break;
            case R.id.iv_invite_friend_head_img:
                if (loadFinishMagicBean) {
                    Intent intent = new Intent(InviteFriend.this, MenusDetailV2_.class);
                    intent.putExtra("url", urlMagicBean);
                    startActivity(intent);
                }
                break;
            case R.id.ll_ic_information:
                show();
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent(InviteFriend.this, MyRewardActivity.class);
                intent1.putExtra("urlMagicBean", urlMagicBean);
                // Passes the last records response, which is still null if none has arrived.
                intent1.putExtra("list", list);
                startActivity(intent1);

                break;
        }
    }

    @Override
    protected void clickedRight() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the code page resets paging to the first page and reloads, setting loading
        // directly instead of going through request(). Any other request code is forwarded to
        // ShareManager.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLAG_HCODE_ACTIVITY) {
            page = DEFAULT_PAGE;
            isFirst = true;
            loading = true;
            isAll = false;
            showLoadingDialog(0);
            EventBus.getDefault().post(new HcodesAsApplyerListRequest(page, pagesize).ext(user()));
        } else {
            ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Pull-down mode is disabled in initViews, so this is left empty.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Runs only when no load is in progress and at least one record is shown. page is raised
     * before posting, and the error handler lowers it again. For example, with page 1 loaded, a
     * pull asks for page 2.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //如果hcodeAsApply不为空并且数量大于零
        if (!loading && hcodesAsApplyers != null && hcodesAsApplyers.size() > 0) {
            loading = true;
            page++;
            EventBus.getDefault().post(new HcodesAsApplyerListRequest(page, pagesize).ext(user()));
        }
    }

    // 2: 网络异常, 3: 请求完成, 4: 服务器出错
    private void setBg(int type) {
        // Codes 2 and 4 show the same panel and hide the list, differing only in image and text;
        // only code 3 reveals the list, and any other value changes nothing.
        switch (type) {
            case 4:
                net_error.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.INVISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
            case 2:
                pullToRefreshListView.setVisibility(View.INVISIBLE);
                net_error.setVisibility(View.VISIBLE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                pullToRefreshListView.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                break;
        }
    }
}
