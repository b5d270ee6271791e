/*
 * Keeps the agreement id and agreement info from an auto-renew pre-agree reply. parsePb copies
 * both values and returns this instance. It returns null when the first argument is absent or is
 * not that reply type. parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class VipPreAgreeData implements IPBParse<VipPreAgreeData> {

    private String mAgreementId;

    private String mAgreementInfo;

    @Override
    public VipPreAgreeData parsePb(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        if (!(data[0] instanceof ImGameTrade.TradeAutoRenewPreAgreeResponse)) {
            return null;
        }

        // No null check is needed after the cast, because instanceof is false for null and a null
        // first element already returned above.
        ImGameTrade.TradeAutoRenewPreAgreeResponse pb = (ImGameTrade.TradeAutoRenewPreAgreeResponse) data[0];
        // Both strings are copied unchecked, so callers must handle whatever the reply holds.
        this.mAgreementId = pb.agreementId;
        this.mAgreementInfo = pb.agreementInfo;
        return this;
    }

    @Override
    public ArrayList<VipPreAgreeData> parsePbArray(Object... datas) {
        return null;
    }

    public String getAgreementId() {
        return mAgreementId;
    }

    public String getAgreementInfo() {
        return mAgreementInfo;
    }

}
