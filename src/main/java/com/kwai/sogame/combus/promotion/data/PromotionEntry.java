package com.kwai.sogame.combus.promotion.data;

import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Current join count for one promotion id, read from the join-count response.
 */
public class PromotionEntry implements PbParser {

    private String id;

    // 配对人数
    private int joinCount;

    public String getId() {
        return id;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getPlayingCount() {
        return joinCount;
    }

    public PromotionEntry() {
    }

    /**
     * A null message leaves id null and joinCount 0.
     */
    public PromotionEntry(ImGamePromotion.PromotionUserJoinCount joinCount) {
        if (joinCount != null) {
            id = joinCount.id;
            this.joinCount = joinCount.joinCount;
        }
    }

    public PromotionEntry parsePbSingle(Object... data) {
        return null;
    }

    @Override
    public ArrayList<PromotionEntry> parsePbArray(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGamePromotion.PromotionUserJoinCountResponse) {
            ImGamePromotion.PromotionUserJoinCountResponse resp =  (ImGamePromotion.PromotionUserJoinCountResponse) data[0];
            if (resp != null && resp.userJoinCount != null) {
                ArrayList<PromotionEntry> list = new ArrayList<>();
                for (ImGamePromotion.PromotionUserJoinCount c : resp.userJoinCount) {
                    list.add(new PromotionEntry(c));
                }
                return list;

            }
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] data) {
        return parsePbSingle(data);
    }
}
