/*
 * Abstract fragment base built on BaseFragSecond, so each subclass is also registered with
 * EventBus and gets the cache-backed request and error helpers. On top of those, it adds a
 * reusable hint dialog whose OK button reaches clickedOk through onClick, a single loading dialog,
 * a Handler, and helpers that cope with a missing view or a detached fragment. The dialogs inflate
 * against the Activity's content view, which is captured in onCreate, so onCreate must run before
 * either dialog is shown.
 */
package com.velrolin.fhjr.base.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolin.fhjr.App;
import com.velrolin.hhjk.R;

import java.util.Locale;

/**
 * Fragment中获取的数据，根据绑定实体进行的操作
 *
 */
public abstract class BaseFragmentSecond extends BaseFragSecond implements View.OnClickListener {
    /**
     * define the root layout's id in replaced fragment xml layout file, the id should be the child layout file's root view's container's android:id
     */
    @Deprecated
    protected static final int FRAME_CONTAINER_ID = 699050;
    /**
     * Holds the runtime subclass's simple name, assigned in onCreate.
     */
    protected String LOG_TAG;
    /**
     * State codes 1 to 6, declared as instance finals, not static.
     */
    public final int BG_NO_DATA = 1;
    public final int BG_NET_ERROR = 2;
    public final int BG_REFRESH_DATA = 3;
    public final int BG_SERVER_ERROR = 4;
    public final int BG_REFRESHING_DATA = 5;
    public final int BG_REFRESHED_DATA = 6;

    protected Dialog commonDialog;
    protected Dialog loadingDialog;

    private static final String TAG_LOADING = "tag_base_common_loading";

    /**
     * Assigned in onActivityCreated, so it is null before that callback.
     */
    protected Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG_TAG = getClass().getSimpleName();
        // Captured only to serve as the parent for dialog inflation; layouts are not attached to
        // it.
        root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
    }

    protected View findViewById(int id) {
        final View container = getView();
        // Returns a detached View instead of null when the fragment has no view. A missing id
        // inside an existing view can still yield null.
        return container != null ? container.findViewById(id) : new View(App.getInstance());
    }

    protected void hideFragment(FragmentTransaction transaction, Fragment[] fragments) {
        // Null slots are skipped, so the array may list fragments not yet created.
        for (Fragment f : fragments) {
            if (f != null) {
                transaction.hide(f);
            }
        }
    }

    protected Context getContext() {
        ContextWrapper activity = getActivity();
        // Detached fragments get the application context instead of null.
        if (activity == null) {
            return App.getInstance();
        }
        return activity;
    }

    @Override
    public void onDestroy() {
        // BaseFragSecond's onDestroy unregisters this fragment from EventBus, so overriding
        // subclasses must keep calling super.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Reacts only to R.id.ok, which is wired as the hint dialog's button.
        switch (v.getId()) {
            case R.id.ok:
                clickedOk();
                break;
        }
    }

    protected void clickedOk() {

    }

    /**
     * 金钱的分隔
     *
     * @return
     */
    public String formatDigital(double value) {
        // Rounds to the nearest whole number and groups digits by locale. Example: 9876.5 becomes
        // 9877 and prints "9,877" where commas group, and -0.4 prints "0".
        return String.format(Locale.getDefault(), "%1$,01d", Math.round(value));
    }

    /**
     * 获取当前类名
     *
     * @return
     */
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    protected void onHandException(Throwable e) {
    }

    /**
     * 关闭所在的Activity
     */
    protected void finish() {
        Activity ac = getActivity();
        // Does nothing when the fragment is detached or the Activity is already finishing.
        if (ac != null && !ac.isFinishing()) {
            ac.finish();
        }
    }

    protected void showCommonDlg(String hint, boolean canceledOnTouch) {
        // After the first call, only re-shows the same dialog; a new hint or cancel flag has no
        // effect.
        if (commonDialog != null) {
            commonDialog.show();
        } else {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.v2_common_show, root, false);
            ((TextView) v.findViewById(R.id.hint)).setText(hint);
            // set buttons
            View wtGroup = v.findViewById(R.id.wtBtnGroup);
            wtGroup.findViewById(R.id.ok).setOnClickListener(this);
            Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            dialog.setCancelable(canceledOnTouch);
            dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            commonDialog = dialog;
            dialog.show();
        }
    }

    private ViewGroup root;


    public void showLoadingDialog(int resStr) {
        // Dismisses any earlier loading dialog first, keeping at most one alive.
        hideLoadingDialog();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.dlg_loading, root, false);
        // A resource id of 0 keeps the layout's own tip text.
        if (0 != resStr) {
            TextView tv = (TextView) v.findViewById(R.id.tip);
            tv.setText(resStr);
        }

        ImageView loadingImage = (ImageView) v.findViewById(R.id.loading);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotating);
        loadingImage.startAnimation(rotateAnimation);
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Dark);

        // Always cancelable, so Back may close it while the loadingDialog field still holds it.
        dialog.setCancelable(true);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        loadingDialog = dialog;
        loadingDialog.show();
    }

    protected void hideCommonSingleLineDialog() {
        // Keeps the reference after dismissing, so the next showCommonDlg reuses this dialog.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Nulled unconditionally, so null reliably means no loading dialog exists.
        loadingDialog = null;
    }
}
