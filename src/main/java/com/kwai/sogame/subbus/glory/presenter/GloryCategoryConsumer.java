/*
 * Main-thread success handler for MyGloryPresenter.loadGloryCategory: it hands the emitted
 * category to the presenter's view while that view is still reachable.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.GloryCategoryData;

import io.reactivex.functions.Consumer;

class GloryCategoryConsumer implements Consumer {
    final MyGloryPresenter presenter;

    GloryCategoryConsumer(MyGloryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        onCategoryLoaded((GloryCategoryData) obj);
    }

    public void onCategoryLoaded(GloryCategoryData categoryData) throws Exception {
        // The presenter holds the view weakly; once the view has been collected, the result is
        // dropped.
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showCategory(categoryData);
        }
    }
}
