/*
 * Opens the share sheet for recommending the app as soon as the screen is created, and again on
 * each tap of the share button. share builds a new ShareConfig each time and hands it to the
 * shared ShareManager with this activity before showing the sheet, because the manager reads both.
 */
package com.velrolin.fhjr.module.userinfo;

import android.os.Bundle;
import android.view.View;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.ShareDialog;
import com.velrolin.fhjr.manager.ShareManager;
import com.velrolin.hhjk.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 推荐给朋友：打开与邀友相同的分享面板（ShareManager），分享 App 的下载地址。
 */
public class ShareApp extends Base {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_app);
        resetActionbar("推荐给朋友");
        findViewById(R.id.share).setOnClickListener(this);
        share();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            share();
        } else {
            super.onClick(v);
        }
    }

    void share() {
        ShareManager.ShareConfig config = new ShareManager.ShareConfig();
        config.shareType = ShareDialog.SHARE_TYPE_ALL;
        config.title = "乐享—上市公司星河金控旗下金融平台";
        config.content = "多重本息保护且收益率高，快来下载乐享";
        config.netUrl = "http://www.lexiang.example/app";
        // The SMS and copy channels send message rather than content, so title, content and link
        // are joined here on three lines.
        config.message = config.title + "\n" + config.content + "\n【乐享】 下载地址:" + config.netUrl;
        ShareManager manager = ShareManager.getInstance();
        manager.initShareConfig(this, config);
        // dialog and extra stay null, so no waiting dialog is shown and nothing is recorded; each
        // share still posts ShareInviteEvent.
        manager.showShareDialog(config.shareType, null);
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
