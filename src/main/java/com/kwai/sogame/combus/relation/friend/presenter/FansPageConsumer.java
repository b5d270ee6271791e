/*
 * Success handler for FansListPresenter.loadFans that unpacks a FansPage on the main thread and
 * passes its list and response offset to showFansList.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import io.reactivex.functions.Consumer;

class FansPageConsumer implements Consumer {
    final FansListPresenter parent;

    FansPageConsumer(FansListPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object device) throws Exception {
        handlePage((FansListPresenter.FansPage) device);
    }

    public void handlePage(FansListPresenter.FansPage page) throws Exception {
        parent.showFansList(page.fans, page.offset);
    }
}
