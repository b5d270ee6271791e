/*
 * Main-thread success handler for GloryHallPresenter.loadGloryHall: it passes the category tab
 * list to the view's showGloryHall.
 */
package com.kwai.sogame.subbus.glory.presenter;

import com.kwai.sogame.subbus.glory.data.GloryCategoryTabData;

import java.util.List;

import io.reactivex.functions.Consumer;

class GloryHallConsumer implements Consumer<List<GloryCategoryTabData>> {
    final GloryHallPresenter presenter;

    GloryHallConsumer(GloryHallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<GloryCategoryTabData> categoryTabDatas) throws Exception {
        onGloryHallLoaded(categoryTabDatas);
    }

    public void onGloryHallLoaded(List<GloryCategoryTabData> dataList) throws Exception {
        // Drops the list if the view has been collected; the list may be empty, because
        // GloryHallSource accepts an empty response.
        if (presenter.viewRef != null && presenter.viewRef.get() != null) {
            presenter.viewRef.get().showGloryHall(dataList);
        }
    }
}
