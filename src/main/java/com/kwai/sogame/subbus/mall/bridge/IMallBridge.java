/*
 * Base callbacks for mall views: bindUntilEvent supplies a LifecycleTransformer, and
 * onFetchProductList receives a product-list page together with its tab summaries.
 */
package com.kwai.sogame.subbus.mall.bridge;

import com.kwai.sogame.subbus.mall.data.MallTabInfo;
import com.kwai.sogame.subbus.mall.data.MallTabSummary;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IMallBridge {

    LifecycleTransformer bindUntilEvent();

    void onFetchProductList(MallTabInfo tabInfo, List<MallTabSummary> tabSummaryList);
}
