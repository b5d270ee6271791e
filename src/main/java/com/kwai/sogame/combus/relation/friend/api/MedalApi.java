/*
 * Fetches users' medal records from the server and keeps a local copy under business type 24,
 * stored as ShownMedalData JSON keyed by the decimal id. A ShownMedalData is built from a
 * UserMedalData plus its current level. updateMedalLevel later records the level the user has
 * already been shown, so a stored object can hold both a current and a last-shown level. saveMedal
 * merges new server values into an existing record or inserts a fresh one. The load methods parse
 * records back and log and return null when nothing usable is found.
 */
package com.kwai.sogame.combus.relation.friend.api;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.storage.AppBizDataManager;
import com.kwai.chat.components.appbiz.storage.AppBizRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;

import java.util.ArrayList;
import java.util.List;

public class MedalApi {

    /**
     * * ================== Network ====================
     */

    // ① 拉取用户的勋章成绩单
    public static PbResult<UserMedalData> getUserMedals(List<Long> userIds) {
        // Null or empty input is logged and returns null without sending any request.
        if (userIds == null || userIds.size() == 0) {
            Logger.warn("InteractionBiz", "param invalid, userIds List Empty");
            return null;
        }

        ImGameInteraction.UserMedalListRequest request = new ImGameInteraction.UserMedalListRequest();

        // The array is sized to the whole input list and indexed by list position, so each entry
        // lines up with the uid at the same index.
        ImBasic.User[] users = new ImBasic.User[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            // Negative uids are skipped, which leaves that slot of the array null.
            if (userIds.get(i) < 0) {
                continue;
            }
            ImBasic.User user = new ImBasic.User();
            user.uid = userIds.get(i);
            user.appId = 3;

            users[i] = user;
        }

        request.users = users;

        PacketData packetData = new PacketData();
        packetData.setCommand("User.Medal.List");
        packetData.setData(MessageNano.toByteArray(request));

        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // Response parsing and conversion to UserMedalData are left to PbResult.parsePacket.
        PbResult result = PbResult.parsePacket(2, responseData, UserMedalData.class,
                ImGameInteraction.UserMedalListResponse.class);
        return result;
    }


    /**
     * * ================== Local ====================
     */

    // ② 缓存用户的勋章成绩单（业务类型 24）
    public static void cacheMedals(List<UserMedalData> userMedalDatas) {
        // Null or empty input does nothing, and null entries inside the list are skipped.
        if (userMedalDatas != null && userMedalDatas.size() > 0) {
            List<AppBizRecord> records = new ArrayList<>(userMedalDatas.size());
            for (UserMedalData userMedal : userMedalDatas) {
                if (userMedal != null) {
                    // New records pass the user's current level as the second constructor
                    // argument.
                    ShownMedalData userMedalShown = new ShownMedalData(userMedal, userMedal.curLevel);
                    records.add(new AppBizRecord(String.valueOf(userMedalShown.id),
                            GsonUtils.toJson(userMedalShown), 24));
                }
            }
            // Uses saveRecords rather than the insertRecords call used by the blacklist and friend
            // caches.
            AppBizDataManager.saveRecords(records);
        }
    }


    // ③  获取缓存的勋章成绩单
    public static List<ShownMedalData> loadAllCachedMedals() {
        List<AppBizRecord> records = AppBizDataManager.getRecords(24);
        // An empty cache is logged and returns null rather than an empty list.
        if (records == null || records.size() <= 0) {
            Logger.warn("InteractionBiz", "batchLoadMedalData Empty!");
            return null;
        }
        List<ShownMedalData> userMedalDatas = new ArrayList<>(records.size());
        for (AppBizRecord record : records) {
            ShownMedalData data = GsonUtils.fromJson(record.getValue(), ShownMedalData.class);
            // Records whose JSON does not yield an object are dropped, so the list can be shorter
            // than the record count.
            if (data != null) {
                userMedalDatas.add(data);
            }
        }
        return userMedalDatas;
    }

    // ④ 获取缓存的单个勋章成绩单
    public static ShownMedalData loadCachedMedal(long userid) {
        // A missing record and one that fails to parse both return null, each with its own
        // warning.
        AppBizRecord record = AppBizDataManager.getRecord(24, String.valueOf(userid));
        if (record != null) {
            ShownMedalData data = GsonUtils.fromJson(record.getValue(), ShownMedalData.class);
            if (data != null) {
                return data;
            } else {
                Logger.warn("InteractionBiz", "loadMedalData parse Error! userId:" + userid);
                return null;
            }
        } else {
            Logger.warn("InteractionBiz", "loadMedalData Empty! userid:" + userid);
            return null;
        }
    }


    // ⑤ 更新勋章数据 —— 用户已经查看（级别上升）
    public static void updateMedalLevel(long medalId, int showLevel) {
        // medalId is looked up as the record key, the same key space that saveMedal fills with
        // medal.id.
        String recordValue = AppBizDataManager.getRecordValue(24,
                String.valueOf(medalId));
        // An empty or missing stored value only logs a warning and creates nothing.
        if (!TextUtils.isEmpty(recordValue)) {
            ShownMedalData data = GsonUtils.fromJson(recordValue, ShownMedalData.class);
            // Only lastShowLevel changes; percentage and curLevel stay as stored.
            data.lastShowLevel = showLevel;
            AppBizDataManager.saveValue(24, String.valueOf(medalId), GsonUtils.toJson(data));
            Logger.debug("InteractionBiz", "user show flash update ---- level" + showLevel);
        } else {
            Logger.warn("InteractionBiz", "user show flash while local has no record!");
        }
    }

    // ⑥ 保存勋章数据到本地业务数据
    public static ShownMedalData saveMedal(UserMedalData medal) {
        if (medal == null) {
            return null;
        }

        // Looks up by medal.id, the same key the insert branch below writes.
        String recordValue = AppBizDataManager.getRecordValue(24,
                String.valueOf(medal.id));
        if (!TextUtils.isEmpty(recordValue)) {
            // 已有记录：只需要更新数据即可。
            ShownMedalData data = GsonUtils.fromJson(recordValue, ShownMedalData.class);
            // An existing record keeps its lastShowLevel; only percentage and curLevel are taken
            // from the server data.
            data.percentage = medal.percentage;
            data.curLevel = medal.curLevel;

            // The key is the uid from the stored record, which matched medal.id when it was
            // looked up.
            AppBizDataManager.saveValue(24, String.valueOf(data.id), GsonUtils.toJson(data));
            Logger.debug("InteractionBiz", "user flash data update ---- id:" + medal.curLevel);
            return data;
        } else {
            // 新增： INSERT
            ShownMedalData data = new ShownMedalData(medal, medal.curLevel);
            AppBizDataManager.saveRecord(new AppBizRecord(String.valueOf(medal.id),
                    GsonUtils.toJson(data), 24));
            Logger.debug("InteractionBiz", "user flash data insert ---- id:" + medal.id);
            return data;
        }
    }
}
