package com.kwai.chat.components.commonview;

/**
 * 常量定义
 */
public class CommonViewConstants {

    // 日志开关
    public static final String LOG_CONTROL_KEY = "log_control_common_view";
}
