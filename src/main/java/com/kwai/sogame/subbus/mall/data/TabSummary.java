/*
 * Names a mall tab by its product type and tab name. fromPb converts one protobuf summary.
 * fromPbArray converts an array, skips entries that come back null, and returns null when the
 * array is null or empty. Equality compares only type and name, so a TabInfo and a TabSummary with
 * the same pair are equal.
 */
package com.kwai.sogame.subbus.mall.data;

import android.text.TextUtils;

import com.kuaishou.im.game.coin.mall.nano.ImGameCoinMall;

import java.util.ArrayList;
import java.util.List;

public class TabSummary {

    public int productType;

    public String tabName;

    /**
     * pb bean 2 java bean
     *
     * @param pb GameMallTabSummary pb bean
     * @return 转换的java bean
     */
    public static TabSummary fromPb(ImGameCoinMall.GameMallTabSummary pb) {
        if (null == pb) {
            return null;
        }

        TabSummary data = new TabSummary();
        data.productType = pb.productType;
        data.tabName = pb.tabName;
        return data;
    }

    /**
     * pb bean 2 java bean
     *
     * @param pbs GameMallTabSummary[] pb 数组
     * @return 转换的java bean集合
     */
    public static List<TabSummary> fromPbArray(ImGameCoinMall.GameMallTabSummary[] pbs) {
        if (null == pbs || pbs.length == 0) {
            return null;
        }

        // The result keeps the order of the input array.
        List<TabSummary> result = new ArrayList<>();
        for (int i = 0; i < pbs.length; i++) {
            TabSummary item = fromPb(pbs[i]);
            if (null != item) {
                result.add(item);
            }
        }
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null names as equal, so two summaries of type 3 that both
        // have a null tabName are equal.
        return obj instanceof TabSummary
                && productType == ((TabSummary) obj).productType
                && TextUtils.equals(tabName, ((TabSummary) obj).tabName);
    }
}
