/*
 * Shows the activity centre as a list of banner images and routes a tap on a banner to a web page,
 * a loan list, a loan detail or an auto-bid request. onCreate wires the views and calls initData,
 * which posts an ActivitiyCenterRequest on EventBus from a background thread. The reply arrives in
 * onEventMainThread, which stores the Menus payload in activities and signals mhandler. mhandler
 * copies the entries into menus, the list the adapter reads, and rebinds the ListView. setBg
 * switches between the list, the no-data panel and the shared offline/error panel.
 */
package com.velrolin.fhjr.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolin.api.Network;
import com.velrolin.event.request.ActivitiyCenterRequest;
import com.velrolin.event.request.AutoBidEnableRequest;
import com.velrolin.event.request.LoanDetailRequest;
import com.velrolin.event.response.ActivityCenterResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.ScrollListView;
import com.velrolin.fhjr.module.invest.ActivitiesInvestListNew_;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.hhjk.R;
import com.velrolin.model.Menu;
import com.velrolin.model.Menus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @activity ActivityCenterV2
 */
public class ActivityCenterV2 extends Base {

    /**
     * Backing list for ListViewAdapter; the adapter reads it directly, so it is only refilled in
     * mhandler just before a fresh adapter is set.
     */
    private List<Menu> menus = new ArrayList<>(); // 活动中心菜单信息
    /**
     * Latest response payload, written by onEventMainThread before it messages mhandler, which
     * reads it.
     */
    private Menus activities;
    private ScrollListView lv_activities; // 活动中心ListView
    private LinearLayout no_data; // 无数据布局
    private ImageLoader imageLoader;
    private ListViewAdapter adapter; // ListView数据适配器
    private View net_error; // 断网布局
    private ImageView iv_error;
    private TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_center);
        resetActionbar("活动中心");
        lv_activities = (ScrollListView) findViewById(R.id.lv_activities);
        net_error = findViewById(R.id.network_error);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        lv_activities.setBackgroundColor(getResources().getColor(R.color.grey_f4f4f9));

        // Tapping the offline or error panel retries the load: when connected it shows the list
        // panel and the spinner and re-posts the request, otherwise it stays on the offline panel.
        net_error.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Network.isNetworkConnected(ActivityCenterV2.this)) {
                            setBg(3);
                            showLoadingDialog(0);
                            // The request is posted from a new thread; the reply comes back
                            // through onEventMainThread, which EventBus runs on the main thread.
                            new Thread() {
                                public void run() {
                                    EventBus.getDefault().post(new ActivitiyCenterRequest(ActivityCenterV2.this.getVersionNameWithoutV()));
                                }

                                ;
                            }.start();
                        } else {
                            setBg(2);
                        }
                    }
                }

        );
        no_data = (LinearLayout) findViewById(R.id.no_data);

        adapter = new ListViewAdapter(ActivityCenterV2.this);
        lv_activities.setAdapter(adapter);
        imageLoader = ImageLoader.getInstance();

        lv_activities.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reading through the parent's adapter covers the footer too; a tap on the
                        // footer gives null because it was added without data, and the null check
                        // ignores it.
                        Menu menu = (Menu) parent.getAdapter().getItem(position);

                        if (menu != null) {
                            // Items with isLogin == 1 need a signed-in user; otherwise the login
                            // screen opens and the item's own action is not run.
                            if (menu.item.isLogin == 1 && !user().user.isLogined) {
                                Intent intentLogin = new Intent(ActivityCenterV2.this, Login_.class);
                                ActivityCenterV2.this.startActivity(intentLogin);
                            } else {
                                // type 0 opens loadUrl in the web view with the menu title as page
                                // title; type 1 runs the in-app action named by localItem.type;
                                // any other type does nothing.
                                if (menu.item.type == 0) {
                                    Intent intent = new Intent(ActivityCenterV2.this, MenusDetailV2_.class);
                                    intent.putExtra("url", menu.item.loadUrl);
                                    intent.putExtra("title", menu.title);
                                    intent.putExtra("needScale", true);
                                    ActivityCenterV2.this.startActivity(intent);
                                }

                                if (menu.item.type == 1) {
                                    // AUTOBID stops early when isCheckNetWork returns false;
                                    // otherwise it posts AutoBidEnableRequest for another
                                    // subscriber to handle.
                                    if (menu.item.localItem.type.equals("AUTOBID")) {// 自动投标
                                        if (!isCheckNetWork()) return;
                                        EventBus.getDefault().post(new AutoBidEnableRequest());
                                    }
                                    // INVEST hands the whole Menu to the list screen as the
                                    // serializable "paras" extra.
                                    if (menu.item.localItem.type.equals("INVEST")) { // 跳到loan列表

                                        Intent intent = new Intent(ActivityCenterV2.this, ActivitiesInvestListNew_.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("paras", menu);
                                        intent.putExtras(bundle);
                                        ActivityCenterV2.this.startActivity(intent);
                                    }

                                    if (menu.item.localItem.type.equals("LOAN")) {// 跳到loan详情
                                        String loanId = "";
                                        // 取第一个参数作为loanId
                                        Iterator<Map.Entry<String, String>> iterator = menu.item.localItem.paras.entrySet().iterator();
                                        if (iterator.hasNext()) {
                                            Map.Entry<String, String> entry = iterator.next();
                                            loanId = entry.getValue();
                                        }
                                        EventBus.getDefault().post(new LoanDetailRequest(ActivityCenterV2.this, loanId));
                                    }
                                }
                            }

                        }
                    }
                }

        );

        View footer = LayoutInflater.from(this).inflate(R.layout.no_more_txt, null);

        initData();
    }

    /**
     * Codes: 1 no data, 2 offline, 3 show list, 4 request failed. Each shows exactly one of the
     * three views; 2 and 4 share the net_error panel but set their own image and text. Any other
     * value leaves the views as they are.
     */
    private void setBg(int type) {
        switch (type) {
            case 1:// 无数据

                no_data.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                lv_activities.setVisibility(View.GONE);
                break;
            case 2:// 断网

                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                lv_activities.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.network_error));
                tv_error.setText("网络君飘走了");
                break;
            case 3:
                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                lv_activities.setVisibility(View.VISIBLE);
                break;
            case 4: // 请求出错
                no_data.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                lv_activities.setVisibility(View.GONE);
                iv_error.setImageDrawable(getResources().getDrawable(R.drawable.none_data));
                tv_error.setText("哦~出错了");
                break;
            default:
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages run there;
     * handleMessage ignores the message code and only looks at activities.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A non-empty payload shows the list; null or empty data shows the no-data panel. The
            // loading spinner is hidden in both cases.
            if (activities != null && activities.data != null && activities.data.size() != 0) {

                setBg(3);
                menus.clear();
                menus.addAll(activities.data);
                // Footer that ends the list: the layout's progress bar is hidden and only the "no
                // more" text is shown.
                View footer = View.inflate(ActivityCenterV2.this, R.layout.view_listview_end_loading_footer, null);
                footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar pb = (ProgressBar) footer.findViewById(R.id.pb);
                TextView tv = (TextView) footer.findViewById(R.id.tv);
                pb.setVisibility(View.GONE);
                tv.setText("没有更多了");
                lv_activities.addFooterView(footer);
                // A new adapter over the refilled menus is set so the ListView picks up both the
                // data and the footer just added.
                adapter = new ListViewAdapter(ActivityCenterV2.this);
                lv_activities.setAdapter(adapter);

            } else {
                setBg(1);
            }

            hideLoadingDialog();
        }

        ;
    };

    /**
     * Offline at start shows panel 2 and sends no request; the panel's click listener then serves
     * as the retry.
     */
    private void initData() { // 初始化页面数据
        if (Network.isNetworkConnected(this)) {

            showLoadingDialog(0);

            new Thread() {
                public void run() {
                    EventBus.getDefault().post(new ActivitiyCenterRequest(ActivityCenterV2.this.getVersionNameWithoutV()));
                }

                ;
            }.start();

        } else {

            setBg(2);
        }

    }

    /**
     * DisplayImageOptions通用构建器
     *
     * @return
     */
    private DisplayImageOptions.Builder getBuilderDefault() {
        // Shared image options: memory cache, EXIF orientation applied, exact scaling, and a 100
        // ms fade for images coming from network or disk but not from the memory cache.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(100, true, true, false));
    }

    /**
     * 活动中心数据获取
     *
     * @param response
     */

    public void onEventMainThread(ActivityCenterResponse response) {

        // handleError returning false means the call failed: the error panel is shown and the
        // spinner hidden here, because mhandler is never reached.
        if (!handleError(response)) {
            setBg(4);
            // 获取失败后隐藏加载转轮
            hideLoadingDialog();
        } else {
            activities = new Menus();
            // The payload is cast to Menus and handed to mhandler through an empty message.
            activities = (Menus) response.result.data;
            mhandler.sendEmptyMessage(0);
        }
    }

    /**
     * 自定义ListView组件代码，将数据填充到ListView组件中 活动中心ListView数据适配器
     */
    private class ListViewAdapter extends BaseAdapter {

        /**
         * Stored from the constructor; the inflater is built from the same context and inflates
         * each row.
         */
        private Context context;
        private LayoutInflater inflater;
        private boolean mIsScrollToUp;

        public ListViewAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Count and items come straight from the outer menus list, so the adapter reflects menus
         * as it is at the moment of the call.
         */
        @Override
        public int getCount() {
            return menus.size();

        }

        @Override
        public Menu getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setScrollToUp(boolean isScrollToUp) {
            mIsScrollToUp = isScrollToUp;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag, but every call starts a
         * new image load into the holder's ImageView.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {

                vh = new ViewHolder();

                convertView = inflater.inflate(R.layout.v2_activity_center_item, null);

                vh.iv = (ImageView) convertView.findViewById(R.id.img_activities);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The same default drawable is used while loading, for an empty URL and on failure;
            // images are also cached on disk.
            DisplayImageOptions.Builder builder = getBuilderDefault().showImageOnLoading(R.drawable.v2_img_default2).showImageForEmptyUri(R.drawable.v2_img_default2).showImageOnFail(R.drawable.v2_img_default2).cacheOnDisk(true);
            imageLoader.displayImage(menus.get(position).imgUrl, vh.iv, builder.build(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    WindowManager wm = (WindowManager) ActivityCenterV2.this.getSystemService(Context.WINDOW_SERVICE);
                    // 屏幕宽度
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    // 屏幕高度
                    int screenHeight = wm.getDefaultDisplay().getHeight();
                    // 原图高度
                    int imageHeight = loadedImage.getHeight();
                    //原图宽度
                    int width = loadedImage.getWidth();
                    // Scales the height so the image fills the screen width and keeps its aspect
                    // ratio, e.g. a 750x300 image on a 1080-px-wide screen gives 300 * 1080 / 750
                    // = 432 px.
                    int bitmapHeight = (int) (((float) imageHeight * (float) (screenWidth)) * 1f / width);

                    // Resizes the image view itself, not the bitmap, to full screen width by the
                    // computed height.
                    view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, bitmapHeight));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            return convertView;
        }

        /*
         * 控件管理类
         */
        class ViewHolder {
            ImageView iv;
        }
    }
}
