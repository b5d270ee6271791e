/*
 * Turns a FreeVipCardListResponse into its promotion URL and a list of FreeVipVoucherData, parsing
 * each card with a fresh FreeVipVoucherData. Any other or missing argument gives null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class FreeVipVoucherList implements PbParser<FreeVipVoucherList> {

    /**
     * Created once and only appended to, so calling parsePb twice on one instance keeps the
     * earlier vouchers as well; getVouchers hands out this same list.
     */
    private List<FreeVipVoucherData> vouchers = new ArrayList<>();
    private String promotionUrl;

    @Override
    public FreeVipVoucherList parsePb(Object... extraData) {
        if (extraData == null || extraData.length <= 0) {
            return null;
        }

        if (extraData[0] instanceof ImGameFreeVip.FreeVipCardListResponse) {
            ImGameFreeVip.FreeVipCardListResponse response = (ImGameFreeVip.FreeVipCardListResponse) extraData[0];
            if (response == null) {
                return null;
            }

            promotionUrl = response.promotionUrl;
            if (response.card != null && response.card.length > 0) {
                for (ImGameFreeVip.FreeVipCard voucher : response.card) {
                    // A null card makes parsePb return null, and that null is added to the list as
                    // an element.
                    vouchers.add(new FreeVipVoucherData().parsePb(voucher));
                }
            }

            return this;

        }
        return null;
    }

    @Override
    public ArrayList<FreeVipVoucherList> parsePbArray(Object... extraData) {
        return null;
    }


    public List<FreeVipVoucherData> getVouchers() {
        return vouchers;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }
}
