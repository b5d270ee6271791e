/*
 * Wraps a set of request calls over the link connection: each method builds a nano protobuf
 * request, packs it into a PacketData under a fixed topic, sends it with sendSyncRaw and a
 * timeout, and turns the reply into a PbResult through PbResult.parse. The methods share no state
 * and can be called in any order, but each returns only once sendSyncRaw hands back the response
 * packet. Callers that pass a context or packet context hash get that value forwarded to parse
 * along with a flag, while the others use the shorter parse overload.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.feed.data.GeoLocation;

import java.util.List;

public class DianDianApi {

    private static final String TAG = "DiandianBiz";

    @NonNull
    public static PbResult<DiandianAlbum> requestUserRecommendations(int packetContextHash) {
        ImGameDianDian.DianDianUserRecoRequest request = new ImGameDianDian.DianDianUserRecoRequest();
        // The saved location is attached only when one exists; otherwise the request is sent
        // without a location.
        GeoLocation geo = DeepLinkRouter.getSavedLocation();
        if (geo != null) {
            request.location = geo.toProto();
        }

        // Asks for 20 recommended users per call.
        request.count = 20;

        PacketData requestData = new PacketData();
        requestData.setTopic("DianDian.User.RecoList");
        requestData.setPayload(MessageNano.toByteArray(request));

        // Only this request uses a timeout value of 10000; every other request here uses 5000.
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 10000);
        // The packet context hash and the true flag are forwarded to parse together with the data
        // class for the reply.
        PbResult<DiandianAlbum> result = PbResult.parse(2, responseData,
                DiandianAlbum.class,
                ImGameDianDian.DianDianUserRecoResponse.class,
                packetContextHash,
                true);

        return result;
    }


    @NonNull
    public static PbResult requestSummary() {
        ImGameDianDian.DianDianSumaryGetRequest request = new ImGameDianDian.DianDianSumaryGetRequest();

        PacketData requestData = new PacketData();
        requestData.setTopic("DianDian.Summary.Get");
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        PbResult result = PbResult.parse(1, responseData,
                null,
                ImGameDianDian.DianDianSumaryGetResponse.class);

        return result;
    }


    @NonNull
    public static boolean requestEnterDianDian(int packetContextHash, boolean showErrorToast) {
        ImGameDianDian.EnterDianDianRequest request = new ImGameDianDian.EnterDianDianRequest();

        PacketData requestData = new PacketData();
        requestData.setTopic("DianDian.Enter");
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        // Only success is reported: a null result and a failed result both give false.
        PbResult result = PbResult.parse(1, responseData, null,
                ImGameDianDian.EnterDianDianResponse.class, packetContextHash, showErrorToast);
        boolean success = result != null && result.isSuccess();
        return success;
    }

    @NonNull
    public static PbResult<FilterSettingsData> requestFilterSetting() {
        ImGameDianDian.FilterSettingGetRequest request = new ImGameDianDian.FilterSettingGetRequest();

        PacketData requestData = new PacketData();
        requestData.setTopic("DianDian.FilterSetting.Get");
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        PbResult<FilterSettingsData> result = PbResult.parse(1, responseData,
                FilterSettingsData.class,
                ImGameDianDian.FilterSettingGetResponse.class);

        return result;
    }

    public static PbResult updateFilterSettings(Context context, ImGameDianDian.FilterSettings settings) {

        PbResult result = null;
        // Null settings return null without sending anything.
        if (settings == null) {
            return result;
        }
        ImGameDianDian.FilterSettingUpdateRequest request = new ImGameDianDian.FilterSettingUpdateRequest();
        request.settings = settings;

        PacketData requestData = new PacketData();
        String topic = "DianDian.FilterSetting.Update";
        requestData.setTopic(topic);
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        // The caller's context hash is forwarded to parse as the packet context; a null context is
        // passed as -1.
        int hash = context == null ? -1 : context.hashCode();
        result = PbResult.parse(1, responseData, null,
                ImGameDianDian.FilterSettingGetResponse.class, hash, true);

        return result;
    }

    public static PbResult<DiandianPromptEvent> requestPromptEvents() {

        PbResult result = null;
        ImGameDianDian.DianDianPromptEventGetRequest request = new ImGameDianDian.DianDianPromptEventGetRequest();

        PacketData requestData = new PacketData();
        String topic = "DianDian.Prompt.Event.Get";
        requestData.setTopic(topic);
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        result = PbResult.parse(2, responseData, DiandianPromptEvent.class,
                ImGameDianDian.DianDianPromptEventGetResponse.class);

        return result;
    }


    public static PbResult<DiandianAlbum> requestAlbum() {
        ImGameDianDian.DianDianAlbumGetRequest request = new ImGameDianDian.DianDianAlbumGetRequest();

        PacketData requestData = new PacketData();
        String topic = "DianDian.Album.Get";
        requestData.setTopic(topic);
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        PbResult<DiandianAlbum> result = PbResult.parse(1, responseData, DiandianAlbum.class,
                ImGameDianDian.DianDianAlbumGetResponse.class);

        return result;
    }

    public static PbResult updateAlbum(Context context, String[] keys) {

        ImGameDianDian.DianDianAlbumUpdateRequest request = new ImGameDianDian.DianDianAlbumUpdateRequest();

        PacketData requestData = new PacketData();
        // The keys become the request's picture list exactly as given.
        request.pictures = keys;

        String topic = "DianDian.Album.Update";
        requestData.setTopic(topic);
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        // As in updateFilterSettings, a null context is forwarded to parse as -1.
        int contextHash = context == null ? -1 : context.hashCode();
        PbResult result = PbResult.parse(1, responseData, null,
                ImGameDianDian.DianDianAlbumUpdateResponse.class, contextHash, true);

        return result;
    }

    public static PbResult sendActionFeedback(List<DiandianActionRequest> actionList) {
        // A null or empty list returns null without any network call.
        if (actionList == null || actionList.isEmpty()) {
            return null;
        }

        ImGameDianDian.DianDianActionFeedBackRequest request = new ImGameDianDian.DianDianActionFeedBackRequest();

        PacketData requestData = new PacketData();
        // Each action is converted with toFeedback into the slot of the same index, so the
        // feedback order matches the list order.
        request.feedbacks = new ImGameDianDian.DianDianActionFeedBack[actionList.size()];
        for (int i = 0; i < actionList.size(); i++) {
            request.feedbacks[i] = actionList.get(i).toFeedback();
        }

        String topic = "DianDian.Action.FeedBack";
        requestData.setTopic(topic);
        requestData.setPayload(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkManager.getInstance().sendSyncRaw(requestData, 5000);

        PbResult result = PbResult.parse(1, responseData,
                null, ImGameDianDian.DianDianActionFeedBackResponse.class);

        return result;
    }
}
