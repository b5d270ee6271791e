/*
 * Carries the agreement id and status copied from a trade agreement status push, so they can be
 * passed on as a plain event object.
 */
package com.kwai.sogame.subbus.payment.vip.event;

import com.kuaishou.im.game.trade.nano.ImGameTrade;

public class VipAgreementStatusEvent {
    private String mAgreementId;
    private int mAgreementStatus;

    public VipAgreementStatusEvent(ImGameTrade.TradeAgreementStatusPush pbData) {
        mAgreementId = pbData.agreementId;
        mAgreementStatus = pbData.status;
    }
    public String getAgreementId() {
        return mAgreementId;
    }

    public int getAgreementStatus() {
        return mAgreementStatus;
    }

}
