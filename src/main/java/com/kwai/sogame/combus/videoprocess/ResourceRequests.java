/*
 * Builds three requests that share one pattern. Each fills a nano protobuf request and serializes
 * it into PacketData under a PacketCommands name. It sends the packet with
 * KwaiLinkManager.sendSyncRaw using a 10000 timeout argument. PbResult.fromResponse then turns the
 * reply into a typed result: MagicIconItem, DownloadInfo or StreamConfig. The class keeps no
 * state, and each call sends a new packet.
 */
package com.kwai.sogame.combus.videoprocess;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

import app.core.DownloadInfo;
import app.core.MagicIconItem;
import app.core.StreamConfig;

public class ResourceRequests {
    public static final PbResult<MagicIconItem> buildMagicIconRequest() {
        // No fields are set, so the serialized request is an empty message.
        ImGameFeedResource.MagicIconGetRequest req = new ImGameFeedResource.MagicIconGetRequest();
        PacketData data = new PacketData();
        data.setCommand(PacketCommands.MAGIC_ICON_GET);
        data.setData(MessageNano.toByteArray(req));

        return PbResult.fromResponse(2, KwaiLinkManager.getInstance()
                        .sendSyncRaw(data, 10000), MagicIconItem.class,
                ImGameFeedResource.MagicIconGetResponse.class, true);
    }

    public static final PbResult<DownloadInfo> buildFeedResourceRequest(@ResourceTypeEnum.VRTE int type) {
        ImGameFeedResource.FeedResourceGetRequest req = new ImGameFeedResource.FeedResourceGetRequest();
        // The type is limited by the ResourceTypeEnum.VRTE annotation, and the version sent is the
        // same fixed string for every type.
        req.type = type;
        req.version = "0.0.1";

        PacketData data = new PacketData();
        data.setCommand(PacketCommands.FEED_RESOURCE_GET);
        data.setData(MessageNano.toByteArray(req));

        return PbResult.fromResponse(1, KwaiLinkManager.getInstance()
                        .sendSyncRaw(data, 10000), DownloadInfo.class,
                ImGameFeedResource.FeedResourceGetResponse.class, true);
    }

    public static final PbResult<StreamConfig> buildFpsRequest() {
        ImGameAppConfig.AndroidResolutionFpsGetRequest req = new ImGameAppConfig.AndroidResolutionFpsGetRequest();
        // Identifies the device by manufacturer and model; for example, "acme" and "X1" give
        // "acme(X1)".
        req.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";

        PacketData data = new PacketData();
        data.setCommand(PacketCommands.RESOLUTION_FPS_GET);
        data.setData(MessageNano.toByteArray(req));

        return PbResult.fromResponse(1, KwaiLinkManager.getInstance()
                        .sendSyncRaw(data, 10000),
                StreamConfig.class,
                ImGameAppConfig.AndroidResolutionFpsGetResponse.class, true);
    }
}
