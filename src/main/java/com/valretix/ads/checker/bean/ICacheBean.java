/*
 * Common read view over check items: a status and a message.
 */
package com.valretix.ads.checker.bean;

public interface ICacheBean {
    /**
     * 获取此Item的验证状态
     */
    String getStatus();

    /**
     * 获取此Item的消息
     */
    String getMsg();


}
