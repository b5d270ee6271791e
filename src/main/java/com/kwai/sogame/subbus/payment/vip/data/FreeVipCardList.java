/*
 * Parses the free VIP card list response into a promotion URL plus one FreeVipVoucher for each
 * card in the response. parsePb delegates to parseResponse, which reads only the first argument.
 * Each card goes through FreeVipVoucher.parseResponse, so card fields are read in that class.
 * parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：免费vip列表返回数据
 *
 */
public class FreeVipCardList implements PbParser {

    /**
     * Starts empty and is filled during parseResponse; it is never cleared, so a second successful
     * parse adds its cards after the first parse's cards.
     */
    private List<FreeVipVoucher> cards = new ArrayList<>();
    private String promotionUrl;

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    /**
     * Returns this only for a FreeVipCardListResponse as the first argument, otherwise null. The
     * promotion URL is set even when the response has no cards, in which case the list stays
     * empty.
     */
    public FreeVipCardList parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameFreeVip.FreeVipCardListResponse) {
                ImGameFreeVip.FreeVipCardListResponse pb = (ImGameFreeVip.FreeVipCardListResponse) objs[0];
                if (pb == null) {
                    return null;
                }
                promotionUrl = pb.promotionUrl;
                // A null or empty card array adds nothing, and the method still returns this.
                if (pb.card != null && pb.card.length > 0) {
                    for (ImGameFreeVip.FreeVipCard card : pb.card) {
                        FreeVipVoucher data = new FreeVipVoucher().parseResponse(card);
                        cards.add(data);
                    }
                }
                return this;
            }
        }
        return null;
    }

    public List<FreeVipVoucher> getCards() {
        return cards;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    @Override
    public ArrayList<FreeVipCardList> parsePbArray(Object... objs) {
        return null;
    }
}
