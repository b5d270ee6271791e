package com.kwai.chat.components.login;

/**
 * Each callback carries the login type, such as "kwai" or "qq", so one listener can serve several
 * providers.
 */
public interface OnLoginListener {

    /**
     * @param type     第三方登录类型
     * @param code     第三方登录返回的code或token
     * @param appToken 附加信息，可为null
     */
    void onLoginSuccess(String type, String code, String appToken);

    /**
     * @param reason 取消原因 取值可以看 LoginConstants中CANCELLED_REASON_xxx
     */
    void onLoginCancelled(String type, int reason);

    /**
     * @param errorCode 错误码
     */
    void onLoginFailed(String type, int errorCode);
}
