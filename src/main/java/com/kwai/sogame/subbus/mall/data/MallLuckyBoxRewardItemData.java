/*
 * Plain copy of one lucky-box reward item taken from its protobuf form, with converters for a
 * single item and for an array.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.ArrayList;
import java.util.List;

public class MallLuckyBoxRewardItemData {
    public String productId;
    public int productType;
    public String productDesc;
    public String productImg;
    public boolean obtained;
    public String convertTips;

    /**
     * Copies the six fields one to one, mapping productImge to productImg and covertTips to
     * convertTips. A null item gives null.
     */
    public static MallLuckyBoxRewardItemData fromPb(ImGameCoinMall.GameMallLuckyBoxRewardItem pbItem) {
        if (pbItem == null) {
            return null;
        }
        MallLuckyBoxRewardItemData item = new MallLuckyBoxRewardItemData();
        item.productDesc = pbItem.productDescription;
        item.productImg = pbItem.productImge;
        item.obtained = pbItem.obtained;
        item.convertTips = pbItem.covertTips;
        item.productType = pbItem.productType;
        item.productId = pbItem.productId;
        return item;
    }

    /**
     * Null or empty input yields null rather than an empty list. Otherwise null entries are
     * skipped, so an array of three elements with one null gives a list of two items, in the
     * original order.
     */
    public static List<MallLuckyBoxRewardItemData> fromPbArray (ImGameCoinMall.GameMallLuckyBoxRewardItem[] pbArray) {
        if (pbArray == null || pbArray.length == 0) {
            return null;
        }
        List<MallLuckyBoxRewardItemData> list = new ArrayList<MallLuckyBoxRewardItemData>();
        for (int i = 0; i < pbArray.length; i++) {
            MallLuckyBoxRewardItemData item = MallLuckyBoxRewardItemData.fromPb(pbArray[i]);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
