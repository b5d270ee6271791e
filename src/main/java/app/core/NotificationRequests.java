/*
 * Sends notification requests synchronously over the link connection and turns each reply into a
 * PbResult. Every method builds a nano request and puts it on a PacketData under a topic string.
 * It serializes the request with MessageNano.toByteArray, waits on sendSyncRaw with a timeout of
 * 10 * 1000, and passes the reply to PbResult.parsePacket.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.notification.data.NotificationListData;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationRequests {
    /**
     * offsetId goes into the request's offset field; the reply is parsed into
     * NotificationListData.
     */
    public static PbResult getNotificationList(long offsetId) {
        ImGameNotification.NotificationListRequest request = new ImGameNotification.NotificationListRequest();
        request.offset = offsetId;
        PacketData data = new PacketData();
        data.setTopic("Notification.List");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10 * 1000);
        PbResult parse = PbResult.parsePacket(1, response, NotificationListData.class,
                ImGameNotification.NotificationListResponse.class);

        return parse ;
    }

    public static PbResult<NotificationStatus> getNotificationStatus() {
        ImGameNotification.NotificationStatusRequest request = new ImGameNotification.NotificationStatusRequest();
        PacketData data = new PacketData();
        data.setTopic("Notification.Status");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10 * 1000);
        PbResult<NotificationStatus> parse = PbResult.parsePacket(1, response, NotificationStatus.class,
                ImGameNotification.NotificationStatusResponse.class);

        return parse ;
    }

    /**
     * A null seqIds returns null with no request sent, while an empty array is still sent. Unlike
     * the other two methods, parsePacket gets a null data class plus bizType and true.
     */
    public static PbResult deleteNotifications(int bizType, long[] seqIds) {
        if (null == seqIds) {
            return null;
        }

        ImGameNotification.NotificationDeleteRequest request = new ImGameNotification.NotificationDeleteRequest();
        request.seqIds = seqIds;
        PacketData data = new PacketData();
        data.setTopic("Notification.Delete");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10 * 1000);
        PbResult parse = PbResult.parsePacket(1, response, null,
                ImGameNotification.NotificationDeleteResponse.class, bizType, true);

        return parse ;
    }
}
