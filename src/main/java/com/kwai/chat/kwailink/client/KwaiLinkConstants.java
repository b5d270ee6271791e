/*
 * Shared names for the link client and service. These are the service class name, the broadcast
 * actions the service sends the client, the intent extra keys that carry message lists,
 * timestamps, error codes, state pairs and push data, and a default timeout in milliseconds.
 * KwaiLinkNotifyClientBroadcastReceiver matches incoming intents against these actions and reads
 * these extras.
 */
package com.kwai.chat.kwailink.client;

/**
 * Abstract and made only of constants, so it is never instantiated.
 */
public abstract class KwaiLinkConstants {

    /**
     * 服务的Service Class Name.
     */
    public static final String SERVICE_CLASS_NAME = "com.kwai.chat.kwailink.service.KwaiLinkService";

    /**
     * kwailink-client <- kwailink-service。
     * 业务消息以列表传递。
     */
    public static final String ACTION_DISPATCH_MSG = "com.kwai.chat.kwailink.ACTION_DISPATCH_MSG";
    // kwailink-client从intent解析该数据。
    public final static String EXTRA_DISPATCH_MSG_ARY = "extra_dispatch_msg_ary";
    // kwailink-client获取服务状态时间戳，只有间隔在100毫秒内的响应才被处理。
    // 由kwailink-service携带intent返回。
    public final static String EXTRA_ACT_TIME = "extra_act_time";

    /**
     * kwailink-client <- kwailink-service。
     * 获取到SToken时。
     */
    public static final String ACTION_GET_SERVICE_TOKEN = "com.kwai.chat.kwailink.ACTION_GET_SERVICE_TOKEN";

    /**
     * kwailink-client <- kwailink-service。
     * 当收到无效数据时。
     */
    public static final String ACTION_INVALID_PACKET = "com.kwai.chat.kwailink.ACTION_INVALID_PACKET";

    /**
     * kwailink-client <- kwailink-service。
     * 当SToken无效时。
     */
    public static final String ACTION_INVALID_SERVICE_TOKEN = "com.kwai.chat.kwailink.ACTION_INVALID_SERVICE_TOKEN";

    /**
     * kwailink-client <- kwailink-service。
     * 当连接状态变化时。
     */
    public static final String ACTION_SESSION_MANAGER_STATE_CHANGED = "com.kwai.chat.kwailink.ACTION_SESSION_MANAGER_STATE_CHANGED";

    /**
     * kwailink-client <- kwailink-service。
     * 需要重新登录时。
     */
    public static final String ACTION_RELOGIN = "com.kwai.chat.kwailink.ACTION_RELOGIN";

    /**
     * kwailink-client <- kwailink-service。
     * 因登出而忽略操作时。
     */
    public static final String ACTION_IGNORE_ACTION_DUE_TO_LOGOFF = "com.kwai.chat.kwailink.ACTION_IGNORE_ACTION_DUE_TO_LOGOFF";

    /**
     * Service创建.
     */
    public static final String ACTION_LINK_SERVICE_CREATED = "com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED";

    /**
     * Link服务端Push通知
     */
    public static final String ACTION_PUSH_NOTIFIER = "com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER";

    /**
     * 错误码和错误信息
     */
    public static final String EXTRA_CODE = "extra_code";
    /**
     * Read together with EXTRA_CODE for relogin events; the receiver defaults the code to 0 when
     * it is missing.
     */
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * ACTION_SESSION_MANAGER_STATE_CHANGED对应变化
     */
    public static final String EXTRA_OLD_STATE = "extra_old_state";
    /**
     * Both state keys carry ints, and the receiver reads -1 when either one is absent.
     */
    public static final String EXTRA_NEW_STATE = "extra_new_state";

    /**
     * 服务端推送内容
     */
    public static final String EXTRA_DATA = "extra_data";

    /**
     * 默认超时时间，单位毫秒。
     */
    public static final int DEFAULT_TIMEOUT_MS = 4 * 1000;
}
