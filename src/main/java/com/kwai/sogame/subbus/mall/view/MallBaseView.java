/*
 * Minimal view contract for mall presenters: show a tab and its summaries, and supply the
 * lifecycle transformer that ends presenter streams along with the view.
 */
package com.kwai.sogame.subbus.mall.view;

import com.kwai.sogame.subbus.mall.data.TabInfo;
import com.kwai.sogame.subbus.mall.data.TabSummary;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface MallBaseView {

    void showProductList(TabInfo info, List<TabSummary> tabs);

    LifecycleTransformer getLifecycleProvider();
}
