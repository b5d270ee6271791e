/*
 * Maps lucky box reward items from their protobuf form into plain Java beans. fromItem copies the
 * fields of one item. fromItems applies it across an array, keeps the input order and drops
 * entries that come back null.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运礼盒奖励
 */
public class LuckyBoxReward {

    // 奖励介绍
    public String description;

    // 奖励图片
    public String imageUrl;

    // 是否获得奖励
    public boolean obtained;

    // 转换提示
    public String tips;

    // 商品Id
    public String productId;

    // 商品类型
    public int productType;

    /**
     * pb bean 2 java bean
     *
     * @param pb ImGameCoinMall.GameMallLuckyBoxRewardItem pb bean
     * @return 转换的java bean
     */
    public static LuckyBoxReward fromItem(ImGameCoinMall.GameMallLuckyBoxRewardItem pb) {
        // A null item gives null, which fromItems then skips.
        if (null != pb) {
            LuckyBoxReward data = new LuckyBoxReward();
            data.description = pb.productDescription;
            data.imageUrl = pb.productImge;
            data.obtained = pb.obtained;
            data.tips = pb.covertTips;
            data.productType = pb.productType;
            data.productId = pb.productId;
            return data;
        } else {
            return null;
        }
    }

    /**
     * pb bean 2 java bean
     *
     * @param pbs ImGameCoinMall.GameMallLuckyBoxRewardItem[] pb 数组
     * @return 转换的java bean集合
     */
    public static List<LuckyBoxReward> fromItems(ImGameCoinMall.GameMallLuckyBoxRewardItem[] pbs) {
        // Null and empty arrays both give null, not an empty list, so callers must check for null.
        // A non-empty array whose elements are all null gives an empty list.
        if (null == pbs || pbs.length == 0) {
            return null;
        } else {
            List<LuckyBoxReward> data = new ArrayList<>();
            // Order is kept while nulls are dropped, so the input [a, null, b] becomes a list of
            // two rewards built from a and b.
            for (int i = 0; i < pbs.length; i++) {
                LuckyBoxReward item = fromItem(pbs[i]);
                if (null != item) {
                    data.add(item);
                }
            }
            return data;
        }
    }
}
