/*
 * Builds and sends the two face-to-face match packets over the link client. One starts a search
 * with a sequence and location, and the other cancels a sequence. Each call blocks its thread for
 * up to 10 seconds waiting for the reply, and the shown callers run them on the io scheduler.
 * Invalid input returns null before anything is sent.
 */
package com.kwai.sogame.combus.relation.face2face;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;

/**
 * 面对面业务层
 */
public class Face2FaceBiz {
    public static PacketResult sendMatchRequest(String clientSeq, GeoLocation location) {
        // An empty sequence or a null location returns null without sending. The shown callers
        // ignore the return value, so such a request quietly does nothing.
        if (TextUtils.isEmpty(clientSeq)) {
            Logger.error("Face2FaceBiz", "match error -- clientSeq empty");
            return null;
        }
        if (location == null) {
            Logger.error("Face2FaceBiz", "match error -- location empty");
            return null;
        }
        ImGameFriend.FriendMatchRequest req = new ImGameFriend.FriendMatchRequest();
        req.matchSeq = clientSeq;
        req.location = location.toProto();
        PacketData data = new PacketData();
        data.setCommand("Friend.Match");
        data.setPayload(MessageNano.toByteArray(req));

        // sendPacketBlocking holds the calling thread for up to 10000 ms, so this belongs on a
        // background thread.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);
        return PacketResult.parsePacket(response, ImGameFriend.FriendMatchResponse.class, true);

    }

    public static PacketResult sendMatchCancel(String clientSeq) {
        // Same guard as the start request, so an empty sequence never reaches the server.
        if (TextUtils.isEmpty(clientSeq)) {
            Logger.error("Face2FaceBiz", "match error -- clientSeq empty");
            return null;
        }
        ImGameFriend.FriendMatchCancelRequest req = new ImGameFriend.FriendMatchCancelRequest();
        req.matchSeq = clientSeq;
        PacketData data = new PacketData();
        data.setCommand("Friend.Match.Cancel");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);
        return PacketResult.parsePacket(response, ImGameFriend.FriendMatchCancelResponse.class, false);

    }
}
