/*
 * A tab summary extended with the tab's products and the offset of the next page. parse copies
 * these from a GameMallTabInfo and returns null for null input.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.List;

public class MallTabInfo extends MallTabSummary{

    public static MallTabInfo parse(ImGameCoinMall.GameMallTabInfo pbTabInfo) {
        if (pbTabInfo == null) {
            return null;
        }
        MallTabInfo tabInfo = new MallTabInfo();
        tabInfo.nextOffset = pbTabInfo.nextOffset;
        tabInfo.productType = pbTabInfo.productType;
        tabInfo.tabName = pbTabInfo.tabName;
        // Null when the tab carries no products, because MallProductInfo.fromPbArray returns null
        // for an empty array.
        tabInfo.productInfoList = MallProductInfo.fromPbArray(pbTabInfo.productInfo);
        return tabInfo;
    }

    public String nextOffset;
    public List<MallProductInfo> productInfoList;
}
