/*
 * Static request helpers for game rank and user title calls over KwaiLink. Each one builds a nano
 * protobuf request, serializes it into a PacketData under a command string, and sends it with
 * sendPacketBlocking using a 10000 timeout. It then parses the reply into a PbResult with typed
 * data or a plain PacketResult. The send is blocking, so callers should keep these off the main
 * thread.
 */
package com.kwai.sogame.subbus.game.cache;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.GameTopRankGame;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.kwai.sogame.subbus.game.data.RankUser;
import com.kwai.sogame.subbus.game.data.UserRankTitles;

public class GameTopRankApi {

    /**
     * Asks for the top rank of one game. An empty or null gameId is sent as an empty string,
     * geoLocation is optional, and locationChanged is always set.
     */
    public static PbResult<GameTopRankInfo> fetchTopRank(String gameId, GeoLocation geoLocation,
                                                         boolean locationChanged) {
        ImGameTopRank.GameTopRankRequest request = new ImGameTopRank.GameTopRankRequest();
        // Normalizing to an empty string keeps the nano string field non-null when the request is
        // serialized.
        if (TextUtils.isEmpty(gameId)) {
            request.gameId = "";
        } else {
            request.gameId = gameId;
        }

        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        request.locationChanged = locationChanged;

        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.Top.Rank");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        // Parses GameTopRankResponse into GameTopRankInfo.
        return PbResult.parsePacket(1, responsePacket, GameTopRankInfo.class,
                ImGameTopRank.GameTopRankResponse.class, true);
    }

    /**
     * Fetches the list of games that have rankings; the request carries no fields.
     */
    public static PbResult<GameTopRankGame> fetchGameRankList() {
        ImGameTopRank.GameTopRankGameListRequest request = new ImGameTopRank.GameTopRankGameListRequest();

        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.Top.Rank.Game.List");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        return PbResult.parsePacket(2, responsePacket, GameTopRankGame.class,
                ImGameTopRank.GameTopRankGameListResponse.class, true);
    }

    public static PbResult<RankUser> fetchCountryTopRank(String gameId) {
        // Returns null instead of a PbResult for an empty gameId, without sending anything, so
        // callers must null-check the result.
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }

        ImGameTopRank.GameCountryTopRankRequest request = new ImGameTopRank.GameCountryTopRankRequest();
        request.gameId = gameId;
        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.Country.Top.Rank");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        return PbResult.parsePacket(2, responsePacket, RankUser.class,
                ImGameTopRank.GameCountryTopRankResponse.class, true);
    }

    /**
     * Fetches the current user's rank titles, parsed into UserRankTitles.
     */
    public static PbResult<UserRankTitles> fetchUserRankTitles() {
        ImGameTopRank.GameUserRankTitleRequest request = new ImGameTopRank.GameUserRankTitleRequest();
        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.User.Rank.Title");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        return PbResult.parsePacket(1, responsePacket, UserRankTitles.class,
                ImGameTopRank.GameUserRankTitleResponse.class, true);
    }

    /**
     * Selects the title with the given id. Only the reply's status is parsed into a PacketResult,
     * with no typed data.
     */
    public static PacketResult useUserTitle(long id) {
        ImGameTopRank.GameUserTitleUseRequest request = new ImGameTopRank.GameUserTitleUseRequest();
        request.id = id;
        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.User.Title.Use");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        return PacketResult.parsePacket(responsePacket, ImGameTopRank.GameUserTitleUseResponse.class, true);
    }

    /**
     * Clears the title in use; like useUserTitle, it returns only a PacketResult status.
     */
    public static PacketResult unuseUserTitle() {
        ImGameTopRank.GameUserTitleUnuseRequest request = new ImGameTopRank.GameUserTitleUnuseRequest();
        PacketData sendPacket = new PacketData();
        sendPacket.setCommand("Game.User.Title.Unuse");
        sendPacket.setPayload(MessageNano.toByteArray(request));
        PacketData responsePacket = KwaiLinkClientManager.getInstance()
                .sendPacketBlocking(sendPacket, 10000);
        return PacketResult.parsePacket(responsePacket, ImGameTopRank.GameUserTitleUnuseResponse.class, true);
    }
}
