/*
 * Sends the two badge requests over the long link and parses the replies. Each static method
 * builds a nano protobuf request and wraps its bytes in a PacketData tagged with a command string
 * from BadgeCmdConsts. It then blocks in sendSync and passes the reply to
 * GlobalPBParseResponse.processPacket with the expected response class.
 */
package com.kwai.sogame.combus.badge;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * 主要是G++ ProtoBuf接口调用
 */
public class BadgeBiz {

    //获取客户端的角标信息
    public static GlobalPBParseResponse getClientBadge() {
        ImGameBadge.ClientBadgeGetRequest request = new ImGameBadge.ClientBadgeGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(BadgeCmdConsts.CMD_BADGE_GET);
        packetData.setData(MessageNano.toByteArray(request));
        // Blocks the calling thread until sendSync returns; the timeout argument is 10 * 1000.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(
                1, responseData, null, ImGameBadge.ClientBadgeGetResponse.class);
        return response;
    }

    //清除客户端的角标信息
    public static GlobalPBParseResponse clearClientBadge(int badgeType) {
        ImGameBadge.ClientBadgeClearRequest request = new ImGameBadge.ClientBadgeClearRequest();
        // The badge type is the only field the clear request carries; the get request is sent
        // empty.
        request.badgeType = badgeType;
        PacketData packetData = new PacketData();
        packetData.setCommand(BadgeCmdConsts.CMD_BADGE_CLEAR);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(
                1, responseData, null, ImGameBadge.ClientBadgeClearResponse.class);
        return response;
    }
}
