/*
 * Fetches achievement info for a list of users. It sends one Achievement.Get request synchronously
 * through KwaiLinkManager with a timeout argument of 10000 and parses the reply into
 * UserAchievementInfo. The class keeps no state.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import java.util.List;

public class ChatRoomGiftBiz {
    public static final String logTag = "ChatRoomGiftBiz";

    public static PbResult<UserAchievementInfo> getAchievements(List<Long> uids) {
        ImGameAchievement.GetAchievementRequest request = new ImGameAchievement.GetAchievementRequest();
        // When uids is null or empty, the user field is left unset, but the request is still sent.
        if (uids != null && uids.size() > 0) {
            ImBasic.User[] users = new ImBasic.User[uids.size()];
            for (int i = 0; i < uids.size(); i++) {
                ImBasic.User user1 = new ImBasic.User();
                user1.appId = 3;
                // The Long is unboxed through SafeParser.unboxLong rather than by auto-unboxing.
                user1.uid = SafeParser.unboxLong(uids.get(i));
                users[i] = user1;
            }
            request.user = users;
        }

        PacketData data = new PacketData();
        data.setTopic("Achievement.Get");
        data.setPayload(MessageNano.toByteArray(request));
        PacketData respData = KwaiLinkManager.getInstance().sendSync(
                data, 10000);
        // Uses PbResult.parse with 2 as its first argument, where the chat-room game helpers use
        // parsePacket with 1.
        return PbResult.parse(2, respData, UserAchievementInfo.class, ImGameAchievement.GetAchievementResponse.class);
    }
}
