/*
 * Builds protobuf share requests, sends each one synchronously over the KwaiLink connection under
 * a named command, and wraps the reply in a PbResult. The methods share no state, so they can be
 * called independently, but each blocks the caller until a reply arrives or the wait times out.
 */
package com.kwai.sogame.combus.share;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public class ShareApi {

    /**
     * 发送分享反馈
     */
    public static PbResult sendShareFeedback(String shareKey, int share, int platform) {
        ImGameShare.UserGameShareFeedbackRequest req = new ImGameShare.UserGameShareFeedbackRequest();
        req.shareKey = shareKey;
        req.share = share;
        req.platform = platform;
        PacketData data = new PacketData();
        data.setCommand("Game.Share.Feedback");
        data.setPayload(MessageNano.toByteArray(req));
        // Blocks the calling thread for up to 10000 ms, so call it off the UI thread.
        PacketData reply = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        // No data class is passed, so the result carries only what parsePacket derives from the
        // feedback response type.
        return PbResult.parsePacket(1, reply, null, ImGameShare.UserGameShareFeedbackResponse.class);
    }

    /**
     * 获取第三方分享图片和二维码
     */
    public static PbResult<ThirdPartyShareInfo> requestThirdPartyShareInfo(int type,
                                                                           int shareStyle, String gameId, String sharePosition) {
        // Passing platform 0 and an empty targetId makes the full overload leave the platform
        // field unset.
        return requestThirdPartyShareInfo(type, shareStyle, gameId, sharePosition, 0, "");
    }

    /**
     * 获取第三方分享图片和二维码
     */
    public static PbResult<ThirdPartyShareInfo> requestThirdPartyShareInfo(int type, int shareStyle,
                                                                           String gameId, String sharePosition, int platform, String targetId) {
        ImGameShare.GameThirdPartyShareInfoRequest req = new ImGameShare.GameThirdPartyShareInfoRequest();
        req.type = type;
        req.shareStyle = shareStyle;
        req.gameId = gameId;
        req.sharePosition = sharePosition;
        req.targetId = targetId;
        // Zero is treated as "no platform", so the request keeps its default platform value
        // instead of sending 0 explicitly.
        if (platform != 0) {
            req.platform = platform;
        }
        PacketData data = new PacketData();
        data.setCommand("Game.Third.Party.Share.Info");
        data.setPayload(MessageNano.toByteArray(req));
        PacketData reply = KwaiLinkManager.getInstance().sendSyncRaw(data, 10000);
        return PbResult.parsePacket(1, reply, ThirdPartyShareInfo.class, ImGameShare.GameThirdPartyShareInfoResponse.class);
    }
}
