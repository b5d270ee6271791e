/*
 * Exchanges promotion data with the server and keeps a local copy of the promotion list. Each
 * network call builds a nano protobuf request and serializes it into a PacketData tagged with a
 * PromotionCmdConsts command. The packet is then sent through the KwaiLink client with a timeout
 * argument of 10000, and the reply is parsed by GlobalPBParseResponse.processPacket against the
 * expected response class. The local copy lives in the KVT store under type 28, with each
 * promotion keyed by its id and stored as Gson JSON. Every storage method must therefore pass the
 * same type value to see the same rows.
 */
package com.kwai.sogame.combus.promotion;

import android.support.annotation.WorkerThread;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.promotion.data.PromotionData;
import com.kwai.sogame.combus.promotion.data.PromotionUserCountData;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动邀请相关的业务，用户从服务端获取活动列表，本地保存活动列表，获取某个活动的人数统计
 */

public class PromotionBiz {
    private static final String TAG = "PromotionBiz";

    /**
     * 从服务端获取活动列表
     */
    public static GlobalPBParseResponse<PromotionData> getPromotionList() {
        ImGamePromotion.PromotionListRequest request = new ImGamePromotion.PromotionListRequest();
        PacketData data = new PacketData();
        data.setCommand(PromotionCmdConsts.CMD_PROMOTION_LIST);
        data.setData(MessageNano.toByteArray(request));

        // sendSync hands back the reply packet directly, so this call waits on the calling thread
        // in the same way as reportPromotionAction, which carries @WorkerThread.
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        return GlobalPBParseResponse.processPacket(2, response, PromotionData.class,
                ImGamePromotion.PromotionListResposne.class);
    }

    /**
     * 上报用户对活动的操作
     */
    @WorkerThread
    public static GlobalPBParseResponse reportPromotionAction(String promotionId) {
        ImGamePromotion.PromotionActionRequest request = new ImGamePromotion.PromotionActionRequest();
        request.type = 1;
        request.id = promotionId;
        PacketData data = new PacketData();
        data.setCommand(PromotionCmdConsts.CMD_PROMOTION_ACTION);
        data.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
        // Null is passed as the data class, unlike in the list and count calls, so only the
        // response message class is supplied for parsing.
        return GlobalPBParseResponse.processPacket(1, response, null,
                ImGamePromotion.PromotionActionResponse.class);
    }


    /**
     * 从服务器获取某些具体活动的用户统计数据
     *
     * @param promotionId id
     * @return ret
     */
    public static GlobalPBParseResponse<PromotionUserCountData> getPromotionUserCount(String[] promotionId) {
        // A null or empty id array sends nothing and returns null rather than a response object.
        if (promotionId != null && promotionId.length > 0) {
            ImGamePromotion.PromotionUserJoinCountRequest request = new ImGamePromotion.PromotionUserJoinCountRequest();
            request.id = promotionId;
            PacketData data = new PacketData();
            data.setCommand(PromotionCmdConsts.CMD_USER_JOIN_COUNT);
            data.setData(MessageNano.toByteArray(request));

            PacketData response = KwaiLinkClientManager.getInstance().sendSync(data, 10000);
            return GlobalPBParseResponse.processPacket(2, response, PromotionUserCountData.class,
                    ImGamePromotion.PromotionUserJoinCountResponse.class);
        } else {
            MyLog.v("getPromotionUserCount is is empty");
            return null;
        }
    }

    /**
     * 把活动列表存到DB
     *
     * @param data 活动列表
     * @return ret
     */
    public static boolean bulkInsertPromotions(List<PromotionData> data) {
        // Null items are skipped. The result is true only when bulkInsertKvt reports more than
        // zero rows. A null or empty list returns false without touching storage.
        if (data != null && !data.isEmpty()) {
            List<KvtDataObj> list = new ArrayList<>(data.size());
            for (PromotionData item : data) {
                if (item != null) {
                    KvtDataObj obj = new KvtDataObj(item.getId(), MyGson.toJson(item), 28);
                    list.add(obj);
                }
            }
            return KvtBiz.bulkInsertKvt(list, true) > 0;
        } else {
            return false;
        }
    }

    /**
     * 从DB读取活动列表
     */
    public static List<PromotionData> getPromotionsFromDB() {
        // Each stored JSON value is parsed back into PromotionData. When nothing of type 28 is
        // stored, the result is null rather than an empty list.
        List<KvtDataObj> list = KvtBiz.getKvtByType(28);
        if (list != null && !list.isEmpty()) {
            List<PromotionData> data = new ArrayList<>(list.size());
            for (KvtDataObj item : list) {
                if (item != null) {
                    data.add(MyGson.fromJson(item.getValue(), PromotionData.class));
                }
            }
            return data;
        } else {
            return null;
        }
    }

    public static boolean deleteAllPromotions() {
        // Removes every KVT row of type 28 in one call, which clears the whole saved list.
        return KvtBiz.deleteKvtByType(28, false);
    }

    /**
     * Single-item counterpart of bulkInsertPromotions, using the same key, JSON value and type. It
     * returns true only when insertKvt reports a positive result.
     */
    public static boolean insertPromotion(PromotionData data) {
        if (data != null) {
            KvtDataObj obj = new KvtDataObj(data.getId(), MyGson.toJson(data), 28);
            return KvtBiz.insertKvt(obj) > 0;
        } else {
            return false;
        }
    }

}
