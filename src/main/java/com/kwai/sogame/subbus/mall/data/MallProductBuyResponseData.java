/*
 * Extracts the client sequence id and the item id from a GameMallProductBuyResponse.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class MallProductBuyResponseData implements IPBParse<MallProductBuyResponseData> {

    public String clientSeq;
    public String itemId;

    /**
     * Returns null when there are no arguments or objs[0] is of another type. Otherwise it fills
     * clientSeq from clientSeqId and fills itemId, then returns this instance.
     */
    @Override
    public MallProductBuyResponseData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameCoinMall.GameMallProductBuyResponse) {
            ImGameCoinMall.GameMallProductBuyResponse response = (ImGameCoinMall.GameMallProductBuyResponse) objs[0];
            clientSeq = response.clientSeqId;
            itemId = response.itemId;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<MallProductBuyResponseData> parsePbArray(Object... objs) {
        return null;
    }
}
