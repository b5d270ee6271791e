/*
 * Extends a tab summary with one page of products and the offset of the next page. fromPb builds
 * it from a GameMallTabInfo.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.List;

public class TabInfo extends TabSummary {

    public String nextOffset;

    public List<ProductInfo> products;

    /**
     * pb bean 2 java bean
     *
     * @param pb GameMallTabInfo pb bean
     * @return 转换的java bean
     */
    public static TabInfo fromPb(ImGameCoinMall.GameMallTabInfo pb) {
        if (null == pb) {
            return null;
        }

        TabInfo data = new TabInfo();
        data.nextOffset = pb.nextOffset;
        data.productType = pb.productType;
        data.tabName = pb.tabName;
        // This is null when the tab has no products, because fromPbArray returns null for an empty
        // array.
        data.products = ProductInfo.fromPbArray(pb.productInfo);
        return data;
    }
}
