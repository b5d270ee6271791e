/*
 * Common base for the link-mic state-machine states: it logs each enter, receive and leave
 * callback with the concrete class name and status id. It also fetches the LinkMicManager2
 * singleton into a shared field when a state is entered. Subclass handlers use that field, so
 * onEnterStatus must run before onReceiveEvent.
 */
package com.kwai.sogame.subbus.linkmic.mgr.status;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicBaseData;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager2;

public abstract class BaseStatus implements Status {
    protected static final String TAG = "StateMachine";

    protected LinkMicManager2 manager;

    @Override
    public void onEnterStatus(Status fromStatus) {
        // Set on entry, not at construction, so the field stays null until this state has been
        // entered once.
        manager = LinkMicManager2.getInstance();
        Logger.debug(TAG, "onEnterStatus ---- " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }

    @Override
    public void onReceiveEvent(int type, LinkMicBaseData event) {
        Logger.debug(TAG, "onReceiveEvent ---- " + type + "    Current status is " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }

    @Override
    public void onLeaveStatus(Status nextStatus) {
        Logger.debug(TAG, "onLeaveStatus ---- " + getClass().getSimpleName() + "(" + getStatusId() + ")");
    }

    @Override
    public boolean equals(Object obj) {
        // Only the status id is compared, so two instances of different classes with the same id
        // count as equal.
        return obj instanceof Status && ((Status) obj).getStatusId() == getStatusId();
    }
}
