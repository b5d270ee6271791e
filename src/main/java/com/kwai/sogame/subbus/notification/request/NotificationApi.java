/*
 * Builds the requests for the list, status and delete commands and sends each over the link
 * client, blocking for the reply. The reply is then converted with PbResult.parsePacket. Each
 * method holds its thread until the reply arrives or the 10000 value passed to sendPacketBlocking
 * runs out, so the presenter's OnSubscribe classes call them on RxSchedulers.io().
 */
package com.kwai.sogame.subbus.notification.request;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.notification.data.NotificationList;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationApi {

    public static PbResult requestList(long offset) {
        ImGameNotification.NotificationListRequest listRequest = new ImGameNotification.NotificationListRequest();
        // ListOnSubscribe passes the presenter's offset here unchanged.
        listRequest.offset = offset;
        PacketData req = new PacketData();
        req.setCommand("Notification.List");
        req.setPayload(MessageNano.toByteArray(listRequest));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(req, 10000);
        // The reply is decoded as NotificationListResponse into a NotificationList;
        // ListOnSubscribe treats a null result or null data as failure.
        return PbResult.parsePacket(1, resp, NotificationList.class, ImGameNotification.NotificationListResponse.class);
    }

    public static PbResult<NotificationStatus> requestStatus() {
        ImGameNotification.NotificationStatusRequest pbReq = new ImGameNotification.NotificationStatusRequest();
        PacketData req = new PacketData();
        req.setCommand("Notification.Status");
        req.setPayload(MessageNano.toByteArray(pbReq));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(req, 10000);
        // Unlike requestList, the result is typed, so callers get a NotificationStatus without a
        // cast.
        return PbResult.parsePacket(1, resp, NotificationStatus.class, ImGameNotification.NotificationStatusResponse.class);
    }

    public static PbResult requestDelete(int requestType, long[] seqIds) {
        // No request is sent for null seqIds, and DeleteOnSubscribe turns the null into an error
        // that is reported as failure; an empty array is still sent.
        if (seqIds == null) {
            return null;
        }

        ImGameNotification.NotificationDeleteRequest pbReq = new ImGameNotification.NotificationDeleteRequest();
        pbReq.seqIds = seqIds;
        PacketData req = new PacketData();
        req.setCommand("Notification.Delete");
        req.setPayload(MessageNano.toByteArray(pbReq));
        PacketData resp = KwaiLinkClientManager.getInstance().sendPacketBlocking(req, 10000);
        // requestType is not written into the request payload and reaches only parsePacket,
        // together with true; no data class is passed.
        PbResult pbResult = PbResult.parsePacket(1, resp, null, ImGameNotification.NotificationDeleteResponse.class, requestType, true);
        return pbResult;
    }


}
