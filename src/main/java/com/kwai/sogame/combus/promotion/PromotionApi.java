/*
 * Promotion network calls and the local banner cache. Each request method builds a nano protobuf
 * request and wraps it in a PacketData under a command string. It sends that through
 * KwaiLinkClientManager.sendPacketBlocking with a 10000 timeout and hands the reply, with the
 * expected response class, to PbResult.parsePacket. The cache methods store each banner as JSON in
 * AppBizDataManager under record type 28 and read them back. PromotionManager and PromotionView
 * are the callers.
 */
package com.kwai.sogame.combus.promotion;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;

import java.util.ArrayList;
import java.util.List;

public class PromotionApi {

    public static PbResult<PromotionBanner> fetchPromotionList() {

        ImGamePromotion.PromotionListRequest request = new ImGamePromotion.PromotionListRequest();

        PacketData data = new PacketData();
        data.setCommand("Promotion.List");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(data,
                10000), PromotionBanner.class, ImGamePromotion.PromotionListResposne.class);
    }

    public static PbResult<PromotionEntry> fetchUserJoinCount(String[] ids) {

        // Null or empty ids return null without sending anything. Callers must handle a null
        // result as well as a failed one.
        if (ids == null || ids.length <= 0) {
            Logger.log("getPromotionUserCount is is empty");
            return null;
        }
        ImGamePromotion.PromotionUserJoinCountRequest request = new ImGamePromotion.PromotionUserJoinCountRequest();
        request.id = ids;

        PacketData data = new PacketData();
        data.setCommand("Promotion.User.Join.Count");
        data.setPayload(MessageNano.toByteArray(request));

        return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(data,
                10000), PromotionEntry.class, ImGamePromotion.PromotionUserJoinCountResponse.class);
    }

    public static PbResult sendPromotionAction(String id) {
        ImGamePromotion.PromotionActionRequest request = new ImGamePromotion.PromotionActionRequest();
        request.type = 1;
        request.id = id;
        PacketData data = new PacketData();
        data.setCommand("Promotion.Action");
        data.setPayload(MessageNano.toByteArray(request));
        // No data class is given to parsePacket here, unlike the two fetch methods; only success
        // or failure of the action comes back.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data,
                10000), null, ImGamePromotion.PromotionActionResponse.class);
    }

    /**
     * A null or empty list returns false and leaves storage untouched. Null banners are skipped,
     * and the result is whatever saveRecords returns.
     */
    public static boolean savePromotions(List<PromotionBanner> promotions) {
        if (promotions != null && !promotions.isEmpty()) {
            List<AppBizRecord> records = new ArrayList<AppBizRecord>(promotions.size());
            for (PromotionBanner promotion : promotions) {
                if (promotion != null) {
                    // Key is the banner id and value the Gson JSON. Type 28 must match
                    // loadPromotions and hasCachedPromotions or the cache is not found again.
                    records.add(new AppBizRecord(promotion.getId(), GsonUtils.toJson(promotion), 28));
                }
            }
            return AppBizDataManager.saveRecords(records, true);
        } else {
            return false;
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored. Null records are skipped, and the
     * order is that of getRecords.
     */
    public static List<PromotionBanner> loadPromotions() {

        List<AppBizRecord> saveRecords = AppBizDataManager.getRecords(28);
        if (saveRecords != null && !saveRecords.isEmpty()) {
            List<PromotionBanner> promotions = new ArrayList<PromotionBanner>(saveRecords.size());
            for (AppBizRecord r : saveRecords) {
                if (r != null) {
                    promotions.add(GsonUtils.fromJson(r.getValue(), PromotionBanner.class));
                }
            }
            return promotions;
        } else {
            return null;
        }
    }

    public static boolean hasCachedPromotions() {
        return AppBizDataManager.hasRecords(28);
    }
}
