/*
 * Shows the about screen with the installed version and links to the welcome tour and the
 * complaint screen, and checks for updates on request. A click posts a GetVersionInfoRequest on
 * EventBus and shows a loading dialog. onEventMainThread closes that dialog, validates both
 * version strings, and then either hands the info to the app's update manager or reports the app
 * as current. The dialog field is set by the click and dismissed by the response handler or by
 * onStop.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrolin.event.request.GetVersionInfoRequest;
import com.velrolin.event.response.GetVersionInfoResponse;
import com.velrolin.fhjr.App;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.HintDialog;
import com.velrolin.fhjr.module.splash.TourStyle0_;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.fhjr.util.UpdateUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.GetVersionInfo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.v2_about)
public class AboutV2 extends Base {

    HintDialog dialog;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetActionbar("关于");
    }

    /**
     * Every failure path here, whether an empty or an unparsable version, ends with the same
     * already-latest toast rather than an error.
     */
    public void onEventMainThread(GetVersionInfoResponse response) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (handleUpdateError(response, false)) {
            String currentVersion = ToolBox.getCurrentVersion();

            if (TextUtils.isEmpty(currentVersion)) {
                toast("当前版本已是最新版本");
                return;
            }

            int currentV = 0;
            try {
                // Dots are stripped and the digits read as one int, so "1.2.3" gives 123. A string
                // with other characters, or one too long for an int, throws and ends the check
                // here.
                currentV = Integer.valueOf(currentVersion.replaceAll("\\.",""));
            } catch (Exception e) {
                e.printStackTrace();
                toast("当前版本已是最新版本");
                return;
            }

            GetVersionInfo data = (GetVersionInfo) response.result.data;
            int newV;
            try {

                String new_version = data.newversion.replaceAll("\\.", "");
                newV = Integer.valueOf(new_version);
            } catch (Exception e) {
                e.printStackTrace();
                toast("当前版本已是最新版本");
                return;
            }
            //检查是否需要更新
            if (ToolBox.compareVersion(currentVersion, data.newversion) < 0) {
                data.isUpdate = true;

                //检查是否是强制更新
                try {
                    int lowV = ToolBox.compareVersion(currentVersion, data.lowversion);
                    // lowversion is compared in dotted form first and only then stored without
                    // dots, so the update manager receives "2.0.1" as "201". A null lowversion
                    // throws here, and the catch makes the update optional.
                    data.lowversion = data.lowversion.replaceAll("\\.", "");
                    if (lowV < 0) {
                        data.isFocusUpdate = true;
                    } else {
                        data.isFocusUpdate = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    data.isFocusUpdate = false;
                }
                // The info, with its isUpdate and isFocusUpdate flags, is stored on the app-wide
                // update manager before the update check starts.
                App.getInstance().getUpdateManager().setInfo(data);
                UpdateUtils.checkForUpDate();
            } else {
                data.isUpdate = false;
                toast("当前版本已是最新版本");
            }
        }
    }

    @AfterViews
    void init() {
        TextView tv = (TextView) findViewById(R.id.version_number);
        tv.setText("版本号" + ToolBox.getCurrentVersion());

        // Each click puts a new dialog in the field, so the response handler and onStop close the
        // latest one.
        findViewById(R.id.btn_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new HintDialog(AboutV2.this, 0, "检查更新中...", true);
                dialog.show();
                String channelName = ToolBox.getChannelName(AboutV2.this);
                EventBus.getDefault().post(new GetVersionInfoRequest(channelName));
            }
        });
    }

    @Click(R.id.btn_welcome)
    public void welcomeClick() {
        Intent intent = new Intent(this, TourStyle0_.class);
        intent.putExtra("aboutFlag", true);
        startActivity(intent);
    }

    @Click(R.id.btn_complaint)
    public void complaintClick(){
        Intent intent = new Intent(this, ComplaintV2_.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog if the activity stops before a response arrives.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
