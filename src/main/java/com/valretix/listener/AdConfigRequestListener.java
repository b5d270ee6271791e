package com.valretix.listener;

/**
 * 广告配置信息请求回调
 */
public interface AdConfigRequestListener {
    /**
     * @description 广告配置数据已经请求完毕
     */
    void onFinished(String json);
}
