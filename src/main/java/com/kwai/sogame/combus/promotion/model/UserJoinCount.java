package com.kwai.sogame.combus.promotion.model;

import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Current join count for one promotion id, read from the join-count response.
 */
public class UserJoinCount implements PbParser {

    private String id;

    // 配对人数
    private int joinCount;

    public String getId() {
        return id;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public UserJoinCount() {
    }

    /**
     * A null message leaves id null and joinCount 0.
     */
    public UserJoinCount(ImGamePromotion.PromotionUserJoinCount joinCount) {
        if (joinCount != null) {
            id = joinCount.id;
            this.joinCount = joinCount.joinCount;
        }
    }

    public UserJoinCount parsePbSingle(Object... data) {
        return null;
    }

    @Override
    public ArrayList<UserJoinCount> parsePbArray(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGamePromotion.PromotionUserJoinCountResponse) {
            ImGamePromotion.PromotionUserJoinCountResponse resp =  (ImGamePromotion.PromotionUserJoinCountResponse) data[0];
            if (resp != null && resp.userJoinCount != null) {
                ArrayList<UserJoinCount> list = new ArrayList<>();
                for (ImGamePromotion.PromotionUserJoinCount c : resp.userJoinCount) {
                    list.add(new UserJoinCount(c));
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
