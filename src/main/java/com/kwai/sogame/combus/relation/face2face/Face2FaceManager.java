/*
 * Receives packets from the link dispatcher, keeps only match pushes, and reposts each one onto a
 * shared background handler. There it is parsed and posted to the event bus as a MatchPushEvent.
 * The activity registers one instance when it starts and removes it in onDestroy. The activity
 * then receives the result through its bus subscription rather than from this class.
 */
package com.kwai.sogame.combus.relation.face2face;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;

/**
 * 监听相关服务器推送事件
 */
public class Face2FaceManager implements PacketDataHandler {
    /**
     * All instances share one ThreadHandler, so parsing stays off the dispatcher's thread.
     */
    private static final ThreadHandler SHARED_HANDLER = new ThreadHandler("Face2FaceManager");

    /**
     * Always the shared handler, so pushes from every instance are handled one at a time on the
     * same thread.
     */
    private ThreadHandler handler;

    public Face2FaceManager() {
        super();
        handler = SHARED_HANDLER;
    }

    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("Face2FaceManager", " processPacketData Command = " + data.getCommand());
        }
        // Only the command is logged here; parsing happens later on the handler thread through
        // PushDispatchTask, which calls dispatchPush.
        handler.post(new PushDispatchTask(this, data));
    }

    @Override
    public boolean accepts(PacketData data) {
        // Null packets and null or empty commands are rejected before the command is compared.
        return data != null && !TextUtils.isEmpty(data.getCommand()) &&
                ("Push.Friend.Match".equals(data.getCommand()));
    }

    // 解析匹配推送并发出事件
    final void dispatchPush(PacketData packetData) {
        try {
            // A malformed payload is logged and dropped. No event is posted, so the activity stays
            // waiting until its timeout.
            ImGameFriend.FriendMatchPush push = ImGameFriend.FriendMatchPush.parseFrom(packetData.getPayload());
            if (push != null) {
                EventBusUtils.post(new MatchPushEvent(push));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("Face2FaceManager", "Push.Friend.Match parse error ");
        }
    }
}
