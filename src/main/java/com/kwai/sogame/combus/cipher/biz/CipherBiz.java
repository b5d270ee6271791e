/*
 * Builds and sends the three secret-signal requests (match, share and get) over the link client,
 * each through sendSync, and hands the reply to GlobalPBParseResponse.processPacket. Every method
 * fills a nano protobuf request and serializes it into a PacketData tagged with a command string.
 * It then passes the raw reply, with the expected response class and an optional data class, to
 * processPacket. The cipher text always travels Base64-encoded with NO_WRAP. CipherManagerBiz
 * calls the match request from a network scheduler.
 */
package com.kwai.sogame.combus.cipher.biz;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.cipher.data.CipherGetRspData;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * 暗号相关业务逻辑
 *
 */
public class CipherBiz {

    private static String sTAG = "CipherBiz";

    /**
     * 匹配暗号
     *
     * @param cipher 暗号
     */
    public static GlobalPBParseResponse<CipherMatchInfo> sendCipherMatchRequest(String cipher) {
        // A null or empty cipher sends nothing and returns null, which callers must handle like a
        // failed reply, as CipherMatchRequest does.
        if (TextUtils.isEmpty(cipher)) {
            return null;
        }
        ImGameSecretSignal.SecretSignalMatchRequest req = new ImGameSecretSignal.SecretSignalMatchRequest();
        // NO_WRAP keeps line breaks out of the encoded field; CipherGetRspData decodes the
        // server's value with the same flag.
        req.secretSignal = Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP);
        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Match");
        data.setData(MessageNano.toByteArray(req));
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                CipherMatchInfo.class, ImGameSecretSignal.SecretSignalMatchResponse.class);
    }
    /**
     * 分享暗号
     *
     * @param roomId  房间id
     */
    public static GlobalPBParseResponse sendCipherShareRequest(String cipher, int channel, String roomId) {
        if (MyLog.enableDebugLog()) {
            MyLog.w(sTAG, "sendCipherShareRequest cipher=" + cipher +" channel="+channel +" roomId="+roomId);
        }
        if (TextUtils.isEmpty(cipher)) {
            return null;
        }
        ImGameSecretSignal.SecretSignalShareRequest req = new ImGameSecretSignal.SecretSignalShareRequest();
        req.secretSignal = Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP);
        req.channel = channel;
        // roomId is optional: when null or empty the request field keeps its default instead of
        // being assigned.
        if (!TextUtils.isEmpty(roomId)) {
            req.roomId = roomId;
        }
        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Share");
        data.setData(MessageNano.toByteArray(req));
        // Unlike the match and get requests, no data class is passed here, so only the share
        // response class is given for parsing.
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendSync(data, 10000), null,
                ImGameSecretSignal.SecretSignalShareResponse.class);
    }

    /**
     * 获取暗号
     *
     */
    public static GlobalPBParseResponse<CipherGetRspData> sendCipherGetRequest() {
        // The get request is sent with no fields set.
        ImGameSecretSignal.SecretSignalGetRequest req = new ImGameSecretSignal.SecretSignalGetRequest();

        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Get");
        data.setData(MessageNano.toByteArray(req));
        return GlobalPBParseResponse.processPacket(1, KwaiLinkClientManager.getInstance().sendSync(data, 10000),
                CipherGetRspData.class, ImGameSecretSignal.SecretSignalGetResponse.class);
    }

}
