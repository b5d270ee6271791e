/*
 * Asks the server for client update information over a synchronous KwaiLink request and maps the
 * response into an UpgradeInfo stamped with the local fetch time. It returns null when the
 * response cannot be parsed, so callers must handle a missing result.
 */
package app.core;

import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;

public class UpgradeInfoFetcher {

    public static UpgradeInfo fetchUpgradeInfo() {
        PacketData packetData = new PacketData();
        ImGameConfig.ClientUpdateRequest request = new ImGameConfig.ClientUpdateRequest();
        request.clientType = 1;
        request.versionName = SystemUtils.getVersionName(AppContext.getContext());
        request.channel = ReleaseChannel.getChannel();
        packetData.setPayload(ImGameConfig.ClientUpdateRequest.toByteArray(request));
        packetData.setTopic("Client.Update");
        // Blocks the calling thread for up to 10000 ms, so a call on the main thread would stall
        // the UI that long.
        PacketData responsePacketData = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            UpgradeInfo info = new UpgradeInfo();
            // A parse failure throws KwaiLinkPackProcessException, which is logged and turns into
            // a null return.
            ImGameConfig.ClientUpdateResponse response = PacketResponseParser.parseResponse(responsePacketData, ImGameConfig.ClientUpdateResponse.class);
            info.setLatestVersionName(response.latestVersionName);
            info.setDownloadUrl(response.downloadUrl);
            info.setApkMd5(response.md5);
            info.setApkSize(response.size);
            info.setDesc(response.desc);
            // saveTime records when this device fetched the info, not a value from the server.
            info.setSaveTime(System.currentTimeMillis());
            return info;
        } catch (KwaiLinkPackProcessException e) {
            Logger.d("getUpgradeInfo e=" + e.getMessage());
        }
        return null;
    }
}
