/*
 * Parses a GameMallProductListResponse into the content of the current tab and the summaries of
 * all tabs, using TabInfo.fromPb and TabSummary.fromPbArray. parsePb hands the array to
 * parseResponse, which fills this instance and returns it.
 */
package com.kwai.sogame.subbus.mall.data;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements PbParser {

    public TabInfo tabInfo;

    public List<TabSummary> tabSummaries;

    @Override
    public Object parsePb(Object[] objects) {
        return parseResponse(objects);
    }

    public ProductList parseResponse(Object... objects) {
        // A null or empty array, or a first element of another type, returns null.
        if (null != objects && objects.length > 0) {
            if (objects[0] instanceof ImGameCoinMall.GameMallProductListResponse) {
                ImGameCoinMall.GameMallProductListResponse response =
                        (ImGameCoinMall.GameMallProductListResponse) objects[0];
                // Either field can end up null: tabInfo when the response has no tab info, and
                // tabSummaries when the summary array is null or empty.
                tabInfo = TabInfo.fromPb(response.tabInfo);
                tabSummaries = TabSummary.fromPbArray(response.tabSummary);

            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ProductList> parsePbArray(Object... objects) {
        return null;
    }
}
