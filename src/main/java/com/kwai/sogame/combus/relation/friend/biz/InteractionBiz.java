/*
 * Sends interaction commands (a music note and a medal list request) and keeps a local flash
 * record for each user. The server calls serialize a nano protobuf request, block on
 * KwaiLinkClientManager.sendSync with a 10000 timeout, and parse the reply with
 * GlobalPBParseResponse.processPacket. Flash records are type 24 KvtBiz entries keyed by the user
 * id, holding UserMedalFlashData as MyGson JSON. batchInitShowFlashData or updateSingleFlashData
 * create these records. updateSingleFlashData refreshes the level, and setUserShowFlash records
 * the last shown level. A record must exist before setUserShowFlash can change it.
 */
package com.kwai.sogame.combus.relation.friend.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGameInteraction;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.data.UserMedalFlashData;

import java.util.ArrayList;
import java.util.List;

public class InteractionBiz {

    private static final String TAG = "InteractionBiz";

    /**
     * Sends User.Play.Music.Note to the target uid with the given music type, passing null where
     * syncMedal passes a data class.
     */
    public static GlobalPBParseResponse playMusicalNote(long uid, int musicType) {
        ImGameInteraction.PlayMusicNoteRequest pbRequest = new ImGameInteraction.PlayMusicNoteRequest();

        ImBasic.User targeUser = new ImBasic.User();
        targeUser.appId = 3;
        targeUser.uid = uid;
        pbRequest.target = targeUser;
        pbRequest.musicType = musicType;

        PacketData requestPacketData = new PacketData();
        requestPacketData.setCommand("User.Play.Music.Note");
        requestPacketData.setData(MessageNano.toByteArray(pbRequest));

        PacketData responsePacketData = KwaiLinkClientManager.getInstance().sendSync(requestPacketData,
                10000);
        return GlobalPBParseResponse.processPacket(1, responsePacketData, null,
                ImGameInteraction.PlayMusicNoteResponse.class);
    }

    public static GlobalPBParseResponse<UserMedalData> syncMedal(List<Long> userIds) {
        // Null or empty input is logged and returns null without sending a request.
        if (userIds == null || userIds.size() == 0) {
            MyLog.e(TAG, "param invalid, userIds List Empty");
            return null;
        }

        ImGameInteraction.UserMedalListRequest pbRequest = new ImGameInteraction.UserMedalListRequest();
        ImBasic.User[] pbUids = new ImBasic.User[userIds.size()];
        for (int i = 0; i < userIds.size(); ++i) {
            // Only non-negative ids get a User, each placed at the same index it has in the list;
            // the array length always equals the list size.
            if (userIds.get(i) >= 0) {
                ImBasic.User temp = new ImBasic.User();
                temp.uid = userIds.get(i);
                temp.appId = 3;
                pbUids[i] = temp;
            }
        }
        pbRequest.users = pbUids;

        PacketData requestPacketData = new PacketData();
        requestPacketData.setCommand("User.Medal.List");
        requestPacketData.setData(MessageNano.toByteArray(pbRequest));

        PacketData responsePacketData = KwaiLinkClientManager.getInstance().sendSync(requestPacketData,
                10000);

        // The medal list reply is parsed into UserMedalData by GlobalPBParseResponse.
        return GlobalPBParseResponse.processPacket(2, responsePacketData,
                UserMedalData.class, ImGameInteraction.UserMedalListResponse.class);
    }

    /**
     * Seeds flash records from fresh medal data, using each user's curLevel as the second
     * constructor argument. Null entries are skipped, and the key is the userId of the built flash
     * data. This uses the one-argument bulkInsertKvt, unlike the other classes' inserts.
     */
    public static void batchInitShowFlashData(List<UserMedalData> userMedalList) {
        if (userMedalList != null && userMedalList.size() > 0) {
            List<KvtDataObj> dataObjList = new ArrayList<>(userMedalList.size());
            for (UserMedalData data : userMedalList) {
                if (data != null) {
                    UserMedalFlashData flashData = new UserMedalFlashData(data, data.curLevel);
                    dataObjList.add(new KvtDataObj(String.valueOf(flashData.userId),
                            MyGson.toJson(flashData),
                            24));
                }
            }
            KvtBiz.bulkInsertKvt(dataObjList);
        }
    }

