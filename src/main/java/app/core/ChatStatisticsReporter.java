/*
 * Builds analytics events for chat actions and passes them to Statistics. Each static method turns
 * its arguments into a key-value map and tracks it under a fixed event name, with no shared state
 * and no required call order.
 */
package app.core;

import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.util.HashMap;

public class ChatStatisticsReporter {
    public static void reportShortMessage(ShortcutTips content, ChatTargetInfo chatTargetInfo, GameResultStartInfo inviteInfo) {
        // Nothing is reported if the tip or the chat target is null. A null invite is allowed and
        // falls back to the target's game id and a result of 0.
        if (content != null && chatTargetInfo != null) {
            HashMap<String, Object> value = new HashMap<>();
            int type = 0;
            // Only target types 1 and 2 pass through unchanged; any other value, say 3, is
            // reported as type 0.
            switch (chatTargetInfo.getTargetType()) {
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
            }
            value.put("type", type);
            value.put("message", content.getGreeting());
            value.put("gameId", inviteInfo == null ? chatTargetInfo.getGameId() : inviteInfo.getGameId());
            value.put("gameResult", inviteInfo == null ? 0 : ChatMessageUtils.convertReadStatus(inviteInfo.getGameResult()));
            value.put("targetId", chatTargetInfo.getTargetId());
            Statistics.trackEvent("SHORT_MESSAGE", value);
        }
    }

    public static void reportSendImage(int picNum, boolean isCameraPhoto) {
        // Camera photos are tracked as a plain event with no count, while other images carry the
        // picture count as picnum.
        if (isCameraPhoto) {
            Statistics.trackEventDefault("C2C_SEND_PHOTO");
        } else {
            HashMap<String, Object> value = new HashMap<>();
            value.put("picnum", picNum);
            Statistics.trackEvent("C2C_SEND_IMG_NO_PHOTO", value);
        }
    }

    public static void reportSendGifEmoji(long toUid, String source) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("touid", toUid);
        value.put("source", source);
        Statistics.trackEvent("SEND_GIF_EMOJI", value);
    }
}
