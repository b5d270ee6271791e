package com.kwai.chat.components.login;

/**
 * error code
 *
 */
public interface LoginErrorCode {

    // 用户授权被拒绝
    int CODE_DENIED = -1;
    // 拿不到token
    int CODE_EMPTY_TOKEN = -2;
    // 解析数据出错
    int CODE_PARSE_ERROR = -3;
    // 请求失败（包括调起第三方APP失败）
    int CODE_REQUEST_FAILED = -4;
    // 未安装第三方APP
    int CODE_NOT_INSTALLED = -5;
    // 其他错误
    int CODE_OTHER_ERROR = -6;
    // 用户取消
    int CODE_CANCEL = 0;
    // 请求成功
    int CODE_SUCCESS = 1;
}
