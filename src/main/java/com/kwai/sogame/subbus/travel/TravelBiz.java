/*
 * Builds and sends the travel feature's protobuf requests and parses each reply into a
 * GlobalPBParseResponse. Every method follows the same path: fill an ImGameFriendTravel request,
 * serialize it with MessageNano into a PacketData tagged with a command string, send it through
 * KwaiLinkClientManager.sendPacketSync, and hand the returned packet to
 * GlobalPBParseResponse.processPacket with the expected response class and, where given, a data
 * class. The class holds no state beyond a page-size constant, so its methods can be called in any
 * order.
 */
package com.kwai.sogame.subbus.travel;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.travel.data.Province;
import com.kwai.sogame.subbus.travel.data.TravelAlbumData;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.data.TravelHistoryInfo;
import com.kwai.sogame.subbus.travel.data.TravelState;

public class TravelBiz {

    /**
     * Page size that the three-argument requestAlbumData overload passes on.
     */
    private static final int PAGE_COUNT = 20;

    /**
     * 游历地图请求
     *
     * @param uid put gameFriendUid
     */
    public static GlobalPBParseResponse<TravelHistoryInfo> requestTravelMap(int policy, long uid, boolean usePriority) {
        ImGameFriendTravel.TravelMapRequest travelMapRequest = new ImGameFriendTravel.TravelMapRequest();
        // Every User built in this class gets the caller's uid and appId 3; which request field
        // holds it varies between user, target and friend.
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        travelMapRequest.user = user;


        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Map");
        data.setData(MessageNano.toByteArray(travelMapRequest));

        // sendPacketSync returns the response packet itself, so the calling thread waits for the
        // round trip; the same holds for every method here.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Only this method lets the caller choose the last processPacket flag; the other methods
        // that take a policy always pass true.
        return GlobalPBParseResponse.processPacket(1, responseData, TravelHistoryInfo.class,
                ImGameFriendTravel.TravelMapResponse.class, policy, usePriority);
    }

