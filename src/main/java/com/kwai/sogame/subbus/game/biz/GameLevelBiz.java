/*
 * Requests a user's level in each listed game from the server in one blocking KwaiLink call, and
 * keeps GameLevelInfo records locally. Each record is stored as JSON under KvtBiz type 26, keyed
 * by game id, and can be bulk-inserted, updated singly, or read back one at a time or all
 * together.
 */
package com.kwai.sogame.subbus.game.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameStat;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.ArrayList;
import java.util.List;

public class GameLevelBiz {

    /**
     * A null or empty id array returns null without sending anything. Otherwise the request
     * carries the user with appId 3 and the given ids under command "User.Game.Level".
     * sendPacketSync blocks for up to the 10000 limit, and the response is parsed by
     * GlobalPBParseResponse.processPacket.
     */
    public static GlobalPBParseResponse<GameLevelInfo> getGameLevelInfo(long uid, String[] gameIdList) {
        if (gameIdList == null || gameIdList.length <= 0) {
            return null;
        }

        ImGameStat.UserGameLevelRequest request = new ImGameStat.UserGameLevelRequest();

        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;

        request.user = user;
        request.gameId = gameIdList;

        PacketData packetData = new PacketData();
        packetData.setCommand("User.Game.Level");
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000);

        return GlobalPBParseResponse.processPacket(2, responseData, GameLevelInfo.class, ImGameStat.UserGameLevelResponse.class);
    }

    public static boolean bulkInsertGameLevelInfo (List<GameLevelInfo> data){
        boolean result = false;
        if(data != null && !data.isEmpty()){
            List<KvtDataObj> dataObjList = new ArrayList<>(data.size());
            for (GameLevelInfo gameLevelInfo : data) {
                if(gameLevelInfo != null){
                    // Keyed by game id, which is what getGameLevelInfoDB and updateGameLevelInfo
                    // look up.
                    KvtDataObj dataObj = new KvtDataObj(gameLevelInfo.getGameId(), MyGson.toJson(gameLevelInfo), 26);
                    dataObjList.add(dataObj);
                }
            }
            result = KvtBiz.bulkInsertKvt(dataObjList, true) > 0;
        }
        return result;
    }

    public static boolean updateGameLevelInfo (GameLevelInfo gameLevelInfo){
        boolean result = false;
        if (gameLevelInfo != null){
            // Goes through KvtBiz.updateValue rather than an insert; a null argument returns
            // false.
            result = KvtBiz.updateValue(26, gameLevelInfo.getGameId(), MyGson.toJson(gameLevelInfo));
        }
        return result;
    }

    /**
     * Returns null when no type-26 record has this game id.
     */
    public static GameLevelInfo getGameLevelInfoDB (String gameId){
        GameLevelInfo gameLevelInfo = null;
        KvtDataObj dataObj = KvtBiz.getKvt(26, gameId);
        if(dataObj != null){
            gameLevelInfo = MyGson.fromJson(dataObj.getValue(), GameLevelInfo.class);
        }

        return gameLevelInfo;
    }

    /**
     * Returns null, not an empty list, when no level records are stored.
     */
    public static List<GameLevelInfo> getGameLevelListDB (){
        List<GameLevelInfo> gameLevelList = null;
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(26);
        if(dataObjList != null && !dataObjList.isEmpty()){
            gameLevelList =  new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                if(dataObj != null){
                    gameLevelList.add(MyGson.fromJson(dataObj.getValue(), GameLevelInfo.class));
                }
            }
        }

        return gameLevelList;
    }
}
