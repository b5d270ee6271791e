/*
 * Client side of the travel protocol. Each static method fills a nano protobuf request, wraps it
 * in a PacketData under its own command string and sends it with
 * KwaiLinkClientManager.sendPacketBlocking. The reply goes to PbResult.parsePacket along with a
 * data class to build or null, the response proto class, the caller's requestCode and a cache
 * flag. Every call blocks the calling thread until a reply arrives or the 10000 timeout passes, so
 * callers must run these on a worker thread. TravelManager forwards its invite, accept, terminate
 * and ack calls here.
 */
package com.kwai.sogame.subbus.travel;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.travel.data.Province;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.data.TravelMapData;

/**
 * @desc 旅行 API
 */
public class TravelApi {

    /**
     * 拉取旅行路线请求
     */
    public static PbResult<TravelMapData> requestTravelMap(int requestCode, long friendId, boolean updateCache) {
        ImGameFriendTravel.TravelMapRequest request = new ImGameFriendTravel.TravelMapRequest();
        ImBasic.User user = new ImBasic.User();
        // The friend is sent as an ImBasic.User; every User built in these requests carries the
        // same appId.
        user.uid = friendId;
        user.appId = 3;
        request.user = user;

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Map");
        packetReq.setPayload(MessageNano.toByteArray(request));
        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        // updateCache is passed through from the caller here, while every other request in this
        // class passes true.
        return PbResult.parsePacket(1, packetRsp, TravelMapData.class, ImGameFriendTravel.TravelMapResponse.class, requestCode, updateCache);
    }

    /**
     * 发起旅行邀请
     */
    public static PbResult requestTravelInvite(int requestCode, long mapId, long friendId) {
        ImGameFriendTravel.TravelInviteRequest request = new ImGameFriendTravel.TravelInviteRequest();
        // serialId carries the map id the caller picked, and the invited friend goes in target.
        request.serialId = mapId;

        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        request.target = user;

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Invite");
        packetReq.setPayload(MessageNano.toByteArray(request));
        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        // Passes null as the data class, as the accept, terminate, ack and photo delete requests
        // also do.
        return PbResult.parsePacket(1, packetRsp, null, ImGameFriendTravel.TravelInviteResponse.class, requestCode, true);
    }

    /**
     * 接受/拒绝旅行邀请请求
     */
    public static PbResult requestTravelAccept(int requestCode, long travelId, long friendId, boolean accept) {
        ImGameFriendTravel.TravelAcceptRequest request = new ImGameFriendTravel.TravelAcceptRequest();
        request.travelId = travelId;
        // Accepting and refusing share this one command; false sends a refusal.
        request.accept = accept;

        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        request.friend = user;

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Accept");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(1, packetRsp, null, ImGameFriendTravel.TravelAcceptResponse.class, requestCode, true);
    }


    /**
     * 拉取省份列表请求
     */
    public static PbResult requestTravelProvinces(int requestCode) {
        // The province request has no fields, yet an empty message is still serialized and sent.
        ImGameFriendTravel.TravelProvincesRequest request = new ImGameFriendTravel.TravelProvincesRequest();

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Province.List");
        packetReq.setPayload(MessageNano.toByteArray(request));
        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        // Like the mine and common travel-list requests, this passes 2 as parsePacket's first
        // argument where the single-object requests pass 1, with Province as the data class.
        return PbResult.parsePacket(2, packetRsp, Province.class, ImGameFriendTravel.TravelProvincesResponse.class, requestCode, true);
    }

    /**
     * 拉取相册请求
     */
    public static PbResult<TravelAlbum> requestTravelAlbum(int requestCode, long friendId, long offset) {
        // Uses a fixed page size of 20; callers that need another size call requestTravelAlbumPage
        // directly.
        return requestTravelAlbumPage(requestCode, friendId, offset, 20);
    }

    /**
     * 拉取相册请求
     */
    public static PbResult<TravelAlbum> requestTravelAlbumPage(int requestCode, long friendId, long offset, int pageCount) {
        ImGameFriendTravel.TravelAlbumRequest request = new ImGameFriendTravel.TravelAlbumRequest();
        // offset and pageCount are copied as given with no range check here, so paging limits are
        // up to the caller.
        request.offset = offset;
        request.pageCount = pageCount;
        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        request.user = user;


        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Album");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        // The response is parsed into a TravelAlbum, with the result typed for it as in
        // requestTravelMap.
        return PbResult.parsePacket(1, packetRsp, TravelAlbum.class, ImGameFriendTravel.TravelAlbumResponse.class, requestCode, true);
    }

