/*
 * Runs the customer-service screen, where five entries send their clicks to onClick. Depending on
 * the entry, onClick opens a call dialog, copies a chat account name and offers to open a
 * messaging app, opens one of two web pages, or sends the user to feedback or login. The hotline
 * call needs CALL_PHONE; when that is not yet granted, the call is deferred to
 * onRequestPermissionsResult, which reuses the HOTLINE constant. dialog01 holds whichever dialog
 * is showing so its listener can dismiss it. Each resume also reports to MobclickAgent and issues
 * a PaymentAccountRequest.
 */
package com.velrolin.fhjr.module.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.velrolin.api.ApiSettings;
import com.velrolin.event.request.PaymentAccountRequest;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.login.Login_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 客服与反馈
 *
 */
public class CustomerV2 extends Base{

    CommonHintDialog dialog01;
    View[] settings;
    private static final Uri HOTLINE = Uri.parse("tel:400-000-0000");

    public void setClickListeners() {
        // Must run after setContentView, since the views are looked up through root. Every id
        // listed has to exist in v2_customer, or setOnClickListener throws on null.
        settings = new View[]{
                root.findViewById(R.id.hot_line),//热线
                root.findViewById(R.id.laitou_wx),//客服微信
                root.findViewById(R.id.notice),//新手注意事项
                root.findViewById(R.id.gesture_settings),//常见问题
                root.findViewById(R.id.complaint),//意见反馈
        };
        for (View setting : settings) {
            // The activity itself is the listener, so all five entries end up in onClick.
            setting.setOnClickListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_customer);
        resetActionbar("客服与反馈");
        setClickListeners();
    }

    /** The hotline call, once the user grants the permission that it asked for. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the request is interrupted, hence the length check.
        // requestCode is not compared, and the only request in this class uses code 0.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, HOTLINE));
        }
    }

    @Override
    protected void clickedLeft() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.left: {
                finish();
                break;
            }
            case R.id.hot_line: {
                dialog01 = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                // ACTION_CALL places the call directly, without the dialer
                                // confirming first, and needs the CALL_PHONE permission, which
                                // from Android 6 is asked for first; the call then follows in
                                // onRequestPermissionsResult. The number must match the one
                                // shown in the dialog message.
                                if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                                    break;
                                }
                                Intent telIntent = new Intent(Intent.ACTION_CALL,HOTLINE);
                                startActivity(telIntent);
                                break;

                            default:
                                break;
                        }
                        // break leaves only the inner switch, so the dialog is dismissed on every
                        // button, including after a permission request is started.
                        dialog01.dismiss();

                    }
                }, "取消", "呼叫", "400-000-0000\n(工作时间：9:00-18:00)");
                dialog01.setCancelable(false);
                dialog01.show();
                // The dialog's title view is overwritten after show() with a fixed name.
                TextView message = (TextView) dialog01.findViewById(R.id.title);
                message.setText("示例客服");
                break;
            }
            case R.id.laitou_wx: {
                // The account name is on the clipboard before the dialog appears, so it stays
                // copied even if the user cancels.
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("examplekefu");
                dialog01 = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // Lists every launcher activity and keeps the first whose package
                                // matches the name compared below; if none matches, a toast says
                                // the app is not installed.
                                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
                                ResolveInfo resolveInfo = null;
                                for (ResolveInfo realResolveInfo : list) {
                                    if ("com.tencent.mm".equals(realResolveInfo.activityInfo.packageName)) {
                                        resolveInfo = realResolveInfo;
                                        resolveInfo.loadIcon(getPackageManager());
                                        resolveInfo.loadLabel(getPackageManager());
                                        break;
                                    }
                                }
                                if (resolveInfo != null) {
                                    // The matched package is launched through its own launch
                                    // intent rather than through the activity found in the scan.
                                    Intent intent1 = getPackageManager().getLaunchIntentForPackage(
                                            resolveInfo.activityInfo.packageName);
                                    startActivity(intent1);
                                } else {
                                    toast("未安装微信");
                                }
                                break;

                            default:
                                break;
                        }
                        dialog01.dismiss();

                    }
                }, "取消", "跳转微信", "客服微信号已复制，是否跳转到微\n信添加？");
                dialog01.setCancelable(false);
                dialog01.show();
                break;
            }
            case R.id.notice: {
                Intent noticeIntent = new Intent(this, MenusDetailV2_.class);
                // The guide page is built from WEBVIEW_URL_BASE_WEB, while the question page below
                // uses WEBVIEW_URL_BASE; both pass needScale true.
                noticeIntent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB + "/noviceGuideLines.html");
                noticeIntent.putExtra("title","新手指引");
                noticeIntent.putExtra("needScale",true);
                startActivity(noticeIntent);
                break;
            }
            // Despite its id, this entry opens the common-questions page, and it passes no title.
            case R.id.gesture_settings: {
                Intent commonIntent = new Intent(this, MenusDetailV2_.class);
                commonIntent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE + "/commonQues/");
                commonIntent.putExtra("needScale", true);
                startActivity(commonIntent);
                break;
            }
            case R.id.complaint: {
                // Users who are not logged in are sent to the login screen instead of the feedback
                // form.
                if(user().user.isLogined){
                    Intent complaintIntent = new Intent(this, ComplaintV2_.class);
                    startActivity(complaintIntent);
                }else{
                    Intent loginIntent = new Intent(this, Login_.class);
                    startActivity(loginIntent);
                }
                break;
            }
            default:
                toast("功能开发中!");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A PaymentAccountRequest is issued on every resume, with this activity passed to
        // initRequest.
        initRequest(new PaymentAccountRequest().ext(user()),this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
