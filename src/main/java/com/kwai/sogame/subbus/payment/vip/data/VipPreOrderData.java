/*
 * Keeps the order id, order info, agreement id and agreement info from a VIP pre-order reply. The
 * class implements both parsing interfaces. parsePb copies all four strings and returns this
 * instance, or null when the first argument is absent or of another type. parsePbArray always
 * returns null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class VipPreOrderData implements IPBParse<VipPreOrderData>, PbParser<VipPreOrderData> {

    private String mOrderId;

    private String mOrderInfo;

    private String mAgreementId;

    private String mAgreementInfo;

    @Override
    public VipPreOrderData parsePb(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        if (!(data[0] instanceof ImGameTrade.TradeVipPreOrderResponse)) {
            return null;
        }

        // The instanceof test above has already rejected a null element, so this cast always gives
        // a non-null reply.
        ImGameTrade.TradeVipPreOrderResponse pb = (ImGameTrade.TradeVipPreOrderResponse) data[0];
        this.mOrderId = pb.orderId;
        this.mOrderInfo = pb.orderInfo;
        // The agreement pair comes with the order in the same reply, matching the pair
        // VipPreAgreeData reads from a pre-agree reply.
        this.mAgreementId = pb.agreementId;
        this.mAgreementInfo = pb.agreementInfo;
        return this;
    }

    @Override
    public ArrayList<VipPreOrderData> parsePbArray(Object... datas) {
        return null;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderInfo() {
        return mOrderInfo;
    }

    public String getAgreementId() {
        return mAgreementId;
    }

    public String getAgreementInfo() {
        return mAgreementInfo;
    }

}
