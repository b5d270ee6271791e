/*
 * Turns the server's auto-renew pre-agreement response into an object carrying the agreement id
 * and agreement info. It works through the PbParser contract: parsePb hands the raw objects to
 * parseResponse, which reads only the first element. parsePbArray always returns null, so this
 * response is parsed only as a single object.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 功能描述：自动续费协议签约-下单接口返回数据
 *
 */
public class AutoRenewPreAgreement implements PbParser {

    private String agreementId;
    private String agreementInfo;

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    /**
     * Fills this instance and returns it only when the first argument is a
     * TradeAutoRenewPreAgreeResponse. A null or empty array, or any other first element, returns
     * null and leaves the fields untouched.
     */
    public AutoRenewPreAgreement parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameTrade.TradeAutoRenewPreAgreeResponse) {
                ImGameTrade.TradeAutoRenewPreAgreeResponse pb = (ImGameTrade.TradeAutoRenewPreAgreeResponse) objs[0];
                agreementId = pb.agreementId;
                agreementInfo = pb.agreementInfo;
                return this;
            }
        }
        return null;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    @Override
    public ArrayList<AutoRenewPreAgreement> parsePbArray(Object... objs) {
        return null;
    }
}
