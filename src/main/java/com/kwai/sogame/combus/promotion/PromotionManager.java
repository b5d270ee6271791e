/*
 * Singleton that throttles promotion fetches, keeps the banner cache in step with the server and
 * handles the Push.Promotion.Extra packet. After register, the dispatcher routes packets through
 * accepts and then onPacket. Each push is parsed here and applied to the cache on a pool thread by
 * PromotionExtraTask. The two fetch timestamps are plain longs read and written without locking.
 */
package com.kwai.sogame.combus.promotion;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataDispatcher;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionEntry;

import java.util.List;

public class PromotionManager implements PacketDataHandler {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PromotionManager instance;
    /**
     * Both timestamps are milliseconds from System.currentTimeMillis. They start at 0, so the
     * first call of each kind is never throttled.
     */
    private long lastListFetchTime = 0;
    private long lastJoinCountFetchTime = 0;

    public static PromotionManager getInstance() {
        if (instance == null) {
            synchronized (PromotionManager.class) {
                if (instance == null) {
                    instance = new PromotionManager();
                }
            }
        }

        return instance;
    }

    private PromotionManager() {

    }

    void register() {
        PacketDataDispatcher.getInstance().addHandler(this);
    }

    public PbResult<PromotionEntry> getJoinCount(String[] ids) {
        // 180000 ms is 3 minutes. The timestamp is set before the request, so a failed call or one
        // with empty ids still blocks the next for 3 minutes. A null return means throttled or
        // empty ids.
        if (System.currentTimeMillis() - lastJoinCountFetchTime > 180000L) {
            lastJoinCountFetchTime = System.currentTimeMillis();
            return PromotionApi.fetchUserJoinCount(ids);
        }

        return null;
    }

    /**
     * Fetches at most once every 10800000 ms (3 hours) and returns null when throttled. The cache
     * is saved and PromotionsChangeEvent posted only on a successful result with a non-null list.
     */
    public PbResult<PromotionBanner> fetchPromotionsIfDue() {
        if (System.currentTimeMillis() - lastListFetchTime > 10800000L) {
            // Stamped before the request, so a failed fetch also starts the 3-hour wait.
            lastListFetchTime = System.currentTimeMillis();
            PbResult<PromotionBanner> result = PromotionApi.fetchPromotionList();
            if (result != null && result.isSuccess() && result.getDataList() != null) {
                savePromotions(result.getDataList());
                EventBusUtils.post(new PromotionsChangeEvent());
            }
            return result;
        }

        return null;
    }

    /**
     * Unthrottled, and it posts no PromotionsChangeEvent. The timestamp is set after the request,
     * which also pushes back the next fetchPromotionsIfDue by 3 hours.
     */
    public PbResult<PromotionBanner> fetchPromotions() {
        PbResult<PromotionBanner> result = PromotionApi.fetchPromotionList();
        lastListFetchTime = System.currentTimeMillis();
        if (result != null && result.isSuccess() && result.getDataList() != null) {
            savePromotions(result.getDataList());
        }

        return result;
    }

    public List<PromotionBanner> getCachedPromotions() {
        return PromotionApi.loadPromotions();
    }

    /**
     * Null is ignored here. An empty list reaches PromotionApi.savePromotions, which writes
     * nothing, so the existing cache stays.
     */
    public void savePromotions(List<PromotionBanner> promotions) {
        if (promotions == null) {
            return;
        }

        if (PromotionApi.hasCachedPromotions()) {
            PromotionApi.savePromotions(promotions);
        } else {
            PromotionApi.savePromotions(promotions);
        }
    }

    /**
     * Empty payloads are dropped. A parse failure is only logged, so a bad push never reaches the
     * cache.
     */
    private void handlePromotionExtraPush(byte[] payload) {
        if (payload == null || payload.length <= 0) {
            return;
        }

        try {
            ImGamePromotion.PromotionExtraPush pushData = ImGamePromotion.PromotionExtraPush.parseFrom(payload);
            if (pushData != null) {
                // The cache merge is handed to ThreadPools.executeShort rather than done in
                // onPacket.
                ThreadPools.executeShort(new PromotionExtraTask(this, pushData));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.error("PromotionManager", "handlePromotionExtraPush parse error");
        }
    }

    @Override
    public void onPacket(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            Logger.error("PromotionManager", "invalid packet data!");
            return;
        }

        if (Logger.isLogEnabled()) {
            Logger.info("PromotionManager", " processPacketData Command = " + data.getCommand());
        }

        String command = data.getCommand();
        switch (command) {
            case "Push.Promotion.Extra":
                handlePromotionExtraPush(data.getPayload());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean accepts(PacketData data) {
        if (data == null || TextUtils.isEmpty(data.getCommand())) {
            return false;
        }

        String command = data.getCommand();
        switch (command) {
            case "Push.Promotion.Extra":
                return true;
            default:
                return false;
        }
    }
}