    /**
     * 获取可以游历的城市
     *
     * @param uid put gameFriendUid
     */
    public static GlobalPBParseResponse<TravelCityInfo> getTravelCity(int policy, long uid) {
        ImGameFriendTravel.TravelCityRequest travelCityRequest = new ImGameFriendTravel.TravelCityRequest();

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        // The city request carries the user in target rather than user.
        travelCityRequest.target = user;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.City");
        data.setData(MessageNano.toByteArray(travelCityRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(1, responseData, TravelCityInfo.class,
                ImGameFriendTravel.TravelCityResponse.class, policy, true);
    }

    /**
     * 发送游历邀请
     *
     * @param uid put gameFriendUid
     */
    public static GlobalPBParseResponse sendTravelInvite(int policy, long cityId, long uid) {
        ImGameFriendTravel.TravelInviteRequest travelInviteRequest = new ImGameFriendTravel.TravelInviteRequest();

        // The city id is sent in the request's serialId field.
        travelInviteRequest.serialId = cityId;

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        travelInviteRequest.target = user;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Invite");
        data.setData(MessageNano.toByteArray(travelInviteRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Passes null for the data class, as do the accept, query, terminate, ack and delete
        // calls.
        return GlobalPBParseResponse.processPacket(1, responseData,
                null, ImGameFriendTravel.TravelInviteResponse.class, policy, true);
    }

    /**
     * 接受或拒绝别人的游历邀请
     *
     * @param travelId 游历id
     * @param uid      put gameFriendUid
     * @param result   ture 接受， false 拒绝
     */

    public static GlobalPBParseResponse acceptTravelInvite(int policy, long travelId, long uid, boolean result) {

        ImGameFriendTravel.TravelAcceptRequest travelAcceptRequest = new ImGameFriendTravel.TravelAcceptRequest();

        travelAcceptRequest.travelId = travelId;

        travelAcceptRequest.accept = result;

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        // The friend's uid goes in the friend field, alongside the travel id and the accept flag.
        travelAcceptRequest.friend = user;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Accept");
        data.setData(MessageNano.toByteArray(travelAcceptRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(1, responseData,
                null, ImGameFriendTravel.TravelAcceptResponse.class, policy, true);
    }

    /**
     * 获取当前用户的 游历状态
     */
    public static GlobalPBParseResponse<TravelState> getTravelState() {
        // No fields are set, so this request carries no user.
        ImGameFriendTravel.TravelStatRequest travelStatRequest = new ImGameFriendTravel.TravelStatRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Stat");
        data.setData(MessageNano.toByteArray(travelStatRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Uses the processPacket overload that takes no policy and no flag, as does
        // queryTravelState.
        return GlobalPBParseResponse.processPacket(1, responseData, TravelState.class,
                ImGameFriendTravel.TravelStatResponse.class);
    }

    /**
     * 查询游历
     */
    public static GlobalPBParseResponse queryTravelState(long travelId) {
        ImGameFriendTravel.QueryTravelStatusRequest queryTravelStatusRequest = new ImGameFriendTravel.QueryTravelStatusRequest();
        // Unlike getTravelState, this request names one travel by its id and is parsed without a
        // data class.
        queryTravelStatusRequest.travelId = travelId;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Status.Query");
        data.setData(MessageNano.toByteArray(queryTravelStatusRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(1, responseData,
                null, ImGameFriendTravel.QueryTravelStatusResponse.class);
    }

    /**
     * 所有省份列表
     */
    public static GlobalPBParseResponse requestAllProvinces(int policy) {
        // The provinces request carries no fields.
        ImGameFriendTravel.TravelProvincesRequest travelProvincesRequest = new ImGameFriendTravel.TravelProvincesRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Province.List");
        data.setData(MessageNano.toByteArray(travelProvincesRequest));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Passes 2 as the first processPacket argument, as do requestMyTravelList and
        // requestMyFriendTravelList; every other method passes 1.
        return GlobalPBParseResponse.processPacket(2, responseData, Province.class,
                ImGameFriendTravel.TravelProvincesResponse.class, policy, true);
    }

    public static GlobalPBParseResponse<TravelAlbumData> requestAlbumData(int policy, long targetUid, long lastId) {
        // Delegates with PAGE_COUNT; for example, requestAlbumData(policy, uid, lastId) sends
        // pageCount 20.
        return requestAlbumData(policy, targetUid, lastId, PAGE_COUNT);
    }

    /**
     * 拉取某个用户的相册
     */
    public static GlobalPBParseResponse<TravelAlbumData> requestAlbumData(int policy, long targetUid, long lastId, int pageCount) {
        ImGameFriendTravel.TravelAlbumRequest request = new ImGameFriendTravel.TravelAlbumRequest();
        // lastId is sent in the offset field and pageCount is passed through unchanged, with no
        // range check.
        request.offset = lastId;
        request.pageCount = pageCount;

        ImBasic.User user = new ImBasic.User();
        user.uid = targetUid;
        user.appId = 3;
        request.user = user;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Album");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(1, responseData,
                TravelAlbumData.class, ImGameFriendTravel.TravelAlbumResponse.class,
                policy, true);
    }

    /**
     * 终止游历
     */
    public static GlobalPBParseResponse terminalTravel(int policy, long travelId) {
        // Terminating sends only the travel id, and the reply is parsed without a data class.
        ImGameFriendTravel.TerminateTravelRequest request = new ImGameFriendTravel.TerminateTravelRequest();
        request.travelId = travelId;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Terminate");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(1, responseData, null,
                ImGameFriendTravel.TerminateTravelResponse.class,
                policy, true);
    }

    /**
     * 历史列表信息
     */
    public static GlobalPBParseResponse requestMyTravelList(int policy) {
        // No fields are set on this request.
        ImGameFriendTravel.MyTravelListRequest request = new ImGameFriendTravel.MyTravelListRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.List.My");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(2, responseData, TravelDetail.class,
                ImGameFriendTravel.MyTravelListResponse.class, policy, true);
    }

    /**
     * 与好友的共同历史游历列表，uid为好友信息
     *
     * @param uid put gameFriendUid
     */
    public static GlobalPBParseResponse requestMyFriendTravelList(int policy, long uid) {
        ImGameFriendTravel.CommonTravelListRequest request = new ImGameFriendTravel.CommonTravelListRequest();

        PacketData data = new PacketData();

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        // Unlike requestMyTravelList, this request names the friend whose common travel list is
        // fetched.
        request.friend = user;

        data.setCommand("Game.Travel.List.Common");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(2, responseData, TravelDetail.class,
                ImGameFriendTravel.CommonTravelListResponse.class,
                policy, true);
    }

    /**
     * 旅游信息ACK
     */
    public static GlobalPBParseResponse sendTravelMessageAck(int policy, String text, int itemId, byte[] content,
                                                             int ack_type, int lastMsgId, long uid, long scenarioId) {
        ImGameFriendTravel.AckTravelMessageRequest request = new ImGameFriendTravel.AckTravelMessageRequest();

        // text is set only when non-empty and content only when non-null, so an empty or null
        // argument leaves that field as the new request had it; for example, text "" with content
        // null sends neither.
        if (!TextUtils.isEmpty(text)) {
            request.text = text;
        }
        if (content != null) {
            request.content = content;
        }

        // The numeric arguments are copied without checks, with ack_type going into ackType.
        request.itemId = itemId;
        request.ackType = ack_type;
        request.lastMsgId = lastMsgId;
        request.scenarioId = scenarioId;

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.target = user;

        PacketData data = new PacketData();
        data.setCommand("Game.Ack.Travel.Message");
        data.setData(MessageNano.toByteArray(request));

        return GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000),
                null,
                ImGameFriendTravel.AckTravelMessageResponse.class,
                policy, true);
    }

    /**
     * 旅游详情
     *
     * @param travelId 游历id
     */
    public static GlobalPBParseResponse requestTravelDetail(int policy, long travelId) {
        ImGameFriendTravel.TravelDetailRequest request = new ImGameFriendTravel.TravelDetailRequest();
        PacketData data = new PacketData();
        request.travelId = travelId;
        data.setCommand("Game.Travel.Detail");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Parses into TravelDetail, the same data class the two travel list requests use.
        return GlobalPBParseResponse.processPacket(1, responseData, TravelDetail.class,
                ImGameFriendTravel.TravelDetailResponse.class,
                policy, true);
    }

    /**
     * 删除游历相册的照片
     */
    public static GlobalPBParseResponse deletePhoto(long photoId) {
        ImGameFriendTravel.PhotoDeleteRequest request = new ImGameFriendTravel.PhotoDeleteRequest();
        request.photoId = photoId;

        PacketData data = new PacketData();
        data.setCommand("Game.Travel.Photo.Delete");
        data.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // deletePhoto takes no policy, so it uses the processPacket overload that takes only the
        // flag, passed as true.
        return GlobalPBParseResponse.processPacket(1, responseData,
                null,
                ImGameFriendTravel.PhotoDeleteResponse.class,
                true);
    }

}
