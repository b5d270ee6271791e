/*
 * Copies the agreement id and numeric status out of a trade agreement status push into a holder
 * that exposes them through getters only.
 */
package com.kwai.sogame.subbus.payment.vip.agreement;

import com.kuaishou.im.game.trade.nano.ImGameTrade;

public class AgreementStatus {
    private String agreementId;
    private int status;

    public AgreementStatus(ImGameTrade.TradeAgreementStatusPush pb) {
        agreementId = pb.agreementId;
        status = pb.status;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public int getStatus() {
        return status;
    }
}
