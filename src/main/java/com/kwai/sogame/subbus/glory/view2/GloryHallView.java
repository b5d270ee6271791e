/*
 * View contract for GloryHallPresenter: showGloryHall gets the tab list, possibly empty, or null
 * after a failure; provideLifecycle supplies the transformer that ends the load.
 */
package com.kwai.sogame.subbus.glory.view2;

import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GloryHallView {
    void showGloryHall(List<GloryCategoryTabData> list);

    LifecycleTransformer<List<GloryCategoryTabData>> provideLifecycle();
}
