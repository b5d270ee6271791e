/*
 * Turns a GameMallLuckyBoxOpenResponse into the coins and items won from one opened lucky box.
 * parsePb hands the array to parseResponse, which fills this instance and returns it.
 * LuckyBoxReward.fromItems builds the item list.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class LuckyBoxOpenResult implements PbParser {

    // 奖励的游戏币
    public long rewardCoin;

    // 奖励的礼品
    public List<LuckyBoxReward> rewardItems;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public LuckyBoxOpenResult parseResponse(Object... objects) {
        // A null or empty array, or a first element that is not the lucky box open response,
        // returns null.
        if (null != objects && objects.length > 0) {
            if (objects[0] instanceof ImGameCoinMall.GameMallLuckyBoxOpenResponse) {
                ImGameCoinMall.GameMallLuckyBoxOpenResponse response =
                        (ImGameCoinMall.GameMallLuckyBoxOpenResponse) objects[0];
                this.rewardCoin = response.rewardCoin;
                // This can be null when the response has no reward items, because fromItems
                // returns null for an empty array as well as for a null one.
                this.rewardItems = LuckyBoxReward.fromItems(response.rewardItem);
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<LuckyBoxOpenResult> parsePbArray(Object... objects) {
        return null;
    }
}
