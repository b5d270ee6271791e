/*
 * Builds the two badge requests for the long-link channel. Each request is sent as a blocking
 * packet, and the reply is parsed into a PbResult typed by its response class.
 */
package com.kwai.sogame.combus.badge;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class BadgeApi {

    public static PbResult getBadges() {
        ImGameBadge.ClientBadgeGetRequest request = new ImGameBadge.ClientBadgeGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("ClientBadge.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Blocks the calling thread for up to 10 * 1000 = 10000 ms waiting for the reply.
        // BadgeManager reads the parsed response back out of the result's extra.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000),
                null, ImGameBadge.ClientBadgeGetResponse.class);
    }

    public static PbResult clearBadge(final @BadgeTypeEnum.BE int badgeType) {
        ImGameBadge.ClientBadgeClearRequest request = new ImGameBadge.ClientBadgeClearRequest();
        request.badgeType = badgeType;
        PacketData packetData = new PacketData();
        packetData.setCommand("ClientBadge.Clear");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10 * 1000),
                null, ImGameBadge.ClientBadgeClearResponse.class);
    }

}
