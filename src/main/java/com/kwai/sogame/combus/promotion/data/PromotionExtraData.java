/*
 * Holds the extra block of a promotion as public Gson-mapped fields, which fromPb copies from a
 * protobuf PromotionExtra.
 */
package com.kwai.sogame.combus.promotion.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGamePromotion;

public class PromotionExtraData {

    @SerializedName("id")
    public String id;

    @SerializedName("show")
    public int show;

    @SerializedName("content")
    public String content;

    /**
     * Returns null for a null input, so callers must allow for a missing extra.
     */
    public static PromotionExtraData fromPb(ImGamePromotion.PromotionExtra extra){
        if (extra == null) return null;
        PromotionExtraData data = new PromotionExtraData();
        data.id = extra.id;
        data.show = extra.show;
        data.content = extra.content;
        return data;
    }
}
