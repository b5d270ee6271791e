package com.kwai.chat.components.login;

/**
 * 登录相关的一些错误码
 */

public interface LoginConstants {
    //取消原因（在 OnLoginListener.onLoginCancelled(String type,int reason) 中作为reason参数传递）
    int CANCELLED_REASON_BY_USER = 0;   //用户主动取消
    /**
     * Cancel reasons are zero or positive and the failure codes below are negative. QQLogin also
     * passes QQ SDK error codes through unchanged.
     */
    int CANCELLED_REASON_SDK_NOT_AVAILABLE = 1;  //SDK不可用

    //失败错误码（在 OnLoginListener.onLoginFailed(String type, int errorCode) 中作为errorCode参数传递）
    int ERROR_CODE_AUTH_DENIED = -1;    //授权被拒绝
    int ERROR_CODE_EMPTY_TOKEN = -2;    //第三方登录成功，但是accessToken为空
    int ERROR_CODE_FAIL_PARSE_RESPONSE = -3;    //解析第三方登录结果失败
    int ERROR_CODE_INVALID_APP_STATE = -4;  //应用状态不正确
    int ERROR_CODE_TOKEN_EXPIRED = -5;  //token过期了
    int ERROR_CODE_EXCEPTION = -6;  //其他异常
}
