/*
 * Reports skin-screen user actions and ad events through Statistics. Most record methods build a
 * string map of game_id, skin_id and similar fields and track it under one event name. The non-ad
 * methods first write a log line when Logger.isEnabled. The ad methods also read the current ad
 * name and the game_skin scene id from AdsManager and attach a JSON extra built by buildExtraJson.
 * sendAdvExtra hands that same extra to AdsManager.setAdInfo. Every method is static and no state
 * is kept.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.advertisement.AdsManager;

import org.json.JSONObject;

/**
 * 游戏皮肤相关数据统计
 */
public class GameSkinStatistics {

    private static final String TAG = "GameSkinStatisticsHelper";
    private static final String UNLOCK_TYPE_KEY = "unlock_type";

    /**
     * 皮肤入口按钮点击
     */
    public static void recordEntranceClick(){
        // The log text is built only when logging is enabled. The event is tracked either way.
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordEntranceClick");
        }
        Statistics.trackEventDefault("SKIN_ENTRANCE_CLICK");
    }

    /**
     * 皮肤游戏点击
     */
    public static void recordGameClick(String gameId){
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordGameClick gameId="+gameId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        Statistics.trackEvent("GAME_CLICK", params);
    }

    /**
     * 皮肤解锁按钮点击
     * @param unlockType 解锁类型
     */
    public static void recordUnlockClick(String gameId, int skinId, int unlockType){
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordUnlockClick unlockType="+unlockType);
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        // Ids and the unlock type are sent as strings through String.valueOf, e.g. skinId 3 and
        // unlockType 1 become "3" and "1".
        params.put(UNLOCK_TYPE_KEY, String.valueOf(unlockType));
        Statistics.trackEvent("UNLOCK_CLICK", params);
    }

    /**
     * 类型切换
     */
    public static void recordChangeType(String gameId){
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordChangeType");
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        Statistics.trackEvent("CHANGE_SKIN_TYPE", params);
    }

    /**
     * 皮肤分享按钮点击
     */
    public static void recordShareClick(String gameId, int skinId){
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordShareClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        Statistics.trackEvent("SHARE_SKIN_CLICK", params);
    }

    /**
     * 皮肤使用按钮点击
     */
    public static void recordUsedClick(String gameId, int skinId){
        if (Logger.isEnabled()){
            Logger.log(TAG, "recordUsedClick");
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        Statistics.trackEvent("GAME_PLAY_USER_SKIN", params);
    }

    /**
     * 广告点击
     */
    public static void recordAdvClick(String gameId, int skinId){
        Map<String, String> params = new HashMap<>();
        // The ad name and scene id are read from AdsManager at call time. The scene key
        // "game_skin" is shared with recordAdvCannotPlay and sendAdvExtra.
        params.put("adv_name", AdsManager.getInstance().getCurrentAdvName());
        params.put("adv_id", AdsManager.getInstance().getAdSceneId("game_skin"));
        params.put("extra", buildExtraJson(gameId, skinId));
        Statistics.trackEvent("ADV_ENTRY_CLICK", params);
    }

    /**
     * 广告无法播放
     */
    public static void recordAdvCannotPlay(String gameId, int skinId){
        Map<String, String> params = new HashMap<>();
        params.put("adv_name", AdsManager.getInstance().getCurrentAdvName());
        params.put("adv_id", AdsManager.getInstance().getAdSceneId("game_skin"));
        params.put("extra", buildExtraJson(gameId, skinId));
        Statistics.trackEvent("ADV_CANNOT_PLAY", params);
    }

    /**
     * 设置广告透传信息
     */
    public static void sendAdvExtra(String gameId, int skinId){
        // Stores under the game_skin scene the same JSON extra that the ad events attach, with
        // null as the second argument.
        AdsManager.getInstance().setAdInfo("game_skin", null, buildExtraJson(gameId, skinId));
    }

    /**
     * 构建拓展信息
     */
    private static String buildExtraJson(String gameId, int skinId){
        // skin_id stays a number here, unlike the string map values. For example, "g1" and 3 give
        // {"game_id":"g1","skin_id":3}. A null gameId leaves game_id out, because org.json drops a
        // key that is put with null.
        try {
            JSONObject object = new JSONObject();
            object.put("game_id", gameId);
            object.put("skin_id", skinId);
            return object.toString();
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
        // Reached only when building the JSON threw. The exception message is logged and the extra
        // becomes an empty string.
        return "";
    }
}
