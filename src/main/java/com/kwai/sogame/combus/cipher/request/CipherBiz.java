/*
 * Static calls that block the calling thread to match, share or fetch a cipher through the server.
 * Each one builds a nano protobuf request and wraps it in a PacketData under a command name. It
 * then sends it with sendPacketBlocking and turns the reply into a PbResult. Where a data class is
 * given, the reply is parsed into CipherMatchInfo or CipherShareInfo. MatchSource calls
 * matchCipher on a background scheduler so the wait stays off the main thread.
 */
package com.kwai.sogame.combus.cipher.request;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.growth.nano.ImGameSecretSignal;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.cipher.model.CipherShareInfo;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class CipherBiz {

    private static String TAG = "CipherBiz";

    /**
     * 匹配暗号
     */
    public static PbResult<CipherMatchInfo> matchCipher(String cipher) {
        // An empty cipher returns null instead of a PbResult, so callers must null-check;
        // MatchSource turns null into an error.
        if (TextUtils.isEmpty(cipher)) {
            return null;
        }
        ImGameSecretSignal.SecretSignalMatchRequest request =
                new ImGameSecretSignal.SecretSignalMatchRequest();
        // The cipher text is sent Base64-encoded without line wraps; getBytes here uses the
        // platform default charset.
        request.secretSignal = Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP);
        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Match");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                CipherMatchInfo.class,
                ImGameSecretSignal.SecretSignalMatchResponse.class
        );
    }

    /**
     * 分享暗号
     */
    public static PbResult shareCipher(String cipher, int channel, String roomId) {
        // Logs before the empty check, so rejected calls are still recorded.
        if (Logger.isLoggable()) {
            Logger.d(TAG, "sendCipherShareRequest cipher=" + cipher + " channel=" + channel + " roomId=" + roomId);
        }
        if (TextUtils.isEmpty(cipher)) {
            return null;
        }
        ImGameSecretSignal.SecretSignalShareRequest request =
                new ImGameSecretSignal.SecretSignalShareRequest();
        request.secretSignal = Base64.encodeToString(cipher.getBytes(), Base64.NO_WRAP);
        request.channel = channel;
        // With an empty roomId the request field keeps its protobuf default.
        if (!TextUtils.isEmpty(roomId)) {
            request.roomId = roomId;
        }
        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Share");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                null,
                ImGameSecretSignal.SecretSignalShareResponse.class
        );
    }

    /**
     * 查询暗号
     */
    public static PbResult<CipherShareInfo> getCipher() {
        // Sends a request with no fields set; the reply is parsed into CipherShareInfo, whose
        // fromResponse decodes the cipher.
        ImGameSecretSignal.SecretSignalGetRequest request =
                new ImGameSecretSignal.SecretSignalGetRequest();
        PacketData data = new PacketData();
        data.setCommand("Secret.Signal.Get");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                CipherShareInfo.class,
                ImGameSecretSignal.SecretSignalGetResponse.class
        );
    }
}
