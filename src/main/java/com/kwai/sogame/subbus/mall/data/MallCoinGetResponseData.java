/*
 * Maps a GameMallCoinGetResponse into a coin count and an account version by filling the fields of
 * this instance in parsePb.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class MallCoinGetResponseData implements IPBParse<MallCoinGetResponseData> {

    public long coin;
    public long version;

    /**
     * Reads only objs[0]. It returns null when there are no arguments or the message is of another
     * type; otherwise it takes coin from platformCoin and returns this same instance.
     */
    @Override
    public MallCoinGetResponseData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameCoinMall.GameMallCoinGetResponse) {
            ImGameCoinMall.GameMallCoinGetResponse response = (ImGameCoinMall.GameMallCoinGetResponse) objs[0];
            coin = response.platformCoin;
            version = response.version;
        } else {
            return null;
        }
        return this;
    }

    /**
     * Always returns null; only a single response is parsed.
     */
    @Override
    public ArrayList<MallCoinGetResponseData> parsePbArray(Object... objs) {
        return null;
    }
}
