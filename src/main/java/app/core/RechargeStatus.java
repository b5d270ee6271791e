/*
 * Reads whether the account is on its first recharge from a recharge-status response. parsePb
 * forwards to parseResponse, which returns this for any non-empty array. The flag is set only when
 * params[0] is that response type; otherwise it keeps its previous value, which is false on a new
 * object.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RechargeStatus implements PbParser {

    private boolean firstRecharge;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    public RechargeStatus parseResponse(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradeRechargeStatusResponse) {
            ImGameTrade.TradeRechargeStatusResponse resp = (ImGameTrade.TradeRechargeStatusResponse) params[0];
            firstRecharge = resp.coinFirstRecharge;
        }
        return this;
    }

    /**
     * Always returns null; only the single-object parse path is used.
     */
    @Override
    public ArrayList<RechargeStatus> parsePbArray(Object... params) {
        return null;
    }
}
