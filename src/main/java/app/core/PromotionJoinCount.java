/*
 * Holds a promotion id and its join count, built from a user join count protobuf message.
 * parsePbArray converts a whole response, while parsePb yields null through parseFromArgs.
 */
package app.core;

import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class PromotionJoinCount implements PbParser {

    private String promotionId;
    private int joinCount;

    @Override
    public Object parsePb(Object... args) {
        return parseFromArgs(args);
    }

    public PromotionJoinCount(){}

    /**
     * A null message leaves the id null and the count at 0.
     */
    public PromotionJoinCount(ImGamePromotion.PromotionUserJoinCount item) {
        if (item != null) {
            promotionId = item.id;
            joinCount = item.joinCount;
        }
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    @Override
    public ArrayList<PromotionJoinCount> parsePbArray(Object... args) {
        // Only a first argument of the response type with a non-null entry array produces a list,
        // in entry order; otherwise null is returned.
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGamePromotion.PromotionUserJoinCountResponse) {
                ImGamePromotion.PromotionUserJoinCountResponse pbData = (ImGamePromotion.PromotionUserJoinCountResponse) args[0];
                if (pbData != null && pbData.userJoinCount != null) {
                    ArrayList<PromotionJoinCount> list = new ArrayList<>();
                    // Null entries become objects with default fields.
                    for (ImGamePromotion.PromotionUserJoinCount item : pbData.userJoinCount) {
                        list.add(new PromotionJoinCount(item));
                    }
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Ignores its arguments and returns null.
     */
    public PromotionJoinCount parseFromArgs(Object... args) {
        return null;
    }

}
