/*
 * Parses a GameMallCoinGetResponse into the platform coin balance and its version. parsePb hands
 * the array to parseResponse, which fills this same instance and returns it.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class CoinBalance implements PbParser {

    public long platformCoin;

    public long version;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public CoinBalance parseResponse(Object... objects) {
        // Only the first element is read. A null or empty array, or a first element of another
        // type, returns null and leaves the fields unchanged.
        if (null != objects && objects.length > 0) {
            if (objects[0] instanceof ImGameCoinMall.GameMallCoinGetResponse) {
                ImGameCoinMall.GameMallCoinGetResponse response = (ImGameCoinMall.GameMallCoinGetResponse) objects[0];
                platformCoin = response.platformCoin;
                version = response.version;
            } else {
                return null;
            }
        } else {
            return null;
        }
        // Returns the object it just filled, so the parser instance is itself the result.
        return this;
    }

    @Override
    public ArrayList<CoinBalance> parsePbArray(Object... objects) {
        // This response has no list form and returns null.
        return null;
    }
}
