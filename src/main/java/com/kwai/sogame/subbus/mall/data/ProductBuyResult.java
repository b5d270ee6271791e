/*
 * Parses a GameMallProductBuyResponse into the client sequence id and the item id of a purchase.
 * parsePb hands the array to parseResponse, which fills this instance in place and returns it.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ProductBuyResult implements PbParser {

    public String clientSeqId;

    public String itemId;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public ProductBuyResult parseResponse(Object... objects) {
        // A null or empty array, or a first element of another type, returns null and leaves both
        // fields as they were.
        if (null != objects && objects.length > 0) {
            if (objects[0] instanceof ImGameCoinMall.GameMallProductBuyResponse) {
                ImGameCoinMall.GameMallProductBuyResponse response =
                        (ImGameCoinMall.GameMallProductBuyResponse) objects[0];
                clientSeqId = response.clientSeqId;
                itemId = response.itemId;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ProductBuyResult> parsePbArray(Object... objects) {
        // This response has no list form and returns null.
        return null;
    }
}
