/*
 * Builds the protobuf request for each step of the appeal flow and sends it through the long-link
 * client with sendPacketBlocking and a fixed 10000 timeout, so every method blocks its caller
 * until a reply or the timeout. The two query methods hand the raw reply to
 * PacketResult.parsePacket and return the wrapper. applyUnfreeze reduces the reply to a boolean
 * from its error code. getCaptchaUrl parses the reply itself and returns the URL or null. In the
 * shown code they are only called from Rx sources that AppealPresenter subscribes on the io
 * scheduler.
 */
package com.kwai.sogame.combus.antispam.net;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

/**
 * 解封相关的API
 *
 */
public class UnfreezeApi {
    /**
     * 查询受保护资源是否可以进行解封流程
     */
    public static PacketResult<ImGameProfile.IsUnfreezeAppliableResponse> queryUnfreezeAppliable() {
        // No request field is set, so an empty message is serialized as the payload.
        ImGameProfile.IsUnfreezeAppliableRequest request = new ImGameProfile.IsUnfreezeAppliableRequest();
        PacketData packetData = new PacketData();
        // The command string selects the server handler. The request and response types must match
        // it.
        packetData.setCommand("Unfreeze.Appliable");
        packetData.setPayload(MessageNano.toByteArray(request));
        // The reply may be null. Handling it is left to parsePacket, which is given the expected
        // response class.
        return PacketResult.parsePacket(KwaiLinkClientManager.getInstance().
                sendPacketBlocking(packetData, 10000),
                ImGameProfile.IsUnfreezeAppliableResponse.class);
    }

    /**
     * 查询受保护资源是否可以进行解锁流程
     */
    public static PacketResult<ImGameProfile.IsUnlockAppliableResponse> queryUnlockAppliable() {
        ImGameProfile.IsUnlockAppliableRequest request = new ImGameProfile.IsUnlockAppliableRequest();
        PacketData packetData = new PacketData();
        // The command differs from the unfreeze query, and so do the request and response types.
        packetData.setCommand("Unlock.Appliable");
        packetData.setPayload(MessageNano.toByteArray(request));
        return PacketResult.parsePacket(KwaiLinkClientManager.getInstance().
                sendPacketBlocking(packetData, 10000),
                ImGameProfile.IsUnlockAppliableResponse.class);
    }

    /**
     * 发起一次解封
     *
     * @param comment 申诉信息
     * @param token   验证后的token
     */
    public static boolean applyUnfreeze(String comment, String token) {
        ImGameProfile.ApplyUnfreezeRequest request = new ImGameProfile.ApplyUnfreezeRequest();
        // Both values are copied into the request as given, with no check for null or empty here.
        request.comment = comment;
        request.token = token;

        PacketData packetData = new PacketData();
        packetData.setCommand("Unfreeze.Apply");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        // Success is judged only by the error code being 0, and the reply payload is never parsed. A null
        // reply counts as failure.
        if (response != null) {
            return response.getErrorCode() == 0;
        } else {
            Logger.e("AntiSpamBiz", "apply response null!");
            return false;
        }
    }

    /**
     * 获取验证码的URL.
     */
    public static String getCaptchaUrl() {
        ImGameProfile.GetCaptchaUrlRequest request = new ImGameProfile.GetCaptchaUrlRequest();
        // The resource code is fixed at 2 for every captcha request.
        request.protectedResource = 2;
        PacketData packetData = new PacketData();
        packetData.setCommand("Captcha.GetUrl");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        // A null reply and a nonzero error code both fall through to the same error log and null result.
        if (response != null && response.getErrorCode() == 0) {
            try {
                // A reply that cannot be parsed throws KwaiLinkPackProcessException, which is
                // caught below and gives null.
                ImGameProfile.GetCaptchaUrlResponse rsp = PacketParseUtil.parseResponse(response,
                        ImGameProfile.GetCaptchaUrlResponse.class);
                // An empty URL is turned into null, so callers see a single failure value.
                return rsp != null && !TextUtils.isEmpty(rsp.url) ? rsp.url : null;
            } catch (KwaiLinkPackProcessException e) {
                Logger.d(e.getMessage());
                return null;
            }
        }
        Logger.e("AntiSpamBiz", "get url response null!");
        return null;
    }

}
