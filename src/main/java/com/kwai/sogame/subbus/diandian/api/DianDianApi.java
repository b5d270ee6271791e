/*
 * Sends each DianDian request to the server and parses its reply. Each method builds a protobuf
 * request, puts it in a PacketData under a command string, and sends it with
 * KwaiLinkClientManager.sendPacketBlocking. It then hands the reply to PbResult.parsePacket along
 * with the response class and, for some calls, an item data class. Every call blocks the calling
 * thread until a reply arrives or the timeout runs out: 10000 ms for the recommend list and 5000
 * ms for the rest. PromptDataCache.refresh calls getPromptEvents from a worker thread on the io
 * scheduler. The methods keep no state, so calls can come in any order.
 */
package com.kwai.sogame.subbus.diandian.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.diandian.data.DianDianActionData;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;
import com.kwai.sogame.subbus.diandian.util.DeepLinkRouter;

import java.util.List;

/**
 * Static entry points only; nothing is cached between calls, so each call costs one network round
 * trip.
 */
public class DianDianApi {

    /**
     * 获取推荐列表
     */
    @NonNull
    public static PbResult<DianDianAlbumData> getRecommendUsers(int hashCode) {
        ImGameDianDian.DianDianUserRecoRequest request = new ImGameDianDian.DianDianUserRecoRequest();
        // The location is optional; when no saved location exists the request goes out with the
        // location field unset.
        GeoLocation location = DeepLinkRouter.getSavedLocation();
        if (location != null) {
            request.location = location.toProto();
        }
        // The recommend request always asks for 20 users.
        request.count = 20;
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.User.RecoList");
        packetData.setPayload(MessageNano.toByteArray(request));
        // Uses a 10000 ms timeout, twice the 5000 ms the other commands use.
        PacketData reply = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 10000);
        // Results are parsed as DianDianAlbumData items, and the caller's hashCode plus true are
        // forwarded to parsePacket unchanged.
        return PbResult.parsePacket(2, reply, DianDianAlbumData.class,
                ImGameDianDian.DianDianUserRecoResponse.class, hashCode, true);
    }

    /**
     * 获取概要信息
     */
    @NonNull
    public static PbResult getSummary() {
        ImGameDianDian.DianDianSumaryGetRequest request = new ImGameDianDian.DianDianSumaryGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.Summary.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData reply = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        return PbResult.parsePacket(1, reply, null,
                ImGameDianDian.DianDianSumaryGetResponse.class);
    }

    @NonNull
    public static boolean enterDianDian(int hashCode, boolean zbtStart) {
        ImGameDianDian.EnterDianDianRequest request = new ImGameDianDian.EnterDianDianRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.Enter");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData reply = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        PbResult result = PbResult.parsePacket(1, reply, null,
                ImGameDianDian.EnterDianDianResponse.class, hashCode, zbtStart);
        // Collapses the parsed result to a boolean: a null result or a non-success result both
        // give false.
        return result != null && result.isSuccess();
    }

    @NonNull
    public static PbResult<FilterSettingsData> getFilterSetting() {
        ImGameDianDian.FilterSettingGetRequest request = new ImGameDianDian.FilterSettingGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.FilterSetting.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData reply = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        return PbResult.parsePacket(1, reply, FilterSettingsData.class,
                ImGameDianDian.FilterSettingGetResponse.class);
    }

    public static PbResult updateFilterSetting(Context context, ImGameDianDian.FilterSettings filterSettings) {
        // A null settings object returns null at once and sends nothing, so callers must handle a
        // null result.
        if (filterSettings == null) {
            return null;
        }
        ImGameDianDian.FilterSettingUpdateRequest request = new ImGameDianDian.FilterSettingUpdateRequest();
        request.settings = filterSettings;
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.FilterSetting.Update");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        // With no context, -1 is passed in place of the context hash.
        int hashCode = context == null ? -1 : context.hashCode();
        return PbResult.parsePacket(1, result, null,
                ImGameDianDian.FilterSettingUpdateResponse.class, hashCode, true);
    }

    public static PbResult<DianDianPromptData> getPromptEvents() {
        ImGameDianDian.DianDianPromptEventGetRequest request = new ImGameDianDian.DianDianPromptEventGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.Prompt.Event.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        return PbResult.parsePacket(2, result, DianDianPromptData.class,
                ImGameDianDian.DianDianPromptEventGetResponse.class);
    }

    public static PbResult<DianDianAlbumData> getAlbum() {
        ImGameDianDian.DianDianAlbumGetRequest request = new ImGameDianDian.DianDianAlbumGetRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.Album.Get");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        return PbResult.parsePacket(1, result, DianDianAlbumData.class,
                ImGameDianDian.DianDianAlbumGetResponse.class);
    }

    public static PbResult updateAlbum(Context context, String[] keys) {
        ImGameDianDian.DianDianAlbumUpdateRequest request = new ImGameDianDian.DianDianAlbumUpdateRequest();
        PacketData packetData = new PacketData();
        // The keys array is assigned as the picture list exactly as given, with no null or empty
        // check.
        request.pictures = keys;
        packetData.setCommand("DianDian.Album.Update");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData result = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        int hashCode = context == null ? -1 : context.hashCode();
        return PbResult.parsePacket(1, result, null,
                ImGameDianDian.DianDianAlbumUpdateResponse.class, hashCode, true);
    }

    public static PbResult sendActionFeedBack(List<DianDianActionData> feedBacks) {
        // A null or empty list returns null without any network call; ActionFeedBackBatcher.flush
        // only sends non-empty batches.
        if (feedBacks == null || feedBacks.isEmpty()) {
            return null;
        }
        ImGameDianDian.DianDianActionFeedBackRequest request = new ImGameDianDian.DianDianActionFeedBackRequest();
        // The array is sized to the list and filled in list order, so feedback i is converted by
        // toPb into slot i.
        request.feedbacks = new ImGameDianDian.DianDianActionFeedBack[feedBacks.size()];
        for (int i = 0; i < feedBacks.size(); i++) {
            request.feedbacks[i] = feedBacks.get(i).toPb();
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("DianDian.Action.FeedBack");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData reply = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData, 5000);
        return PbResult.parsePacket(1, reply, null,
                ImGameDianDian.DianDianActionFeedBackResponse.class);
    }

}
