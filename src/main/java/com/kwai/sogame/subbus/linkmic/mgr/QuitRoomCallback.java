/*
 * Result callback for leaving the engine room. On success it resets micState, switches to
 * InvitedStatus, sets position to 0, optionally clears listeners, stops the keep-alive heartbeat
 * and reports the quit to the server on io with its type. Both success and error unregister the
 * phone listener and call leaveCallback when present, so a thread waiting on a latch is released
 * either way.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;

import io.reactivex.Observable;

class QuitRoomCallback implements ResultCallback {
    final LinkMicManager manager;
    final boolean clear;
    final LinkMicManager.LeaveCallback leaveCallback;
    final int type;

    @Override
    public void onError(int code, String msg) {
        // Failure changes no mic state; it only releases the phone listener and the waiter.
        Logger.debug("LinkMicStatusInternalMgr", AccountManager.getInstance().getUserId() + " quit room fail , reason " + msg);
        manager.unregisterPhoneListener();
        if (leaveCallback != null)
            leaveCallback.onComplete();
    }

    @Override
    public void onSuccess(Object result) {
        Logger.debug("LinkMicStatusInternalMgr", AccountManager.getInstance().getUserId() + " quit room onSuccess");
        manager.micState.reset();
        manager.switchStatus(InvitedStatus.class);
        manager.initParams.setPosition(0);
        LooperHandler messageHandler = manager.messageHandler;
        final boolean clearUsers = this.clear;
        // Clearing is posted to messageHandler instead of done here, so it is serialized with
        // other work on that handler's thread.
        messageHandler.post(() -> {
            if (clearUsers)
                manager.micUsers.clear();
        });
        // The model is copied to a local so the quit call uses this room's id and timestamp even
        // if manager.linkMicModel changes later.
        LinkMicModel linkMicModel = manager.linkMicModel;
        if (linkMicModel != null) {
            // Removing what-1 messages stops keep-alive heartbeats for the room being left.
            if (manager.messageHandler != null)
                manager.messageHandler.removeMessages(1);
            String roomId = linkMicModel.getRoomId();
            long timestamp = linkMicModel.getTimestamp();
            Observable.create(new QuitRoomSubscriber(this, roomId, timestamp)).subscribeOn(RxSchedulers.io()).subscribe();
        }
        manager.unregisterPhoneListener();
        if (leaveCallback != null)
            leaveCallback.onComplete();
    }

    QuitRoomCallback(LinkMicManager manager, boolean clear, int type, LinkMicManager.LeaveCallback leaveCallback) {
        this.manager = manager;
        this.clear = clear;
        this.type = type;
        this.leaveCallback = leaveCallback;
    }
}
