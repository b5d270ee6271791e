/*
 * Holds what the VIP pre-order response returns: an order id with its order info, and an agreement
 * id with its agreement info. parsePb delegates to parseResponse, which fills this instance from
 * the first argument only. parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 功能描述：会员预下单
 *
 */
public class VipPreOrder implements PbParser {

    private String orderId;
    private String orderInfo;
    private String agreementId;
    private String agreementInfo;

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    /**
     * Returns this only when the first argument is a TradeVipPreOrderResponse. All four strings
     * are copied as the message holds them, so whether the agreement fields are set depends on the
     * response. Any other input returns null.
     */
    public VipPreOrder parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameTrade.TradeVipPreOrderResponse) {
                ImGameTrade.TradeVipPreOrderResponse pb = (ImGameTrade.TradeVipPreOrderResponse) objs[0];
                orderId = pb.orderId;
                orderInfo = pb.orderInfo;
                agreementId = pb.agreementId;
                agreementInfo = pb.agreementInfo;
                return this;
            }
        }
        return null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    @Override
    public ArrayList<VipPreOrder> parsePbArray(Object... objs) {
        return null;
    }
}
