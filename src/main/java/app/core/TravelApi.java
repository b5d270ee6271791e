/*
 * Sends blocking requests for the travel feature. Each method fills a nano protobuf request, wraps
 * its bytes in PacketData under a fixed topic, and waits on sendSyncRaw with the same 10000 value.
 * PbResult.parsePacket then turns the reply into the given data class, or gives only the result
 * status when that class is null. The only shared state is the default page size.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;
import com.kwai.sogame.subbus.travel.data.TravelState;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;
import com.kwai.sogame.subbus.travel.data.TravelDetailData;
import com.kwai.sogame.subbus.travel.data.TravelMapInfo;
import com.kwai.sogame.subbus.travel.data.TravelProvince;

public class TravelApi {

    /**
     * Page size used by fetchTravelAlbumDefault.
     */
    private static final int DEFAULT_PAGE_COUNT = 20;

    /**
     * The only method that forwards the caller's onlineFirst flag; the others that take a seqId
     * pass true. The target user goes in the request's user field.
     */
    public static PbResult<TravelMapInfo> fetchTravelMap(int seqId, long targetUid, boolean onlineFirst) {
        ImGameFriendTravel.TravelMapRequest requestPB = new ImGameFriendTravel.TravelMapRequest();
        ImBasic.User targetPb = new ImBasic.User();
        targetPb.uid = targetUid;
        targetPb.appId = 3;
        requestPB.user = targetPb;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Map");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelMapInfo.class, ImGameFriendTravel.TravelMapResponse.class, seqId, onlineFirst);
    }

    public static PbResult<TravelCityInfo> fetchTravelCity(int seqId, long targetUid) {
        ImGameFriendTravel.TravelCityRequest requestPB = new ImGameFriendTravel.TravelCityRequest();
        ImBasic.User targetPb = new ImBasic.User();
        targetPb.uid = targetUid;
        targetPb.appId = 3;
        requestPB.target = targetPb;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.City");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelCityInfo.class, ImGameFriendTravel.TravelCityResponse.class, seqId, true);
    }

    /**
     * The province id is carried in the request's serialId field. Passing null as the data class
     * makes the result carry only the response status.
     */
    public static PbResult sendTravelInvite(int seqId, long provinceId, long targetUid) {
        ImGameFriendTravel.TravelInviteRequest requestPB = new ImGameFriendTravel.TravelInviteRequest();
        requestPB.serialId = provinceId;
        ImBasic.User target = new ImBasic.User();
        target.uid = targetUid;
        target.appId = 3;
        requestPB.target = target;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Invite");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.TravelInviteResponse.class, seqId, true);
    }

    /**
     * The accept flag sends either an acceptance or a refusal for travelId, addressed to
     * friendUid.
     */
    public static PbResult replyTravelInvite(int seqId, long travelId, long friendUid, boolean accept) {
        ImGameFriendTravel.TravelAcceptRequest requestPB = new ImGameFriendTravel.TravelAcceptRequest();
        requestPB.travelId = travelId;
        requestPB.accept = accept;
        ImBasic.User friendPb = new ImBasic.User();
        friendPb.uid = friendUid;
        friendPb.appId = 3;
        requestPB.friend = friendPb;

        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Accept");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.TravelAcceptResponse.class, seqId, true);
    }

    /**
     * Uses the shorter parsePacket overload, with no seqId and no flag.
     */
    public static PbResult<TravelState> fetchTravelStat() {
        ImGameFriendTravel.TravelStatRequest requestPB = new ImGameFriendTravel.TravelStatRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Stat");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelState.class, ImGameFriendTravel.TravelStatResponse.class);
    }

    /**
     * Also uses the shorter overload and returns only the response status.
     */
    public static PbResult queryTravelStatus(long travelId) {
        ImGameFriendTravel.QueryTravelStatusRequest requestPB = new ImGameFriendTravel.QueryTravelStatusRequest();
        requestPB.travelId = travelId;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Status.Query");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.QueryTravelStatusResponse.class);
    }

    /**
     * Passes 2 instead of 1 as the first parsePacket argument, as fetchMyTravelList and
     * fetchCommonTravelList also do.
     */
    public static PbResult fetchProvinceList(int seqId) {
        ImGameFriendTravel.TravelProvincesRequest requestPB = new ImGameFriendTravel.TravelProvincesRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Province.List");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(2, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelProvince.class, ImGameFriendTravel.TravelProvincesResponse.class, seqId, true);
    }

    /**
     * For example, offset 0 with the default asks for pageCount 20.
     */
    public static PbResult<TravelAlbum> fetchTravelAlbumDefault(int seqId, long targetUid, long offset) {
        return fetchTravelAlbum(seqId, targetUid, offset, DEFAULT_PAGE_COUNT);
    }

    /**
     * offset and pageCount go into the request unchanged, and targetUid selects whose album is
     * fetched.
     */
    public static PbResult<TravelAlbum> fetchTravelAlbum(int seqId, long targetUid, long offset, int pageCount) {
        ImGameFriendTravel.TravelAlbumRequest requestPB = new ImGameFriendTravel.TravelAlbumRequest();
        requestPB.offset = offset;
        requestPB.pageCount = pageCount;
        ImBasic.User user = new ImBasic.User();
        user.uid = targetUid;
        user.appId = 3;
        requestPB.user = user;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Album");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelAlbum.class, ImGameFriendTravel.TravelAlbumResponse.class, seqId, true);
    }

    /**
     * Only the response status is parsed.
     */
    public static PbResult terminateTravel(int seqId, long travelId) {
        ImGameFriendTravel.TerminateTravelRequest requestPB = new ImGameFriendTravel.TerminateTravelRequest();
        requestPB.travelId = travelId;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Terminate");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.TerminateTravelResponse.class, seqId, true);
    }

    /**
     * Takes no user, so the request is built with its default fields.
     */
    public static PbResult fetchMyTravelList(int seqId) {
        ImGameFriendTravel.MyTravelListRequest requestPB = new ImGameFriendTravel.MyTravelListRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.List.My");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(2, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelDetailData.class, ImGameFriendTravel.MyTravelListResponse.class, seqId, true);
    }

    /**
     * The target user is sent in the friend field.
     */
    public static PbResult fetchCommonTravelList(int seqId, long targetUid) {
        ImGameFriendTravel.CommonTravelListRequest requestPB = new ImGameFriendTravel.CommonTravelListRequest();
        PacketData packetData = new PacketData();
        ImBasic.User targetPb = new ImBasic.User();
        targetPb.uid = targetUid;
        targetPb.appId = 3;
        requestPB.friend = targetPb;
        packetData.setTopic("Game.Travel.List.Common");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(2, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelDetailData.class, ImGameFriendTravel.CommonTravelListResponse.class, seqId, true);
    }

    /**
     * text is set only when non-empty and body only when non-null, so otherwise those fields keep
     * their protobuf defaults. travelId is sent in the scenarioId field.
     */
    public static PbResult ackTravelMessage(int seqId, String text, int itemId, byte[] body, int ackType, int lastMsgId,
            long targetUid, long travelId) {
        ImGameFriendTravel.AckTravelMessageRequest requestPB = new ImGameFriendTravel.AckTravelMessageRequest();
        if (!TextUtils.isEmpty(text)) {
            requestPB.text = text;
        }
        if (body != null) {
            requestPB.content = body;
        }
        requestPB.itemId = itemId;
        requestPB.ackType = ackType;
        requestPB.lastMsgId = lastMsgId;
        requestPB.scenarioId = travelId;
        ImBasic.User target = new ImBasic.User();
        target.uid = targetUid;
        target.appId = 3;
        requestPB.target = target;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Ack.Travel.Message");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.AckTravelMessageResponse.class, seqId, true);
    }

    /**
     * Parses the reply into TravelDetailData.
     */
    public static PbResult fetchTravelDetail(int seqId, long travelId) {
        ImGameFriendTravel.TravelDetailRequest requestPB = new ImGameFriendTravel.TravelDetailRequest();
        PacketData packetData = new PacketData();
        requestPB.travelId = travelId;
        packetData.setTopic("Game.Travel.Detail");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), TravelDetailData.class, ImGameFriendTravel.TravelDetailResponse.class, seqId, true);
    }

    /**
     * Takes no seqId, and uses the overload that ends with the true flag.
     */
    public static PbResult deleteTravelPhoto(long photoId) {
        ImGameFriendTravel.PhotoDeleteRequest requestPB = new ImGameFriendTravel.PhotoDeleteRequest();
        requestPB.photoId = photoId;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Travel.Photo.Delete");
        packetData.setPayload(MessageNano.toByteArray(requestPB));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameFriendTravel.PhotoDeleteResponse.class, true);
    }

}
