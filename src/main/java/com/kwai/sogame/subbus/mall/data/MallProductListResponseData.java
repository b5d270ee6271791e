/*
 * Parses a product-list reply into the current tab's page of products, as a MallTabInfo, and the
 * list of tab summaries.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class MallProductListResponseData implements IPBParse<MallProductListResponseData> {

    public MallTabInfo tabInfo;
    public List<MallTabSummary> summaryList;

    /**
     * Returns null when there are no arguments or the message is of another type. Either field can
     * still be null after success, because MallTabInfo.parse and MallTabSummary.fromPbArray return
     * null for missing or empty input.
     */
    @Override
    public MallProductListResponseData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameCoinMall.GameMallProductListResponse) {
            ImGameCoinMall.GameMallProductListResponse response = (ImGameCoinMall.GameMallProductListResponse) objs[0];
            tabInfo = MallTabInfo.parse(response.tabInfo);
            summaryList = MallTabSummary.fromPbArray(response.tabSummary);
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<MallProductListResponseData> parsePbArray(Object... objs) {
        return null;
    }
}
