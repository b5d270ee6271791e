/*
 * Builds parameter maps and reports named statistics events through StatisticsReporter for three
 * chat actions: greeting short messages, photo or image sends, and gif emoji sends. The methods
 * are static and independent and share no state.
 */
package com.kwai.sogame.subbus.chat.imagewatch;

import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatStatisticsUtils {

    public static void reportShortMessage(GreetingRecord greetingRecord, ChatTargetInfo chatTargetInfo,
                                          GameResultStartInfo info) {
        // Nothing is reported without both the greeting record and the chat target, while info may
        // be null.
        if (greetingRecord == null || chatTargetInfo == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        int type = 0;
        // Room types 1 and 2 are reported as is and any other value becomes 0, so a room type of 5
        // is reported as type 0.
        switch (chatTargetInfo.getRoomType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
        map.put("type", type);
        map.put("message", greetingRecord.getGreeting());
        // With no game result info, the gameId comes from the chat target and gameResult is 0;
        // otherwise both come from info, with the result first passed through
        // ChatMessageUtils.mapLegacyStatus.
        map.put("gameId", info == null ? chatTargetInfo.getGameId() : info.getGameId());
        map.put("gameResult", info == null ? 0 : ChatMessageUtils.mapLegacyStatus(info.getGameResult()));
        map.put("targetId", chatTargetInfo.getTargetId());
        StatisticsReporter.report("SHORT_MESSAGE", map);
    }

    public static void reportSendPhoto(int picNum , boolean isTypePhoto) {
        // A photo send reports the event with no parameters, so picNum is only reported for
        // non-photo image sends.
        if (isTypePhoto) {
            StatisticsReporter.report("C2C_SEND_PHOTO");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("picnum", picNum);
            StatisticsReporter.report("C2C_SEND_IMG_NO_PHOTO", map);
        }
    }

    /**
     * 发送Gif表情
     */
    public static void reportSendGifEmoji(long targetUid, String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("touid",targetUid);
        map.put("source",source);
        StatisticsReporter.report("SEND_GIF_EMOJI", map);
    }
}
