/*
 * Shown after the escrow account is opened, and leads on to the quick-invest agreement. isNeedInit
 * and flag are read from the intent in init. They decide both which flag value bindAgreement
 * passes to the Payment_ page and where the leave confirmation sends the user. The agreement
 * checkbox enables or disables the bind button, and a separate link opens the agreement text in a
 * web view.
 */
package com.velrolin.fhjr.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velrolin.api.ApiSettings;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.agreement.webview.Payment_;
import com.velrolin.fhjr.module.userinfo.UserInfoV2_;
import com.velrolin.fhjr.module.webview.MenusDetailV2_;
import com.velrolin.fhjr.util.ActivityCloseUtils;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * V2 版本, 第三方托管账户开通成功页面
 */
@EActivity(R.layout.v2_open_success)
public class OpenSuccessV2 extends Base
{

    Boolean isSelected = true;
    /**
     * Set in init from getBooleanExtra with default false. OpenAccountV2 forwards it, and on the
     * path from account management it is false.
     */
    Boolean isNeedInit;


    // 用于标记跳转
    String flag;

    Context context;
    CommonHintDialog dialog;


    @AfterViews
    void init()
    {
        resetActionbar(R.drawable.ic_account_deposit);
        isNeedInit = getIntent().getBooleanExtra("isNeedInit", false);
        flag = getIntent().getStringExtra("flag");
    }

    // 绑定协议的点击事件
    @Click(R.id.bind_agreement)
    public void bindAgreement()
    {
        Intent intent = new Intent(this, Payment_.class);

        // The flag is chosen in this order: "recharge" gives 10; otherwise isNeedInit false gives
        // 6 and true gives 4. For example, arriving from AccountManagementV2 with no flag and
        // isNeedInit false gives 6.
        if (flag != null && flag.equals("recharge"))
        {
            intent.putExtra("flag", 10);
        } else
        {
            if (!isNeedInit)
            {
                intent.putExtra("flag", 6);
            } else
            {
                intent.putExtra("flag", 4);
            }
        }

        startActivity(intent);
    }


    @Override
    protected void clickedLeft()
    {
        context = this;
        // On btn_ok, isNeedInit false opens UserInfoV2 and finishes this page, while true calls
        // ActivityCloseUtils.PaymentToMain. The dialog is dismissed after any click, including
        // views other than btn_ok.
        dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.btn_ok:
                        if (!isNeedInit)
                        {
                            Intent intent = new Intent(OpenSuccessV2.this, UserInfoV2_.class);
                            startActivity(intent);
                            finish();
                        } else
                        {
                            // 关闭此页面及上层注册页面
                            ActivityCloseUtils.PaymentToMain();
                        }

                        break;
                    default:
                        break;
                }

                dialog.dismiss();
            }
        }, "取消", "确定", "开通快速投资功能后才能进行投资哦，\n您确定要离开吗？", 8);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Shows the same confirmation as clickedLeft, except that with isNeedInit true it starts
        // Main_ through startActivityAndClear instead of calling ActivityCloseUtils. Every key
        // returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            context = this;
            dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        case R.id.btn_ok:
                            if (!isNeedInit)
                            {
                                Intent intent = new Intent(OpenSuccessV2.this, UserInfoV2_.class);
                                startActivity(intent);
                                finish();
                            } else
                            {
                                Intent intent = new Intent(OpenSuccessV2.this, Main_.class);
                                startActivityAndClear(intent);
                            }
                            break;
                        default:
                            break;
                    }

                    dialog.dismiss();
                }
            }, "取消", "确定", "开通快速投资功能后才能进行投资哦，\n您确定要离开吗？");
            dialog.setCancelable(false);
            dialog.show();
        }

        return false;
    }

    // 同意来投协议的点击事件
    @Click(R.id.selected_commit)
    public void selectedCommitClcik()
    {
        // Toggles isSelected together with the bind button's color and enabled state; the button
        // is looked up on each tap, and the state starts from isSelected true.
        ImageView img = (ImageView) findViewById(R.id.selected_commit);

        if (!isSelected)
        {
            isSelected = true;
            img.setImageResource(R.drawable.btn_selected);
            Button button = (Button) findViewById(R.id.bind_agreement);
            button.setBackgroundColor(Color.parseColor("#FF881B"));
            button.setEnabled(true);
        } else
        {
            isSelected = false;
            img.setImageResource(R.drawable.btn_unselected);
            Button button = (Button) findViewById(R.id.bind_agreement);
            button.setBackgroundColor(Color.parseColor("#D4D4D4"));
            button.setEnabled(false);
        }
    }

    // 快速投资协议的点击事件
    @Click(R.id.i_commit_quick)
    public void registClcik()
    {
        Intent intent = new Intent(this, MenusDetailV2_.class);
        // The page address is the web base from ApiSettings plus the quickInvest.html path.
        intent.putExtra("url", ApiSettings.WEBVIEW_URL_BASE_WEB + "/quickInvest.html");
        intent.putExtra("title", "快速投资协议");
        startActivity(intent);
    }

    /**
     * Resume and pause each report this page to the analytics agent, which keeps its session start
     * and end paired.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
