/*
 * Sends the anti-spam requests over the KwaiLink connection and turns the replies into results.
 * Each method builds a protobuf nano request and wraps its bytes in a PacketData with a topic
 * string. It then waits on KwaiLinkManager.sendSyncRaw with a 10000 timeout and reads the returned
 * packet. AppealPresenter calls these methods on its computation scheduler.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;

public class AntiSpamApi {

    private static final String TAG = "AntiSpamBiz";

    /**
     * 查询申述资格
     */
    public static GenericResult<ImGameProfile.IsUnfreezeAppliableResponse> queryUnfreezeAppliable() {
        // No fields are set on the request; the topic string is what tells it apart from
        // queryUnlockAppliable.
        ImGameProfile.IsUnfreezeAppliableRequest request = new ImGameProfile.IsUnfreezeAppliableRequest();

        PacketData packetData = new PacketData();
        packetData.setTopic("Unfreeze.Appliable");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData data = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        // Handling of the reply, including a null one, is left to GenericResult.parse.
        return GenericResult.parse(data, ImGameProfile.IsUnfreezeAppliableResponse.class);
    }

    /**
     * 查询申述资格
     */
    public static GenericResult<ImGameProfile.IsUnlockAppliableResponse> queryUnlockAppliable() {
        ImGameProfile.IsUnlockAppliableRequest request = new ImGameProfile.IsUnlockAppliableRequest();
        
        PacketData packetData = new PacketData();
        packetData.setTopic("Unlock.Appliable");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData data = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        return GenericResult.parse(data, ImGameProfile.IsUnlockAppliableResponse.class);
    }

    /**
     * 申请解冻
     */
    public static boolean applyUnfreeze(String comment, String token) {
        // Returns true only for a non-null reply whose cmd is 0. Any other cmd returns false
        // without logging, and a null reply is logged and returns false.
        ImGameProfile.ApplyUnfreezeRequest request = new ImGameProfile.ApplyUnfreezeRequest();
        request.comment = comment;
        request.token = token;

        PacketData packetData = new PacketData();
        packetData.setTopic("Unfreeze.Apply");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData data = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        if (data != null) {
            return data.getCmd() == 0;
        } else {
            Logger.e(TAG, "apply response null!");
        }
        return false;
    }

    public static String getCaptchaUrl() {
        ImGameProfile.GetCaptchaUrlRequest request = new ImGameProfile.GetCaptchaUrlRequest();
        // Fixed resource value sent with every captcha request.
        request.protectedResource = 2;

        PacketData packetData = new PacketData();
        packetData.setTopic("Captcha.GetUrl");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData data = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        // Null comes back for a null reply, a nonzero cmd, a parse exception or an empty url; the
        // log line below is reached for a nonzero cmd as well as a null reply.
        if (data != null && data.getCmd() == 0) {
            try {
                ImGameProfile.GetCaptchaUrlResponse response = PacketResponseParser.parseResponse(data, ImGameProfile.GetCaptchaUrlResponse.class);
                if (response != null && !TextUtils.isEmpty(response.url)) {
                    return response.url;
                }
                return null;
            } catch (KwaiLinkPackProcessException exc) {
                Logger.d(exc.getMessage());
                return null;
            }
        }
        Logger.e(TAG, "get url response null!");
        return null;
    }
}
