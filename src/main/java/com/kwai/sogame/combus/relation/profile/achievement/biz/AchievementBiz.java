/*
 * Requests an achievement ranking over the long connection by sending a chat-room gift rank
 * request and parsing the reply on the calling thread.
 */
package com.kwai.sogame.combus.relation.profile.achievement.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.achievement.data.AchievementRankResponseData;

public class AchievementBiz {

    //排行榜请求
    @SuppressWarnings("unchecked")
    public static GlobalPBParseResponse<AchievementRankResponseData> getAchievementRank(
            int type) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankRequest request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankRequest();
        // The caller's rank type is copied into the request unchanged.
        request.rankType = type;
        PacketData data = new PacketData();
        data.setCommand("MultiPlayer.ChatRoom.Gift.Rank");
        data.setData(MessageNano.toByteArray(request));
        // Blocks in sendSync with a timeout argument of 10000, then parses the packet into
        // AchievementRankResponseData. The raw GlobalPBParseResponse returned here is why
        // unchecked warnings are suppressed.
        GlobalPBParseResponse responseData = GlobalPBParseResponse.processPacket(1,
                KwaiLinkClientManager.getInstance().sendSync(data, 10000), AchievementRankResponseData.class,
                ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse.class, true);
        return responseData;
    }
}
