/*
 * Lazily created singleton that receives link-mic push packets and tells the network layer which
 * commands it handles. For each command it posts a task onto its own ThreadHandler, so decoding
 * and dispatch leave the caller's thread. It also decides whether an inviting user may become the
 * link-mic target. That decision reads state from LinkMicManager, ChatRoomManager and
 * PlayStationManager, and the enabled flag set from outside affects it only when no room target is
 * set.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.playstation.PlayStationManager;

public class LinkMicInternalMgr {
    /**
     * volatile together with the double-checked lock in getInstance publishes the single instance
     * safely to other threads.
     */
    private static volatile LinkMicInternalMgr instance;
    private PushMessageProcessor messageProcessor = new PushMessageProcessor();
    /**
     * volatile because it is set from callers' threads and read by isLinkMicTarget on the task
     * thread.
     */
    private volatile boolean enabled = true;
    private ThreadHandler taskRunner = new ThreadHandler("LinkMicInternalMgr");

    public static LinkMicInternalMgr getInstance() {
        if (instance == null) {
            synchronized (LinkMicInternalMgr.class) {
                // The second null check inside the lock stops two racing threads from each
                // building an instance.
                if (instance == null) {
                    instance = new LinkMicInternalMgr();
                }
            }
        }

        return instance;
    }

    private LinkMicInternalMgr() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns false while in a chat room or a game. Otherwise it returns true when the uid equals
     * roomId, or when enabled and roomId is empty, or when roomId names another user and the
     * manager's status code is 0. Example: roomId "42" with uid 42 gives true; uid 7 gives true at
     * status 0 and false at any other status.
     */
    public boolean isLinkMicTarget(long userId) {
        return !ChatRoomManager.getInstance().isInRoom() && !PlayStationManager.getInstance().isInGaming() &&
                (String.valueOf(userId).equals(LinkMicManager.getInstance().roomId)
                || this.enabled && TextUtils.isEmpty(LinkMicManager.getInstance().roomId)
                || !TextUtils.isEmpty(LinkMicManager.getInstance().roomId) &&
                !String.valueOf(userId).equals(LinkMicManager.getInstance().roomId)
                && LinkMicManager.getInstance().state.getStatusCode() == 0);
    }

    public PushMessageProcessor getMessageProcessor() {
        Logger.debug("LinkMicInternalMgr", "getMessageProcessor");
        return this.messageProcessor;
    }

    /**
     * Delegates to buildDefaultPayload; InvitePushTask sends this value as the link-mic id when it
     * declines an invite automatically.
     */
    public static String getCurrentLinkMicId() {
        return LinkMicManager.getInstance().buildDefaultPayload();
    }

    public class PushMessageProcessor implements PacketDataHandler {
        PushMessageProcessor() {
        }

        @Override
        public void onPacket(PacketData packet) {
            // Packets with a null or empty command are ignored, and commands outside the six cases
            // fall through the switch and are dropped.
            if (packet != null && !TextUtils.isEmpty(packet.getCommand())) {
                switch (packet.getCommand()) {
                    case "Push.LinkMic.Invite":
                        this.onInviteMsg(packet.getPayload());
                        break;
                    case "Push.LinkMic.CancelInvite":
                        this.onCancelInviteMsg(packet.getPayload());
                        break;
                    case "Push.LinkMic.Accept":
                        this.onAcceptMsg(packet.getPayload());
                        break;
                    case "Push.LinkMic.Ready":
                        this.onReadyMsg(packet.getPayload());
                        break;
                    case "Push.LinkMic.Leave":
                        this.onLeaveMsg(packet.getPayload());
                        break;
                    case "Push.LinkMic.PassThrough":
                        this.onPassThroughMsg(packet.getPayload());
                        break;
                }
            }

        }

        @Override
        public boolean accepts(PacketData packet) {
            // The case list must match onPacket's switch, so a new command needs an entry in both.
            if (packet != null && !TextUtils.isEmpty(packet.getCommand())) {
                switch (packet.getCommand()) {
                    case "Push.LinkMic.Invite":
                    case "Push.LinkMic.CancelInvite":
                    case "Push.LinkMic.Accept":
                    case "Push.LinkMic.Ready":
                    case "Push.LinkMic.Leave":
                    case "Push.LinkMic.PassThrough":
                        return true;
                }
            }

            return false;
        }

        /**
         * Each handler wraps a non-null payload in one task and posts it to taskRunner; a null
         * payload is dropped before any task is created.
         */
        public void onInviteMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new InvitePushTask(this, data));
            }
        }

        public void onCancelInviteMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new CancelInvitePushTask(this, data));
            }
        }

        public void onAcceptMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new AcceptPushTask(this, data));
            }
        }

        public void onReadyMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new ReadyPushTask(this, data));
            }
        }

        public void onLeaveMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new LeavePushTask(this, data));
            }
        }

        public void onPassThroughMsg(final byte[] data) {
            if (data != null) {
                LinkMicInternalMgr.this.taskRunner.post(new PassThroughPushTask(this, data));
            }
        }
    }
}
