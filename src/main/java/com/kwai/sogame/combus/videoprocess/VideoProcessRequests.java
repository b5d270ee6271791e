/*
 * Builds three nano-protobuf requests and sends each one as a PacketData command through
 * KwaiLinkClientManager's blocking send with a 10000 limit. The reply is parsed into a PbResult of
 * the matching model class. Each call waits for the reply or the limit, which is why
 * VideoProcessManager schedules fetchSoftwareInfo on a pool.
 */
package com.kwai.sogame.combus.videoprocess;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;
import com.kwai.sogame.combus.videoprocess.model.ResolutionConfig;
import com.kwai.sogame.combus.videoprocess.model.ResourceInfo;

public class VideoProcessRequests {

    /**
     * The request carries no fields, so only the command selects the data.
     */
    public static final PbResult<FilterIcon> requestMagicIcons() {
        ImGameFeedResource.MagicIconGetRequest request = new ImGameFeedResource.MagicIconGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("MagicIcon.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,10000);
        return PbResult.parsePacket(2,rspData, FilterIcon.class, ImGameFeedResource.MagicIconGetResponse.class,true);
    }

    public static final PbResult<ResourceInfo> requestFeedResources(int resourceType) {
        ImGameFeedResource.FeedResourceGetRequest request = new ImGameFeedResource.FeedResourceGetRequest();
        // The caller's resource type and the fixed version "0.0.2" are the only request fields.
        request.type = resourceType;
        request.version = "0.0.2";
        PacketData packetData = new PacketData();
        packetData.setCommand("FeedResource.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,10000);
        return PbResult.parsePacket(1,rspData, ResourceInfo.class, ImGameFeedResource.FeedResourceGetResponse.class,true);

    }

    public static final PbResult<ResolutionConfig> requestResolutionFps() {
        ImGameAppConfig.AndroidResolutionFpsGetRequest request = new ImGameAppConfig.AndroidResolutionFpsGetRequest();
        // The model string joins manufacturer and model, so maker X with model Y sends X(Y).
        request.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        PacketData packetData = new PacketData();
        packetData.setCommand("Android.Resolution.Fps.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,10000);
        // fetchSoftwareInfo stores this parsed ResolutionConfig as JSON after a successful result.
        return PbResult.parsePacket(1,rspData, ResolutionConfig.class, ImGameAppConfig.AndroidResolutionFpsGetResponse.class,true);
    }
}
