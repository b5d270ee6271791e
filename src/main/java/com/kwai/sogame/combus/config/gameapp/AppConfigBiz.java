/*
 * Sends two requests through KwaiLinkClientManager.sendSync and hands each reply to
 * GlobalPBParseResponse.processPacket. getConfig fills a GameAppConfigGetRequest with the key and
 * current version and sends it under "Game.App.Config.Get". Its reply is parsed into GameAppConfig
 * from GameAppConfigGetResponse. getServerTime sends an empty GetTimeRequest as "Time.Get", passes
 * null as the data class and returns a raw GlobalPBParseResponse.
 */
package com.kwai.sogame.combus.config.gameapp;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

/**
 * des 应用配置接口
 */
public class AppConfigBiz {

    /**
     * 获取配置
     */
    public static GlobalPBParseResponse<GameAppConfig> getConfig(String key, String currentVersion) {
        // An empty or null key returns null before anything is sent, so callers must handle null
        // as well as a failed response.
        if (TextUtils.isEmpty(key)) {
            MyLog.e("AppConfigBiz", "key is null");
            return null;
        }
        ImGameAppConfig.GameAppConfigGetRequest request = new ImGameAppConfig.GameAppConfigGetRequest();
        request.key = StringUtils.getStringNotNull(key);
        request.version = StringUtils.getStringNotNull(currentVersion);
        PacketData packetData = new PacketData();
        packetData.setCommand("Game.App.Config.Get");
        packetData.setData(MessageNano.toByteArray(request));

        // Both methods give sendSync 10 * 1000 as its second argument and pass its result straight
        // to processPacket with no check here.
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);

        GlobalPBParseResponse<GameAppConfig> parseResponse = GlobalPBParseResponse.processPacket(1, response, GameAppConfig.class, ImGameAppConfig.GameAppConfigGetResponse.class);
        return parseResponse;

    }

    /**
     * 获取服务器时间
     */
    public static GlobalPBParseResponse getServerTime() {
        PacketData packetData = new PacketData();
        packetData.setCommand("Time.Get");
        packetData.setData(MessageNano.toByteArray(new ImGameAppConfig.GetTimeRequest()));

        PacketData response = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);

        GlobalPBParseResponse parseResponse = GlobalPBParseResponse.processPacket(1, response, null, ImGameAppConfig.GetTimeResponse.class);
        return parseResponse;

    }
}
