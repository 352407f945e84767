/*
 * Messages for failed registration and login checks on fields such as password, mobile, captcha,
 * login name, real name, email, ID number and invitation code. Each constant holds the Chinese
 * text that getKey returns for display to the user.
 */
package com.velrolin.model.enums;

public enum RegistErrorType implements BaseEnum {

    PASSWORD_NULL("请填写密码"),
    PASSWORD_LENGTH("请填写至少 6 位密码，不能包含空字符"),
    PASSWORD_AGAIN_NULL("请填写密码确认"),
    PASSWORD_AGAIN_INVALID("两次输入的密码不一致"),
    MOBILE_USED("手机号码已被使用"),
    MOBILE_CAPTCHA_NULL("请填写手机短信验证码"),
    MOBILE_CAPTCHA_INVALID("验证码无效或已过期，请尝试重新发送"),
    MOBILE_CAPTCHA_EXPIRED("验证码过期，请尝试重新发送"),
    AGREEMENT_NULL("注册需先同意服务条款"),
    CAPTCHA_NULL("请填写验证码"),
    CAPTCHA_INVALID("验证码不正确"),
    MOBILE_NULL("请填写手机号码"),
    MOBILE_INVALID("请输入正确的手机号"),
    REFERRAL_MOBILE_INVALID("请输入正确的手机号,无推荐人可不填"),
    LOGINNAME_EXISTS("用户名已存在"),
    /**
     * LOGINNAME_STRICT, LOGINNAME_INVALID and LOGINNAME_SIZE share one message, so only the
     * constant itself tells these cases apart.
     */
    LOGINNAME_STRICT("用户名必须为4至25位中英文字符、数字或下划线"),
    LOGINNAME_NULL("请填写用户名"),
    LOGINNAME_INVALID("用户名必须为4至25位中英文字符、数字或下划线"),
    LOGINNAME_SIZE("用户名必须为4至25位中英文字符、数字或下划线"),
    LOGINNAME_NOT_MOBILE("用户名不能是手机号（注册后可以用手机号登录）"),
    NAME_NULL("请填写真实姓名"),
    NAME_INVALID("真实姓名错误，应为2-25位中文汉字"),
    EMAIL_NULL("请填写电子邮箱"),
    EMAIL_INVALID("请输入正确的邮箱"),
    IDNUMBER_INVALID("请正确填写 18 位身份证号码"),
    LOGIN_INVALID("用户名或密码错误"),
    USER_DISABLED("该账号已被锁定，请重置密码或联系示例客服解锁"),
    /**
     * LOGIN_NOTICE repeats the LOGIN_INVALID text and adds a warning that the account locks after
     * five failed attempts in a row. USER_DISABLED is the message for that locked state.
     */
    LOGIN_NOTICE("用户名或密码错误，连续5次输入错误，当前账号将被锁定"),
    INVALID_CAPTCHA("验证码错误"),
    LOGINNAME_NOT_MATCH("手机号码与登录名不匹配"),
    INVITATION_INVALID("H码无效"),
    INVITATION_NULL("H码为空"),
    PAYMENT_ACCOUNT_CREATE_ERROR("国政通实名认证校验未通过");

    private String key;

    private RegistErrorType(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }
}
