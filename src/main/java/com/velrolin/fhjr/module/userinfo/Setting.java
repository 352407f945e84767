/*
 * Settings screen: four rows open other screens and a fifth logs out. onCreate wires all five rows
 * to onClick and shows the logout row only while the stored user is logged in. A click on logout
 * asks for confirmation through showCommonComfirmDlg, and the dialog's OK reaches clickedOk, which
 * ends the session and restarts Main.
 */
package com.velrolin.fhjr.module.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.module.Main_;
import com.velrolin.fhjr.module.login.ModifyPassWordV2_;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置：手势密码、修改密码、客服、关于，以及退出登录（只在已登录时显示）。
 */
public class Setting extends Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        resetActionbar("设置");
        // Each id listed here needs a case in onClick; any id without one falls through to Base.
        int[] ids = {R.id.setting_gesture, R.id.setting_password, R.id.setting_customer, R.id.setting_about, R.id.setting_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Visibility is set only once, in onCreate; a change in login state while the screen is
        // open does not update it.
        findViewById(R.id.setting_logout).setVisibility(user().user.isLogined ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_gesture:
                startActivity(new Intent(this, GestureSettings_.class));
                break;
            case R.id.setting_password:
                startActivity(new Intent(this, ModifyPassWordV2_.class));
                break;
            case R.id.setting_customer:
                startActivity(new Intent(this, CustomerV2.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutV2_.class));
                break;
            case R.id.setting_logout:
                showCommonComfirmDlg("确定退出?");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The OK of the confirm dialog: logs out as UserInfoV2 does (token cleared, logged-out state
     * saved, cache dropped, then Main with a cleared back stack).
     */
    @Override
    protected void clickedOk() {
        // The token is cleared and the logged-out state is saved before the cache is dropped and
        // Main is started.
        user().access_token = "";
        user().user.isLogined = false;
        saveUser();
        CacheDataUtils.deteleData();
        Intent intent = new Intent(this, Main_.class);
        intent.putExtra("flag", 1003);
        startActivityAndClear(intent);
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
}
