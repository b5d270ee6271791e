/*
 * Runnable that merges one pushed extra into the cached banners. It loads the cache and converts
 * the pushed extra. It attaches the extra to every banner whose id matches. Only if at least one
 * matched does it save the whole list back and post PromotionsChangeEvent.
 */
package com.kwai.sogame.combus.promotion;

import android.text.TextUtils;

import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.promotion.event.PromotionsChangeEvent;
import com.kwai.sogame.combus.promotion.data.PromotionBanner;
import com.kwai.sogame.combus.promotion.data.PromotionExtraData;

import java.util.List;

class PromotionExtraTask implements Runnable {

    final PromotionManager manager;
    final ImGamePromotion.PromotionExtraPush pushData;

    PromotionExtraTask(PromotionManager manager, ImGamePromotion.PromotionExtraPush pushData) {
        this.manager = manager;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        boolean find = false;
        List<PromotionBanner> promotions = manager.getCachedPromotions();

        if (promotions != null && !promotions.isEmpty()) {
            // A null conversion leaves find false, so nothing is saved or posted.
            PromotionExtraData extra = PromotionExtraData.fromPb(pushData.extra);
            if (extra != null) {
                // There is no break, so every banner sharing the id gets the same extra object.
                for (PromotionBanner p : promotions) {
                    if (p != null && TextUtils.equals(p.getId(), extra.id)) {
                        find = true;
                        p.setExtra(extra);
                    }
                }
            }
        }

        if (find) {
            manager.savePromotions(promotions);
            EventBusUtils.post(new PromotionsChangeEvent());
        }
    }
}
