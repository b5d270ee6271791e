/*
 * Builds and sends the notification protocol requests through KwaiLinkClientManager and turns each
 * reply into a GlobalPBParseResponse. Each method fills a nano protobuf request, serializes it
 * into a PacketData tagged with a NotificationConst command, and sends it with sendPacketSync
 * using a ten-second timeout. The reply then goes to GlobalPBParseResponse.processPacket together
 * with the data class and protobuf response class for that command. Because the send waits for its
 * reply, NotificationMessageManager calls the status request from a long-running background task.
 */
package com.kwai.sogame.subbus.notification.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.notification.NotificationConst;
import com.kwai.sogame.subbus.notification.data.NotificationListData;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationBiz {

    public static GlobalPBParseResponse requestNotificationList(long offset) {
        ImGameNotification.NotificationListRequest req = new ImGameNotification
                .NotificationListRequest();
        req.offset = offset;
        PacketData packetData = new PacketData();
        packetData.setCommand(NotificationConst.Cmd.LIST_REQUEST);
        packetData.setData(MessageNano.toByteArray(req));
        // The timeout here is written as 10000, the same value the other two calls write as 10 *
        // 1000.
        PacketData rspPacketData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData,
                10000);
        // Unlike the status call, this returns a raw GlobalPBParseResponse, so callers must cast
        // the data to NotificationListData themselves.
        return GlobalPBParseResponse
                .processPacket(1, rspPacketData,
                        NotificationListData.class,
                        ImGameNotification.NotificationListResponse.class);
    }

    public static GlobalPBParseResponse<NotificationStatus> getNotificationStatusRequest() {
        ImGameNotification.NotificationStatusRequest req = new ImGameNotification.NotificationStatusRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(NotificationConst.Cmd.NOTIFICATION_STATUS);
        packetData.setData(MessageNano.toByteArray(req));
        PacketData rspPacketData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData,
                10 * 1000);
        return GlobalPBParseResponse
                .processPacket(1, rspPacketData,
                        NotificationStatus.class,
                        ImGameNotification.NotificationStatusResponse.class);
    }

    public static GlobalPBParseResponse deleteNotification(int type, long[] list) {
        // A null id array returns null without sending anything, so callers must handle a null
        // result as well as a failed one; an empty array is still sent.
        if (list == null) {
            return null;
        }
        ImGameNotification.NotificationDeleteRequest req = new ImGameNotification
                .NotificationDeleteRequest();
        req.seqIds = list;
        PacketData packetData = new PacketData();
        packetData.setCommand(NotificationConst.Cmd.NOTIFICATION_DELETE);
        packetData.setData(MessageNano.toByteArray(req));
        PacketData rspPacketData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData,
                10 * 1000);
        // null stands in for the data class passed by the other two calls, and type and true go
        // only to this longer processPacket overload.
        return GlobalPBParseResponse
                .processPacket(1, rspPacketData,
                        null,
                        ImGameNotification.NotificationDeleteResponse.class, type, true);
    }
}
