/*
 * Fetches a user's per-game level data from the server with a blocking KwaiLink request, and keeps
 * GameLevelInfo objects in the local CacheStore as JSON, one record per game ID under cache type
 * 26. requestGameLevels only returns the parsed PbResult and writes nothing to the cache. The save
 * and read methods are linked only by that type number and the game-ID key.
 */
package com.kwai.sogame.subbus.game.cache;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.store.CacheRecord;
import com.kwai.chat.components.appbiz.store.CacheStore;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.ArrayList;
import java.util.List;

public class GameLevelCache {

    /**
     * Returns null without any network call when gameId is null or empty. Otherwise it builds a
     * UserGameLevelRequest for the uid with appId 3 and blocks in sendSync with a timeout argument
     * of 10000.
     */
    public static PbResult<GameLevelInfo> requestGameLevels(long uid, String[] gameId) {
        if (gameId != null && gameId.length > 0) {
            ImGameStat.UserGameLevelRequest request = new ImGameStat.UserGameLevelRequest();
            ImBasic.User user = new ImBasic.User();
            user.uid = uid;
            user.appId = 3;
            request.user = user;
            request.gameId = gameId;
            PacketData data = new PacketData();
            data.setCommand("User.Game.Level");
            data.setData(MessageNano.toByteArray(request));
            return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                    GameLevelInfo.class, ImGameStat.UserGameLevelResponse.class);
        }

        return null;
    }

    public static boolean saveGameLevels(List<GameLevelInfo> gameLevelInfos) {
        if (gameLevelInfos != null && !gameLevelInfos.isEmpty()) {
            List<CacheRecord> list = new ArrayList<>(gameLevelInfos.size());
            for (GameLevelInfo gameLevelInfo : gameLevelInfos) {
                if (gameLevelInfo != null) {
                    // Records are keyed by game ID and saved with the replace flag set to true.
                    // Null entries are skipped, so a list holding only nulls passes an empty
                    // record list to saveRecords.
                    list.add(new CacheRecord(gameLevelInfo.getGameId(),
                            GsonHelper.toJson(gameLevelInfo), 26));
                }
            }
            return CacheStore.saveRecords(list, true) > 0;
        }
        return false;
    }

    public static boolean saveGameLevel(GameLevelInfo gameLevelInfo) {
        return gameLevelInfo == null ? false
                : CacheStore.saveValue(26, gameLevelInfo.getGameId(),
                GsonHelper.toJson(gameLevelInfo));
    }

    public static GameLevelInfo getGameLevel(String gameId) {
        // A null or unmatched gameId yields null when CacheStore finds no record.
        CacheRecord record = CacheStore.getRecord(26, gameId);
        return record != null ? GsonHelper.fromJson(record.getValue(), GameLevelInfo.class) : null;
    }

    public static List<GameLevelInfo> getGameLevels() {
        // Returns null rather than an empty list when nothing of type 26 is stored.
        List<CacheRecord> list = CacheStore.getRecordsByType(26);
        if (list != null && !list.isEmpty()) {
            List<GameLevelInfo> ret = new ArrayList<>(list.size());
            for (CacheRecord appRecord : list) {
                if (appRecord != null) {
                    ret.add(GsonHelper.fromJson(appRecord.getValue(), GameLevelInfo.class));
                }
            }
            return ret;
        }
        return null;
    }

}
