/*
 * Builds protobuf requests for the game share service, sends them synchronously over the KwaiLink
 * client and parses the reply packet with GlobalPBParseResponse.processPacket. sendShareFeedback
 * reports how a share turned out. The getThirdPartyShareInfo overloads fetch share content; the
 * shorter overloads fill in defaults and pass down to the seven-argument form.
 */
package com.kwai.sogame.combus.share;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public class ShareBiz {

    public static GlobalPBParseResponse sendShareFeedback(String shareKey, int share, int platform) {
        ImGameShare.UserGameShareFeedbackRequest request = new ImGameShare.UserGameShareFeedbackRequest();
        request.shareKey = shareKey;
        request.share = share;
        request.platform = platform;
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Share.Feedback");
        packetData.setData(MessageNano.toByteArray(request));
        // sendSync returns the reply packet directly with a wait of 10 * 1000, so the caller's
        // thread waits for the reply.
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        return GlobalPBParseResponse.processPacket(1,
                response, null, ImGameShare.UserGameShareFeedbackResponse.class);
    }

    /**
     * Full form used by both shorter overloads. type, shareStyle, gameId, sharePosition and
     * targetId are always copied into the request.
     */
    public static GlobalPBParseResponse<ThirdPartyShareInfo> getThirdPartyShareInfo(int type, int shareStyle, String gameId, String sharePosition, int platform, String targetId, byte[] ext) {
        ImGameShare.GameThirdPartyShareInfoRequest request = new ImGameShare.GameThirdPartyShareInfoRequest();
        request.type = type;
        request.shareStyle = shareStyle;
        request.gameId = gameId;
        request.sharePosition = sharePosition;
        request.targetId = targetId;
        // A platform of 0 leaves the request field at its default instead of setting it. A null
        // ext likewise leaves ext unset.
        if (platform != 0) {
            request.platform = platform;
        }
        if (ext != null) {
            request.ext = ext;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.Third.Party.Share.Info");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        return GlobalPBParseResponse.processPacket(1,
                response, ThirdPartyShareInfo.class, ImGameShare.GameThirdPartyShareInfoResponse.class);
    }

    public static GlobalPBParseResponse<ThirdPartyShareInfo> getThirdPartyShareInfo(int type, int shareStyle, String gameId, String sharePosition) {
        // Passes platform 0 and an empty targetId, so no platform is set on the request.
        return getThirdPartyShareInfo(type, shareStyle, gameId, sharePosition, 0, "");
    }

    public static GlobalPBParseResponse<ThirdPartyShareInfo> getThirdPartyShareInfo(int type, int shareStyle, String gameId, String sharePosition, int platform, String targetId) {
        // Passes a null ext, so the request's ext field stays at its default.
        return getThirdPartyShareInfo(type, shareStyle, gameId, sharePosition, platform, targetId, null);
    }
}
