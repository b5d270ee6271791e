/*
 * Parses a pre-order response into the order id and the order info string it carries. parsePb
 * forwards to parseResponse, which fills this instance from params[0] and returns it. An empty
 * array or another message type gives null. TradeApi.requestPreOrder returns results built by this
 * class.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class PreOrder implements PbParser {

    private String orderId;
    private String orderInfo;

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    public PreOrder parseResponse(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameTrade.TradePreOrderResponse) {
            ImGameTrade.TradePreOrderResponse resp = (ImGameTrade.TradePreOrderResponse) params[0];
            orderId = resp.orderId;
            orderInfo = resp.orderInfo;
            return this;
        }
        return null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Always returns null; only the single-object parse path is used.
     */
    @Override
    public ArrayList<PreOrder> parsePbArray(Object... params) {
        return null;
    }
}
