/*
 * Base for link-mic state machine states. It logs each enter, event and leave with the state's
 * class name and status code. It fetches the LinkMicManager singleton on entry for subclasses to
 * use.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInfo;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

public abstract class AbstractMicLinkStatus implements MicLinkStatus {

    /**
     * Set in onEnterStatus, or by a subclass constructor; it stays null before either happens.
     */
    protected LinkMicManager manager;

    @Override
    public void onEnterStatus(MicLinkStatus preStatus) {
        manager = SingletonManager.getInstance(LinkMicManager.class);
        Logger.info("StateMachine", "onEnterStatus ---- " + this.getClass().getSimpleName() + "(" + getStatus() + ")");
    }

    @Override
    public void onReceiveEvent(int event, LinkMicInfo linkMicInfo) {
        Logger.info("StateMachine", "onReceiveEvent ---- " + event + "    Current status is " + this.getClass().getSimpleName() + "(" + getStatus() + ")");
    }

    @Override
    public void onLeaveStatus(MicLinkStatus preStatus) {
        Logger.info("StateMachine", "onLeaveStatus ---- " + this.getClass().getSimpleName() + "(" + getStatus() + ")");
    }

    @Override
    public boolean equals(Object obj) {
        // Two states are equal when their status codes match, whatever their classes are.
        return obj instanceof MicLinkStatus && ((MicLinkStatus)obj).getStatus() == getStatus();
    }

}
