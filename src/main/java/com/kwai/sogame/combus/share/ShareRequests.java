/*
 * Builds the share protobuf requests, sends them through KwaiLinkClientManager with a blocking
 * call and a timeout argument of 10000, and parses the reply into a PbResult. Callers must stay
 * off the main thread, as ShareFeedbackSubscriber does by running on the io scheduler.
 */
package com.kwai.sogame.combus.share;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public class ShareRequests {

    public static PbResult shareFeedback(String shareKey, int share, int platform) {
        ImGameShare.UserGameShareFeedbackRequest request = new ImGameShare.UserGameShareFeedbackRequest();
        request.shareKey = shareKey;
        request.share = share;
        request.platform = platform;

        PacketData data = new PacketData();
        data.setCommand("Game.Share.Feedback");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data,
                10000), null, ImGameShare.UserGameShareFeedbackResponse.class);
    }

    public static PbResult<ThirdPartyShareInfo> fetchThirdPartyShareInfo(int type, int shareStyle, String gameId,
            String sharePosition) {
        // Shortest overload, which passes platform 0, an empty targetId and no ext, so neither
        // optional field is set.
        return fetchThirdPartyShareInfo(type, shareStyle, gameId, sharePosition, 0, "");
    }

    public static PbResult<ThirdPartyShareInfo> fetchThirdPartyShareInfo(int type, int shareStyle, String gameId,
            String sharePosition, int platform, String targetId) {
        // Passes a null ext, which leaves the request's ext field untouched.
        return fetchThirdPartyShareInfo(type, shareStyle, gameId, sharePosition, platform, targetId, null);
    }

    public static PbResult<ThirdPartyShareInfo> fetchThirdPartyShareInfo(int type, int shareStyle, String gameId,
            String sharePosition, int platform, String targetId, byte[] ext) {
        ImGameShare.GameThirdPartyShareInfoRequest request = new ImGameShare.GameThirdPartyShareInfoRequest();
        request.type = type;
        request.shareStyle = shareStyle;
        request.gameId = gameId;
        request.sharePosition = sharePosition;
        request.targetId = targetId;
        // A platform of 0 is left out of the request so the protobuf default stays in place, and a
        // null ext is handled the same way.
        if (platform != 0) {
            request.platform = platform;
        }
        if (ext != null) {
            request.ext = ext;
        }

        PacketData data = new PacketData();
        data.setCommand("Game.Third.Party.Share.Info");
        data.setPayload(MessageNano.toByteArray(request));

        // Unlike shareFeedback, this reply is parsed with ThirdPartyShareInfo as the result data
        // type.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data,
                10000), ThirdPartyShareInfo.class,
                ImGameShare.GameThirdPartyShareInfoResponse.class);
    }
}
