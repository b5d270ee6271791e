/*
 * Holds a coin balance and its version, built either from a balance message through fromProto or
 * from a balance response through parseResponse. On both paths the fields stay at zero when the
 * nested balance is null.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class CoinBalance implements PbParser {

    public long balance;
    public long version;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    /**
     * Never returns null: a null input yields an object whose balance and version are both zero.
     * OrderStatusPush passes its push's balance here without a null check.
     */
    public static CoinBalance fromProto(ImGameTrade.Balance in) {
        CoinBalance out = new CoinBalance();
        if (in != null) {
            out.balance = in.balance;
            out.version = in.version;
        }

        return out;
    }

    /**
     * Unlike most parsers here, a first element of another type still returns this with its fields
     * unchanged. Only a null or empty array gives null.
     */
    public CoinBalance parseResponse(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradeCoinBalanceResponse) {
            ImGameTrade.TradeCoinBalanceResponse resp = (ImGameTrade.TradeCoinBalanceResponse) params[0];
            if (resp.balance != null) {
                balance = resp.balance.balance;
                version = resp.balance.version;
            }
        }
        return this;
    }

    @Override
    public ArrayList<CoinBalance> parsePbArray(Object... objects) {
        return null;
    }
}
