/*
 * Sends blocking requests for the anti-spam flow. Each method builds a protobuf request and
 * serialises it into a PacketData under a command from AntiSpamConst. It then waits on
 * KwaiLinkClientManager.sendSync with a 10000 timeout. The two appliable checks wrap the reply in
 * a GlobalRawResponse. apply reduces the reply to a boolean, and getCaptchaUrl returns the page
 * URL or null.
 */
package com.kwai.sogame.combus.antispam.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.antispam.AntiSpamConst;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

public class AntiSpamBiz {
    private static final String TAG = "AntiSpamBiz";

    /**
     *  判断用户是否可申诉
     */
    public static GlobalRawResponse<ImGameProfile.IsUnfreezeAppliableResponse> checkRejectUser() {
        ImGameProfile.IsUnfreezeAppliableRequest request = new ImGameProfile.IsUnfreezeAppliableRequest();
        PacketData requestData = new PacketData();
        requestData.setCommand(AntiSpamConst.COMMAND_USER_APPLIABLE);
        requestData.setData(MessageNano.toByteArray(request));

        // The reply, possibly null, goes straight to GlobalRawResponse.processPacket, which
        // decides how a missing or failed packet is represented to the caller.
        PacketData dataRes = KwaiLinkClientManager.getInstance().sendSync(requestData, 10000);
        return GlobalRawResponse.processPacket(dataRes, ImGameProfile.IsUnfreezeAppliableResponse.class);
    }

    /**
     *  判断社交权限是否可解锁
     */
    public static GlobalRawResponse<ImGameProfile.IsUnlockAppliableResponse> checkRejectSocial() {
        ImGameProfile.IsUnlockAppliableRequest request = new ImGameProfile.IsUnlockAppliableRequest();
        PacketData requestData = new PacketData();
        requestData.setCommand(AntiSpamConst.COMMAND_SOCIAL_APPLIABLE);
        requestData.setData(MessageNano.toByteArray(request));

        // This follows the same send-and-wrap pattern as checkRejectUser, with the unlock command
        // and its response type.
        PacketData dataRes = KwaiLinkClientManager.getInstance().sendSync(requestData, 10000);
        return GlobalRawResponse.processPacket(dataRes, ImGameProfile.IsUnlockAppliableResponse.class);
    }

    /**
     * 提交申诉
     * @param comment 申诉理由
     * @param token 令牌
     */
    public static boolean apply(String comment, String token) {
        ImGameProfile.ApplyUnfreezeRequest request = new ImGameProfile.ApplyUnfreezeRequest();
        request.comment = comment;
        request.token = token;
        PacketData requestData = new PacketData();
        requestData.setCommand(AntiSpamConst.COMMAND_APPLY);
        requestData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(requestData, 10000);
        // Success means a non-null reply whose error code is 0. A nonzero code and a null reply
        // both give false, so the caller cannot tell a rejected appeal from a lost request.
        if (responseData != null) {

            return responseData.getErrorCode() == 0;
        } else {
            MyLog.e(TAG, "apply response null!");
        }

        return false;

    }

    /**
     * 获取网页url
     */
    public static String getCaptchaUrl(){
        ImGameProfile.GetCaptchaUrlRequest request = new ImGameProfile.GetCaptchaUrlRequest();
        request.protectedResource = 2;

        PacketData packetData = new PacketData();
        packetData.setCommand(AntiSpamConst.COMMAND_GET_URL);
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);

        // A null reply and a nonzero error code both fall through to the same log line and null
        // return below.
        if (responseData != null && responseData.getErrorCode() == 0) {
            try {
                ImGameProfile.GetCaptchaUrlResponse response = KwaiLinkPacketProcessor.processPacket(responseData,
                        ImGameProfile.GetCaptchaUrlResponse.class);

                // An empty URL is treated like a missing response, so callers only get null or a
                // non-empty string.
                if (response != null && !TextUtils.isEmpty(response.url)) {

                    return response.url;
                } else {
                    return null;
                }
            } catch (KwaiLinkPackProcessException e) {
                MyLog.w(e.getMessage());
                return null;
            }
        }
        MyLog.e(TAG, "get url response null!");

        return null;
    }
}
