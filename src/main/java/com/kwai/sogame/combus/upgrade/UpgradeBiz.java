/*
 * Fetches upgrade details from the server. The request carries this build's version name and
 * release channel, is serialized into a PacketData under the "Client.Update" command, and is sent
 * through KwaiLinkClientManager.sendSync. KwaiLinkPacketProcessor parses the reply, and its fields
 * are copied into a new VersionUpgradeInfo stamped with the fetch time. When processing throws
 * KwaiLinkPackProcessException, the method logs a warning and returns null.
 */
package com.kwai.sogame.combus.upgrade;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.appbiz.release.V2ReleaseChannelManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

public class UpgradeBiz {

    /**
     *  获取 upgrade info
     */
    public static VersionUpgradeInfo getUpgradeInfo() {

        PacketData clientPacket = new PacketData();
        ImGameConfig.ClientUpdateRequest request = new ImGameConfig.ClientUpdateRequest();
        request.clientType = 1; // client type
        request.versionName = AndroidUtils.getCurrentVersionName(GlobalData.app());
        request.channel = V2ReleaseChannelManager.getReleaseChannel();
        // The request has to be serialized before setCommand, because the packet carries only
        // bytes plus the command string.
        clientPacket.setData(ImGameConfig.ClientUpdateRequest.toByteArray(request));
        clientPacket.setCommand("Client.Update");

        PacketData response = KwaiLinkClientManager.getInstance().sendSync(clientPacket, 10000);

        try {
            VersionUpgradeInfo info = new VersionUpgradeInfo();
            ImGameConfig.ClientUpdateResponse upgradeResponse = KwaiLinkPacketProcessor.processPacket(response,
                    ImGameConfig.ClientUpdateResponse.class);
            info.setLatestVersionName(upgradeResponse.latestVersionName);
            info.setDownloadUrl(upgradeResponse.downloadUrl);
            info.setApkMD5(upgradeResponse.md5);
            info.setApkSize(upgradeResponse.size);
            info.setDesc(upgradeResponse.desc);
            // Fetch time in epoch milliseconds, taken when the reply is parsed rather than when it
            // was sent.
            info.setSaveTime(System.currentTimeMillis());
            return info;
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("getUpgradeInfo e=" + e.getMessage());
        }

        return null;
    }

}
