/*
 * Static calls for rank and title features: each builds a nano protobuf request, serializes it
 * into a PacketData under a fixed topic string, sends it with LinkManager.sendSyncRaw and the same
 * 10 * 1000 argument, and parses the reply. Queries return a PbResult typed to a data class; title
 * use and unuse return a GenericResult. No state is kept between calls.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.LinkManager;
import com.kwai.sogame.subbus.feed.data.GeoLocation;
import com.kwai.sogame.subbus.game.data.GameRankItem;
import com.kwai.sogame.subbus.game.data.GameTopRankData;
import com.kwai.sogame.subbus.game.data.UserRank;
import com.kwai.sogame.subbus.game.data.UserRankTitles;

public class GameRankApi {

    public static com.kwai.sogame.combus.data.PbResult<GameTopRankData> requestGameTopRank(String gameId, GeoLocation location,
                                                                         boolean locationChanged) {
        ImGameTopRank.GameTopRankRequest request = new ImGameTopRank.GameTopRankRequest();
        // A null or empty gameId is sent as an empty string, so the request field is never null
        // when serialized; an empty id still goes out as a request here.
        if(TextUtils.isEmpty(gameId)){
            request.gameId = "";
        }else {
            request.gameId = gameId;
        }
        // Without a location the geo field stays unset, while locationChanged is copied in every
        // case.
        if (location != null) {
            request.geoLocation = location.toProto();
        }
        request.locationChanged = locationChanged;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Top.Rank");
        packetData.setPayload(MessageNano.toByteArray(request));
        // The first PbResult.parse argument is 1 here and for the title list, and 2 for the
        // game-list and country requests; it is passed through unchanged.
        return PbResult.parse(1, LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                GameTopRankData.class, ImGameTopRank.GameTopRankResponse.class, true);
    }

    /**
     * The request carries no fields; only the topic selects the query.
     */
    public static com.kwai.sogame.combus.data.PbResult<GameRankItem> requestGameListRank() {
        ImGameTopRank.GameTopRankGameListRequest request = new ImGameTopRank.GameTopRankGameListRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Top.Rank.Game.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(2, LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                GameRankItem.class, ImGameTopRank.GameTopRankGameListResponse.class, true);
    }

    /**
     * Unlike requestGameTopRank, an empty or null gameId returns null with no request sent, so
     * callers must check for null before reading the result.
     */
    public static com.kwai.sogame.combus.data.PbResult<UserRank> requestCountryTopRank(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return null;
        }
        ImGameTopRank.GameCountryTopRankRequest request = new ImGameTopRank.GameCountryTopRankRequest();
        request.gameId = gameId;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.Country.Top.Rank");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(2, LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                UserRank.class, ImGameTopRank.GameCountryTopRankResponse.class, true);
    }

    public static com.kwai.sogame.combus.data.PbResult<UserRankTitles> requestUserRankTitle() {
        ImGameTopRank.GameUserRankTitleRequest request = new ImGameTopRank.GameUserRankTitleRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.User.Rank.Title");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PbResult.parse(1, LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                UserRankTitles.class, ImGameTopRank.GameUserRankTitleResponse.class, true);
    }

    /**
     * Sends the chosen title id; GenericResult.parse takes only the response class since no typed
     * data object is built.
     */
    public static com.kwai.sogame.combus.data.GenericResult useUserTitle(long id) {
        ImGameTopRank.GameUserTitleUseRequest request = new ImGameTopRank.GameUserTitleUseRequest();
        request.id = id;
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.User.Title.Use");
        packetData.setPayload(MessageNano.toByteArray(request));
        return GenericResult.parse(LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                ImGameTopRank.GameUserTitleUseResponse.class, true);
    }

    /**
     * Also an empty request; unlike useUserTitle, no id is sent.
     */
    public static com.kwai.sogame.combus.data.GenericResult unuseUserTitle() {
        ImGameTopRank.GameUserTitleUnuseRequest request = new ImGameTopRank.GameUserTitleUnuseRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic("Game.User.Title.Unuse");
        packetData.setPayload(MessageNano.toByteArray(request));
        return GenericResult.parse(LinkManager.getInstance().sendSyncRaw(packetData, 10 * 1000),
                ImGameTopRank.GameUserTitleUnuseResponse.class, true);
    }
}
