/*
 * Parses an order-status response into the status code, the product type and, when present, the
 * balance after the order. parsePb forwards to parseResponse, which fills this instance from
 * params[0] and returns it. An empty array or another message type gives null.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class OrderStatus implements PbParser {

    private int status;
    private CoinBalance balance;
    private int productType;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public OrderStatus parseResponse(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradeOrderStatusResponse) {
            ImGameTrade.TradeOrderStatusResponse reps = (ImGameTrade.TradeOrderStatusResponse) params[0];
            status = reps.status;
            // A missing balance leaves the field as it was, which is null on a fresh instance, so
            // getBalance callers must handle null. OrderStatusPush, by contrast, always builds a
            // CoinBalance.
            if (reps.balance != null) {
                balance = CoinBalance.fromProto(reps.balance);
            }
            productType = reps.productType;
            return this;
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public CoinBalance getBalance() {
        return balance;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Always returns null; only the single-object parse path is used.
     */
    @Override
    public ArrayList<OrderStatus> parsePbArray(Object... params) {
        return null;
    }
}
