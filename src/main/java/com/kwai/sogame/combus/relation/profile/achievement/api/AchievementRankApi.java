/*
 * Builds a gift-rank request for one rank type, sends it over the link client and turns the reply
 * into a RankResult. The send returns the reply packet directly, so callers run it off the main
 * thread; the presenter's RankSource does this on the io scheduler.
 */
package com.kwai.sogame.combus.relation.profile.achievement.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.achievement.enums.AchievementRankType;
import com.kwai.sogame.combus.relation.profile.achievement.model.RankResult;

public class AchievementRankApi {

    public static PbResult<RankResult> requestRank(@AchievementRankType.ART int type) {
        ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankRequest request = new ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankRequest();
        // The annotation limits type to 0 through 4.
        request.rankType = type;
        PacketData data = new PacketData();
        // The command string routes the request, and the payload is the nano-serialized request.
        data.setCommand("MultiPlayer.ChatRoom.Gift.Rank");
        data.setPayload(MessageNano.toByteArray(request));
        // RankResult acts as the parser that builds the result from the decoded response class.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                RankResult.class, ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse.class,
                true);
    }

}
