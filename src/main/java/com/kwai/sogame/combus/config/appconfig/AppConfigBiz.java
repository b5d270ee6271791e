/*
 * Request helpers that each send one protobuf packet over KwaiLinkClientManager synchronously.
 * Each waits up to 10,000 ms for the reply and converts it into a PbResult through
 * PbResult.parsePacket. fetchAppConfig asks for one config entry by key and version;
 * fetchServerTime asks for the server time.
 */
package com.kwai.sogame.combus.config.appconfig;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

public class AppConfigBiz {

    /**
     * fetch app config
     */
    public static PbResult<AppConfigResult> fetchAppConfig(String key, String eTag) {
        // An empty or null key logs and returns null without sending anything, so callers must
        // handle a null result.
        if (TextUtils.isEmpty(key)) {
            Logger.error("AppConfigBiz", "key is null");
            return null;
        }
        ImGameAppConfig.GameAppConfigGetRequest req = new ImGameAppConfig.GameAppConfigGetRequest();
        // Both key and eTag go out Base64-encoded, not as plain text.
        req.key = Base64Utils.encode(key);
        req.version = Base64Utils.encode(eTag);

        PacketData packetData = new PacketData();
        packetData.setCommand("Game.App.Config.Get");
        packetData.setPayload(MessageNano.toByteArray(req));

        PacketData rsp = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 1000 * 10);
        // AppConfigResult is passed as the parser that turns the GameAppConfigGetResponse into the
        // result's data.
        return PbResult.parsePacket(1, rsp, AppConfigResult.class, ImGameAppConfig.GameAppConfigGetResponse.class);
    }

    /**
     * GetTime responses.
     */
    public static PbResult fetchServerTime() {
        PacketData packetData = new PacketData();
        packetData.setCommand("Time.Get");
        packetData.setPayload(MessageNano.toByteArray(new ImGameAppConfig.GetTimeRequest()));
        PacketData rsp = KwaiLinkClientManager.getInstance().sendPacketSync(packetData, 1000 * 10);
        // No parser class is passed here, unlike fetchAppConfig.
        return PbResult.parsePacket(1, rsp, null, ImGameAppConfig.GetTimeResponse.class);
    }
}
