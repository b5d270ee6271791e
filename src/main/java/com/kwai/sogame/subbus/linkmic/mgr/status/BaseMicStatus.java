/*
 * Shared base for the link-mic states. On entry it caches the LinkMicStatusInternalMgr singleton
 * in manager, which subclasses use for every model lookup and action. It logs each enter, event
 * and leave with the class name and status constant. Two states compare equal when their status
 * constants match.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.data.BaseMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;

public abstract class BaseMicStatus implements IMicStatus {
    protected final static String TAG = "StateMachine";

    protected LinkMicStatusInternalMgr manager;

    @Override
    public void onEnterStatus(IMicStatus previousState) {
        // Apart from MicStatusNormal's second constructor, this is the only place manager is set.
        // Subclass event handlers therefore depend on this having run first.
        manager = LinkMicStatusInternalMgr.getInstance();
        MyLog.d(TAG, "onEnterStatus ---- "
                + getClass().getSimpleName() + "(" + getStatusConst() + ")");
    }

    @Override
    public void onReceiveEvent(int type, BaseMicModel model) {
        MyLog.d(TAG, "onReceiveEvent ---- "
                + type + "    Current status is "
                + getClass().getSimpleName() + "(" + getStatusConst() + ")");
    }

    @Override
    public void onLeaveStatus(IMicStatus previousState) {
        MyLog.d(TAG, "onLeaveStatus ---- "
                + getClass().getSimpleName() + "(" + getStatusConst() + ")");
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only getStatusConst, so any two instances of the same state class compare
        // equal.
        return (obj instanceof IMicStatus) && (((IMicStatus) obj).getStatusConst() == getStatusConst());
    }
}
