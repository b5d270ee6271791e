/*
 * Contract for one state of the link-mic state machine. It covers the state's status code, event
 * handling, and the enter and leave hooks called when the machine switches states.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.sogame.subbus.linkmic.data.LinkMicInfo;

/**
 * 连麦状态机接口
 *
 */
public interface MicLinkStatus {

    /**
     * Each implementation returns a fixed code, and AbstractMicLinkStatus uses it for equality.
     */
    @MicLinkStatusConst.MLS
    int getStatus();

    /**
     * 处理事件
     * @param event
     * @param linkMicInfo
     */
    void onReceiveEvent(@MicLinkEventConst.MLE int event, LinkMicInfo linkMicInfo);

    /**
     * 当进入这个状态的时候执行
     */
    void onEnterStatus(MicLinkStatus preStatus);

    /**
     * 离开这个状态的时候执行
     */
    void onLeaveStatus(MicLinkStatus nextStatus);

}
