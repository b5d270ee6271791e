/*
 * Sends client badge requests synchronously over KwaiLinkManager and parses each reply into a
 * PbResult with the matching response class.
 */
package com.kwai.sogame.combus.badge;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

public class BadgeRpc {

    /**
     * Builds an empty get request, waits for a reply with a timeout of 10000, and parses it as a
     * get response.
     */
    public static PbResult requestClientBadge() {
        ImGameBadge.ClientBadgeGetRequest request = new ImGameBadge.ClientBadgeGetRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic(BadgeCommands.GET_COMMAND);
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        return PbResult.parsePacket(1, result, null, ImGameBadge.ClientBadgeGetResponse.class);
    }

    /**
     * Follows the same flow as requestClientBadge, except that the request carries the badge type
     * to clear.
     */
    public static PbResult clearClientBadge(int type) {
        ImGameBadge.ClientBadgeClearRequest request = new ImGameBadge.ClientBadgeClearRequest();
        request.badgeType = type;
        PacketData packetData = new PacketData();
        packetData.setTopic(BadgeCommands.CLEAR_COMMAND);
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        return PbResult.parsePacket(1, result, null, ImGameBadge.ClientBadgeClearResponse.class);
    }
}
