/*
 * Base for the link-mic statuses, serving two state-machine interfaces at once, LinkStatus and
 * Status. For LinkStatus, entering a status caches the LinkMicManager singleton in manager, which
 * subclasses use when they handle events after calling super. Every hook logs the class name and
 * status code under the StateMachine tag. Two statuses compare equal when their codes match.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicBaseData;
import com.kwai.sogame.subbus.linkmic.data.LinkMicEvent;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

/**
 * Description: 具体状态的基类，负责接口空实现和格式打印日志
 */
public abstract class BaseLinkStatus implements LinkStatus, Status {

    /**
     * Set by onEnterStatus(LinkStatus) and by InvitedStatus's constructor; it stays null until one
     * of those runs.
     */
    protected LinkMicManager manager;

    @Override
    public void onEnterStatus(LinkStatus fromStatus) {
        manager = LinkMicManager.getInstance();
        Logger.info("StateMachine", "onEnterStatus ---- " + getClass().getSimpleName() + "(" + getStatusCode() + ")");
    }

    @Override
    public void onReceiveEvent(int position, LinkMicEvent event) {
        Logger.info("StateMachine", "onReceiveEvent ---- " + position + "    Current status is " + getClass().getSimpleName() + "(" + getStatusCode() + ")");
    }

    @Override
    public void onLeaveStatus(LinkStatus toStatus) {
        Logger.info("StateMachine", "onLeaveStatus ---- " + getClass().getSimpleName() + "(" + getStatusCode() + ")");
    }

    /**
     * Equality compares only status codes, so separate instances of one status class are equal.
     * Objects that are not LinkStatus, including null, are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LinkStatus) {
            LinkStatus status = (LinkStatus) obj;
            return status.getStatusCode() == getStatusCode() ;
        } else {
            return false;
        }
    }

    /*
     * The same statuses also run LinkMicManager2's state machine (Status), where they only log
     * the change; the id is the status code.
     */

    @Override
    public int getStatusId() {
        return getStatusCode();
    }

    @Override
    public void onEnterStatus(Status fromStatus) {
        Logger.info("StateMachine", "onEnterStatus ---- " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }

    @Override
    public void onReceiveEvent(int type, LinkMicBaseData event) {
        Logger.info("StateMachine", "onReceiveEvent ---- " + type + "    Current status is " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }

    @Override
    public void onLeaveStatus(Status toStatus) {
        Logger.info("StateMachine", "onLeaveStatus ---- " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }
}
