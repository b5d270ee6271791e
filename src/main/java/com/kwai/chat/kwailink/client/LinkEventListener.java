package com.kwai.chat.kwailink.client;

/**
 * Implementations can be registered per client through setLinkEventListener, or statically as IPC
 * fallbacks. Fallback registrations collapse duplicates by equals/hashCode.
 */
public interface LinkEventListener{
    /**
     * KwaiLink 状态变化
     *
     * @param oldState 旧状态
     * @param currentState 当前状态
     */
    void onLinkEventConnectStateChanged(int oldState, int currentState);

    /**
     * 获取 ServiceToken
     */
    void onLinkEventGetServiceToken();

    /**
     * 请求重新登录
     * @param sessionKeyId sessionKeyId
     * @param serviceToken serviceToken
     */
    void onLinkEventRelogin(int sessionKeyId, String serviceToken);

    /**
     * 收到无效的数据包
     */
    void onLinkEventInvalidPacket();

    /**
     * ServiceToken 无效
     */
    void onLinkEventInvalidServiceToken();

    /**
     * 因已下线而忽略操作
     */
    void onLinkEventIgnoreActionDueToLogoff();
}
