package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.sogame.subbus.linkmic.data.LinkMicBaseData;

/**
 * One state of the link-mic state machine. The shown statuses use ids 0 to 4.
 */
public interface Status {
    /**
     * 进入这个状态
     *
     * @param from 上一个状态
     */
    void onEnterStatus(Status from);

    /**
     * 收到事件
     *
     * @param type  事件类型
     * @param event 事件内容
     */
    void onReceiveEvent(int type, LinkMicBaseData event);

    /**
     * 离开这个状态
     *
     * @param to 即将到达的状态
     */
    void onLeaveStatus(Status to);

    /**
     * 获取状态id
     */
    int getStatusId();

}