    /**
     * Returns null when no type 24 record exists; records that MyGson cannot parse are skipped, so
     * the list can be shorter than the stored count.
     */
    public static List<UserMedalFlashData> batchLoadMedalData() {
        List<UserMedalFlashData> flashDataList = null;
        List<KvtDataObj> dataObjList = KvtBiz.getKvtByType(24);
        if (dataObjList != null && dataObjList.size() > 0) {
            flashDataList = new ArrayList<>(dataObjList.size());
            for (KvtDataObj dataObj : dataObjList) {
                UserMedalFlashData medalFlashData = MyGson.fromJson(dataObj.getValue(),
                        UserMedalFlashData.class);
                if (medalFlashData != null) {
                    flashDataList.add(medalFlashData);
                }
            }
        } else {
            MyLog.e(TAG, "batchLoadMedalData Empty!");
        }

        return flashDataList;
    }

    /**
     * Returns null both when the record is missing and when it fails to parse, and logs a
     * different message for each case.
     */
    public static UserMedalFlashData loadMedalData(long userId) {
        UserMedalFlashData medalFlashData = null;
        KvtDataObj dataObj = KvtBiz.getKvt(24,
                String.valueOf(userId));
        if (dataObj != null) {
            medalFlashData = MyGson.fromJson(dataObj.getValue(),
                    UserMedalFlashData.class);
            if (medalFlashData == null) {
                MyLog.e(TAG, "loadMedalData parse Error! userId:" + userId);
            }
        } else {
            MyLog.e(TAG, "loadMedalData Empty! userid:" + userId);
        }

        return medalFlashData;
    }

    /**
     * Reads the stored JSON, changes only lastShowLevel and writes the result back. When no record
     * exists it only logs and inserts nothing.
     */
    public static void setUserShowFlash(long userId, int lastShowLevel) {
        String flashDataJson = KvtBiz.getValue(24,
                String.valueOf(userId));
        if (!TextUtils.isEmpty(flashDataJson)) {
            UserMedalFlashData flashData = MyGson.fromJson(flashDataJson,
                    UserMedalFlashData.class);
            flashData.lastShowLevel = lastShowLevel;
            KvtBiz.updateValue(24,
                    String.valueOf(userId),
                    MyGson.toJson(flashData));
            MyLog.i(TAG, "user show flash update ---- level" + lastShowLevel);
        } else {
            MyLog.e(TAG, "user show flash while local has no record!");
        }
    }

    /**
     * For an existing record, replaces completeRatio and curLevel but keeps lastShowLevel and any
     * other stored fields; otherwise it inserts a new record built from the data. Returns the
     * record written, or null when data is null.
     */
    public static UserMedalFlashData updateSingleFlashData(UserMedalData data) {
        UserMedalFlashData flashData = null;
        if (data != null) {
            String flashDataJson = KvtBiz.getValue(24,
                    String.valueOf(data.userId));
            if (!TextUtils.isEmpty(flashDataJson)) {
                flashData = MyGson.fromJson(flashDataJson, UserMedalFlashData.class);
                flashData.completeRatio = data.completeRatio;

                flashData.curLevel = data.curLevel;
                KvtBiz.updateValue(24,
                        String.valueOf(flashData.userId), MyGson.toJson(flashData));
                MyLog.i(TAG, "user flash data update ---- id:" + data.curLevel);
            } else {
                flashData = new UserMedalFlashData(data, data.curLevel);
                KvtBiz.insertKvt(new KvtDataObj(String.valueOf(data.userId),
                        MyGson.toJson(flashData),
                        24));
                MyLog.i(TAG, "user flash data insert ---- id:" + data.userId);
            }
        }

        return flashData;
    }

}
