/*
 * Collects a real name and ID number to open the third-party escrow account. openAccount validates
 * the fields and the agreement checkbox, shows a loading dialog and posts CreateUmpAccountRequest
 * on the event bus. The CreateUmpAccountResponse handler hides the dialog and either shows an
 * error toast or a non-cancelable notice whose button opens OpenSuccessV2 and closes this page.
 * isNeedInit and flag come from the launching intent in init and are passed unchanged to
 * OpenSuccessV2. Leaving by the back key or the left action bar button first asks for
 * confirmation.
 */
package com.velrolin.fhjr.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolin.event.request.CreateUmpAccountRequest;
import com.velrolin.event.response.CreateUmpAccountResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.CommonHintDialog;
import com.velrolin.fhjr.module.account.webview.AccountNoticeV2_;
import com.velrolin.fhjr.util.CacheDataUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.RegistResult;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * V2 版本, 开通第三方托管账户
 */
@EActivity(R.layout.v2_open_account)
public class OpenAccountV2 extends Base
{

    @ViewById(R.id.user_name)
    TextView userName;

    @ViewById(R.id.identity_number)
    TextView identityNumber;

    /**
     * Starts true, so the agreement counts as accepted until the user toggles it off with either
     * checkbox handler.
     */
    Boolean isSelected = true;
    /**
     * Boxed, but init sets it from getBooleanExtra with default false, so it is non-null once
     * views are bound.
     */
    Boolean isNeedInit;

    CommonHintDialog dialog;

    // 用于标记跳转
    String flag;

    /**
     * Holds this activity for the success dialog's listener, which builds its Intent from it.
     */
    Context context;

    @AfterViews
    void init()
    {
        resetActionbar(R.drawable.ic_account_deposit);
        isNeedInit = getIntent().getBooleanExtra("isNeedInit", false);
        flag = getIntent().getStringExtra("flag");
    }

