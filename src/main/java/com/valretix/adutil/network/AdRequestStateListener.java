package com.valretix.adutil.network;

import com.valretix.ValretixAdsError;

import java.util.Map;

public interface AdRequestStateListener {

    /**
     * 广告请求数据成功时被调用
     *
     * @param configId 广告的 configId
     * @param data     广告的信息数据
     */
    void onRequestSuccess(int configId, Map<String, Object> data);

    /**
     * 广告请求数据失败时被调用
     *
     * @param configId 广告的 configId
     * @param error    错误消息和错误码
     */
    void onRequestFailed(int configId, ValretixAdsError error);

    /**
     * 广告请求数据开始
     */
    void onRequestStart();
}
