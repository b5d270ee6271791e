/*
 * View contract for GloryDataLoader.loadUserGlory: it receives page data, or null when offline,
 * and provides the lifecycle transformer that the load binds to.
 */
package com.kwai.sogame.subbus.glory.view2;

import com.kwai.sogame.subbus.glory.data.GloryUserPageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface GloryCategoryView {
    public void showCategoryInfo(GloryUserPageData pageData);

    public LifecycleTransformer provideLifecycle();
}
