/*
 * Pairs a promotion id with its join count, built from protobuf PromotionUserJoinCount entries.
 * parsePbArray unpacks a join count response into a list of these pairs, one per entry, through
 * the copying constructor.
 */
package com.kwai.sogame.combus.promotion.data;

import com.kuaishou.im.game.nano.ImGamePromotion;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class PromotionUserCountData implements IPBParse<PromotionUserCountData> {
    private String id;
    private int count;

    public PromotionUserCountData(){

    }

    /**
     * A null entry leaves id null and count at zero.
     */
    public PromotionUserCountData(ImGamePromotion.PromotionUserJoinCount userJoinCount){
        if (userJoinCount != null){
            this.id = userJoinCount.id;
            this.count = userJoinCount.joinCount;

        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Only the first argument is inspected. Null is returned for no arguments, for an argument of
     * another type, or for a missing userJoinCount array. An empty array gives an empty list, and
     * entries keep their protobuf order.
     */
    @Override
    public ArrayList<PromotionUserCountData> parsePbArray(Object... objects) {
        if (objects != null && objects.length > 0){
            if (objects[0] instanceof ImGamePromotion.PromotionUserJoinCountResponse){
                ImGamePromotion.PromotionUserJoinCountResponse response = (ImGamePromotion.PromotionUserJoinCountResponse) objects[0];
                if (response != null && response.userJoinCount != null){
                    ArrayList<PromotionUserCountData> dataList = new ArrayList<>();
                    for (ImGamePromotion.PromotionUserJoinCount userJoinCount : response.userJoinCount){
                        PromotionUserCountData data = new PromotionUserCountData(userJoinCount);
                        dataList.add(data);
                    }
                    return dataList;
                }
            }
        }

        return null;
    }

    @Override
    public PromotionUserCountData parsePb(Object... objects) {
        return null;
    }


}
