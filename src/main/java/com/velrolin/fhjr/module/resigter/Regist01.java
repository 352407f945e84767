/*
 * Runs the first registration step: user name, password, a six-character invite code and an
 * optional referral mobile. Typing exactly six code characters posts a CheckHCodeRequest. Its
 * response sets isHcodeValid and may fill in and lock the referral field. nextStep validates
 * locally, then either posts CheckLoginNameRequest directly or first verifies the referral mobile
 * through CheckMobileRequest, with the isRegist02 flag arming that handler. A successful
 * login-name check opens Regist02_ with the entered values as extras.
 */
package com.velrolin.fhjr.module.resigter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velrolin.event.request.CheckHCodeRequest;
import com.velrolin.event.request.CheckLoginNameRequest;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.response.CheckHCodeResponse;
import com.velrolin.event.response.CheckLoginNameResponse;
import com.velrolin.event.response.CheckMobileResponse;
import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.common.widget.RegisterHCodeDialog;
import com.velrolin.fhjr.model.ErrorCode;
import com.velrolin.fhjr.module.agreement.webview.RegistAgreementV2_;
import com.velrolin.fhjr.util.CheckCode;
import com.velrolin.hhjk.R;
import com.velrolin.model.ApiResult;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 注册01
 */
@EActivity(R.layout.v2_user_regist_step_1)
public class Regist01 extends Base {

    @ViewById(R.id.btn_h_code)
    ImageButton btn_h_code;
    @ViewById(R.id.recommend)
    EditText recommend;
    @ViewById(R.id.hcode)
    EditText hcode;
    @ViewById(R.id.id)
    EditText id;
    @ViewById(R.id.bnt_show_password)
    ImageButton bnt_show_password;
    @ViewById(R.id.password)
    EditText password;
    /**
     * Agreement tick state, initially ticked; selectedCommitClcik flips it and enables or disables
     * the next button to match.
     */
    Boolean isSelected = true;
    /**
     * Becomes true only in the invite-code response handler and is reset whenever the code is not
     * six characters long or the check fails, so nextStep trusts only a code the server accepted.
     */
    Boolean isHcodeValid = false;

    @AfterViews
    void init() {
        resetActionbar("来投账号注册");
        hcode.addTextChangedListener(hcodeWatcher);
    }

    private RegisterHCodeDialog dialog;

