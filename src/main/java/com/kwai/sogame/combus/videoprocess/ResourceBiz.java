/*
 * Builds and sends blocking protobuf requests over the KwaiLink client for magic emoji icons, feed
 * resources and per-device encode settings. Each method serializes a nano request into a
 * PacketData under a ResourceCommand name and waits synchronously for the reply. It then hands the
 * reply to GlobalPBParseResponse.processPacket, which maps the response proto into the given data
 * class. VideoProcessManger.syncConfigAsync runs getEncodeInfo on a long-running async task, so
 * the wait stays off the caller's thread there.
 */
package com.kwai.sogame.combus.videoprocess;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.videoprocess.data.EncodeInfo;
import com.kwai.sogame.combus.videoprocess.data.GetResourceResponse;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;

public class ResourceBiz {

    public static final GlobalPBParseResponse<MagicEmoji> getMagicEmoji() {
        ImGameFeedResource.MagicIconGetRequest request = new ImGameFeedResource.MagicIconGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand(ResourceCommand.COMMAND_MAGIC_ICON_GET);
        packetData.setData(MessageNano.toByteArray(request));
        // sendSync blocks the calling thread until a reply arrives or the 10 * 1000 timeout
        // passes, so this must not run on the UI thread.
        PacketData resP = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        return GlobalPBParseResponse.processPacket(2,
                resP, MagicEmoji.class, ImGameFeedResource.MagicIconGetResponse.class, true);
    }

    public static final GlobalPBParseResponse<GetResourceResponse> getResource(int type) {
        ImGameFeedResource.FeedResourceGetRequest request = new ImGameFeedResource.FeedResourceGetRequest();
        request.type = type;
        // The caller picks the resource type, but the version string sent with it is fixed here.
        request.version = "0.0.2";
        PacketData packetData = new PacketData();
        packetData.setCommand(ResourceCommand.COMMAND_FEED_RESOURCE_GET);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData resP = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        return GlobalPBParseResponse.processPacket(1,
                resP, GetResourceResponse.class, ImGameFeedResource.FeedResourceGetResponse.class, true);
    }

    /**
     * 获取最新的encode info
     */
    public static final GlobalPBParseResponse<EncodeInfo> getEncodeInfo() {
        ImGameAppConfig.AndroidResolutionFpsGetRequest request = new ImGameAppConfig.AndroidResolutionFpsGetRequest();
        // Identifies the device as manufacturer followed by model in parentheses; a MANUFACTURER
        // of Acme and MODEL of X1 give Acme(X1).
        request.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        PacketData packetData = new PacketData();
        packetData.setCommand(ResourceCommand.COMMAND_ANDROID_RESOLUTION_FPS_GET);
        packetData.setData(MessageNano.toByteArray(request));
        PacketData resP = KwaiLinkClientManager.getInstance().sendSync(packetData, 10 * 1000);
        // The parsed EncodeInfo is what VideoProcessManger.syncConfig turns into JSON and stores
        // in default preferences.
        return GlobalPBParseResponse.processPacket(1,
                resP, EncodeInfo.class, ImGameAppConfig.AndroidResolutionFpsGetResponse.class, true);
    }

}
