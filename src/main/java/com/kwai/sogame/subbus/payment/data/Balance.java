/*
 * Holds a coin balance and its version number, filled either from a balance response via parse or
 * from a bare balance message via fromBalance.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class Balance implements PbParser, IPBParse {

    /**
     * 余额
     */
    public long balance;

    /**
     * 余额版本号
     */
    public long version;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    /**
     * Null or empty args return null; any other args return this, updated only when the first one
     * is a balance response that carries a balance, otherwise left with its current values.
     */
    public Balance parse(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradeCoinBalanceResponse) {
                ImGameTrade.TradeCoinBalanceResponse response = (ImGameTrade.TradeCoinBalanceResponse) args[0];
                if (response.balance != null) {
                    this.balance = response.balance.balance;
                    this.version = response.balance.version;
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<Balance> parsePbArray(Object... args) {
        return null;
    }

    /**
     * A null message yields a Balance with both fields at zero rather than null.
     */
    public static Balance fromBalance(ImGameTrade.Balance b) {
        Balance balance = new Balance();
        if (b != null) {
            balance.balance = b.balance;
            balance.version = b.version;
        }
        return balance;
    }

}
