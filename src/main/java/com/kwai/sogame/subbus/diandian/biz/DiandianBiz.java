/*
 * Builds DianDian protobuf requests, sends them over the KwaiLink connection and turns the replies
 * into GlobalPBParseResponse results. Every method follows the same path: create a nano request,
 * fill in any fields, serialize it with MessageNano.toByteArray into a PacketData under a command
 * string, send it with sendPacketSync, and pass the reply packet to
 * GlobalPBParseResponse.processPacket with a response class and sometimes a data class. The class
 * keeps no state between calls, so the methods can be called in any order. Two methods return null
 * without sending anything when their input is missing or empty.
 */
package com.kwai.sogame.subbus.diandian.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.subbus.diandian.data.DianDianActionFeedBack;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbum;
import com.kwai.sogame.subbus.diandian.data.DianDianPromptData;
import com.kwai.sogame.subbus.diandian.data.FilterSettingsData;
import com.kwai.sogame.subbus.diandian.utils.DiandianUtils;

import java.util.List;

public class DiandianBiz {
    private static final String TAG = "DiandianBiz";

    @NonNull
    public static GlobalPBParseResponse<DianDianAlbum> getUserReco(final int reqId) {
        ImGameDianDian.DianDianUserRecoRequest request = new ImGameDianDian.DianDianUserRecoRequest();
        GeoLocation location = DiandianUtils.getGeoLocation();
        // A missing location is not an error here; the request simply goes out without the
        // location field.
        if (location != null) {
            request.location = location.toProto();
        }
        request.count = 20; //一次拉取20条
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.User.RecoList");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 10000);
        return GlobalPBParseResponse.processPacket(2, packetData, DianDianAlbum.class,
                ImGameDianDian.DianDianUserRecoResponse.class, reqId, true);
    }

    @NonNull
    public static GlobalPBParseResponse getSumary() {
        ImGameDianDian.DianDianSumaryGetRequest request = new ImGameDianDian.DianDianSumaryGetRequest();
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.Summary.Get");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        return GlobalPBParseResponse
                .processPacket(1, packetData, null, ImGameDianDian.DianDianSumaryGetResponse.class);
    }

    @NonNull
    public static boolean enterDianDian(final int reqId, boolean completeToast) {
        ImGameDianDian.EnterDianDianRequest request = new ImGameDianDian.EnterDianDianRequest();
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.Enter");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        GlobalPBParseResponse response = GlobalPBParseResponse
                .processPacket(1, packetData, null, ImGameDianDian.EnterDianDianResponse.class, reqId, completeToast);
        return response != null && response.isSuccess();
    }

    @NonNull
    public static GlobalPBParseResponse<FilterSettingsData> getFilterSetting() {
        ImGameDianDian.FilterSettingGetRequest request = new ImGameDianDian.FilterSettingGetRequest();
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.FilterSetting.Get");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        return GlobalPBParseResponse.processPacket(1, packetData, FilterSettingsData.class,
                ImGameDianDian.FilterSettingGetResponse.class);
    }

    public static GlobalPBParseResponse updateFilterSetting(final Context context, final ImGameDianDian.FilterSettings settings) {
        // A null settings object sends nothing and returns null, so callers must check for null
        // here, unlike the getters marked NonNull.
        if (settings == null) {
            return null;
        }
        ImGameDianDian.FilterSettingUpdateRequest request = new ImGameDianDian.FilterSettingUpdateRequest();
        request.settings = settings;
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.FilterSetting.Update");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        // The reqId passed to processPacket is the context's hashCode, or -1 when no context is
        // given. For example, a null context still sends the update and parses the reply with
        // reqId -1.
        int reqId = -1;
        if (context != null) {
            reqId = context.hashCode();
        }
        return GlobalPBParseResponse.processPacket(1, packetData, null,
                ImGameDianDian.FilterSettingGetResponse.class, reqId, true);
    }

    public static GlobalPBParseResponse<DianDianPromptData> getPromptEvent() {
        ImGameDianDian.DianDianPromptEventGetRequest request = new ImGameDianDian.DianDianPromptEventGetRequest();
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.Prompt.Event.Get");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        return GlobalPBParseResponse.processPacket(2, packetData, DianDianPromptData.class,
                ImGameDianDian.DianDianPromptEventGetResponse.class);
    }

    public static GlobalPBParseResponse<DianDianAlbum> getDiandianAlbum() {
        ImGameDianDian.DianDianAlbumGetRequest request = new ImGameDianDian.DianDianAlbumGetRequest();
        PacketData outData = new PacketData();
        outData.setCommand("DianDian.Album.Get");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        return GlobalPBParseResponse.processPacket(1, packetData, DianDianAlbum.class,
                ImGameDianDian.DianDianAlbumGetResponse.class);
    }

    /**
     * Replaces the album with the given picture strings. The result is parsed with no data class,
     * so it carries only the outcome.
     */
    public static GlobalPBParseResponse updateDiandianAlbum(final Context context, final String[] pictures) {
        ImGameDianDian.DianDianAlbumUpdateRequest request = new ImGameDianDian.DianDianAlbumUpdateRequest();
        PacketData outData = new PacketData();
        request.pictures = pictures;
        outData.setCommand("DianDian.Album.Update");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        // Same reqId rule as updateFilterSetting: the context's hashCode when a context is given,
        // otherwise -1.
        int reqId = -1;
        if (context != null) {
            reqId = context.hashCode();
        }
        return GlobalPBParseResponse.processPacket(1, packetData, null,
                ImGameDianDian.DianDianAlbumUpdateResponse.class, reqId, true);
    }

    public static GlobalPBParseResponse feedBack(final List<DianDianActionFeedBack> feedBacks) {
        // A null or empty list returns null and sends no packet, so an empty batch costs no round
        // trip.
        if (feedBacks == null || feedBacks.isEmpty()) {
            return null;
        }
        ImGameDianDian.DianDianActionFeedBackRequest request = new ImGameDianDian.DianDianActionFeedBackRequest();
        request.feedbacks = new ImGameDianDian.DianDianActionFeedBack[feedBacks.size()];
        // Each item is converted with toPB into the slot at the same index, so the request keeps
        // the list order. A list of three items fills slots 0 to 2.
        for (int i = 0; i < feedBacks.size(); i++) {
            ImGameDianDian.DianDianActionFeedBack feedBack = feedBacks.get(i).toPB();
            request.feedbacks[i] = feedBack;
        }

        PacketData outData = new PacketData();
        outData.setCommand("DianDian.Action.FeedBack");
        outData.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance()
                .sendPacketSync(outData, 5000);
        return GlobalPBParseResponse.processPacket(1, packetData, null,
                ImGameDianDian.DianDianActionFeedBackResponse.class);
    }

}
