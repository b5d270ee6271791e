/*
 * Sends user interaction requests to the server and caches per-user medal display data.
 * playMusicNote and getUserMedals each send one protobuf request on a named topic with the
 * blocking sendSyncRaw, and hand the reply to PbResult.parse instead of catching parse errors
 * themselves. Medal data is stored as entries of type 24, keyed by the decimal uid, with a
 * ShownMedalData object as JSON in the value. The save, load and update methods read and rewrite
 * that JSON, so a read-modify-write keeps any fields it does not touch.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;

import java.util.ArrayList;
import java.util.List;

public class InteractionApi {

    private static final String TAG = "InteractionBiz";

    /**
     * The note id is sent as the request's musicType. No data class is passed to parse.
     */
    public static PbResult playMusicNote(long friendUid, int noteId) {
        ImGameInteraction.PlayMusicNoteRequest request = new ImGameInteraction.PlayMusicNoteRequest();
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = friendUid;
        request.target = user;
        request.musicType = noteId;
        PacketData packetData = new PacketData();
        packetData.setTopic("User.Play.Music.Note");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        return PbResult.parse(1, hbRlt, null, ImGameInteraction.PlayMusicNoteResponse.class);
    }

    public static PbResult<UserMedalData> getUserMedals(List<Long> userIds) {
        // Returns null, not a PbResult, when the list is null or empty.
        if (userIds == null || userIds.size() == 0) {
            Logger.error(TAG, "param invalid, userIds List Empty");
            return null;
        }

        ImGameInteraction.UserMedalListRequest request = new ImGameInteraction.UserMedalListRequest();
        // The array has the same length as the input, so each index matches userIds. Ids below
        // zero get no User object at their index.
        ImBasic.User[] users = new ImBasic.User[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            if (userIds.get(i) >= 0) {
                ImBasic.User user = new ImBasic.User();
                user.uid = userIds.get(i);
                user.appId = 3;
                users[i] = user;
            }
        }
        request.users = users;
        PacketData packetData = new PacketData();
        packetData.setTopic("User.Medal.List");
        packetData.setPayload(MessageNano.toByteArray(request));
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        // Passes UserMedalData.class as the data type for parse.
        return PbResult.parse(2, hbRlt, UserMedalData.class, ImGameInteraction.UserMedalListResponse.class);
    }

    /**
     * Each non-null medal is wrapped in a ShownMedalData built from it and its current level, then
     * all are written in one saveAll call. Null or empty input writes nothing.
     */
    public static void saveMedals(List<UserMedalData> medals) {
        if (medals != null && medals.size() > 0) {
            List<KvtItem> items = new ArrayList<>(medals.size());
            for (UserMedalData userMedal : medals) {
                if (userMedal != null) {
                    ShownMedalData shownMedal = new ShownMedalData(userMedal, userMedal.curLevel);
                    // 24 is the key-value type of medal entries
                    items.add(new KvtItem(String.valueOf(shownMedal.uid), GsonUtils.toJson(shownMedal), 24));
                }
            }
            KeyValueQueries.saveAll(items);
        }
    }

    /**
     * Returns null when nothing is stored. Values that decode to null are skipped, so the list can
     * be shorter than the number of stored entries.
     */
    public static List<ShownMedalData> loadMedals() {
        List<KvtItem> kvtItems = KeyValueQueries.queryByType(24);
        if (kvtItems == null || kvtItems.size() <= 0) {
            Logger.error(TAG, "batchLoadMedalData Empty!");
            return null;
        }

        List<ShownMedalData> medals = new ArrayList<>(kvtItems.size());
        for (KvtItem kvt : kvtItems) {
            ShownMedalData data = GsonUtils.fromJson(kvt.getValue(), ShownMedalData.class);
            if (data != null) {
                medals.add(data);
            }
        }
        return medals;
    }

    /**
     * Returns null both for a missing entry and for JSON that decodes to null. The two cases log
     * different messages.
     */
    public static ShownMedalData loadMedal(long uId) {
        KvtItem kvtItem = KeyValueQueries.queryByTypeAndKey(24, String.valueOf(uId));
        if (kvtItem != null) {
            ShownMedalData data = GsonUtils.fromJson(kvtItem.getValue(), ShownMedalData.class);
            if (data != null) {
                return data;
            } else {
                Logger.error(TAG, "loadMedalData parse Error! userId:" + uId);
                return null;
            }
        } else {
            Logger.error(TAG, "loadMedalData Empty! userid:" + uId);
            return null;
        }
    }

    /**
     * Changes only lastShowLevel and keeps the other stored fields. When no entry exists, nothing
     * is written.
     */
    public static void updateMedalLevel(long userId, int ownShowIndex) {
        String kvtItem = KeyValueQueries.getValueByKey(24, String.valueOf(userId));
        if (!TextUtils.isEmpty(kvtItem)) {
            ShownMedalData localData = GsonUtils.fromJson(kvtItem, ShownMedalData.class);
            localData.lastShowLevel = ownShowIndex;
            KeyValueQueries.putValue(24, String.valueOf(userId), GsonUtils.toJson(localData));
            Logger.info(TAG, "user show flash update ---- level" + ownShowIndex);
        } else {
            Logger.error(TAG, "user show flash while local has no record!");
        }
    }

    /**
     * For an existing entry, only percentage and curLevel are replaced, so lastShowLevel survives.
     * For example, a stored curLevel 2 with lastShowLevel 2 becomes curLevel 3 with lastShowLevel
     * still 2. Returns the stored object, or null for null input.
     */
    public static ShownMedalData saveMedalFromUser(UserMedalData userMedal) {
        if (userMedal != null) {
            String kvtItem = KeyValueQueries.getValueByKey(24, String.valueOf(userMedal.uid));
            if (!TextUtils.isEmpty(kvtItem)) {
                ShownMedalData localData = GsonUtils.fromJson(kvtItem, ShownMedalData.class);
                localData.percentage = userMedal.percentage;
                localData.curLevel = userMedal.curLevel;
                KeyValueQueries.putValue(24, String.valueOf(localData.uid), GsonUtils.toJson(localData));
                Logger.info(TAG, "user flash data update ---- id:" + userMedal.curLevel);
                return localData;
            } else {
                // With no stored entry, a new one is built from the incoming medal and its current
                // level.
                ShownMedalData newData = new ShownMedalData(userMedal, userMedal.curLevel);
                KeyValueQueries.save(new KvtItem(String.valueOf(userMedal.uid), GsonUtils.toJson(newData), 24));
                Logger.info(TAG, "user flash data insert ---- id:" + userMedal.uid);
                return newData;
            }
        }
        return null;
    }
}
