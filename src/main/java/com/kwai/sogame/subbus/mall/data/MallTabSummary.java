/*
 * Identifies a mall tab by product type and name, converts it from its protobuf form, and compares
 * tabs by those two values.
 */
package com.kwai.sogame.subbus.mall.data;

import android.text.TextUtils;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.ArrayList;
import java.util.List;

public class MallTabSummary {
    public int productType;
    public String tabName;

    /**
     * Null input gives null; otherwise the type and name are copied as they are.
     */
    public static MallTabSummary fromPb(ImGameCoinMall.GameMallTabSummary summary) {
        if (summary == null) {
            return null;
        }
        MallTabSummary tabSummary = new MallTabSummary();
        tabSummary.productType = summary.productType;
        tabSummary.tabName = summary.tabName;
        return tabSummary;
    }

    /**
     * Null or empty input gives null rather than an empty list. Null elements are skipped and the
     * order is kept.
     */
    public static List<MallTabSummary> fromPbArray(ImGameCoinMall.GameMallTabSummary[] pbArray) {
        if (pbArray == null || pbArray.length == 0) {
            return null;
        }
        List<MallTabSummary> tabSummaryList = new ArrayList<>();
        for (int i = 0; i < pbArray.length; i++) {
            MallTabSummary tabSummary = MallTabSummary.fromPb(pbArray[i]);
            if (tabSummary != null) {
                tabSummaryList.add(tabSummary);
            }
        }
        return tabSummaryList;
    }

    /**
     * Two summaries are equal when their productType matches and TextUtils.equals holds for their
     * names, which treats two null names as equal. A MallTabInfo compares by these fields only, so
     * type 3 with name "A" equals a MallTabInfo of type 3 named "A", whatever its products or
     * offset.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MallTabSummary) {
            MallTabSummary tabSummary = (MallTabSummary) o;
            if (productType == tabSummary.productType && TextUtils.equals(tabName, tabSummary.tabName)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