    @Click(R.id.btn_h_code)
    void showHDialog() {
        dialog = new RegisterHCodeDialog(this, R.style.hintDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private boolean isShow;

    @Click(R.id.bnt_show_password)
    void showPassword() {
        // Changing the input type moves the cursor, so both branches put the selection back at the
        // end of the text.
        isShow = !isShow;
        if (isShow) {
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_s);
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = password.getText();
            Selection.setSelection(etable, etable.length());
        } else {
            bnt_show_password.setBackgroundResource(R.drawable.btn_eye_n);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = password.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    /**
     * 验证用户名是否符合标准：4-25中文或者英文字符、数字
     */
    public boolean checkUserName(String userName) {
        // matches() must cover the whole string: "ab_1" passes, while "abc" (3 characters) or a
        // 26-character name fails; the Unicode range admits common Chinese characters.
        String regex = "[a-zA-Z0-9_\\u4e00-\\u9fa5]{4,25}";
        return userName.matches(regex);
    }

    @Click(R.id.next_step)
    public void nextStep() {
        // The checks run in this order and only the first failure is toasted; nothing is sent to
        // the server until every local check passes.
        if (TextUtils.isEmpty(id.getText())) toast("用户名不能为空");
        else if (!checkUserName(id.getText().toString())) {
            toast("用户名必须为4至25位中英文字符、数字或下划线");
        }else if (CheckCode.isMobile(id.getText().toString())) {
            toast("用户名不能是手机号");
        }else if (TextUtils.isEmpty(password.getText())) toast("密码不能为空");
        else if (password.getText().toString().length() < 6 || password.getText().toString().contains(" "))
            toast("请填写至少 6 位密码，不能包含空字符");
        else if (TextUtils.isEmpty(hcode.getText())||!isHcodeValid) toast("请输入有效邀请码");
        else if (TextUtils.isEmpty(recommend.getText()) || recommend.getText().toString().contains("*")) {
            EventBus.getDefault().post(new CheckLoginNameRequest(id.getText().toString()));
        } else {
            if (!CheckCode.isMobile(recommend.getText().toString())) toast("请输入正确手机号");
            else {
                // Arms onEventMainThread(CheckMobileResponse), which ignores responses while this
                // flag is true.
                isRegist02 = false;
                EventBus.getDefault().post(new CheckMobileRequest(recommend.getText().toString()));
            }
        }
    }


    /**
     * 协议同意按钮被点击
     */
    @Click(R.id.selected_commit)
    public void selectedCommitClcik() {
        ImageView img = (ImageView) findViewById(R.id.selected_commit);
        if (isSelected == false) {
            isSelected = true;
            img.setImageResource(R.drawable.btn_selected);
            Button button = (Button) findViewById(R.id.next_step);
            button.setBackgroundColor(Color.parseColor("#FF881B"));
            button.setEnabled(true);
        } else {
            isSelected = false;
            img.setImageResource(R.drawable.btn_unselected);
            Button button = (Button) findViewById(R.id.next_step);
            button.setBackgroundColor(Color.parseColor("#D4D4D4"));
            button.setEnabled(false);
        }
    }

    /**
     * 注册协议被点击
     */
    @Click(R.id.registAgreement)
    public void registClcik() {
        Intent intent = new Intent(Regist01.this, RegistAgreementV2_.class);
        startActivity(intent);
    }

    TextWatcher hcodeWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            String hcode = s.toString();
            // Only a six-character code is sent for checking; any other length invalidates the
            // code and clears the referral, so editing the code drops a referral filled in
            // earlier.
            if(hcode.length()==6){
                EventBus.getDefault().post(new CheckHCodeRequest(hcode));
            }
            else {
                isHcodeValid = false;
                recommend.setText("");
            }
        }
    };

    /*
    判断手机号是否被注册了
     */
    public void onEventMainThread(CheckMobileResponse response) {
        // Acts only on a response that follows nextStep's referral check. A successful result
        // blocks with a toast, while an unsuccessful one continues to the login-name check and
        // disarms the flag.
        if (!isRegist02) {
            if (response.result.success) toast("请输入已注册手机号");
            else {
                EventBus.getDefault().post(new CheckLoginNameRequest(id.getText().toString()));
                isRegist02 = true;
            }
        }
    }

    /**
     * Starts true, so CheckMobileResponse events arriving before a referral check are ignored.
     */
    private boolean isRegist02 = true;

    /*
        进入Regist02_
    */
    public void onEventMainThread(CheckLoginNameResponse response) {
        ApiResult result = response.result;
        if (result.data == null) toast("用户名不正确");
        if (!result.success) {
            // The first error message is looked up as an ErrorCode constant name; Enum.valueOf
            // throws IllegalArgumentException for a message that is not one.
            toast(ErrorCode.valueOf(result.error.get(0).message).getKey());
        } else {
            Intent intent = new Intent(Regist01.this, Regist02_.class);
            // The extras are stored as the Editable contents; Regist02 reads each back with
            // toString().
            intent.putExtra("id", id.getText());
            intent.putExtra("password", password.getText());
            intent.putExtra("hcode", hcode.getText());
            intent.putExtra("Referral", recommend.getText());
            startActivity(intent);
        }
    }
    public void onEventMainThread(CheckHCodeResponse response){
        // On failure the referral and the validity flag are cleared. Empty data
        // leaves the referral editable, while non-empty data fills it in and locks it.
        if(!handleError(response)) {
            isHcodeValid = false;
            recommend.setText("");
            return;
        }else if(response.result.data.toString().equals("")){
            recommend.setEnabled(true);
        }else{
            recommend.setText(response.result.data.toString());
            recommend.setEnabled(false);
        }
        // Reached from both success branches, whether the referral was left editable or filled in.
        isHcodeValid = true;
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
