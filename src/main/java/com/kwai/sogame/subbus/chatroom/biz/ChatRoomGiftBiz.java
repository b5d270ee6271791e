/*
 * Fetches achievement info for a batch of users: the ids become User entries in one
 * GetAchievementRequest, which is sent under the Achievement.Get command, and the reply is parsed
 * into UserAchievementInfo.
 */
package com.kwai.sogame.subbus.chatroom.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementRequest;
import com.kuaishou.im.game.achievement.nano.ImGameAchievement.GetAchievementResponse;
import com.kuaishou.im.nano.ImBasic.User;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;

import java.util.List;

public class ChatRoomGiftBiz {

    private static final String TAG = "ChatRoomGiftBiz";

    public static PbResult<UserAchievementInfo> requestAchievement(List<Long> userIds) {
        // A null or empty list returns null without sending a request.
        if (userIds == null || userIds.size() <= 0) {
            Logger.e(TAG, "userId list empty");
            return null;
        }
        GetAchievementRequest request = new GetAchievementRequest();
        User[] users = new User[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            User user = new User();
            user.appId = 3;
            // Each id goes through NumberUtils.toLong, and request.user keeps the order of
            // userIds.
            user.uid = NumberUtils.toLong(userIds.get(i));
            users[i] = user;
        }
        request.user = users;
        PacketData packetData = new PacketData();
        packetData.setCommand("Achievement.Get");
        packetData.setData(MessageNano.toByteArray(request));
        // The first parsePacket argument is 2 here, where every ChatRoomGameBiz call passes 1.
        return PbResult.parsePacket(2,
                KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 10000), UserAchievementInfo.class,
                GetAchievementResponse.class);
    }
}
