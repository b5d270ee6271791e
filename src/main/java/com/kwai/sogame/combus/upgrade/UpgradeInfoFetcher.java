/*
 * Asks the server over the KwaiLink connection whether a newer client exists and turns the reply
 * into an UpgradeInfo. The request carries client type 1, this build's version name and its
 * channel, serialized to bytes under the Client.Update command.
 */
package com.kwai.sogame.combus.upgrade;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

public class UpgradeInfoFetcher {

    /**
     * 同步阻塞请求
     */
    public static UpgradeInfo fetchUpgradeInfo() {
        PacketData packetData = new PacketData();
        ImGameConfig.ClientUpdateRequest request = new ImGameConfig.ClientUpdateRequest();
        request.clientType = 1;
        request.versionName = SystemUtils.getVersionName(AppContext.getContext());
        request.channel = AppBizInfo.getChannel();
        packetData.setPayload(ImGameConfig.ClientUpdateRequest.toByteArray(request));
        packetData.setCommand("Client.Update");
        // Blocks the calling thread until a reply arrives or the 10*1000 timeout argument runs
        // out.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,10*1000);
        try {
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            ImGameConfig.ClientUpdateResponse response = PacketParseUtil.parseResponse(responseData, ImGameConfig.ClientUpdateResponse.class);
            upgradeInfo.setLatestVersionName(response.latestVersionName);
            upgradeInfo.setDownloadUrl(response.downloadUrl);
            upgradeInfo.setApkMd5(response.md5);
            upgradeInfo.setApkSize(response.size);
            upgradeInfo.setDesc(response.desc);
            // Records when this reply was parsed, not when the server produced it.
            upgradeInfo.setSaveTime(System.currentTimeMillis());
            upgradeInfo.setUpdateType(response.updateType);
            return upgradeInfo;

        } catch (KwaiLinkPackProcessException e) {
            Logger.logError("getUpgradeInfo e=" + e.getMessage());
            // A reply that fails to parse is logged and returns null, so callers must check for
            // null.
            return null;
        }
    }
}
