/*
 * Holds the result of opening a lucky box. parsePb copies the reward coin from a
 * GameMallLuckyBoxOpenResponse and converts its reward items with
 * MallLuckyBoxRewardItemData.fromPbArray.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class MallLuckyBoxOpenData implements IPBParse<MallLuckyBoxOpenData> {

    public long rewardCoin;

    /**
     * Null rather than an empty list when the reply has no reward items, because fromPbArray
     * returns null for a null or empty array.
     */
    public List<MallLuckyBoxRewardItemData> rewardList;

    /**
     * Returns null unless objs[0] is a GameMallLuckyBoxOpenResponse; on success it fills this
     * instance and returns it.
     */
    @Override
    public MallLuckyBoxOpenData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameCoinMall.GameMallLuckyBoxOpenResponse) {
            ImGameCoinMall.GameMallLuckyBoxOpenResponse response = (ImGameCoinMall.GameMallLuckyBoxOpenResponse) objs[0];
            rewardCoin = response.rewardCoin;
            rewardList = MallLuckyBoxRewardItemData.fromPbArray(response.rewardItem);
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<MallLuckyBoxOpenData> parsePbArray(Object... objs) {
        return null;
    }

}