    /**
     * 终止旅行请求
     */
    public static PbResult requestTerminateTravel(int requestCode, long travelId) {
        ImGameFriendTravel.TerminateTravelRequest request = new ImGameFriendTravel.TerminateTravelRequest();
        request.travelId = travelId;

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.Terminate");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(1, packetRsp, null, ImGameFriendTravel.TerminateTravelResponse.class, requestCode, true);
    }


    /**
     * 拉取我的旅行列表请求
     */
    public static PbResult requestMyTravelList(int requestCode) {
        // The request has no fields; the list comes back parsed as TravelDetail items.
        ImGameFriendTravel.MyTravelListRequest request = new ImGameFriendTravel.MyTravelListRequest();

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Travel.List.My");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(2, packetRsp, TravelDetail.class, ImGameFriendTravel.MyTravelListResponse.class, requestCode, true);

    }

    /**
     * 拉取两人共同的旅行列表
     */
    public static PbResult requestCommonTravelList(int requestCode, long friendId) {
        ImGameFriendTravel.CommonTravelListRequest request = new ImGameFriendTravel.CommonTravelListRequest();

        PacketData packetReq = new PacketData();
        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        // The friend is the only field set; the result is parsed as TravelDetail items like
        // requestMyTravelList.
        request.friend = user;
        packetReq.setCommand("Game.Travel.List.Common");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(2, packetRsp, TravelDetail.class, ImGameFriendTravel.CommonTravelListResponse.class, requestCode, true);

    }

    /**
     * 上报旅行消息
     *
     * @param text        上报文案, 为空时不带此字段
     * @param travel      上报内容, 为null时不带此字段
     */
    public static PbResult requestAckTravelMessage(int requestCode, String text, int itemId, byte[] travel, int ackType, int lastMsgId, long friendId, long scenarioId) {
        ImGameFriendTravel.AckTravelMessageRequest request = new ImGameFriendTravel.AckTravelMessageRequest();

        // Null or empty text leaves request.text untouched, and a null content array likewise
        // leaves content untouched. The int and long fields below are always written, zero
        // included.
        if (!TextUtils.isEmpty(text)) {
            request.text = text;
        }
        if (travel != null) {
            request.content = travel;
        }
        request.itemId = itemId;
        request.ackType = ackType;
        request.lastMsgId = lastMsgId;
        request.scenarioId = scenarioId;

        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        // The target friend is sent the same way as in the invite request.
        request.target = user;

        PacketData packetReq = new PacketData();
        packetReq.setCommand("Game.Ack.Travel.Message");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(1, packetRsp, null, ImGameFriendTravel.AckTravelMessageResponse.class, requestCode, true);
    }


    /**
     * 旅行详情
     */
    public static PbResult requestTravelDetail(int requestCode, long travelId) {
        ImGameFriendTravel.TravelDetailRequest request = new ImGameFriendTravel.TravelDetailRequest();

        PacketData packetReq = new PacketData();
        // travelId is the only field set; the reply is parsed into a single TravelDetail.
        request.travelId = travelId;
        packetReq.setCommand("Game.Travel.Detail");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(1, packetRsp, TravelDetail.class, ImGameFriendTravel.TravelDetailResponse.class, requestCode, true);

    }

    /**
     * 删除旅行照片
     */
    public static PbResult requestPhotoDelete(long photoId) {
        // Unlike the other requests, this takes no requestCode and uses the parsePacket overload
        // without one.
        ImGameFriendTravel.PhotoDeleteRequest request = new ImGameFriendTravel.PhotoDeleteRequest();

        PacketData packetReq = new PacketData();
        request.photoId = photoId;
        packetReq.setCommand("Game.Travel.Photo.Delete");
        packetReq.setPayload(MessageNano.toByteArray(request));

        PacketData packetRsp = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetReq, 10000);
        return PbResult.parsePacket(1, packetRsp, null, ImGameFriendTravel.PhotoDeleteResponse.class, true);

    }
}
