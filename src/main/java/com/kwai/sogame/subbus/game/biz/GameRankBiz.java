/*
 * Builds each leaderboard or title request as a nano protobuf message, turns it into bytes inside
 * a PacketData under a fixed command string, and sends it through the shared KwaiLinkClientManager
 * with sendPacketSync and a 10000 timeout argument. The reply goes to
 * GlobalPBParseResponse.processPacket, which parses it into a typed data class, or, for the two
 * title-toggling calls, to GlobalRawResponse.processPacket, which takes no data class. The class
 * has no fields, so the static methods share no state and can be called in any order.
 */
package com.kwai.sogame.subbus.game.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.GameRankData;
import com.kwai.sogame.subbus.game.data.GameTopRankResponseData;
import com.kwai.sogame.subbus.game.data.GameUserTitleResponseData;
import com.kwai.sogame.subbus.game.data.UserRankData;

public class GameRankBiz {
    public static GlobalPBParseResponse<GameTopRankResponseData> getGameTopRank(String gameId, GeoLocation geoLocation, boolean locationChanged) {
        ImGameTopRank.GameTopRankRequest topRankRequest = new ImGameTopRank.GameTopRankRequest();
        // Null and empty gameId both become an empty string, so the request field is never left
        // null.
        if (TextUtils.isEmpty(gameId)) {
            topRankRequest.gameId = "";
        } else {
            topRankRequest.gameId = gameId;
        }

        // Location is attached only when given; with a null geoLocation the field keeps the
        // message's default.
        if (geoLocation != null) {
            topRankRequest.geoLocation = geoLocation.toProto();
        }
        topRankRequest.locationChanged = locationChanged;

        PacketData data = new PacketData();
        data.setCommand("Game.Top.Rank");
        data.setData(MessageNano.toByteArray(topRankRequest));
        // The reply is handed to processPacket without any check here, so an empty or failed reply
        // is left for processPacket to deal with.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // The leading number differs by call: 1 here and in getMyTitle, 2 in getTopRankGameList
        // and getAllTopRank. The wire response class is what the bytes are read as, and
        // GameTopRankResponseData is what the result carries.
        return GlobalPBParseResponse.processPacket(
                1, responseData, GameTopRankResponseData.class,
                ImGameTopRank.GameTopRankResponse.class, true);
    }

    public static GlobalPBParseResponse<GameRankData> getTopRankGameList() {
        // The request has no fields set, so only the command string tells the server what is
        // asked.
        ImGameTopRank.GameTopRankGameListRequest topRankListRequest = new ImGameTopRank.GameTopRankGameListRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.Top.Rank.Game.List");
        data.setData(MessageNano.toByteArray(topRankListRequest));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(
                2, responseData, GameRankData.class,
                ImGameTopRank.GameTopRankGameListResponse.class, true);

    }


    public static GlobalPBParseResponse<UserRankData> getAllTopRank(String gameId) {
        // A null or empty gameId returns null before any request is built or sent, so callers must
        // handle a null result.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        ImGameTopRank.GameCountryTopRankRequest requestData = new ImGameTopRank.GameCountryTopRankRequest();
        requestData.gameId = gameId;

        PacketData data = new PacketData();
        data.setCommand("Game.Country.Top.Rank");
        data.setData(MessageNano.toByteArray(requestData));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(
                2, responseData, UserRankData.class,
                ImGameTopRank.GameCountryTopRankResponse.class, true);
    }

    public static GlobalPBParseResponse<GameUserTitleResponseData> getMyTitle() {
        // The request is sent empty, so the server decides whose titles are returned.
        ImGameTopRank.GameUserRankTitleRequest topRankListRequest = new ImGameTopRank.GameUserRankTitleRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.User.Rank.Title");
        data.setData(MessageNano.toByteArray(topRankListRequest));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalPBParseResponse.processPacket(
                1, responseData, GameUserTitleResponseData.class,
                ImGameTopRank.GameUserRankTitleResponse.class, true);
    }

    public static GlobalRawResponse useMyTitle(long titleId) {
        ImGameTopRank.GameUserTitleUseRequest requestData = new ImGameTopRank.GameUserTitleUseRequest();
        // titleId is copied into the request's id field as given, with no range or zero check.
        requestData.id = titleId;

        PacketData data = new PacketData();
        data.setCommand("Game.User.Title.Use");
        data.setData(MessageNano.toByteArray(requestData));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        // Only the wire response class is passed, with no data class, so the caller gets a raw
        // response rather than parsed fields.
        return GlobalRawResponse.processPacket(responseData,
                ImGameTopRank.GameUserTitleUseResponse.class, true);
    }


    public static GlobalRawResponse clearMyTitle() {
        // There is no argument; the command string alone selects clearing instead of using a
        // title.
        ImGameTopRank.GameUserTitleUnuseRequest requestData = new ImGameTopRank.GameUserTitleUnuseRequest();

        PacketData data = new PacketData();
        data.setCommand("Game.User.Title.Unuse");
        data.setData(MessageNano.toByteArray(requestData));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(data, 10000);

        return GlobalRawResponse.processPacket(responseData,
                ImGameTopRank.GameUserTitleUnuseResponse.class, true);
    }

}
