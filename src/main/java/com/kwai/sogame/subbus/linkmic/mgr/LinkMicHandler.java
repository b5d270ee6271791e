/*
 * Looper-backed handler running the manager's background messages: what 1 is a keep-alive
 * heartbeat every ten seconds, what 2 an invite-timeout check for the room id in obj, and what 3 a
 * one-second tick that pushes timerCount to listeners. Ending the room is posted to the main
 * thread rather than done here.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.os.Message;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

import io.reactivex.Observable;

class LinkMicHandler extends LooperHandler {

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            // Success resets retryCount and reschedules; a null result counts a retry and
            // reschedules until retryCount passes 6; any non-success result ends the room at once.
            // Example: six nulls in a row reschedule, the seventh makes retryCount 7 and ends with
            // a timeout.
            case 1: {
                // 保活心跳
                if (manager.linkMicModel != null) {
                    PacketResult result = LinkMicApi.keepAlive(manager.linkMicModel.getRoomId());
                    if (result != null && result.isSuccess()) {
                        manager.retryCount = 0;
                        Logger.verbose("LinkMicStatusInternalMgr", " send keep alive msg ");
                        // Removing any pending heartbeat first keeps only one what-1 message
                        // queued.
                        if (getHandler() != null && getHandler().hasMessages(1))
                            removeMessages(1);
                        sendMessageDelayed(manager.obtainStartMsg(), 10000L);
                        break;
                    }
                    if (result == null) {
                        manager.retryCount++;
                        if (manager.retryCount > 6) {
                            Logger.verbose("LinkMicStatusInternalMgr", " end room because time out ");
                            AppContext.getMainHandler().post(new EndRoomTimeoutTask(this));
                            break;
                        }
                        Logger.verbose("LinkMicStatusInternalMgr", " send keep alive msg ");
                        if (getHandler() != null && getHandler().hasMessages(1))
                            removeMessages(1);
                        sendMessageDelayed(manager.obtainStartMsg(), 10000L);
                        break;
                    }
                    Logger.verbose("LinkMicStatusInternalMgr", " end room because errorcode is "
                            + result.getErrorCode());
                    AppContext.getMainHandler().post(new EndRoomErrorTask(this));
                    break;
                }
                // Without a model the heartbeat is not rescheduled, so the loop stops here and the
                // counter is cleared.
                manager.retryCount = 0;
                break;
            }
            case 2: {
                final String targetRoomId = (String) message.obj;
                // The room check runs on io and the endMic consumer on the main thread.
                Observable.create(new InviteTimeoutSource(this, targetRoomId))
                        .subscribeOn(RxSchedulers.io())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(new InviteTimeoutConsumer(this));
                break;
            }
            case 3: {
                manager.timerCount++;
                // The next tick is queued before listeners run, so a listener that throws does not
                // stop the timer.
                manager.messageHandler.sendMessageDelayed(manager.obtainTimeMsg(), 1000L);
                if (!manager.micUsers.isEmpty()) {
                    for (LinkMicListener listener : manager.micUsers) {
                        if (listener != null)
                            listener.onStatusChanged(manager.timerCount);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    final LinkMicManager manager;

    LinkMicHandler(LinkMicManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    /** Runs r ahead of everything queued. */
    final boolean postAtFront(Runnable r) {
        // Returns false when the wrapped handler is null; otherwise the result of
        // Handler.postAtFrontOfQueue.
        return handler != null && handler.postAtFrontOfQueue(r);
    }
}
