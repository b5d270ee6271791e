/*
 * Builds and sends three KwaiLink requests for video-processing resources: magic icons,
 * downloadable feed resources and a per-device resolution and frame-rate config. Each method
 * serialises a nano protobuf request into PacketData under its own command string and sends it
 * through sendPacketBlocking with a 10 * 1000 timeout. It then passes the reply to
 * ParseResult.parse with the model class and the protobuf response class to decode into.
 */
package com.kwai.sogame.combus.videoprocess;

import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kuaishou.im.game.nano.ImGameAppConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.videoprocess.model.DownloadInfo;
import com.kwai.sogame.combus.videoprocess.model.FpsResolutionConfig;
import com.kwai.sogame.combus.videoprocess.model.MagicIcon;

/**
 * 视频处理相关资源
 */
public class VideoResourceApi {

    public static final ParseResult<MagicIcon> requestMagicIcons() {
        ImGameFeedResource.MagicIconGetRequest request = new ImGameFeedResource.MagicIconGetRequest();
        PacketData data = new PacketData();
        data.setCommand("MagicIcon.Get");
        data.setData(MessageNano.toByteArray(request));

        // Only this method passes 2 as the first parse argument, while the other two pass 1, so
        // keep that value when reusing the pattern.
        return ParseResult.parse(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10 * 1000),
                MagicIcon.class, ImGameFeedResource.MagicIconGetResponse.class, true);
    }

    /**
     * 请求下载资源
     *
     * @param types {@link ResourceTypeEnum.VRTE}
     */
    public static final ParseResult<DownloadInfo> requestFeedResources(int types) {
        ImGameFeedResource.FeedResourceGetRequest request = new ImGameFeedResource.FeedResourceGetRequest();
        // The types value goes into the request unchanged, and nothing here checks that it is a
        // valid type.
        request.type = types;
        request.version = "0.0.1";
        PacketData data = new PacketData();
        data.setCommand("FeedResource.Get");
        data.setData(MessageNano.toByteArray(request));

        return ParseResult.parse(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10 * 1000),
                DownloadInfo.class, ImGameFeedResource.FeedResourceGetResponse.class, true);
    }

    /**
     * 请求手机分辨率和帧率配置
     */
    public static final ParseResult<FpsResolutionConfig> requestResolutionFps() {
        ImGameAppConfig.AndroidResolutionFpsGetRequest request;
        request = new ImGameAppConfig.AndroidResolutionFpsGetRequest();
        // The model key joins manufacturer and model, e.g. manufacturer "Acme" and model "X1" give
        // "Acme(X1)".
        request.model = Build.MANUFACTURER + "(" + android.os.Build.MODEL + ")";
        PacketData data = new PacketData();
        data.setCommand("Android.Resolution.Fps.Get");
        data.setData(MessageNano.toByteArray(request));

        return ParseResult.parse(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10 * 1000),
                FpsResolutionConfig.class, ImGameAppConfig
                .AndroidResolutionFpsGetResponse.class, true);
    }
}
