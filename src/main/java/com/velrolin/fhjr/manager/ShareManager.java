/*
 * Hands share content to another app or to the clipboard, depending on the channel picked in the
 * share sheet. A caller first stores an activity and a ShareConfig with initShareConfig, then
 * calls showShareDialog; a click in the sheet reaches share, which builds a send intent, an SMS
 * intent or a clipboard copy from that config. start launches the app for a result under
 * REQUEST_SHARE and shows config.dialog, and the activity must forward its onActivityResult here
 * so that dialog gets closed. Each share that is handed on or copied runs shared, which records
 * extra and posts ShareInviteEvent. The activity and config sit in the one shared instance, so the
 * latest initShareConfig is the one every later share uses.
 */
package com.velrolin.fhjr.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrolin.fhjr.common.widget.ShareDialog;
import com.velrolin.fhjr.event.ShareInviteEvent;
import com.velrolin.fhjr.preference.HCodesPerference;
import com.velrolin.fhjr.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 分享管理：按分享面板选中的渠道把分享内容交给系统（微信、QQ、短信等应用由系统打开，复制直接写入剪贴板）。
 */
public class ShareManager {

    /**
     * Request code for every app started by start; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_SHARE = 0x5348;

    /**
     * Packages that sendIntent tries first for the WEIXIN and QQ_FRIEND choices.
     */
    private static final String PACKAGE_WEIXIN = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    /**
     * Created lazily by getInstance; it keeps the activity and config between calls from different
     * screens.
     */
    private static ShareManager instance;

    private Activity activity;
    private ShareConfig config;

    /**
     * 分享内容
     */
    public static class ShareConfig {
        /** 分享面板的类型 */
        public int shareType;
        public String title;
        public String content;
        /** 分享的链接 */
        public String netUrl;
        /** 分享图片（网络地址或资源），供微信等分享服务用；这里交出的文本分享不带图片 */
        public String picUrl;
        public int imgRes;
        /** 短信的收件人，可为空 */
        public String number;
        /** 短信正文，复制内容为空时也用它 */
        public String message;
        public String copyContent;
        /** 分享交出后以它记下已发送（HCodesPerference） */
        public String extra;
        /** 跳到其他应用期间显示，回来后关闭 */
        public Dialog dialog;
    }

    /**
     * Synchronized so that two threads cannot each create their own instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Must run before showShareDialog; the activity starts the share apps and gets their result.
     */
    public void initShareConfig(Activity activity, ShareConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Shows the share sheet. The listener, when not null, hears the chosen channel before the
     * share is handed on.
     */
    public void showShareDialog(int shareType, ShareDialog.OnShareItemClickListener listener) {
        ShareDialog dialog = new ShareDialog(activity, shareType);
        dialog.setOnShareItemClickListener(listener);
        dialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListenerAction() {
            @Override
            public void OnShareItemClick(ShareDialog.ShareMedia shareMedia) {
                // share reads the activity and config stored by initShareConfig, so that call must
                // come first.
                share(shareMedia);
            }
        });
        dialog.show();
    }

    /**
     * Closes the dialog shown while the share app was open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests are ignored, as is the case where no dialog was given or it is
        // already closed.
        if (requestCode == REQUEST_SHARE && config != null && config.dialog != null
                && config.dialog.isShowing()) {
            config.dialog.dismiss();
        }
    }

    private void share(ShareDialog.ShareMedia shareMedia) {
        switch (shareMedia) {
            case WEIXIN:
                start(sendIntent(PACKAGE_WEIXIN));
                break;
            case QQ_FRIEND:
                start(sendIntent(PACKAGE_QQ));
                break;
            case SMS:
                // With a null number the URI is just "smsto:", which opens the SMS app with no
                // recipient; the text goes in the "sms_body" extra.
                Intent sms = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + (config.number == null ? "" : config.number)));
                sms.putExtra("sms_body", config.message);
                start(sms);
                break;
            case COPY:
                // An empty copyContent falls back to message; for example, copyContent "" with
                // message "hello" copies "hello".
                String text = TextUtils.isEmpty(config.copyContent) ? config.message : config.copyContent;
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip's label; the copied text is the clip's content.
                clipboard.setPrimaryClip(ClipData.newPlainText(config.title, text));
                ToastUtil.showShortToast(activity, "已复制到剪贴板");
                // Copy does not go through start, so it calls shared itself to record the share.
                shared();
                break;
        }
    }

    /**
     * A text share with the title as subject and the text plus link as body. It goes straight to
     * the named app when installed, otherwise to the system chooser.
     */
    private Intent sendIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, config.title);
        String body = config.content;
        // The link goes on its own line after the content; for example, content "abc" and netUrl
        // "u" give "abc\nu", and an empty link adds nothing.
        if (!TextUtils.isEmpty(config.netUrl)) {
            body = body + "\n" + config.netUrl;
        }
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setPackage(packageName);
        // A null result means no installed app in that package takes text/plain, so the package is
        // cleared and the system chooser lets any app answer.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            return intent;
        }
        intent.setPackage(null);
        return Intent.createChooser(intent, config.title);
    }

    private void start(Intent intent) {
        try {
            // On ActivityNotFoundException the user sees a toast, and neither the dialog nor
            // shared runs, so the share is not recorded.
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(activity, "没有可以分享的应用");
            return;
        }
        if (config.dialog != null) {
            config.dialog.show();
        }
        shared();
    }

    /**
     * Remembers the share under extra and tells the screen, which redraws its send buttons.
     */
    private void shared() {
        // The extra is stored only when set, but the event is posted after every share.
        if (!TextUtils.isEmpty(config.extra)) {
            HCodesPerference.putHCodes(config.extra);
        }
        EventBus.getDefault().post(new ShareInviteEvent());
    }
}
