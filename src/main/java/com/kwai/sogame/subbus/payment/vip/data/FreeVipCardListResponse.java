/*
 * Turns a free VIP card list reply into a promotion URL and a list of voucher objects, one for
 * each card in the reply. parsePb fills this instance and returns it. It returns null when the
 * first argument is absent or of another type. parsePbArray is not supported and always returns
 * null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class FreeVipCardListResponse implements IPBParse<FreeVipCardListResponse> {

    /**
     * Starts empty and is only ever appended to, so calling parsePb twice on one instance adds
     * every card a second time.
     */
    private List<FreeVipVoucherData> vipVoucherDataList = new ArrayList<>();

    private String promotionUrl;

    @Override
    public FreeVipCardListResponse parsePb(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        if (!(data[0] instanceof ImGameFreeVip.FreeVipCardListResponse)) {
            return null;
        }

        ImGameFreeVip.FreeVipCardListResponse pb = (ImGameFreeVip.FreeVipCardListResponse) data[0];
        // The instanceof test above already rejects a null first element, so this branch is never
        // taken.
        if (pb == null) {
            return null;
        }
        promotionUrl = pb.promotionUrl;

        // A missing or empty card array leaves the list empty but still returns this, with only
        // the promotion URL set.
        if (pb.card != null && pb.card.length > 0) {
            for (ImGameFreeVip.FreeVipCard card : pb.card) {
                vipVoucherDataList.add(new FreeVipVoucherData().parsePb(card));
            }
        }
        return this;
    }

    @Override
    public ArrayList<FreeVipCardListResponse> parsePbArray(Object... datas) {
        return null;
    }

    public List<FreeVipVoucherData> getVipVoucherDataList() {
        return vipVoucherDataList;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }
}
