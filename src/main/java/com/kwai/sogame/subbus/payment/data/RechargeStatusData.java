/*
 * Reads the coin first-recharge flag from a recharge-status response into this instance.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class RechargeStatusData implements IPBParse<RechargeStatusData> {

    private boolean mIsCoinFirstRecharge;

    public boolean isCoinFirstRecharge() {
        return mIsCoinFirstRecharge;
    }


    @Override
    public RechargeStatusData parsePb(Object... pbS) {
        if (pbS == null || pbS.length <= 0) {
            return null;
        }

        if (pbS[0] instanceof ImGameTrade.TradeRechargeStatusResponse) {
            ImGameTrade.TradeRechargeStatusResponse rsp = (ImGameTrade.TradeRechargeStatusResponse) pbS[0];

            mIsCoinFirstRecharge = rsp.coinFirstRecharge;
        }
        return this;
    }

    @Override
    public ArrayList<RechargeStatusData> parsePbArray(Object... pbS) {
        return null;
    }
}
