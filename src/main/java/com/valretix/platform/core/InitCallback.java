package com.valretix.platform.core;

/**
 * 初始化结果的回调接口
 */
public interface InitCallback {

    /**
     * 初始化成功
     */
    void success();

    /**
     * 初始化失败
     */
    void fail(Throwable throwable);

}
