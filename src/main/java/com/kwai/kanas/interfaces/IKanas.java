package com.kwai.kanas.interfaces;

import android.app.Application;
import android.support.annotation.NonNull;

import com.kuaishou.protobuf.log.stat.nano.ClientStat;

/**
 * 日志服务
 */

public interface IKanas {

    /**
     * 应用启动配置
     *
     * @param app    application
     * @param config 配置
     */
    void startWithConfig(@NonNull Application app, @NonNull KanasConfig config);


    /**
     * 添加自定义事件
     *
     * @param action 事件名
     * @param params 参数
     */
    void addCustomStatEvent(String action, String params);


    /**
     * 添加元素曝光日志
     */
    void addElementShowEvent(Element element);

    /**
     * 添加元素曝光日志，并指定pageTag
     */
    void addElementShowEvent(Element element, PageTag pageTag);


    /**
     * 添加任务事件
     */
    void addTaskEvent(@NonNull Task task);


    /**
     * 添加任务事件，并指定pageTag
     */
    void addTaskEvent(@NonNull Task task, PageTag pageTag);


    /**
     * 添加异常事件
     *
     * @param exceptionType 异常类型
     * @param exceptionId   异常ID
     */
    void addExceptionEvent(String exceptionType, int exceptionId);


    /**
     * 添加自定义proto事件
     *
     * @param tag   标签
     * @param bytes bytes
     */
    void addCustomProtoEvent(String tag, byte[] bytes);

    /**
     * 添加自定义proto事件
     *
     * @param tag      标签
     * @param bytes    bytes
     * @param realtime 是否实时上传
     */
    void addCustomProtoEvent(String tag, byte[] bytes, boolean realtime);

    /**
     * 添加启动事件
     *
     * @param launchEvent 启动事件
     */
    void addAppLaunchEvent(ClientStat.LaunchEvent launchEvent);

    /**
     * 添加app使用打点事件
     *
     * @param usedDurationMs 使用时长(单位:ms)
     */
    void addAppUsageEvent(long usedDurationMs);


    /**
     * 禁用自动页面埋点
     */
    void disableAutoPageView();


    /**
     * 是否每一个会话开始都添加新的sessionId
     */
    void setSessionIdAutoUpdate(boolean autoUpdate);


    /**
     * 获取当前页面名
     */
    @NonNull
    String getCurrentPageName();

    /**
     * 获取当前页面的引用名
     */
    @NonNull
    String getReferNameOfCurrentPage();

    /**
     * @return kanas sdk的配置
     */
    KanasConfig getConfig();

    /**
     * 设置当前页面
     */
    void setCurrentPage(Page page);
}
