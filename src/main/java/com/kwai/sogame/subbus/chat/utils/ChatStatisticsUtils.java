/*
 * Builds metric maps for chat actions and hands each one to Statistics.onEvent under a fixed event
 * name. The actions are quick-message sends, picture sends split by camera or gallery, and GIF
 * emoji sends. Each method is static and independent, with no shared state.
 */
package com.kwai.sogame.subbus.chat.utils;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.db.dataobj.ShortCutTipsDataObj;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.util.HashMap;

/**
 * <p>
 * 数据统计相关
 */
public class ChatStatisticsUtils {

    /**
     * 短信发言统计上报
     */
    public static void statisticSendShortMsg(ShortCutTipsDataObj dataObj, ChatTargetInfo chatTargetInfo,
                                             GameResultStartInfo resultStartInfo) {
        // Nothing is reported unless both the tip and the chat target exist; resultStartInfo may
        // be null.
        if (dataObj != null && chatTargetInfo != null) {
            HashMap<String, Object> metrics = new HashMap<>();
            int type = 0;
            // Source type 1 or 2 is reported as itself, and any other value is reported as 0.
            switch (chatTargetInfo.getSourceType()) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                default:
                    break;
            }
            metrics.put("type", type);
            metrics.put("message", dataObj.getGreeting());
            // When a game result is given, it supplies both the game id and the result, which is
            // converted to the IM result code. Without one, the target's game id is used and
            // gameResult is 0.
            metrics.put("gameId", resultStartInfo == null ? chatTargetInfo.getGameId() : resultStartInfo.getGameId());
            metrics.put("gameResult", resultStartInfo == null ? 0 : ChatMessageUtils.pSGameResultToImGameResult(resultStartInfo.getGameResult()));
            metrics.put("targetId", chatTargetInfo.getEffectiveTargetId());
            Statistics.onEvent("SHORT_MESSAGE", metrics);
        }
    }

    /**
     * 安照图片进行统计
     * @param count 图片个数
     * @param isCamera 照片还是图片
     */
    public static void sendPicMessageStatistic(int count, boolean isCamera) {
        // Camera shots go out as a plain event with no count; only gallery picks carry picnum.
        if (isCamera) {
            Statistics.onEvent("C2C_SEND_PHOTO");
        } else {
            HashMap<String, Object> metrics = new HashMap<>();
            metrics.put("picnum", count);
            Statistics.onEvent("C2C_SEND_IMG_NO_PHOTO", metrics);
        }
    }

    /**
     * 动图上报
     * @param source 页面来源
     */
    public static void addGifSendReport(long targetUid, String source) {
        HashMap<String, Object> metrics = new HashMap<>();
        metrics.put("touid", targetUid);
        metrics.put("source", source);
        Statistics.onEvent("SEND_GIF_EMOJI", metrics);
    }

}