    /**
     * Returns true when at least one character of str is in U+4E00..U+9FA5, because find searches
     * rather than matching the whole string. For example, one such character followed by Latin
     * letters still returns true.
     */
    public static boolean isChineseChar(String str)
    {
        boolean temp = false;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find())
        {
            temp = true;
        }
        return temp;
    }

    // 一键开户按钮监听
    @Click(R.id.open_account)
    public void openAccount()
    {
        String name = userName.getText().toString();
        String identity = identityNumber.getText().toString();

        if (TextUtils.isEmpty(name))
        {
            toast("请填写真实姓名");
            return;
        }

        // The name must consist of 2 to 25 characters, all in U+4E00..U+9FA5 or the middle dot
        // that joins the parts of a minority name.
        if (!isChineseChar(name) || !name.matches("[\u4e00-\u9fa5\u00b7]{2,25}"))
        {
            toast("姓名格式错误，应为2-25位中文汉字");
            return;
        }

        // Only the length is checked here, so any 18 characters pass, while 17 or 19 are rejected.
        if (TextUtils.isEmpty(identity) || identity.length() != 18)
        {
            toast("请输入 18 位身份证号码");
            return;
        }

        // The checkbox handlers also disable the open button when unchecked, so this check backs
        // up that state.
        if (!isSelected)
        {
            toast("请同意来投账户托管协议");
            return;
        }
        // The loading dialog stays up until the response handler hides it.
        showLoadingDialog(0, false);
        // Posted directly to the default EventBus instead of through initRequest; the result is
        // handled by onEventMainThread(CreateUmpAccountResponse).
        EventBus.getDefault().post(new CreateUmpAccountRequest(name, identity).ext(user()));

    }

    public void onEventMainThread(CreateUmpAccountResponse response)
    {
        // Hidden first, so the loading dialog goes away on every path, whether error or success.
        hideLoadingDialog();
        RegistResult rr = (RegistResult) response.result.data;

        if (rr == null)
        {
            toast("实名认证校验未通过");
            return;
        } else
        {
            // Only the first error is used: two known codes map to fixed messages, and any other
            // message text is shown as is.
            if (rr.error != null && rr.error.size() > 0)
            {
                if (rr.error.get(0).message.equals("PAYMENT_ACCOUNT_CREATE_ERROR"))
                    toast("请输入正确姓名与身份证号!");
                else if (rr.error.get(0).message.equals("PAYMENT_ACCOUNT_EXIST"))
                    toast("身份证号已注册");
                else
                    toast(rr.error.get(0).message);
                return;
            }
        }


        //确定页面跳转
        context = this;
        // Success path: the dialog cannot be canceled, so its button is the only way on. The
        // button forwards isNeedInit and flag to OpenSuccessV2, calls
        // CacheDataUtils.sendBroadcast, and finishes this page so back does not return to the
        // form.
        dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent intent = new Intent(context, OpenSuccessV2_.class);
                intent.putExtra("isNeedInit", isNeedInit);
                intent.putExtra("flag", flag);

                startActivity(intent);
                CacheDataUtils.sendBroadcast(OpenAccountV2.this);
                finish();
            }
        }, "确定",
                "",
                "支付密码将会以短信形式发送到您的手机",
                "重要提示");
        dialog.setCancelable(false);
        dialog.show();

    }

    // 同意来投协议的点击事件
    // 选中按钮的点击事件
    @Click(R.id.selected_commit)
    public void selectedCommitClcik()
    {

        // Flips isSelected and keeps the checkbox image and the open button's color and enabled
        // state in step with it. For example, the first tap after launch turns it false and
        // disables the button.
        ImageView img = (ImageView) findViewById(R.id.selected_commit);
        Button button = (Button) findViewById(R.id.open_account);

        if (!isSelected)
        {
            isSelected = true;
            img.setImageResource(R.drawable.btn_selected);
            button.setBackgroundColor(Color.parseColor("#FF881B"));
            button.setEnabled(true);
        } else
        {
            isSelected = false;
            img.setImageResource(R.drawable.btn_unselected);
            button.setBackgroundColor(Color.parseColor("#D4D4D4"));
            button.setEnabled(false);
        }


    }

    // 选中按钮的点击事件
    @Click(R.id.i_commit_aggreement)
    public void selectedCommitOnClcik()
    {

        // Same toggle as selectedCommitClcik, bound to the agreement text, so tapping either view
        // flips the same state.
        Button button = (Button) findViewById(R.id.open_account);

        ImageView img = (ImageView) findViewById(R.id.selected_commit);

        if (!isSelected)
        {
            isSelected = true;
            img.setImageResource(R.drawable.btn_selected);
            button.setBackgroundColor(Color.parseColor("#FF881B"));
            button.setEnabled(true);
        } else
        {
            isSelected = false;
            img.setImageResource(R.drawable.btn_unselected);
            button.setBackgroundColor(Color.parseColor("#D4D4D4"));
            button.setEnabled(false);
        }
    }

    @Override
    protected void clickedLeft()
    {
        context = this;
        // Asks before leaving: btn_ok only closes the dialog and stays on the form, btn_cancel
        // closes it and finishes the activity, and other views do nothing.
        dialog = new CommonHintDialog(this, R.style.hintDialog, new CommonHintDialog.DialogClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.btn_ok:
                        dialog.dismiss();
                        break;
                    case R.id.btn_cancel:
                        dialog.dismiss();
                        finish();
                        break;
                    default:

                        break;
                }
            }
        }, "确定", "取消", "开通第三方托管账户后才能进行投资\n哦，您确定要离开吗？");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Every key returns false without calling the superclass; the back key also opens the same
        // leave confirmation as clickedLeft.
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
                            dialog.dismiss();
                            break;
                        case R.id.btn_cancel:
                            dialog.dismiss();
                            finish();
                            break;
                        default:

                            break;
                    }
                }
            }, "确定", "取消", "开通第三方托管账户后才能进行投资\n哦，您确定要离开吗？");
            dialog.setCancelable(false);
            dialog.show();
        }

        return false;
    }

    /**
     * With no id given, the annotation binds this method to the view whose id matches the method
     * name.
     */
    @Click
    void aotoRule()
    {

        Intent intent = new Intent(this, AccountNoticeV2_.class);
        startActivity(intent);
    }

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
