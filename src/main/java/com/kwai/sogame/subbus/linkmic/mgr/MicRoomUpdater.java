/*
 * Runnable that setChatRoom posts to the manager's handler. It points the shared LinkMicManager at
 * a chat room, installs a new chat-room LinkMicModel and init params, and then either enters the
 * room again or only applies the mic and speaker settings. Because it writes the manager's fields
 * directly, it relies on running on that handler after any release task that was queued before it.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class MicRoomUpdater implements Runnable
{
    final LinkMicManager manager;
    final String roomId;
    final LinkMicListener listener;
    final int mediaEngine;
    final String linkMicId;
    final boolean openMic;
    final boolean openSpeaker;

    MicRoomUpdater(LinkMicManager manager, String roomId, LinkMicListener listener, int mediaEngine, String linkMicId, boolean openMic, boolean openSpeaker) {
        this.manager = manager;
        this.roomId = roomId;
        this.listener = listener;
        this.mediaEngine = mediaEngine;
        this.linkMicId = linkMicId;
        this.openMic = openMic;
        this.openSpeaker = openSpeaker;
    }

    @Override
    public void run()
    {
        manager.roomId = roomId;
        // Type 4 marks the chat-room target for the manager's room-type checks.
        manager.micTargetType = 4;
        manager.addMicUser(listener);
        boolean needRejoin;
        // switchEngine is evaluated first and may replace the engine as a side effect. A rejoin is
        // skipped only when the engine type is unchanged, the model has the same linkMicId and the
        // status code is not 0. Example: same engine, same id, status 3 gives no rejoin; status 0
        // gives a rejoin.
        if (!manager.switchEngine(mediaEngine) && manager.linkMicModel != null && manager.linkMicModel.getLinkMicId().equals(linkMicId) && manager.state.getStatusCode() != 0) {
            needRejoin = false;
        } else {
            needRejoin = true;
        }
        // The model is replaced on every run, even when no rejoin happens.
        manager.linkMicModel = new LinkMicModel(1, linkMicId, mediaEngine);
        manager.linkMicModel.setTarget(manager.roomId);
        manager.linkMicModel.setChatRoom(true);
        manager.linkMicModel.setMediaEngine(mediaEngine);
        manager.initParams.setScene(0);
        manager.initParams.setAutoSpeak(openMic);
        manager.initParams.setAutoMic(openSpeaker);
        manager.initParams.setEngineType(1);
        manager.initParams.setChatRoomMode(true);
        Logger.d(LinkMicManager.TAG,
                "setChatRoom -> " + roomId + " linkMicId:" + linkMicId + "  openMic:" + openMic + " openSpeaker:"
                        + openSpeaker + " mediaEngine:" + mediaEngine + " needReJoinRoom:" + needRejoin);
        if (needRejoin) {
            // joinRoom blocks this handler thread for up to 30 s, so tasks posted after this one
            // wait.
            manager.joinRoom();
        } else {
            if (openMic) {
                manager.closeMic();
            } else {
                manager.openMic();
            }
            if (openSpeaker) {
                manager.closeSpeaker();
            } else {
                manager.openSpeaker();
            }
        }
    }
}
