/*
 * Reports skin-page analytics through StatisticsReporter and prepares the ad reporting context.
 * Each record method builds a fresh string map, with keys such as game_id and skin_id, and reports
 * it under a fixed event name. The ad methods use the same "sogame_use" scene, slot 1 and biz
 * value "1" as the fragment's ad calls, and carry the game and skin in a JSON extra string from
 * buildExtra. No state is kept between calls.
 */
package com.kwai.sogame.subbus.game.skin.statistics;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;

import java.util.HashMap;

import org.json.JSONObject;

public class GameSkinStatisticsHelper {
    // 1.点击游戏图标
    public static void recordGameClick(String gameId) {
        // The debug check means the log string is built only when debug logging is on.
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameSkinStatisticsHelper", "recordGameClick gameId=" + gameId);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        StatisticsReporter.report("GAME_CLICK", params);
    }

    // 4.点击解锁皮肤
    public static void recordUnlockClick(String gameId, int skinId, int unlockType) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameSkinStatisticsHelper", "recordUnlockClick unlockType=" + unlockType);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        // The type is sent as its decimal string; for example 3 becomes "3".
        params.put("unlock_type", String.valueOf(unlockType));
        StatisticsReporter.report("UNLOCK_CLICK", params);
    }

    public static void recordChangeType(String gameId) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameSkinStatisticsHelper", "recordChangeType");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        StatisticsReporter.report("CHANGE_SKIN_TYPE", params);
    }

    // 6.解锁皮肤弹框里分享事件
    public static void recordShareClick(String gameId, int skinId) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameSkinStatisticsHelper", "recordShareClick");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        StatisticsReporter.report("SHARE_SKIN_CLICK", params);
    }

    public static void recordUsedClick(String gameId, int skinId) {
        if (Logger.isDebugEnabled()) {
            Logger.debug("GameSkinStatisticsHelper", "recordUsedClick");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("skin_id", String.valueOf(skinId));
        StatisticsReporter.report("GAME_PLAY_USER_SKIN", params);
    }

    // 7.广告展示请求
    public static void recordAdShow(String gameId, int skinId) {
        HashMap<String, String> params = new HashMap<>();
        AdsSceneInfo info = AdsManager.getInstance().getShowAdsSceneInfo("sogame_use", 1);
        // Advertiser fields are added only when the manager returns scene info; otherwise the
        // event carries just extra and adv_biz. The ad_Type key keeps its mixed case.
        if (info != null) {
            params.put("adv_name", AdsImplTypeEnum.getImplName(info.getAdvertiser()));
            params.put("adv_id", info.getSceneId());
            params.put("ad_Type", String.valueOf(info.getAdsType()));
        }
        params.put("extra", buildExtra(gameId, skinId));
        params.put("adv_biz", "1");
        StatisticsReporter.report("ADV_SHOW_REQUEST", params);
    }

    // 8.请求广告无法播放
    public static void recordAdCannotPlay(String gameId, int skinId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("extra", buildExtra(gameId, skinId));
        params.put("adv_biz", "1");
        StatisticsReporter.report("ADV_CANNOT_PLAY", params);
    }

    // 9.请求广告
    public static void requestAd(String gameId, int skinId) {
        // Passes the same extra JSON and biz value "1" that the ad events carry, with null as the
        // second argument.
        AdsManager.getInstance().setAdsContext("sogame_use", null, buildExtra(gameId, skinId),
                "1");
    }

    private static String buildExtra(String gameId, int skinId) {
        // Example: game g1 and skin 12 give {"game_id":"g1","skin_id":12}, with skin_id kept as a
        // JSON number. A null gameId leaves the game_id key out, since JSONObject drops a key put
        // with a null value.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_id", gameId);
            jsonObject.put("skin_id", skinId);
            return jsonObject.toString();
        } catch (Exception e) {
            // On failure the error is logged and an empty string is returned, so callers always
            // receive a non-null string.
            Logger.error(e.getMessage());
        }
        return "";
    }
}
