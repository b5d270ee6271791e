/*
 * Fetches a user's per-game level info from the server and caches it as JSON rows of type 26 keyed
 * by game id. fetchGameLevels encodes a nano protobuf request, sends it through KwaiLinkManager
 * with sendSyncRaw and hands the raw response to PbResult.parse. The save and get methods then
 * write and read the cached rows.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.ArrayList;
import java.util.List;

public class GameLevelUtils {
    /**
     * Returns null without sending anything when gameIdList is null or empty. The request carries
     * the given uid with appId 3 under topic "User.Game.Level", and sendSyncRaw is given a timeout
     * of 10000.
     */
    public static PbResult<GameLevelInfo> fetchGameLevels(long uid, String[] gameIdList) {
        PbResult<GameLevelInfo> ret = null;
        if(gameIdList != null && gameIdList.length > 0) {

            ImGameStat.UserGameLevelRequest request = new ImGameStat.UserGameLevelRequest();
            ImBasic.User user = new ImBasic.User();
            user.uid = uid;
            user.appId = 3;
            request.user = user;
            request.gameId = gameIdList;
            PacketData data = new PacketData();
            data.setTopic("User.Game.Level");
            data.setPayload(MessageNano.toByteArray(request));
            PacketData response = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
            ret =  PbResult.parse(2, response, GameLevelInfo.class, ImGameStat.UserGameLevelResponse.class);
        }
        return ret;
    }

    /**
     * Null entries are skipped; the rest go through one saveAll call, and the result is true when
     * it reports a positive count.
     */
    public static boolean saveGameLevels(List<GameLevelInfo> list) {

        boolean ret = false;

        if(list != null && !list.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(list.size());
            KvtItem temp ;

            for(GameLevelInfo info : list) {
                if(info != null) {
                    temp = new KvtItem(info.getGameId(), GsonHelper.toJson(info), 26);
                    items.add(temp);
                }
            }
            int result = KeyValueQueries.saveAll(items, true);

            ret = result > 0;
        }

        return  ret ;
    }

    /**
     * Uses putValue rather than save, so the boolean comes straight from the store.
     */
    public static boolean saveGameLevel(GameLevelInfo info) {

        boolean ret = false;

        if(info != null) {

           ret = KeyValueQueries.putValue(26, info.getGameId(), GsonHelper.toJson(info));
        }

        return  ret ;
    }

    /**
     * Null when no row exists for gameId.
     */
    public static GameLevelInfo getGameLevel(String gameId){
         KvtItem dbItem =  KeyValueQueries.queryByTypeAndKey(26, gameId);
        if(dbItem != null) {
            return  GsonHelper.fromJson(dbItem.getValue(), GameLevelInfo.class);
        }

        return null;
    }

    /**
     * Returns null rather than an empty list when nothing is cached.
     */
    public static List<GameLevelInfo> getGameLevelList() {

        List<KvtItem> dbList =  KeyValueQueries.queryByType(26);
        if(dbList == null || dbList.isEmpty()) return null;
        List<GameLevelInfo> list = new ArrayList<>(dbList.size());
        for (KvtItem item : dbList) {
            if(item != null) {
                list.add(GsonHelper.fromJson(item.getValue(), GameLevelInfo.class));
            }
        }

        return list;
    }
}
